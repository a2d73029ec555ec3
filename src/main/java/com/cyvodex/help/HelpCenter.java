/*
 * Lazily created singleton that stores the caller's activity and completion callback, then
 * launches the HelpView screen; showView relies on the activity that initHelp sets first.
 */
package com.cyvodex.help;

import android.app.Activity;
import android.content.Intent;

import com.cyvodex.help.callback.HelpCompleteCallBack;
import com.cyvodex.help.view.HelpView;

public class HelpCenter {
    private static HelpCenter instance;
    /**
     *帮助调用接口
     */
    public static HelpCompleteCallBack helpCompleteCallBack;
    Activity activity;

    public static HelpCenter getInstance() {
        if (instance == null) {
            instance = new HelpCenter();
        }
        return instance;
    }

    public void initHelp(Activity activity, HelpCompleteCallBack helpCompleteCallBack) {
        this.activity = activity;
        // Writes the static field that HelpView reads, so each call replaces the callback seen by
        // any open screen.
        this.helpCompleteCallBack=helpCompleteCallBack;
        showView();
    }

    public void showView() {
        Intent intent = new Intent(activity, HelpView.class);
        activity.startActivity(intent);
    }
}
