/*
 * Empty subclass of JPushMessageReceiver that keeps all inherited push-message handling.
 */
package com.cyvodex.jpush;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushReceiver extends JPushMessageReceiver {
}
