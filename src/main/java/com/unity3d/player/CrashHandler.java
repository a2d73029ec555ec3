/*
 * Installs itself as the process-wide default handler for uncaught exceptions and turns each
 * reported throwable into a text report. The report holds the time, build and device details, the
 * message and every stack trace in the cause chain, and is sent as a tracking event. The throwable
 * is then passed to the handler that was installed before. init must run before crashes are
 * captured. getCrashReportFiles separately lists the files in a Crash folder on external storage.
 */
package com.unity3d.player;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.cyvodex.HGRiskControlSystemCenter;
import com.cyvodex.mxmnq.BuildConfig;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "UnityCrashHandler";
    private static final String CRASH_REPORTER_EXTENSION = ".text";

    private static CrashHandler INSTANCE;
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    /**
     * Creates the single handler lazily; the re-check inside the synchronized block stops two
     * threads from both constructing it.
     */
    public static CrashHandler getInstance() {
        if (INSTANCE == null) {
            synchronized (CrashHandler.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CrashHandler();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Order matters: the current default handler is read before setDefaultUncaughtExceptionHandler
     * is called. Reading it afterwards would return this object instead of the previous handler.
     */
    public void init(Context ctx) {
        mContext = ctx;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        Log.i(TAG, "CrashHandler \u542f\u52a8 !");
    }

    /**
     * Reporting runs first, on the crashing thread. The throwable then goes to the previous
     * handler, if there was one.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);
        // Hand the exception on to the previously installed handler
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * A throwable whose getLocalizedMessage is null is not reported at all, even though it still
     * has a stack trace.
     */
    private void handleException(Throwable ex) {

        if (ex == null) {
            Log.w(TAG, "handleException--- ex==null");
            return;
        }

        final String msg = ex.getLocalizedMessage();
        if (msg == null) {
            return;
        }

        saveCrashInfoToFile(ex);
    }

    /**
     * Builds full paths by prefixing each name with the folder path, which already ends in '/'. A
     * folder that is missing or cannot be listed gives an empty array. getCrashFilePath, which
     * also creates the folder, is called again for every entry.
     */
    public static String[] getCrashReportFiles(Context ctx) {
        File filesDir = new File(getCrashFilePath(ctx));
        String[] fileNames = filesDir.list();
        if (fileNames == null) {
            return new String[0];
        }

        String[] filePaths = new String[fileNames.length];
        for (int i = 0; i < fileNames.length; i += 1) {
            filePaths[i] = getCrashFilePath(ctx) + fileNames[i];
        }
        return filePaths;

    }

    // Reports the crash details as a "crash" tracking event
    private void saveCrashInfoToFile(Throwable ex) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();

        // Walks getCause until it reaches null, appending each cause's trace after the top-level
        // one.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String result = writer.toString();
        printWriter.close();

        StringBuilder stringBuilder = new StringBuilder();
        String end = "\n";

        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.CHINA).format(new Date());
        // Each report line has the form KEY:value and ends with \n. STACK_TRACE comes last because
        // it spans many lines.
        stringBuilder.append("TIME:").append(time).append(end)
                .append("VERSION_CODE:").append(BuildConfig.VERSION_CODE).append(end)
                .append("VERSION_NAME:").append(BuildConfig.VERSION_NAME).append(end)
                .append("BUILD_TYPE:").append(BuildConfig.BUILD_TYPE).append(end)
                .append("MODEL:").append(android.os.Build.MODEL).append(end)
                .append("RELEASE:").append(android.os.Build.VERSION.RELEASE).append(end)
                .append("SDK:").append(android.os.Build.VERSION.SDK_INT).append(end)
                .append("EXCEPTION:").append(ex.getLocalizedMessage()).append(end)
                .append("STACK_TRACE:").append(result);

        // Any failure while building or sending the event is printed and swallowed, so the
        // throwable still reaches the previous handler.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("info", stringBuilder.toString());
            HGRiskControlSystemCenter.getInstance().SSTrack("crash", jsonObject);

        } catch (Exception jsonException) {
            jsonException.printStackTrace();
        }
    }

    /**
     * Builds the external storage root path plus "/Crash/", trailing slash included, and creates
     * the folder if it is absent. If getCanonicalPath throws IOException, the method returns null.
     */
    private static String getCrashFilePath(Context context) {
        String path = null;
        try {
            path = Environment.getExternalStorageDirectory()
                    .getCanonicalPath() + "/Crash/";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

}
