package com.cyvodex.mxmnq.wxapi;

import com.cyvodex.wxutils.callback.WXActivity;

/**
 * 微信响应活动类
 */
public class WXEntryActivity extends WXActivity {
}
