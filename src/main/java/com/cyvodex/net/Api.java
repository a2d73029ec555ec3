/*
 * Endpoint paths for the app's server, kept as string constants and grouped by prefix, such as
 * user_management, api/v1, sdk/v1 and rocketmq. None of them carries a scheme or host.
 * HttpRequester opens its address with new URL, which rejects a string without a protocol, so each
 * path must be joined to a base address before it is requested.
 */
package com.cyvodex.net;

/**
 * 接口
 */
public interface Api {
    /**
     * 微信登陆
     */
    String WECHAT_LOGIN = "user_management/login/wechat";
    /**
     * 游客登陆
     */
    String GUEST_LOGIN = "user_management/login/visitor";
    /**
     * 微信提现
     */
    String WITHDRAW_DEPOSIT = "/api/v1/wechat_user/receive";
    /**
     * 发送验证码
     */
    String VERIFICATION_CODE = "api/v1/cancellation_validate_codes/send_code";

    /**
     * Shares the cancellation_validate_codes prefix with the verification-code and phone-binding
     * paths around it.
     */
    String RISK_CONTROL_CONFIG = "api/v1/cancellation_validate_codes/get_config_status";
    /**
     * 绑定手机
     */
    String BIND_PHONE = "api/v1/cancellation_validate_codes/verify_by_tel";
    /**
     * 判断法定节假日
     */
    String STATUTORY_HOLIDAYS = "api/v1/cancellation_validate_codes/judge_holiday";
    /**
     * 应用上传问题建议
     */
    String FEEDBACK = "api/v1/cancellation_validate_codes/user_feedback";
    /**
     * 配置项列表
     */
    String CONFIGURATION_LIST = "sdk/v1/package_param_configs/config_items";

    /**
     * 获取微信搜广告后台隐私协议
     */
    String PRIVACY_AGREEMENT = "product_management/privacy_agreements/get_agreement_by_product_id";

    /**
     * 请求数字联盟链接广告
     */
    String DIGITAL_UNIONS = "sdk/v1/digital_unions/audits";

    /**
     * 支付宝授权登录
     */
    String ALIPAY_AUTH = "user_management/login/alipay";

    /**
     * 账号注销
     */
    String LOGOUT_ACCOUNT = "user_management/wechat_users/delete";

    /**
     * This and the next three constants all sit under sdk/v1/user, like the heartbeat, attribute
     * and ad-play paths further down.
     */
    String GET_RY_CALLBACK = "sdk/v1/user/wechat_user_reyuns";

    String DEVICE_RISK_JUDGMENT = "sdk/v1/user/cheats/check";


    String REAL_NAME_VERIFY = "sdk/v1/user/real_name_authentication_registers";


    /**
     * GET_ADID and SET_ECPM share the user_ecpms prefix and differ only in the last segment,
     * ecpm_rule versus ecpm.
     */
    String GET_ADID = "sdk/v1/user/user_ecpms/ecpm_rule";

    String SET_ECPM = "sdk/v1/user/user_ecpms/ecpm";


    /**
     * The two rocketmq paths carry no version segment, unlike the sdk/v1 and api/v1 groups.
     */
    String MESSAGE_CREATE = "rocketmq/user_create";

    String MESSAGE_REPORT = "rocketmq/buried_points";

    //获取假页面状态
    String FALSE_PAGE = "sdk/v1/store_audit/store_audits/natural_flow_fake_page_status_new";

    //app心跳上报
    String HEART_BEAT_REPORT = "sdk/v1/user/game_times";

    //热云 --- 自定义属性上报
    String HOT_CLOUD_ATTRIBUTES = "sdk/v1/user/reyun_attributes";

    //热云 --- 关键行为上报
    String HOT_CLOUD_KEY_BEHAVIOR_REPORT = "sdk/v1/key_behavior/key_behaviors/hot_cloud_key_behavior_report";

    //获取是否开放广告控制
    String ADS_CONTROL = "sdk/v1/user/ad_plays/is_play";

    //增加金币
    String ADD_GOLD = "sdk/v1/user/ad_plays/add_gold";

    // 获取user_import 跨包推积分的接口
    String USER_IMPORT_TASK_LIST = "sdk/v1/user/cross_import_lists/task_list";

    /**
     * The reward, get-reward and receive lists share the cross_import_lists prefix of the task
     * list above and differ only in the last segment.
     */
    String USER_IMPORT_REWARD_LIST = "sdk/v1/user/cross_import_lists/reward_list";

    String USER_IMPORT_GET_REWARD = "sdk/v1/user/cross_import_lists/get_reward";

    String USER_IMPORT_RECEIVE_LIST = "sdk/v1/user/cross_import_lists/receive_list";

    // 快量开放平台 （联盟数据上报）
    String TOP_ON_REPORT = "sdk/v1/topon/topon_full_report/";

}
