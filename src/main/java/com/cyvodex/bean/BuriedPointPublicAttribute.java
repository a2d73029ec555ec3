/*
 * Static getters for shared tracking attributes: OS, device model and maker, network type, device
 * ID and the UDID derived from it, IP, app version and package, and SDK identity. Many getters
 * cache their first non-empty result in a private static field and return an empty string on
 * failure without caching, so a failed lookup is retried on the next call. The device ID, UDID and
 * IP depend on RiskControlAppInfo.complaterequestPermissions. getNetworkType and getPackageName
 * need ActivityManager.getCurActivity and give an empty string while it is null.
 */
package com.cyvodex.bean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.cyvodex.App;
import com.cyvodex.common.ActivityManager;
import com.cyvodex.utils.NetWorkUtils;
import com.cyvodex.utils.StringUtil;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 埋点公共属性管理类
 */
public class BuriedPointPublicAttribute {

    /** 系统版本名称 */
    public static String getOsVersionName() {
        return Build.VERSION.RELEASE;
    }

    // 设备ID
    private static String device_id = "";
    /**
     * 设备唯一标识：已授权时为 "2" + 设备ID生成的UUID（去掉"-"），否则为 "0000002"
     */
    public static String getUdid() {

        // Stays empty only if an exception inside the try is swallowed by the empty catch.
        String udid = "";

        try {
            // 开启权限
            if (RiskControlAppInfo.complaterequestPermissions) {
                // Builds a name-based, MD5-derived UUID from the device ID bytes and removes the
                // dashes, leaving 32 hex characters; with the 2 prefix the result is 33
                // characters. Without the permission flag, every device gets the same fixed value.
                udid = "2" + UUID.nameUUIDFromBytes(getDeviceId().getBytes()).toString().replace("-", "");
            }else{
                udid = "0000002";
            }
        } catch (Exception e) {
        }

        return udid;
    }

    /** 系统版本 */
    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    private static String device_model = "";
    /** 设备型号 */
    public static String getModel() {
        // Build fields do not change at runtime, so after the first non-empty read the cached copy
        // is returned.
        if (StringUtil.isNullOrEmpty(device_model)) {
            try {
                device_model = Build.MODEL;
            } catch (Exception e) {
                return "";
            }
        }
        return device_model;
    }

    private static String manufacturer = "";
    /** 手机制造商 */
    public static String getManufacturer() {
        if (StringUtil.isNullOrEmpty(manufacturer)) {
            try {
                manufacturer = Build.MANUFACTURER;
            } catch (Exception e) {
                return "";
            }
        }
        return manufacturer;
    }

    /** 操作系统 */
    public static String getOs() {
        return "Android";
    }

