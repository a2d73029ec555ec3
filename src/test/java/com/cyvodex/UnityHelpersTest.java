/*
 * Exercises the static helpers that the game's C# side calls through AndroidToUnityHelper, plus
 * the APK download in DownloadApkHandler, under Robolectric. The helper test covers object
 * creation by class name, manifest meta-data lookup, AppLog's init config, dp/px conversion and
 * the crash trigger. The download test queues a request with the system DownloadManager and moves
 * it through running and successful in the shadow. It then sends the completion broadcast and
 * expects an install intent.
 */
package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.cyvodex.download.DownloadApkHandler;
import com.cyvodex.support.Host;
import com.unity3d.player.AndroidToUnityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;

/** The helpers the game's C# code calls, and the APK download. */
@RunWith(RobolectricTestRunner.class)
public class UnityHelpersTest {

    /**
     * Used for meta-data, AppLog and the download service; the install activity is expected to be
     * started from this context.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void helpersAnswerTheGame() throws Exception {
        assertTrue(AndroidToUnityHelper.CreateObject("java.util.ArrayList") instanceof ArrayList);
        assertEquals(0, AndroidToUnityHelper.CreateJsonObject().length());
        // The value comes from the manifest's JPUSH_CHANNEL meta-data. A key that is not declared
        // gives an empty string rather than null.
        assertEquals("developer-default", AndroidToUnityHelper.GetMetaData(app, "JPUSH_CHANNEL"));
        assertEquals("", AndroidToUnityHelper.GetMetaData(app, "NOT_DECLARED"));

        AndroidToUnityHelper.InitAppLogConfig(app, "app-9", "store");
        assertEquals("app-9", AppLog.getInitConfig().getAid());
        assertEquals("store", AppLog.getInitConfig().getChannel());

        float density = app.getResources().getDisplayMetrics().density;
        // dpToPx rounds half up: at density 1.5, 40 dp is 60.5 before the cast, giving 60. pxToDp
        // must undo that exactly for 40 to come back.
        assertEquals((int) (40 * density + 0.5f), AndroidToUnityHelper.dpToPx(app, 40));
        assertEquals(40, AndroidToUnityHelper.pxToDp(app, AndroidToUnityHelper.dpToPx(app, 40)));

        Activity game = Host.game();
        // CrashTest is expected to throw a NullPointerException; assertThrows keeps that from
        // failing the test.
        assertThrows(NullPointerException.class, () -> AndroidToUnityHelper.CrashTest(game));
    }

    @Test
    public void apkDownloadIsQueuedAndInstalledWhenComplete() {
        DownloadApkHandler downloads = DownloadApkHandler.getInstance();
        // The returned id is the DownloadManager id, used below both to look up the request and to
        // match the completion broadcast.
        long id = downloads.startDownloadApk("http://127.0.0.1/games/xxl.apk", "消消乐", "下载中");
        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request request = manager.getRequest(id);
        assertEquals("消消乐", shadowOf(request).getTitle().toString());
        assertEquals("http://127.0.0.1/games/xxl.apk", shadowOf(request).getUri().toString());
        // the device's download service moves it along
        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        // Each status check reads the status the shadow was given just before it, so the order
        // running, then successful, matters.
        assertTrue(downloads.isDownloadRunning(id));
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        assertTrue(downloads.isDownloadFinsh(id));

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The completion receiver runs on the main looper, which must be idled before the started
        // activity can be looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf((Application) app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data ends with the download id, which ties it to that download's
        // file.
        assertTrue(install.getDataString().endsWith("/" + id));
    }
}
