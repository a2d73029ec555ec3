/*
 * Static helpers over DownloadManager: enqueue an APK download, cancel a task by id, and open the
 * system installer for a finished download's file.
 */
package com.cyvodex.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;

public class DownloadApkUtils {
    /**
     * 开始下载apk，返回下载任务id
     */
    public static long downLoadApk(Context context,String uri,String appName,String desc) {
        //通过下载的URL生成下载任务
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(uri);

        // On API 24 and above, replaces the process VM policy with an empty one, which turns off
        // all StrictMode VM checks for the whole app, not only for this download.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        // 设置一些基本显示信息
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // Wi-Fi only, so the download does not proceed on other networks; the notification shows
        // while running and stays after completion.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saves to the public Downloads folder, e.g. appName "game" gives Downloads/game.apk.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, appName + ".apk");
        request.allowScanningByMediaScanner();
        request.setTitle(appName);
        request.setDescription(desc);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //7.0以上
            request.setRequiresDeviceIdle(false);
            request.setRequiresCharging(false);
        }
        // The returned id is the key for the status queries, clearCurrentTask and installApk.
        return manager.enqueue(request);
    }

    //清除当前的下载任务
    public static void clearCurrentTask(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            // Cancels and removes the task; an IllegalArgumentException is only printed, so
            // callers get no failure signal.
            manager.remove(downloadId);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }
    /**
     * 安装apk
     */
    public static void installApk(Context context,long downLoadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Null when no downloaded file exists for the id, in which case nothing is launched.
        Uri downloadFileUri = manager.getUriForDownloadedFile(downLoadId);
        if (downloadFileUri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            // Needed because the context may be a receiver or application context rather than an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
