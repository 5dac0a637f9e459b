/*
 * Computes the day part of log file names and deletes log files older than a retention window.
 * getDatePart uses the current day. clean measures age from the Date given at construction.
 */
package cn.uc.paysdk.log.appender;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *
 * 日志文件的日期部分和保存天数
 */
public class DatePolicy {

    /**
     * Milliseconds in one day: 86,400,000.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final Date date;
    private final int keepDays;

    public DatePolicy(Date date, int keepDays) {
        this.date = date;
        this.keepDays = keepDays;
    }

    /**
     * 写入当天的日期部分
     */
    public String getDatePart() {
        return dayOf(new Date());
    }

    /**
     * yyyyMMdd with Locale.US, so the digits do not depend on the device locale; IndexPolicy uses
     * the same format.
     */
    static String dayOf(Date date) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }

    /**
     * 删除保存天数以前的日志文件
     */
    public void clean(File folder) {
        // listFiles returns null when the folder is missing or unreadable, so there is nothing to
        // clean.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        // keepDays is widened to long by DAY_MS, so there is no int overflow; 7 days is
        // 604,800,000 ms before the reference date.
        long oldest = date.getTime() - keepDays * DAY_MS;
        for (File file : files) {
            if (file.lastModified() < oldest) {
                file.delete();
            }
        }
    }
}
