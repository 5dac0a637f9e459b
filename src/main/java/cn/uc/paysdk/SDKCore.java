/*
 * Drives the SDK shell's entry points as static calls: initialisation, two payment paths and exit.
 * They share state through CommonVars, ModuleRegistry and the upgrade controller field. initSDK
 * and jsPay check their inputs, load native code and fill CommonVars from the intent extras. They
 * then ask the CheckAndDownload dispatcher for an upgrade check on a worker thread, and
 * UpgradeCallback hands off to startCore, which invokes InitSdk or JsPay. pay needs a Pay
 * dispatcher to be registered already, and outcomes are recorded through InitLog and PayLog
 * alongside the caller's listener.
 */
package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.common.SharePreferenceCustom;
import cn.uc.paysdk.upgrade.UpgradeController;
import cn.uc.paysdk.support.ErrorReporter;
import cn.uc.paysdk.support.EventTracker;
import cn.uc.paysdk.support.NativeLibLoader;
import cn.uc.paysdk.support.SdkBootstrap;
import cn.uc.paysdk.module.ModuleRegistry;
import cn.uc.paysdk.face.Commands;
import cn.uc.paysdk.face.IDispatcher;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;
import cn.uc.paysdk.log.Logger;
import cn.uc.paysdk.service.SDKService;

/**
 * SDK核心接口类，提供初始化、支付、退出等接口
 */
public class SDKCore {
	/**
	 * Log tag used by every Log and ErrorReporter call in this class.
	 */
	private final static String TAG = "ugpsdk";
	/**
	 * Shared by checkUpgrade, the jsPay worker and UpgradeCallback. It is created lazily by
	 * whichever worker thread first checks for an upgrade, then reused and reset before each
	 * check.
	 */
	private static UpgradeController sUpgradeCtrl = null;

	/**
	 * All entry points are static, so no instance is created from outside.
	 */
	private SDKCore() {
	}

	/**
	 * 空实现，此方法可以不调用
	 * 
	 * @param app
	 */
	public static void registerEnvironment(Application app) {
	}



	/**
	 * Unlike reportError, this has no null check, and an exception thrown by the listener
	 * propagates to the caller.
	 */
	private static void notifyError(SDKCallbackListener callBack, SDKError e) {
			callBack.onErrorResponse(e);
	}

