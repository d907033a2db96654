/*
 * The constructor reads the reward extras from the Bundle exactly once into final fields, which
 * the getters then return unchanged.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import android.os.Bundle;

/**
 * 激励视频onRewardArrived回调里extraInfo的内容
 */
public class RewardBundleModel {
    private final String rewardName;
    private final int rewardAmount;
    private final float rewardPropose;
    private final int serverErrorCode;
    private final String serverErrorMsg;

    /**
     * The bundle must not be null. Missing keys fall back to the Bundle defaults: null for the
     * strings, 0 for the ints and 0.0 for the float.
     */
    public RewardBundleModel(Bundle bundle) {
        rewardName = bundle.getString("reward_extra_key_reward_name");
        rewardAmount = bundle.getInt("reward_extra_key_reward_amount");
        rewardPropose = bundle.getFloat("reward_extra_key_reward_propose");
        serverErrorCode = bundle.getInt("reward_extra_key_error_code");
        serverErrorMsg = bundle.getString("reward_extra_key_error_msg");
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    /**
     * 建议奖励百分比
     */
    public float getRewardPropose() {
        return rewardPropose;
    }

    public int getServerErrorCode() {
        return serverErrorCode;
    }

    public String getServerErrorMsg() {
        return serverErrorMsg;
    }
}
