/*
 * Process-wide singleton that holds what the appenders need. It keeps the device and game
 * provider, the log folder name under filesDir, and the log configuration. All three are null
 * until their setters run. DefaultAppender reads the provider's Context and the folder name to
 * locate its files, so both must be set before setup or append.
 */
package cn.uc.paysdk.log;

import android.content.Context;

/**
 *
 * 日志上下文：设备和游戏参数、日志目录、日志配置
 */
public class LogContext {

    private static final LogContext instance = new LogContext();

    private LogContextProvider systemProxy;
    private String logFolderName;
    private LogConfig config;

    public static LogContext getInstance() {
        return instance;
    }

    public LogContextProvider getSystemProxy() {
        return systemProxy;
    }

    public void setSystemProxy(LogContextProvider systemProxy) {
        this.systemProxy = systemProxy;
    }

    public String getLogFolderName() {
        return logFolderName;
    }

    public void setLogFolderName(String logFolderName) {
        this.logFolderName = logFolderName;
    }

    public LogConfig getConfig() {
        return config;
    }

    public void setLogConfig(LogConfig config) {
        this.config = config;
    }

    /**
     * Read-only view of device, user and game values plus the Context, implemented outside this
     * class. The storage methods return byte counts, as StorageUtil does.
     */
    public interface LogContextProvider {

        String getUserId();

        String getSimOperator();

        String getSdkVersion();

        String getPhoneNumber();

        String getEquipmentOs();

        String getEquipmentOsName();

        String getNetworkType();

        String getEquipmentModel();

        String getEquipmentMac();

        long getInternalStorageAvailable();

        long getExternalStorageAvailable();

        String getPhoneImsi();

        String getEquipmentImei();

        String getGameSdkVer();

        String getGameId();

        Context getContext();

        String getChannelId();

        String getGameBizId();

        String getGameSdkCi();

        String getSimIccid();

        String getUcid();

        String getUtdid();
    }
}
