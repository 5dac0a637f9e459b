/*
 * Static, process-wide list of registered appenders. The copy-on-write list lets setup and
 * AppenderSelector iterate while another thread registers, without
 * ConcurrentModificationException.
 */
package cn.uc.paysdk.log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.uc.paysdk.log.appender.DatePolicy;
import cn.uc.paysdk.log.appender.IndexPolicy;

/**
 *
 * 已注册的日志输出
 */
public class AppenderRegistry {

    private static final List<Appender> appenders = new CopyOnWriteArrayList<Appender>();

    public static void register(Appender appender) {
        appenders.add(appender);
    }

    public static void setup(LogContext context, DatePolicy datePolicy, IndexPolicy indexPolicy) {
        // Each appender is set up in registration order with the same context and policies.
        for (Appender appender : appenders) {
            appender.setup(context, datePolicy, indexPolicy);
        }
    }

    static List<Appender> getAppenders() {
        return appenders;
    }
}
