/*
 * Renders a LogEvent as a single pipe-separated text line.
 */
package cn.uc.paysdk.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *
 * 把日志事件格式化为一行
 */
public class EventFormatter {

    public String format(LogContext context, LogEvent e) {
        // A new SimpleDateFormat per call, because that class is not thread-safe. Null fields come
        // out as the text "null".
        StringBuilder line = new StringBuilder()
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(e.getTime())))
                .append('|').append(e.getLogLevel())
                .append('|').append(e.getTag())
                .append('|').append(e.getStep())
                .append('|').append(e.getCode())
                .append('|').append(e.getStatus())
                .append('|').append(e.getDurationMs())
                .append('|').append(e.getInfo());
        // Detail is the only optional column; it adds a trailing "|detail" only when present.
        if (e.getDetail() != null) {
            line.append('|').append(e.getDetail());
        }
        // Newlines become spaces so that every event stays on exactly one line of the log file.
        return line.toString().replace('\n', ' ');
    }
}
