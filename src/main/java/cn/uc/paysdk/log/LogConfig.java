/*
 * Log settings; only the keep-days count is used, fixed at 7, and the Context argument is ignored.
 */
package cn.uc.paysdk.log;

import android.content.Context;

/**
 *
 * 日志配置
 */
public class LogConfig {

    // 日志文件保存天数
    private static final int KEEP_DAYS = 7;

    public LogConfig(Context context) {
    }

    public int getDatePolicyValue() {
        return KEEP_DAYS;
    }
}
