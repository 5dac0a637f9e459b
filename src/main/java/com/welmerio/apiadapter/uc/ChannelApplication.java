package com.welmerio.apiadapter.uc;

import android.app.Application;

/**
 * uc渠道的Application
 */
public class ChannelApplication extends Application {
}
