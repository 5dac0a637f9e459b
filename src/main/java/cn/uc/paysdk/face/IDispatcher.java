/*
 * Declares the one call through which a command, its Bundle data, an Activity and a listener reach
 * the core module.
 */
package cn.uc.paysdk.face;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.paysdk.face.commons.SDKCallbackListener;

/**
 * 核心模块的命令分发接口
 */
public interface IDispatcher {

	void invoke(Commands cmd, Bundle data, Activity context, SDKCallbackListener listener);
}
