// Plain stand-in for the JPush push service's client, which no registry serves: the app only
// initialises it, and no pushes arrive here.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
