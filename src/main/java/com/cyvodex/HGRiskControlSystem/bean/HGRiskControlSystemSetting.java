/*
 * Global mutable settings: a log tag, a log switch and an orientation flag.
 */
package com.cyvodex.HGRiskControlSystem.bean;

public class HGRiskControlSystemSetting {
    //日志TAG
    public static String TAG="lwhTest";

    //日志开关以及显示状态
    public static boolean is_log=true;
    public static boolean orientation=true;


}
