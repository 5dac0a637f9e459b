/*
 * Writes formatted events to day_index.log files inside the log folder under the app's filesDir.
 * Lines collect in memory and are flushed when buffering is off, when an event is marked
 * immediate, or when 20 are waiting. setup must run before any append, because flush needs both
 * policies. Every public method is synchronized, so the buffer and file writes are serialized per
 * instance.
 */
package cn.uc.paysdk.log.appender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import cn.uc.paysdk.log.Appender;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEvent;

/**
 *
 * 写入 filesDir/日志目录/日期_序号.log 的日志输出
 */
public class DefaultAppender extends Appender {

    // 缓冲时最多等待的行数
    private static final int MAX_WAITING = 20;

    private final boolean buffered;
    private final List<String> waiting = new ArrayList<String>();
    private DatePolicy datePolicy;
    private IndexPolicy indexPolicy;

    public DefaultAppender(boolean buffered) {
        this.buffered = buffered;
    }

    @Override
    public synchronized void setup(LogContext context, DatePolicy datePolicy, IndexPolicy indexPolicy) {
        this.datePolicy = datePolicy;
        this.indexPolicy = indexPolicy;
        datePolicy.clean(folder(context));
    }

    @Override
    public synchronized void append(LogContext context, LogEvent event) {
        waiting.add(formatter.format(context, event));
        // For example, with buffering on, 19 ordinary events stay in memory and the 20th triggers
        // a write of all 20.
        if (!buffered || event.isImmediately() || waiting.size() >= MAX_WAITING) {
            flush(context);
        }
    }

    @Override
    public synchronized void appendImmediately(LogContext context, LogEvent event) {
        waiting.add(formatter.format(context, event));
        flush(context);
    }

    private static File folder(LogContext context) {
        return new File(context.getSystemProxy().getContext().getFilesDir(), context.getLogFolderName());
    }

    private void flush(LogContext context) {
        File folder = folder(context);
        // mkdirs is harmless when the folder already exists and creates it on first use.
        folder.mkdirs();
        // IndexPolicy may move to a higher index if the current day's file is larger than 512 KB.
        File file = indexPolicy.getFile(folder, datePolicy.getDatePart());
        // Opens in append mode, so earlier lines in the same file are kept.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
            for (String line : waiting) {
                out.write(line + "\n");
            }
            // The buffer is cleared only after every line is written; after an IOException the
            // lines stay queued and are written again on the next flush.
            waiting.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
