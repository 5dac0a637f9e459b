/*
 * Collects log events from static entry points, turns each into a LogEvent on a background
 * executor, and routes it to an appender chosen for the shared LogContext. Every static method
 * forwards to one replaceable instance. The numeric level and type passed along decide filtering,
 * formatting and whether the appender writes immediately. Events produced before init has finished
 * are held in a pending list and replayed when the executor runs the drain task that initLogging
 * queues. Status marks whose entry is "init" are handled specially: their errors are collected
 * into one buffer and flushed into the final success or end mark.
 */
package cn.uc.paysdk.log;

import android.content.Context;
import android.text.TextUtils;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.common.utils.StorageUtil;
import cn.uc.paysdk.log.appender.DatePolicy;
import cn.uc.paysdk.log.appender.DefaultAppender;
import cn.uc.paysdk.log.appender.IndexPolicy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 *
 * 支付日志
 */
public class Logger {

    public static final String JAVA_TAG = "JAVA";
    public static final String JNI_TAG = "JNI";

    public static final String TAG_FOR_PREFERENTIAL = "TAG_FOR_PREFERENTIAL";


    // 没有CODE的情况下 填这个
    private static final int NO_CODE = -1;
    // 状态success
    private static final String STATUS_SUCCESS = "success";
    // 状态fail
    private static final String STATUS_FAIL = "fail";
    // 状态error
    private static final String STATUS_ERROR = "error";
    // 状态end
    private static final String STATUS_END = "end";

    /**
     * Tag for every status mark; the entry name travels in the code field instead.
     */
    private static final String TAG_MARK = "mark";

    /**
     * All static entry points delegate to this object; setInstance can swap in a subclass, which
     * the protected constructor allows.
     */
    private static Logger instance = new Logger();
    /**
     * Maps each folder to true once init succeeded, or false after a failed attempt so the next
     * init call retries it.
     */
    private static final Map<String, Boolean> initializedFolders = new ConcurrentHashMap<String, Boolean>();
    /**
     * The default executor has a single thread, so queued writes run one at a time in submission
     * order.
     */
    private static Executor logExecutor = Executors.newSingleThreadExecutor();
    /**
     * Set by the drain task after pending events are dispatched; until then writeEvent buffers
     * events instead of dispatching them.
     */
    boolean ready;
    private List<LogEvent> pendingEvents = new ArrayList<LogEvent>();
    /**
     * Accumulates "init" error infos, each followed by '|', until a success or end mark for "init"
     * consumes them.
     */
    private String errorBuffer = "";

    private final LogContext logContext = LogContext.getInstance();
    private final EventFilter eventFilter = new EventFilter();
    private final AppenderSelector appenderSelector = new AppenderSelector();

    protected Logger() {
    }

    public static void setInstance(Logger instance) {
        Logger.instance = instance;
    }

    public static void setLogExecutor(Executor logExecutor) {
        Logger.logExecutor = logExecutor;
    }

    public static LogContext getContext() {
        return instance.logContext;
    }

    /**
     * Levels run from 1 (d) to 4 (e), all with type 1, so submitLog drops any of them whose info
     * is empty.
     */
    public static void d(String entry, String step, String info) {
        instance.enqueueLog(1, 1, entry, step, "" + NO_CODE, info, null,
                false, CommonVars.GAME_ID);
    }

    public static void i(String entry, String step, String info) {
        instance.enqueueLog(2, 1, entry, step, "" + NO_CODE, info, null,
                false, CommonVars.GAME_ID);
    }

    public static void w(String entry, String step, String info) {
        w(entry, step, NO_CODE, info);
    }

    public static void w(String entry, String step, int errorCode, String info) {
        instance.enqueueLog(3, 1, entry, step, "" + errorCode, info, null,
                false, CommonVars.GAME_ID);
    }

    public static void e(String entry, String step, String info, String gameId) {
        e(entry, step, NO_CODE, info, false, gameId);
    }