	/**
	 * 初始化SDK
	 * 
	 * @param context
	 * @param intent
	 * @param listener
	 */
	public static void initSDK(Activity context, Intent intent,
                               SDKCallbackListener listener) throws SDKError {
		Log.d(TAG, "ugpsdk 7.0.3.0 init");
		//失败记录log的条件:errorLevel>0并且failMsg不为空
		int errorLevel = 0;
		String failMsg = "";
		try {

            //0.检测参数有效性
            if(context == null){
                //record log.
                errorLevel = 2;
                failMsg = "context is null";
                Log.w(TAG,failMsg);
                throw new SDKError("context为空!");
            }

            // Stored first because exitSDK returns early until a context has been set here.
            CommonVars.setContext(context);


            // game_id is optional; without it GAME_ID keeps whatever value it already held.
            if(intent != null && intent.hasExtra("game_id")){
                CommonVars.GAME_ID = intent.getStringExtra("game_id");
            }

            SdkBootstrap.prepare(context);
            Log.d(TAG,"plugin ver:"+CommonVars.SDK_VERSION );
            Logger.init("shell_logs");

            // Passes the user data saved under the current SDK version key; startCore clears that
            // entry once init succeeds.
            InitLog.start(SharePreferenceCustom.getUserdata(context, CommonVars.SDK_VERSION), intent);

            // Runs before the listener check below, so bootstrapping starts even when the listener
            // is null.
            SdkBootstrap.start(context.getApplicationContext());

            //参数错误
            if (listener == null) {
                errorLevel = 1;
                failMsg = "listen is null";
                Log.w(TAG,failMsg);
                throw new SDKError("初始化回调监听为空!");
            }

            Bundle data = intent.getExtras();

            if (data != null) {//3.加载so
                // A non-zero code is only logged and kept as error level 5; init still continues
                // to the upgrade check.
                int errCode = NativeLibLoader.load(context.getApplicationContext(), data);

                if (errCode != 0) {
                    errorLevel = 5;
                    failMsg = "Native So 加载失败";
                    Log.w(TAG,failMsg +":"+ errCode);
                }

                // The default ci is added only when the caller gave none, and before initVars
                // reads the bundle.
                if (!data.containsKey("ci")) {
                    data.putString("ci", CommonVars.GAME_SDK_CI);
                }

                //4.初始化常量参数
                CommonVars.initVars(context, data);
            } else {
                // With no extras, init still goes on, and the worker thread receives a null
                // bundle.
                errorLevel = 3;
                failMsg = "Intent is null";
                Log.w(TAG,failMsg);
            }


            // The upgrade check and core start run off the calling thread, so the listener may be
            // called back on another thread.
            Thread initThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    checkUpgrade(context, data, false, listener);
                }
            });

            initThread.setName("InitSdkThread");
            initThread.start();

		} catch (Exception e) {
            errorLevel = 9;
            failMsg = "初始化准备参数过程出错:";
            // For an exception with message "boom", failMsg becomes the prefix followed by "boom".
            // A message-less exception leaves only the prefix, so failMsg is never empty here and
            // level 9 is always recorded.
            if(!TextUtils.isEmpty(e.getMessage())){
                failMsg += e.getMessage();
            }

            Log.w(TAG,failMsg+":"+e.getMessage());

            listener.onErrorResponse(new SDKError(failMsg,-258)); //如果是外层捕获到的异常，需要返回给SDK的监听
		}finally{
            // Records whichever level was set last. For example, a native load error (5) with no
            // exception logs level 5, even though init carried on.
            if(errorLevel >0 && !TextUtils.isEmpty(failMsg)){
                InitLog.fail(SharePreferenceCustom.getUserdata(context, CommonVars.SDK_VERSION), errorLevel, failMsg);
            }
        }
	}


	/**
	 * Shared by initSDK for the upgrade step; isJsInvoke is passed through unchanged and decides
	 * in startCore whether InitSdk or JsPay is dispatched.
	 */
	static void checkUpgrade(final Activity context, final Bundle data, final boolean isJsInvoke,
			final SDKCallbackListener listener) {
		// 检测并下载升级
		if (sUpgradeCtrl == null)
			sUpgradeCtrl = new UpgradeController(context);

		//重置检测升级的相关变量
		sUpgradeCtrl.reset();

		// Without a core module, nothing is started: the listener gets an error and level 6 is
		// recorded.
		if (ModuleRegistry.getInstance().getCore() != null) {
			IDispatcher core = ModuleRegistry.getInstance().getDispatcher(Commands.CheckAndDownload);
			// A missing upgrade dispatcher is not fatal; it is reported and tracked, then the core
			// starts directly.
			if (core == null) {
                ErrorReporter.warn(TAG, 5007, "获取检查升级模块失败");
                EventTracker.track("upgrade", "upgrade.load_module_error", "", "",
                        CommonVars.SDK_VERSION, "7.0.3.0",
                        CommonVars.GAME_SDK_CI);
                startCore(context, data, isJsInvoke, listener);
			} else {
                ErrorReporter.info(TAG, "开始调用检查升级接口：CheckAndDownload");
				// Control continues asynchronously in UpgradeCallback once the check reports back.
				core.invoke(Commands.CheckAndDownload, data, context, new UpgradeCallback(context, data, isJsInvoke, listener));
			}
		} else {
            ErrorReporter.warn(TAG, 5008, "加载模块失败!");
            notifyError(listener, new SDKError("加载模块失败!"));
            InitLog.fail(SharePreferenceCustom.getUserdata(context, CommonVars.SDK_VERSION), 6,"核心插件加载失败");
		}

	}

	/**
	 * Continues the init or jsPay flow after the upgrade check, carrying the original activity,
	 * bundle, mode and listener.
	 */
	static class UpgradeCallback implements SDKCallbackListener {

		private final Activity activity;
		private final Bundle data;
		private final SDKCallbackListener listener;
		private final boolean isJsInvoke;

		public UpgradeCallback(Activity activity, Bundle data,
				boolean isJsInvoke, SDKCallbackListener listener) {
			this.activity = activity;
			this.data = data;
			this.listener = listener;
			this.isJsInvoke = isJsInvoke;
		}

		@Override
		public void onSuccessful(int code, Response response) {
            ErrorReporter.info(TAG, "检查升级成功!");
            EventTracker.track("upgrade", "upgrade.successful", "", "",
                    CommonVars.SDK_VERSION, "7.0.3.0",
                    CommonVars.GAME_SDK_CI);
			// Code 1 triggers a module reload before starting the core. Any other success code,
			// for example 0, goes straight to startCore with the modules already loaded.
			if (code == 1) {
				//重新加载模块后再启动核心
				sUpgradeCtrl.reset();

				ModuleRegistry.reload();
				// The core is started only if the reload reports loaded modules and a non-null
				// core; otherwise the listener gets an error and level 6 is recorded.
				if (ModuleRegistry.getInstance().isLoaded() && ModuleRegistry.getInstance().getCore() != null) {
					startCore(activity, data, isJsInvoke, listener);
				} else {
                    Log.w(TAG, "升级后，加载Core模块失败!");
					InitLog.fail(SharePreferenceCustom.getUserdata(activity, CommonVars.SDK_VERSION), 6,"升级后加载核心模块失败!");
					notifyError(listener, new SDKError("加载核心模块失败!"));
				}
			} else {
				startCore(activity, data, isJsInvoke, listener);
			}
		}

		@Override
		public void onErrorResponse(SDKError e) {
			Log.w(TAG, "升级模块失败!"+e.getMessage());
			// An upgrade failure is not fatal; the core still starts with the current modules.
			startCore(activity, data, isJsInvoke, listener);
		}
	}

	/**
	 * 
	 * 设置调试模式
	 * 
	 */
	public static void setDebugMode(boolean debugModeState) {
		// Global flag kept in CommonVars for other code to read.
		CommonVars.debugMode = debugModeState;
	}

	/**
	 * 通过payInfo进行支付
	 * 
	 * @param context
	 * @param payInfo
	 * @param intent
	 * @param listener
	 * @throws Exception
	 */
	public static void jsPay(final Activity context, String payInfo,
			Intent intent, final SDKCallbackListener listener) throws Exception {
        SdkBootstrap.start(context.getApplicationContext());

		// A null listener is thrown rather than reported, since there is nothing to call back; the
		// later checks report through the listener and return.
		if (listener == null) {
			throw new SDKError("初始化回调监听为空!");
		}

		if (context == null) {
			Log.w(TAG, "初始化上下文对象为空!");
			listener.onErrorResponse(new SDKError("初始化上下文对象为空!"));
			return;
		}

		if (intent == null) {
			Log.w(TAG, "初始化Intent对象为空!");
			listener.onErrorResponse(new SDKError("初始化Intent对象为空!",
					4096));
			return;
		}
		// 判断payInfo数据是否为空
		if (TextUtils.isEmpty(payInfo)) {
			Log.w(TAG, "PayInfo数据为空!");
			listener.onErrorResponse(new SDKError("PayInfo数据为空!",
					4096));
			return;
		}
        // The pay info is handed to the bootstrap before the extras are read, and it is also
        // stored in the bundle under pay_info for the dispatcher.
        SdkBootstrap.attachPayInfo(payInfo, intent);
		Bundle data = intent.getExtras();
		// 配置ci
		if (!data.containsKey("ci")) {
			data.putString("ci", CommonVars.GAME_SDK_CI);
		}
		data.putString("pay_info", payInfo);
		// Unlike initSDK, a native load failure here stops the flow and reports code 4114.
		int errCode = NativeLibLoader.load(context, data);
		if (errCode != 0) {
			Log.w(TAG, "so 初始化失败! code=" + errCode);
			listener.onErrorResponse(new SDKError("so 初始化失败! code=" + errCode,
					4114));
			return;
		}
		CommonVars.initVars(context, data);
		Logger.init("shell_logs");

		// 开启线程检测是否升级
		Thread initThread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (sUpgradeCtrl == null)
					sUpgradeCtrl = new UpgradeController(context);
				sUpgradeCtrl.reset();
				if (ModuleRegistry.getInstance().getCore() != null) {
					IDispatcher core = ModuleRegistry.getInstance().getDispatcher(Commands.CheckAndDownload);
					if (core == null) {
                        ErrorReporter.warn(TAG, 5007, "获取检查升级模块失败");
                        EventTracker.track("upgrade", "upgrade.load_module_error", "jspay", "",
                                CommonVars.SDK_VERSION, "7.0.3.0",
                                CommonVars.GAME_SDK_CI);
						startCore(context, data, true, listener);
					} else {
                        ErrorReporter.info(TAG, "开始调用检查升级接口：CheckAndDownload");
						core.invoke(Commands.CheckAndDownload, data, context, new UpgradeCallback(context, data, true, listener));
					}
				} else {
                    ErrorReporter.warn(TAG, 5008, "加载模块失败!");
					InitLog.fail(SharePreferenceCustom.getUserdata(context, CommonVars.SDK_VERSION), 6,"jspay 加载核心模块失败1!");
					notifyError(listener, new SDKError("加载模块失败!"));
				}
			}
		});

		initThread.start();

	}

	/**
	 * 调用支付
	 * 
	 * @param context
	 * @param intent
	 * @param payResponse
	 */
	public static void pay(final Activity context, final Intent intent,
			final SDKCallbackListener payResponse) throws Exception {

		// The finally block calls PayLog.start(intent) on every exit, including early returns and
		// the 4100 throw, so it runs after any openFail entry.
		try {
            Log.d(TAG, "ugpsdk pay");
            // A null callback is thrown with 4100; other input errors go through reportError with
            // codes 4101 to 4103 and return normally.
            if (payResponse == null) {
                PayLog.openFail(1, "callBack is null");
				throw new SDKError("callBack is null", 4100);
			}
			if (context == null) {
                PayLog.openFail(2, "context is null");
				reportError( new SDKError("context is null", 4101),payResponse );
                return;
			}
			if (intent == null) {
                PayLog.openFail(3,"intent is null");
				reportError( new SDKError("intent is null", 4102),payResponse );
                return;
			}

			Bundle data = intent.getExtras();

			if (intent.getExtras() == null) {
                PayLog.openFail(4, "params is null");
				reportError( new SDKError("params is null", 4103),payResponse );
                return;
			}

			// Here initVars reads the bundle before the ci default is added, which is the reverse
			// of the order in initSDK and jsPay.
			CommonVars.initVars(context, data);

            if (!data.containsKey("ci")) {
                data.putString("ci", CommonVars.GAME_SDK_CI);
            }

            IDispatcher plugin = ModuleRegistry.getInstance().getDispatcher(Commands.Pay);

			// A missing Pay dispatcher is reported as an uninitialised SDK with 4097, so initSDK
			// must have loaded the modules first.
			if (plugin == null) {
                PayLog.openFail(6,"plugin load error");
                ErrorReporter.error(TAG, 5011, "SDK未初始化成功，请重新初始化!");
				reportError(new SDKError("SDK未初始化成功，请重新初始化!", 4097),payResponse);
                return;
			} else {
				plugin.invoke(Commands.Pay, data, context, new SDKCallbackListener() {

							@Override
							public void onSuccessful(int code, Response response) {
                                // Code 4111 is only logged as an open success and is not passed to
                                // the caller. Any other code, for example 0, is logged with its
                                // response and forwarded.
                                if(code == 4111){
                                    PayLog.openSuc();
                                }else{
                                    PayLog.paySuc(response);
                                    payResponse.onSuccessful(code, response);
                                }

							}

							@Override
							public void onErrorResponse(SDKError e) {
                                // An error with code 4112 is only logged as an open failure. Any
                                // other error, including null, goes to payFail and is forwarded to
                                // the caller.
                                if(e != null && e.getCode() == 4112){
                                    PayLog.openFail(e.getCode(), e.getMessage());
                                }else{
                                    PayLog.payFail(e);
                                    payResponse.onErrorResponse(e);
                                }
							}

						});

			}
		} finally {
            // 记录日志
            PayLog.start(intent);
        }
	}

	/**
	 * 退出SDK
	 * 
	 * @param context
	 */
	public static void exitSDK(Activity context) {
		// Does nothing if initSDK never got as far as storing a context.
		if (CommonVars.context == null)
			return;
		IDispatcher core = ModuleRegistry.getInstance().getDispatcher(Commands.ExitSdk);
		try {
			if (core != null) {
				// ExitSdk receives null for its bundle, activity and listener; SDKService is
				// stopped whether or not a dispatcher exists.
				core.invoke(Commands.ExitSdk, null, null, null);
			}
			Intent it = new Intent(CommonVars.context, SDKService.class);
			CommonVars.context.stopService(it);
		} catch (Exception e) {
			// Failures during exit are only printed, never raised to the caller.
			e.printStackTrace();
		}
	}

	/**
	 * Final init step: it initialises SdkListener, then invokes InitSdk, or JsPay when isJsInvoke
	 * is set, and records the outcome through InitLog.
	 */
	private static void startCore(final Activity context, Bundle data,
			final boolean isJsInvoke, final SDKCallbackListener listener) {
		try {
			SdkListener.getSdkListener().init(context.getApplication());
			Commands cmd = Commands.InitSdk;
			if (isJsInvoke) {
				cmd = Commands.JsPay;
			}
			IDispatcher core = ModuleRegistry.getInstance().getDispatcher(cmd);
			if (core == null) {
				ErrorReporter.error(TAG, 5012,
						"获取不到初始化函数!");
                InitLog.fail(SharePreferenceCustom.getUserdata(context.getApplicationContext(), CommonVars.SDK_VERSION), 6,"dispatcher is null");
				listener.onErrorResponse(new SDKError("获取不到初始化函数!"));
			} else {
				core.invoke(cmd, data, context, new SDKCallbackListener() {
					@Override
					public void onSuccessful(int code, Response response) {
						// Code 4113 skips starting SDKService and calling the listener, but
						// success is still logged and the saved user data is still cleared.
						if (code != 4113) {
                            ErrorReporter.info(TAG, "初始化成功，启动SDKService!");
                            Intent it = new Intent(context, SDKService.class);
							context.startService(it);
							listener.onSuccessful(code, response);
						}
						InitLog.suc(SharePreferenceCustom.getUserdata(context, CommonVars.SDK_VERSION));
						// Empties the user data entry for this SDK version after a successful
						// init.
						SharePreferenceCustom.saveUserdata(context, CommonVars.SDK_VERSION, "");
					}

					@Override
					public void onErrorResponse(SDKError e) {
						ErrorReporter.error(TAG, 5013, "初始化SDK过程失败!");
						listener.onErrorResponse(e);
						// Level 8 is recorded after the listener has already received the
						// dispatcher's error.
						InitLog.fail(SharePreferenceCustom.getUserdata(context, CommonVars.SDK_VERSION), 8,"plugin run error");
					}
				});
			}

		} catch (Exception e) {
            // Exceptions thrown while dispatching are recorded at level 9 and reported to the
            // listener with the exception message.
            ErrorReporter.error(TAG, 5013, e.getMessage());
			InitLog.fail(SharePreferenceCustom.getUserdata(context, CommonVars.SDK_VERSION), 9,e.getMessage());
			listener.onErrorResponse(new SDKError(e.getMessage()));
		}
	}

	/**
	 * Null-safe: any Throwable thrown by the callback is caught and logged instead of escaping
	 * pay.
	 */
	private static void reportError(SDKError sdkError, SDKCallbackListener callBack) {
		if (callBack != null) {
			try {
				callBack.onErrorResponse(sdkError);
			} catch (Throwable throwable) {
                ErrorReporter.info(TAG, throwable.getMessage());
			}
		}
	}

	/**
	 * Returns the fixed shell version, the same string that initSDK logs and the upgrade events
	 * track.
	 */
	public String getShellVersion() {
		return "7.0.3.0";
	}

	/**
	 * Returns the plugin version held in CommonVars, which can differ from the shell version.
	 */
	public String getSdkVersion() {
		return CommonVars.SDK_VERSION;
	}
}
