/*
 * Reports the free bytes on the internal files filesystem and on shared external storage.
 */
package cn.uc.paysdk.common.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * 存储空间工具
 */
public class StorageUtil {

	public static long getInternalStorageAvaliableSize(Context context) {
		return new StatFs(context.getFilesDir().getPath()).getAvailableBytes();
	}

	public static long getExternalStorageAvaliableSize(Context context) {
		// Anything other than MEDIA_MOUNTED, including read-only, is reported as 0 free bytes.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return 0;
		}
		return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
	}
}