    public static void e(String entry, String step, int errorCode, String info, String gameId) {
        e(entry, step, errorCode, info, false, gameId);
    }

    /**
     * The immediately flag is only stored on the event; dispatchEvent chooses the immediate
     * appender path by type, not by this flag.
     */
    public static void e(String entry, String step, int errorCode, String info, boolean immediately, String gameId) {
        instance.enqueueLog(4, 1, entry, step, "" + errorCode, info, null,
                immediately, gameId);
    }

    /**
     * Type 4 with empty info is skipped; unlike the other entry points, this one writes on the
     * caller's thread rather than through the executor.
     */
    public static void logIfPresent(String entry, String step, String info, boolean immediately, String gameId) {
        instance.logIfNotEmpty(6, 4, entry, step, "" + NO_CODE, info,
                null, immediately, "", 0, gameId);
    }

    /**
     * Duration events use type 5 with an empty step and are not filtered on empty info.
     */
    public static void logDuration(String entry, long durationMs, String info, boolean immediately, String gameId) {
        instance.submitLog(7, 5, entry, "", "" + NO_CODE, info, null,
                immediately, "", durationMs, gameId);
    }

    public static void logWithDetail(String entry, String step, String outlineInfo, String details, boolean immediately,
                                     String gameId) {
        // Type 2 carries both the outline info and a separate detail string.
        instance.enqueueLog(5, 2, entry, step, "" + NO_CODE, outlineInfo,
                details, immediately, gameId);
    }

    public static void logSimple(String entry, String step, String info, boolean immediately, String gameId) {
        instance.enqueueLog(5, 2, entry, step, "" + NO_CODE, info, null,
                immediately, gameId);
    }

    public static void markEnd(String entry, long durationMs, String gameId) {
        markStatusWithDuration(STATUS_END, entry, null, durationMs, gameId);
    }

    public static void markSuccess(String entry, String gameId) {
        markStatus(STATUS_SUCCESS, entry, null, gameId);
    }

    public static void markSuccess(String entry, String info, String gameId) {
        markStatus(STATUS_SUCCESS, entry, info, gameId);
    }

    public static void markSuccess(String entry, long durationMs, String gameId) {
        markStatusWithDuration(STATUS_SUCCESS, entry, null, durationMs, gameId);
    }

    public static void markFail(String entry, String errorInfo, String gameId) {
        markStatus(STATUS_FAIL, entry, errorInfo, gameId);
    }

    public static void markError(String entry, String errorInfo, String gameId) {
        markStatus(STATUS_ERROR, entry, errorInfo, gameId);
    }

    public static void markFail(String entry, String errorInfo, long durationMs, String gameId) {
        markStatusWithDuration(STATUS_FAIL, entry, errorInfo, durationMs, gameId);
    }

    /**
     * A duration of 0 stands for no measured duration.
     */
    static void markStatus(String status, String entry, String errorInfo, String gameId) {
        markStatusWithDuration(status, entry, errorInfo, 0, gameId);
    }

    static void markStatusWithDuration(String status, String entry, String errorInfo, long durationMs,
                                       String gameId) {
        // Marks are type 3 with the entry passed as the code and the status kept separate, which
        // lets writeEvent recognise the code "init"; every mark is flagged immediate.
        instance.submitLog(5, 3, TAG_MARK, "", entry, errorInfo, null,
                true, status, durationMs, gameId);
    }

    // Event Internal

    void enqueueLog(final int logLevel, final int logType, final String tag, final String step, final String code,
                    final String info, final String detail, final boolean immediately, String gameId) {
        // Non-mark events always carry an empty status and zero duration.
        submitLog(logLevel, logType, tag, step, code, info, detail, immediately, "", 0, gameId);
    }

