/*
 * Loads the bundled native library if it is shipped with the app. The return code tells the caller
 * whether loading failed.
 */
package cn.uc.paysdk.support;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.File;

/**
 * 加载SDK的so库
 */
public class NativeLibLoader {

	/**
	 * @return 0 加载成功或没有so，非0 加载失败
	 */
	public static int load(Context context, Bundle data) {
		File lib = new File(context.getApplicationInfo().nativeLibraryDir, "libugpsdk.so");
		// No library file in the app's native library directory is treated as success, because
		// there is nothing to load.
		if (!lib.exists()) {
			return 0;
		}
		try {
			System.loadLibrary("ugpsdk");
			return 0;
		} catch (Throwable t) {
			Log.w("ugpsdk", "load libugpsdk.so error:" + t);
			return 1;
		}
	}
}
