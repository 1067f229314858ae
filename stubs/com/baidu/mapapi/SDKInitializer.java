// Plain stand-in for the Baidu map SDK, which no registry serves: the app only initialises it.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
