package com.cyvodex.server.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.cyvodex.bean.RiskControlAppInfo;

import java.lang.reflect.Method;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 设备相关工具类
 */

public class DeviceUtil {

    /**
     * 获取已连接的IP地址
     *
     * @param context 当前上下文
     * @return 当前连接的IP地址
     */
    public static String getIpAddress(Context context) {
        if (context == null) return "";
        // Without ACCESS_WIFI_STATE the method returns "" and never scans the interfaces.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifi == null) return "";
            // With Wi-Fi on, the address comes from the Wi-Fi connection even if another network
            // carries traffic; with Wi-Fi off, the interface scan below is used and may return
            // null.
            if (wifi.isWifiEnabled()) {
                WifiInfo winfo = wifi.getConnectionInfo();
                return intToIp(winfo.getIpAddress());
            }
            return getIpAddress();
        }
        return "";
    }

    /**
     * 把IP地址整型转换为字符串
     *
     * @param i IP的整型表示
     * @return IP地址字符串
     */
    private static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
                + (i >> 24 & 0xFF);
    }

    /**
     * 获取IP地址
     *
     * @return 返回IP地址
     */
    private static String getIpAddress() {
        try {
            // Returns the first address, IPv4 or IPv6, that is neither loopback nor link-local, in
            // interface enumeration order; returns null if none is found or listing fails.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String getLocalIpV6() {
        try {
            for (Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
                NetworkInterface netI = enNetI.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Only loopback is excluded, so a link-local address or one with a %interface
                    // scope can be returned here; validateV6 filters these.
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet6Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Written by the background thread in validateV6 and read on the caller's thread; null until
     * the first lookup finishes.
     */
    private static String hostIp6;

    public static String validateV6() {
        // 后台线程刷新缓存，本次返回的是上一次取到的值
        new Thread(new Runnable() {
            @Override
            public void run() {
                hostIp6 = getLocalIpV6();
            }
        }).start();
        if (hostIp6 != null && hostIp6.contains("%")) { // 有%
            String[] arr = hostIp6.split("%");
            if (arr != null) {
                String ipv6String = arr[0];
                if (ipv6String != null && ipv6String.contains(":")) { // 按:分割后数量对吗
                    String ipv6Group[] = ipv6String.split(":");
                    if ((ipv6Group.length == 6 || ipv6Group.length == 8)
                            && !ipv6Group[0].contains("fe")
                            && !ipv6Group[0].contains("fc")) { // fc和fe开头内网ip
                        return ipv6String;
                    } else {
                        return "0.0.0.0";
                    }
                } else {
                    return "0.0.0.0";
                }
            } else {
                return "0.0.0.0";
            }
        } else {
            return "0.0.0.0";
        }
    }


    /**
     * 获取连接的MAC地址
     *
     * @param context 当前上下文
     * @return 当前连接的MAC地址
     */
    public static String getMac(Context context) {
        // Returns "" for a null context or a missing Wi-Fi service, otherwise whatever WifiInfo
        // reports; an exception leaves "" in place.
        if (context == null) return "";

        String macAddress = "";
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiMgr == null) {
                return "";
            }
            WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
            wifiMgr.isWifiEnabled();
            if (wifiInfo != null) {
                macAddress = wifiInfo.getMacAddress();
            }
        } catch (Exception ignore) {
        }
        return macAddress;
    }


    /**
     * 获取屏幕尺寸
     *
     * @param context 当前上下文
     * @return 屏幕尺寸
     */
    public static String getDisplaySize(Context context) {
        try {
            // A null context throws here and is caught, giving ""; a 1080 by 2340 pixel display
            // gives "1080x2340".
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            return width + "x" + height;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获得运营商
     *
     * @param context 当前上下文
     * @return 运营商
     */
    public static String getSimOperatorName(Context context) {
        if (context == null) return "";
        try {
            // Null, empty and failing lookups all end as "".
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager == null) return "";
            if (manager.getSimOperatorName() != null) {
                if (!manager.getSimOperatorName().equals("")) {
                    return manager.getSimOperatorName();
                }
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取IMEI
     *
     * @param activity 当前上下文
     * @return IMEI
     */
    public static String getIMEI(Activity activity) {
        String deviceId = "";
        // Nothing is read until the shared flag marks the permission request as complete and
        // READ_PHONE_STATE is granted; otherwise "" is returned.
        if (RiskControlAppInfo.complaterequestPermissions) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    String imei0 = "";
                    String imei1 = "";
                    // Below API 26 the slots are read through getDeviceId(int), from 26 to 29
                    // through getImei(int); above 29 the method returns "" without reading.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        try {
                            imei0 = getOperatorBySlot(activity, "getDeviceId", 0);
                            imei1 = getOperatorBySlot(activity, "getDeviceId", 1);
                        } catch (Exception e) {
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        try {
                            imei0 = getOperatorBySlot(activity, "getImei", 0);
                            imei1 = getOperatorBySlot(activity, "getImei", 1);
                        } catch (Exception e) {
                        }
                    } else {
                        return deviceId;
                    }
                    // Both slots null or empty gives "".
                    if ((imei0 == null || "".equals(imei0))
                            && (imei1 == null || "".equals(imei1))) {
                        deviceId = "";
                        return deviceId;
                    }
                    // Slot 0 wins only with exactly 15 characters; otherwise slot 1 is returned as
                    // it is, even if null or empty.
                    if (imei0 != null && imei0.length() == 15) {
                        deviceId = imei0;
                    } else {
                        deviceId = imei1;
                    }
                } catch (Exception e) {
                }
            }
        }
        return deviceId;
    }

    private static String getOperatorBySlot(Context context, String predictedMethodName, int slotID) {
        String value = "";
        if (context == null) return "";
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null) return "";
        try {
            // Looks the method up by name, with one int parameter, on the runtime TelephonyManager
            // class; a missing method or an invocation error keeps "", while a null result gives
            // null.
            Class<?> telephonyClass = Class.forName(telephony.getClass().getName());
            Method method = telephonyClass.getMethod(predictedMethodName, int.class);
            Object slotValue = method.invoke(telephony, slotID);
            value = slotValue != null ? slotValue.toString() : null;
        } catch (Exception e) {
        }
        return value;
    }

}
