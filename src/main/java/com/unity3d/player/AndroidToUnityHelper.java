/*
 * Static utility methods with no shared state: reflective object creation, an empty JSONObject
 * factory, start-up of the AppLog analytics library, manifest meta-data lookup, dp and pixel
 * conversion, and a deliberate crash trigger.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

public class AndroidToUnityHelper {

    /**
     * The class needs a public no-argument constructor. Any lookup or construction failure reaches
     * the caller as one of the declared exceptions.
     */
    public static Object CreateObject(String className) throws Resources.NotFoundException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException {
        Class<?> clazz = Class.forName(className);
        return clazz.getConstructor().newInstance();
    }

    public static JSONObject CreateJsonObject(){
        return new JSONObject();
    }

    /**
     * Encryption and compression are set globally before init. With auto-start on, tracking begins
     * inside AppLog.init itself.
     */
    public static void InitAppLogConfig(Context context,String app_id,String channel){
        final InitConfig config = new InitConfig(app_id,  channel);
        config.setUriConfig(0);
        AppLog.setEncryptAndCompress(true);
        config.setAutoStart(true);
        AppLog.init(context, config);
    }

    /**
     * Returns the manifest meta-data value for key in its toString form, so integer or boolean
     * entries come back as text. A missing key, a missing meta-data block or an unknown package
     * gives the empty string.
     */
    public static String GetMetaData(Context context, String key){
        String meta = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = appInfo.metaData == null ? null : appInfo.metaData.get(key);
            if (value != null) {
                meta = value.toString();
            }
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        return meta;
    }

    public static  int dpToPx(Context context, float dp){
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return  (int)  (dp * density + 0.5f);
    }

    public static  int pxToDp(Context context, float px){
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds the same way: 28 px at density 2.75 gives about 10.18, plus 0.5, which is 10 dp.
        return  (int)  (px / density + 0.5f);
    }

    // Deliberately throws a NullPointerException on the UI thread to test crash reporting
    public static void CrashTest(Activity activity){

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = null;
                Resources resources = context.getResources();
            }
        });
    }

}
