/*
 * Base type for log outputs. setup hands over the date and index policies, and append or
 * appendImmediately then write formatted events. Subclasses use the formatter field, so
 * setFormatter is expected before any append.
 */
package cn.uc.paysdk.log;

import cn.uc.paysdk.log.appender.DatePolicy;
import cn.uc.paysdk.log.appender.IndexPolicy;

/**
 *
 * 日志输出
 */
public abstract class Appender {

    protected EventFormatter formatter;

    public void setFormatter(EventFormatter formatter) {
        this.formatter = formatter;
    }

    public abstract void append(LogContext context, LogEvent event);

    public abstract void appendImmediately(LogContext context, LogEvent event);

    public abstract void setup(LogContext context, DatePolicy datePolicy, IndexPolicy indexPolicy);
}
