package com.cyvodex.model;

import com.google.gson.annotations.SerializedName;

/**
 * 关键行为上报数据
 */
public class HotCloudKeyBehaviorReportResponse {

    /**
     * 	user_id	int	联盟用户ID
     */
    @SerializedName("user_id")
    public int user_id;

    /**
     * 	incentive_video_count	int	广告播放次数
     */
    @SerializedName("incentive_video_count")
    public int incentive_video_count;

    /**
     * 	open_screen_count	int	开屏次数
     */
    @SerializedName("open_screen_count")
    public int open_screen_count;

    /**
     * information_stream_count	int	信息流次数
     */
    @SerializedName("information_stream_count")
    public int information_stream_count;

    /**
     * 	insert_screen_count	int	插屏次数
     */
    @SerializedName("insert_screen_count")
    public int insert_screen_count;

    /**
     * 	ecpm_sum	float	总收益
     */
    @SerializedName("ecpm_sum")
    public float ecpm_sum;

    /**
     *当前服务器保存数据的id
     * 	id	int	数据库id
     */
    @SerializedName("id")
    public int id;
}
