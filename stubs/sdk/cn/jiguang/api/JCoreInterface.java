// Stand-in for the JPush (极光) core SDK: this stand-in never wakes other apps, so the switch changes nothing.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {

    public static void setWakeEnable(Context context, boolean enable) {
    }
}