    /**
     * Cache for getNetworkType. An empty computed result is stored but still counts as empty, so a
     * disconnected state is checked again on the next call.
     */
    private static String network_type = "";
    /** 网络类型 */
    public static String getNetworkType() {
        // WIFI、2G、3G、4G、5G
        String networkType = "";
        // Only the first non-empty classification is effectively kept; later network changes are
        // not reflected once a value is stored.
        if (StringUtil.isNullOrEmpty(network_type)) {
            try {
                // Both system services come from the current activity. With no activity, the
                // method returns an empty string without caching.
                if (ActivityManager.getCurActivity() == null)
                    return "";
                TelephonyManager tm = (TelephonyManager) ActivityManager.getCurActivity().getSystemService(Context.TELEPHONY_SERVICE);
                if (tm == null)
                    return "";
                int ntype = tm.getNetworkType();
                switch (ntype) {
                    // A 5G reading returns at once and is never cached, so it is queried again on
                    // each call. All other types fall through to the ConnectivityManager check.
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return "5G";
                }
                ConnectivityManager connectivityManager = (ConnectivityManager) ActivityManager.getCurActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null){
                    return "";
                }

                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // A disconnected or missing active network leaves networkType empty. WIFI and
                // mobile are the only transports classified; any other stays empty.
                if (networkInfo != null && networkInfo.isConnected()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        networkType = "WIFI";
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        String subTypeName = networkInfo.getSubtypeName();
                        switch (networkInfo.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A: // 电信的3G
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                networkType = "3G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE: //4G
                                networkType = "4G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:  // 电信的2G
                            case TelephonyManager.NETWORK_TYPE_1xRTT: // 电信的2G
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                networkType = "2G";
                                break;
                            default:
                                // Subtypes not listed above are classified by subtype name: the
                                // three named standards map to 3G, and any other name is returned
                                // as is.
                                if (subTypeName.equalsIgnoreCase("TD-SCDMA") || subTypeName.equalsIgnoreCase("WCDMA")
                                        || subTypeName.equalsIgnoreCase("CDMA2000")) {
                                    networkType = "3G";
                                } else {
                                    networkType = subTypeName;
                                }
                                break;
                        }

                    }

                }

                network_type = networkType;

            } catch (Exception e) {
                return "";
            }
        }
        return network_type;

    }

    /** 设备ID */
    public static String getDeviceId() {
        // 开启权限
        if (RiskControlAppInfo.complaterequestPermissions) {
            if (StringUtil.isNullOrEmpty(device_id)) {
                try {
                    if (App.getContext() == null)
                        return "";
                    TelephonyManager telephonyManager = (TelephonyManager) App.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager == null)
                        return "";
                    // getDeviceId is called twice: once to reject null, then again to store the
                    // value.
                    if (telephonyManager.getDeviceId() == null)
                        return "";
                    device_id = telephonyManager.getDeviceId();
                } catch (Exception e) {
                    return "";
                }
            }
        }
        return device_id;

    }

    private static String os_version = "";
    /** 手机系统版本 */
    public static String getPhoneSystemVersion() {
        if (StringUtil.isNullOrEmpty(os_version)) {
            try {
                os_version = Build.VERSION.RELEASE;
            } catch (Exception e) {
                return "";
            }
        }
        return os_version;
    }

    private static String client_ip = "";
    /** 网络ip */
    public static String getIp() {

        // 开启权限
        if (RiskControlAppInfo.complaterequestPermissions) {
            if (StringUtil.isNullOrEmpty(client_ip)) {
                try {
                    // Only the WIFI address is cached. For any other network type the GPRS address
                    // is returned directly, so it is looked up again on every call.
                    if (!getNetworkType().equals("WIFI")) {
                        return NetWorkUtils.getGPRSLocalIpAddress();
                    } else {
                        client_ip = NetWorkUtils.getWifiLocalIpAddress(ActivityManager.getCurActivity());
                    }
                } catch (Exception e) {
                    return "";
                }
            }
        }
        return client_ip;
    }

    private static String app_version = "";
    /** 版本号 */
    public static String getVersionCode(Context context) {
        // versionCode is the int field. It is converted to a string and cached, and a missing
        // package returns an empty string without caching.
        if (StringUtil.isNullOrEmpty(app_version)) {
            try {
                int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                app_version = String.valueOf(versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
        return app_version;
    }

    private static String version_name = "";
    /** 版本名称 */
    public static String getVersionName(Context context) {
        if (StringUtil.isNullOrEmpty(version_name)) {
            try {
                version_name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
        return version_name;
    }

    private static String bundle_id = "";
    /** 应用包名 */
    public static String getPackageName() {
        if (StringUtil.isNullOrEmpty(bundle_id)) {
            try {
                // Throws when no current activity exists; the catch turns this into an empty
                // string and leaves the cache empty, so a later call retries.
                bundle_id = ActivityManager.getCurActivity().getPackageName();
            } catch (Exception e) {
                return "";
            }
        }
        return bundle_id;
    }

    /** 接入类型 */
    public static String getSdkType() {
        return "风控SDK";
    }

    /** sdk版本名称 */
    public static String getSdkVersion() {
        // Read on each call, so changes to RiskControlAppInfo.risk_control_system_version show up
        // immediately.
        return RiskControlAppInfo.risk_control_system_version;
    }

    /**
     * 判断是否为荣耀
     */
    public static boolean isNewHonorDevice() {

        // Returns true only when the manufacturer is HONOR in any letter case and the system
        // property ro.build.version.emui is null or empty. The property is read through reflection
        // on SystemProperties, and any failure there returns false.
        if (!android.os.Build.MANUFACTURER.equalsIgnoreCase("HONOR")) return false;

        try {
            final Class<?> c = Class.forName("android.os.SystemProperties");
            final Method get = c.getDeclaredMethod("get", String.class);
            // SystemProperties.get is static, so the Class object passed to invoke as the receiver
            // is ignored.
            String emuiVersion = (String) get.invoke(c, "ro.build.version.emui");
            if (emuiVersion == null || emuiVersion.length() == 0) {
                return true;
            }
        } catch (final Throwable t) {
        }

        return false;

    }


}
