/*
 * Finds a local IPv4 address in one of two ways: by scanning the network interfaces, or by
 * unpacking the int held in the Wi-Fi connection info.
 */
package com.cyvodex.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetWorkUtils {

    /**
     * 移动网络下本机的 IPv4 地址
     */
    public static String getGPRSLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Returns the first non-loopback IPv4 address in interface order, whatever the
                    // network type. IPv6 addresses are passed over, and "" means none was found or
                    // the scan failed.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * WIFI 下本机的 IPv4 地址
     */
    public static String getWifiLocalIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        // The int stores the first byte lowest, so each byte is shifted down and masked:
        // 0x0101A8C0 gives 192.168.1.1. An int of 0 gives 0.0.0.0.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }
}
