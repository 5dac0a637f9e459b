package cn.uc.paysdk.core;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.uc.paysdk.face.Commands;
import cn.uc.paysdk.face.IDispatcher;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

/**
 * 替身（stand-in）：支付核心插件是计费服务，不属于本代码，这里只让外壳能运行。
 * 不升级，初始化成功，支付回答"未支付"；只有测试自己调用 setPaid 才回答已支付。
 */
public class CoreDispatcher implements IDispatcher {

	/** 收到的命令和最后一次的参数，供测试查看 */
	public static final List<Commands> received = new CopyOnWriteArrayList<Commands>();
	public static Bundle lastData;

	private static boolean paid;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	@Override
	public void invoke(Commands cmd, Bundle data, Activity context, SDKCallbackListener listener) {
		received.add(cmd);
		lastData = data;
		switch (cmd) {
		case CheckAndDownload:
		case InitSdk:
			listener.onSuccessful(0, new Response(cmd.name()));
			break;
		case Pay:
			listener.onSuccessful(4111, new Response("pay page open"));
			answer(data, listener);
			break;
		case JsPay:
			answer(data, listener);
			break;
		default:
			break;
		}
	}

	private static void answer(Bundle data, SDKCallbackListener listener) {
		if (paid) {
			listener.onSuccessful(0, new Response("order_id=" + data.getString("order_id") + "&status=paid"));
		} else {
			listener.onErrorResponse(new SDKError("未支付"));
		}
	}
}
