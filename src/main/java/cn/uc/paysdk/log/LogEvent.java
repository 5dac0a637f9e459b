/*
 * One immutable log record; its timestamp is taken when it is constructed.
 */
package cn.uc.paysdk.log;

/**
 *
 * 一条日志事件
 */
public class LogEvent {

    private final int logLevel;
    private final int logType;
    private final String tag;
    private final String step;
    private final String code;
    private final String info;
    private final String detail;
    private final boolean immediately;
    private final String status;
    private final long durationMs;
    private final String appid;
    /**
     * Creation time in epoch milliseconds, used by EventFormatter for the line's timestamp.
     */
    private final long time = System.currentTimeMillis();

    /**
     * All values are stored exactly as given, with no null checks. When immediately is true, a
     * buffering DefaultAppender writes the event at once instead of waiting for a full batch.
     */
    public LogEvent(int logLevel, int logType, String tag, String step, String code, String info, String detail,
                    boolean immediately, String status, long durationMs, String appid) {
        this.logLevel = logLevel;
        this.logType = logType;
        this.tag = tag;
        this.step = step;
        this.code = code;
        this.info = info;
        this.detail = detail;
        this.immediately = immediately;
        this.status = status;
        this.durationMs = durationMs;
        this.appid = appid;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public int getLogType() {
        return logType;
    }

    public String getTag() {
        return tag;
    }

    public String getStep() {
        return step;
    }

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public String getDetail() {
        return detail;
    }

    public boolean isImmediately() {
        return immediately;
    }

    public String getStatus() {
        return status;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public long getTime() {
        return time;
    }
}
