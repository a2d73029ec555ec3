/*
 * Wraps the system DownloadManager for APK updates: startDownloadApk enqueues through
 * DownloadApkUtils and returns an id, the status methods query that id, and the registered
 * receiver passes each completed download id to DownloadApkUtils.installApk. Creating the instance
 * is what registers the receiver, so getInstance must run before a download finishes for the
 * install screen to open.
 */
package com.cyvodex.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import com.cyvodex.App;

public class DownloadApkHandler extends BroadcastReceiver {

    // 注册广播
    public static synchronized DownloadApkHandler getInstance(){
        if (instance == null){
            instance = new DownloadApkHandler();
        }
        return instance;
    }
    private static DownloadApkHandler instance;

    /**
     * Registers on the application context, so the receiver stays active for the life of the
     * process; no method in this class unregisters it.
     */
    private DownloadApkHandler() {
        App.getContext().registerReceiver(this,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public long startDownloadApk(String uri,String appName,String desc){
        return DownloadApkUtils.downLoadApk(App.getContext(),uri,appName,desc);
    }

    /**
     * Returns the COLUMN_STATUS value for the id, or 0 when no row matches or the query throws; 0
     * equals none of the DownloadManager STATUS_ constants, so the three checks below all return
     * false in those cases.
     */
    public int getDownloadStatus(long downloadId){
        try{
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            DownloadManager downloadManager = (DownloadManager) App.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            try (Cursor c = downloadManager.query(query)) {
                if (!c.moveToFirst()) {
                    return 0;
                }
                return c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        }catch(Exception e){
            return 0;
        }
    }
    public boolean isDownloadPause(long downloadId){
        return getDownloadStatus(downloadId) == DownloadManager.STATUS_PAUSED;
    }

    public boolean isDownloadFinsh(long downloadId){
        return getDownloadStatus(downloadId) == DownloadManager.STATUS_SUCCESSFUL;
    }

    public boolean isDownloadRunning(long downloadId){
        return getDownloadStatus(downloadId) == DownloadManager.STATUS_RUNNING;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every completed id reaching this receiver goes to installApk, not only ids started
        // through startDownloadApk; a missing extra gives -1.
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            //接受下载完成后的intent
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            //调用方法，传入此次下载的id，进行apk安装
            DownloadApkUtils.installApk(context, downId);
        }
    }
}
