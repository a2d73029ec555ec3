// Stand-in for the JPush (极光推送) client SDK's message receiver, declared in the manifest; no push
// server reaches this stand-in, so it has nothing to deliver.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
