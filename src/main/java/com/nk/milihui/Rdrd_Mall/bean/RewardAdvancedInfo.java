/*
 * Running total starting at 0 that only grows. Each call adds amount times propose, e.g. amount 10
 * with propose 0.5 adds 5.0.
 */
package com.nk.milihui.Rdrd_Mall.bean;

/**
 * 进阶奖励：一次激励视频（含"再看一个"）里陆续到达的奖励累加起来
 */
public class RewardAdvancedInfo {
    private float rewardAdvancedAmount;

    public float getRewardAdvancedAmount() {
        return rewardAdvancedAmount;
    }

    /**
     * 每次到达的奖励按建议奖励百分比折算后累加，isPlayAgain表示是否来自"再看一个"
     */
    public void proxyRewardModel(RewardBundleModel rewardBundleModel, boolean isPlayAgain) {
        rewardAdvancedAmount += rewardBundleModel.getRewardAmount() * rewardBundleModel.getRewardPropose();
    }
}