    protected void submitLog(final int logLevel, final int logType, final String tag, final String step,
                             final String code, final String info, final String detail, final boolean immediately,
                             final String status, final long durationMs, final String appid) {
        // Only type 1 is filtered on empty info here, and the check runs on the caller's thread
        // before anything is queued.
        if (logType == 1 && TextUtils.isEmpty(info)) {
            return;
        }
        // Building and appending the event run on logExecutor rather than on the caller's thread.
        logExecutor.execute(new Runnable() {
            @Override
            public void run() {
                writeEvent(logLevel, logType, tag, step, code, info, detail, immediately, status, durationMs, appid);
            }
        });
    }

    protected void logIfNotEmpty(final int logLevel, final int logType, final String tag, final String step,
                                 final String code, final String info, final String detail, final boolean immediately,
                                 final String status, final long durationMs, final String appid) {
        if (logType == 4 && TextUtils.isEmpty(info)) {
            return;
        }
        writeEvent(logLevel, logType, tag, step, code, info, detail, immediately, status, durationMs, appid);
    }

    void writeEvent(final int logLevel, final int logType, final String tag, final String step, final String code,
                    String info, final String detail, final boolean immediately, String status, final long durationMs,
                    final String appid) {
        try {
            // Trace: markError("init","a") and then markError("init","b") leave errorBuffer as
            // "a|b|" and log nothing; markEnd("init",120) then logs one mark with info "a|b|" and
            // status "fail". A success mark keeps status "success" and carries whatever was
            // buffered, which may be an empty string.
            if ("init".equals(code)) {
                if (STATUS_END.equals(status) || STATUS_SUCCESS.equals(status)) {
                    info = errorBuffer;
                    errorBuffer = "";
                    // An end mark for init is reported as a failure.
                    if (STATUS_END.equals(status)) {
                        status = STATUS_FAIL;
                    }
                } else if (STATUS_ERROR.equals(status)) {
                    // Duplicates are found by substring match, so an info already contained in the
                    // buffer, even inside a longer entry, is not added again.
                    if (!errorBuffer.contains(info)) {
                        errorBuffer = errorBuffer + info + "|";
                    }
                    return;
                }
            }
            LogEvent e = new LogEvent(logLevel, logType, tag, step, code, info, detail, immediately, status, durationMs,
                    appid);
            // On the default single-thread executor, this check and the drain task never run at
            // the same time.
            if (!ready) {
                pendingEvents.add(e);
            } else {
                dispatchEvent(e);
            }
        } catch (Throwable e) {
            // Failures while building or dispatching are printed and swallowed, so writeEvent
            // itself does not throw to its caller.
            e.printStackTrace();
        }
    }

    void dispatchEvent(LogEvent e) {

        Appender appender = appenderSelector.select(logContext, e);
        // With no appender, or with no formatter for the type, the event is dropped without
        // output.
        if (appender == null) {
            return;
        }
        EventFormatter formatter = eventFilter.getFormatter(e.getLogType());
        if (formatter == null) {
            return;
        }
        // The formatter is set on the appender before each append, so each event is formatted for
        // its own type.
        appender.setFormatter(formatter);
        // Type 4 (logIfPresent) goes through appendImmediately; every other type uses append.
        if (e.getLogType() == 4) {
            appender.appendImmediately(logContext, e);
        } else {
            appender.append(logContext, e);
        }
    }

    // Initialization

    public static void init(String folderName) {
        try {
            // A folder that initialised successfully is skipped, and one whose last attempt failed
            // is removed and retried. Example: if the first init("logs") throws, the map holds
            // false; the next init("logs") tries again and stores true on success.
            if (initializedFolders.containsKey(folderName)) {
                boolean isLoad = initializedFolders.get(folderName);
                if (isLoad) {
                    return;
                } else {
                    initializedFolders.remove(folderName);
                }
            }
            instance.initLogging(folderName);
            initializedFolders.put(folderName, true);
        } catch (Throwable t) {
            t.printStackTrace();
            initializedFolders.put(folderName, false);
        }
    }

