/*
 * Chooses which numbered file of the current day receives log lines, starting a new index when a
 * file grows beyond 512 KB. The index returns to 0 when the day part changes.
 */
package cn.uc.paysdk.log.appender;

import java.io.File;
import java.util.Date;

/**
 *
 * 当天日志文件的序号，文件超过512KB时换下一个
 */
public class IndexPolicy {

    /**
     * 524,288 bytes.
     */
    private static final long MAX_FILE_SIZE = 512 * 1024;

    private String day;
    private int index;

    public IndexPolicy(Date date, int index) {
        this.day = DatePolicy.dayOf(date);
        this.index = index;
    }

    /**
     * Synchronized, because the day and index fields change here and persist between calls.
     */
    public synchronized File getFile(File folder, String datePart) {
        // A new day resets to index 0, for example from the previous day's _3 back to the new
        // day's _0.
        if (!datePart.equals(day)) {
            day = datePart;
            index = 0;
        }
        File file = new File(folder, day + "_" + index + ".log");
        // A missing file has length 0 and is chosen at once. The index only moves forward within a
        // day, so a full file is never reopened.
        while (file.length() > MAX_FILE_SIZE) {
            index++;
            file = new File(folder, day + "_" + index + ".log");
        }
        return file;
    }
}
