/*
 * Decides at startup whether to ask for READ_PHONE_STATE. It signals the end of that step by
 * setting RiskControlAppInfo.complaterequestPermissions and sending
 * EEventType.ComplaterequestPermissions through EventManager. initPermission ends the step at once
 * when the popup is switched off, when a grant was stored earlier, when the retry day has not
 * come, or when the permission is already held. Otherwise it shows an explanatory dialog and
 * requests the permission. The step then ends only when the host activity forwards its result to
 * onRequestPermissionsResult, which hides the dialog and stores either the grant or the next
 * allowed day.
 */
package com.cyvodex.sdkHelper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.Gravity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyvodex.HGRiskControlSystemCenter;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.db.DataStoreUtils;
import com.cyvodex.db.EDataStoreKey;
import com.cyvodex.event.EEventType;
import com.cyvodex.event.EventManager;
import com.cyvodex.log.Logger;
import com.cyvodex.utils.DateTimeUtils;
import com.cyvodex.utils.res.ResIdUtil;

public class PermissionHelper {

    /**
     * One dialog is cached together with the context that built it and is rebuilt only when a
     * different context asks, so repeated prompts from the same activity reuse it.
     */
    private static AlertDialog requestPermissionsDialog;
    private static Context requestPermissionsDialogOwner;

    public static void initPermission(Activity activity, String appId) {
        Logger.i("activity :" + activity);
        // A grant stored by an earlier run makes later runs skip the prompt.
        HGRiskControlSystemCenter.requestPermissionsStatu = DataStoreUtils.getInstance().readValueBackBoolean(EDataStoreKey.complatePermissionPopup.name());
        // Only the values "1" and "2" turn the prompt flow on; any other value ends the step
        // without asking.
        if (!RiskControlAppInfo.isPermissionPopup.equals("1") && !RiskControlAppInfo.isPermissionPopup.equals("2")) {
            RiskControlAppInfo.complaterequestPermissions = true;
            EventManager.getInstance().sendMessage(EEventType.ComplaterequestPermissions);
        } else {
            int lastTimeDate = DataStoreUtils.getInstance().readValueBackInteger(EDataStoreKey.permissionDate.name());
            int nowTimeDate = DateTimeUtils.getNowDay();
            // Asking is allowed only when today's value is at least permissionDate, which the
            // denial branch below sets to DateTimeUtils.getNextDay().
            boolean isCanRequestPermissionsForTime = nowTimeDate >= lastTimeDate ? true : false;
            if (HGRiskControlSystemCenter.requestPermissionsStatu || !isCanRequestPermissionsForTime) {
                RiskControlAppInfo.complaterequestPermissions = true;
                EventManager.getInstance().sendMessage(EEventType.ComplaterequestPermissions);
            } else {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    showRequestPermissionsDialog(activity);
                    // The dialog post is queued first on the same main looper, so the dialog
                    // appears before the system request that follows 500 ms later;
                    // requestPermissionsTime marks when the request went out.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        HGRiskControlSystemCenter.requestPermissionsTime = System.currentTimeMillis();
                        // Request code 1 must match the check in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                    }, 500);
                } else {
                    RiskControlAppInfo.complaterequestPermissions = true;
                    EventManager.getInstance().sendMessage(EEventType.ComplaterequestPermissions);
                }
            }
        }
    }

    private static void showRequestPermissionsDialog(Context context) {
        Logger.d(" showRequestPermissionsDialog ");
        // Posted to the main looper so that the dialog is built and shown on the UI thread,
        // whichever thread calls this.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (null == requestPermissionsDialog || requestPermissionsDialogOwner != context) {
                requestPermissionsDialogOwner = context;
                requestPermissionsDialog = new AlertDialog.Builder(new ContextThemeWrapper(context,
                        ResIdUtil.getStyleId(context, "Theme_AppCompat_Dialog")))
                        .setView(ResIdUtil.getLayoutId(context, "request_permissions_view"))
                        .setCancelable(false)
                        .create();
                // Placed at the top of the screen; because it is not cancelable, it stays until
                // onRequestPermissionsResult dismisses it.
                requestPermissionsDialog.getWindow().setGravity(Gravity.TOP);
            }
            requestPermissionsDialog.show();
        });
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with any other request code are ignored and do not end the step.
        if (requestCode == 1) {
            HGRiskControlSystemCenter.requestPermissionsCallBackTime = System.currentTimeMillis();
            if (requestPermissionsDialog != null && requestPermissionsDialog.isShowing()) {
                requestPermissionsDialog.dismiss();
            }
            // An empty grantResults, as when the request is interrupted, takes the denial branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                HGRiskControlSystemCenter.requestPermissionsStatu = true;
                // Only a grant is stored under complatePermissionPopup; a denial leaves that key
                // unchanged and stores permissionDate instead, so the next prompt waits for that
                // day.
                DataStoreUtils.getInstance().writeValue(EDataStoreKey.complatePermissionPopup.name(), HGRiskControlSystemCenter.requestPermissionsStatu);
            } else {
                HGRiskControlSystemCenter.requestPermissionsStatu = false;
                int nextDay = DateTimeUtils.getNextDay();
                DataStoreUtils.getInstance().writeValue(EDataStoreKey.permissionDate.name(), nextDay);
            }
            // Both outcomes end the step the same way, so listeners learn only that it finished,
            // not whether access was granted.
            RiskControlAppInfo.complaterequestPermissions = true;
            EventManager.getInstance().sendMessage(EEventType.ComplaterequestPermissions);
        }
    }
}
