/*
 * Clears the private ugp_upgrade directory of the application context, so each upgrade check
 * starts from empty.
 */
package cn.uc.paysdk.upgrade;

import android.app.Activity;
import android.content.Context;

import java.io.File;

/**
 * 核心模块升级控制
 */
public class UpgradeController {

	private final Context context;

	public UpgradeController(Activity activity) {
		// Keeps the application context rather than the Activity.
		context = activity.getApplicationContext();
	}

	/**
	 * 删除未完成的下载留下的文件，每次检测从头开始
	 */
	public void reset() {
		File[] files = context.getDir("ugp_upgrade", Context.MODE_PRIVATE).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			file.delete();
		}
	}
}
