/*
 * Shows one shared, non-cancelable dialog from the "reward_reduce_view" layout, kept in static
 * fields and rebuilt only when none exists or the calling context is not the stored owner. Each
 * show call resizes the transparent-background window to 90% of the display width and reattaches
 * click listeners. Both the close and refresh views just dismiss it. hide leaves the instance in
 * place for the next show.
 */
package com.cyvodex.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Window;
import android.view.WindowManager;

import com.cyvodex.utils.DisplayUtils;
import com.cyvodex.utils.res.ResIdUtil;
import com.cyvodex.utils.res.SdkResUtil;

public class RewardReduceDialog {

    private static Dialog dialog;
    private static Context owner;

    public static void show(Context context) {
        // Identity check: a different context object, even one of the same Activity class,
        // triggers a rebuild.
        if (dialog == null || owner != context) {
            owner = context;
            dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, ResIdUtil.getStyleId(context, "Theme_AppCompat_Dialog")))
                    .setView(ResIdUtil.getLayoutId(context, "reward_reduce_view"))
                    .setCancelable(false)
                    .create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a display width of 720 gives 648 after truncation.
        params.width = (int) (DisplayUtils.getDisplayWidth(context) * 0.9);
        window.setAttributes(params);

        SdkResUtil.getView(dialog, "iv_close").setOnClickListener(v -> hide());

        SdkResUtil.getView(dialog, "btn_refresh").setOnClickListener(v -> hide());
    }

    public static void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
