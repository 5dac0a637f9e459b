/*
 * Returns the one shared formatter for log types 1 to 5 inclusive, and null for any other type.
 */
package cn.uc.paysdk.log;

/**
 *
 * 按日志类型选择格式化器
 */
public class EventFilter {

    private final EventFormatter formatter = new EventFormatter();

    public EventFormatter getFormatter(int logType) {
        return logType >= 1 && logType <= 5 ? formatter : null;
    }
}
