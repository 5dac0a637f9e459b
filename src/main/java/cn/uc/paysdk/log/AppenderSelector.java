/*
 * Picks the most recently registered appender for each event, or null when none is registered.
 */
package cn.uc.paysdk.log;

import java.util.List;

/**
 *
 * 选择日志输出：最后注册的那个
 */
public class AppenderSelector {

    public Appender select(LogContext context, LogEvent event) {
        List<Appender> appenders = AppenderRegistry.getAppenders();
        return appenders.isEmpty() ? null : appenders.get(appenders.size() - 1);
    }
}