    protected void initLogging(String folderName) {
        // Clears any "init" errors buffered before this call.
        errorBuffer = "";
        // Stored in CommonVars so that ContextProvider.getGameSdkCi can return it later.
        CommonVars.GAME_SDK_CI = getSdkCI(CommonVars.context);
        logContext.setSystemProxy(new ContextProvider());
        logContext.setLogFolderName(folderName);
        LogConfig config = new LogConfig(CommonVars.context);
        // The config has to be set before setup below, which reads its date policy value through
        // getConfig().
        logContext.setLogConfig(config);
        // 添加日志Appender
        AppenderRegistry.register(new DefaultAppender(true));

        // The date and index policies start from the same timestamp, and the index starts at 0.
        Date d = new Date();
        AppenderRegistry.setup(logContext, new DatePolicy(d, logContext.getConfig().getDatePolicyValue()),
                new IndexPolicy(d, 0));

        // The drain is queued behind writes already on the executor, so with the default single
        // thread those writes land in pendingEvents first and are replayed in order.
        logExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (LogEvent e : pendingEvents) {
                        dispatchEvent(e);
                    }
                    pendingEvents.clear();
                    // Set only after draining, so no new event is dispatched ahead of older
                    // buffered ones.
                    ready = true;
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });

    }

    /**
     * Reads the stored CI from private shared preferences and returns an empty string when it is
     * absent or empty.
     */
    public static synchronized String getSdkCI(Context context) {
        String ci = context.getSharedPreferences("cn.uc.gamesdk.pref", Context.MODE_PRIVATE).getString("cn.uc.gamesdk.ci", "");
        if (TextUtils.isEmpty(ci)) {
            ci = "";
        }
        return ci;
    }

    /**
     * Each getter reads the current CommonVars value on every call, so the log context sees
     * changes made after init; storage sizes are measured at call time.
     */
    static class ContextProvider implements LogContext.LogContextProvider {

        @Override
        public String getUserId() {
            return CommonVars.USER_ID;
        }

        @Override
        public String getSimOperator() {
            return CommonVars.SIM_OPERATOR;
        }

        @Override
        public String getSdkVersion() {
            return CommonVars.SDK_VERSION;
        }

        @Override
        public String getPhoneNumber() {
            return CommonVars.PHONE_NUMBER;
        }

        @Override
        public String getEquipmentOs() {
            return CommonVars.EQUIPMENT_OS;
        }

        @Override
        public String getEquipmentOsName() {
            return CommonVars.EQUIPMENT_OS_NAME;
        }


        @Override
        public String getNetworkType() {
            return CommonVars.NETWORK_TYPE;
        }

        @Override
        public String getEquipmentModel() {
            return CommonVars.EQUIPMENT_MODEL;
        }

        @Override
        public String getEquipmentMac() {
            return CommonVars.EQUIPMENT_MAC;
        }

        @Override
        public long getInternalStorageAvailable() {
            return StorageUtil.getInternalStorageAvaliableSize(CommonVars.context);
        }

        @Override
        public long getExternalStorageAvailable() {
            return StorageUtil.getExternalStorageAvaliableSize(CommonVars.context);
        }

        @Override
        public String getPhoneImsi() {
            return CommonVars.PHONE_IMSI;
        }

        @Override
        public String getEquipmentImei() {
            return CommonVars.EQUIPMENT_IMEI;
        }

        @Override
        public String getGameSdkVer() {
            return CommonVars.GAME_SDK_VER;
        }

        @Override
        public String getGameId() {
            return CommonVars.GAME_ID;
        }

        @Override
        public Context getContext() {
            return CommonVars.context;
        }

        @Override
        public String getChannelId() {
            return CommonVars.CHANNEL_ID;
        }

        @Override
        public String getGameBizId() {
            return CommonVars.GAME_BIZ_ID;
        }

        @Override
        public String getGameSdkCi() {
            return CommonVars.GAME_SDK_CI;
        }

        @Override
        public String getSimIccid() {
            return CommonVars.SIM_ICCID;
        }

        @Override
        public String getUcid() {
            return CommonVars.UCID;
        }

        @Override
        public String getUtdid() {
            return CommonVars.UTDID;
        }

    }

}
