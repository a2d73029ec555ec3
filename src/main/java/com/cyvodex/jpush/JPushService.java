/*
 * Empty subclass of JCommonService that keeps its inherited behavior.
 */
package com.cyvodex.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
