/*
 * Snapshot of an account's balance, points, recharge total and reward total, with equality,
 * hashing and text form over all four. Only balance and points have getters.
 */
package cn.dratevan.entity;

import kotlin.jvm.internal.Intrinsics;

public final class UserSummary {

    private String user_money;  //剩余金额
    private int points;   //剩余积分
    private String recharge_total;  // 充值总额
    private String reward_total;

    /**
     * Sets nothing, so the strings start as null and points starts at 0.
     */
    public UserSummary() {
    }

    public String getUserMoney() {
        return user_money;
    }

    public int getPoints() {
        return points;
    }

    public int hashCode() {
        // The full hash is ((h(user_money) * 31 + points) * 31 + h(recharge_total)) * 31 +
        // h(reward_total), where a null counts as 0.
        int result = ((this.user_money != null ? this.user_money.hashCode() : 0) * 31 + this.points) * 31;
        result = (result + (this.recharge_total != null ? this.recharge_total.hashCode() : 0)) * 31;
        return result + (this.reward_total != null ? this.reward_total.hashCode() : 0);
    }

    public String toString() {
        return "UserSummary(user_money=" + this.user_money + ", points=" + this.points + ", recharge_total=" + this.recharge_total + ", reward_total=" + this.reward_total + ")";
    }

    public boolean equals(Object o) {
        if(this != o) {
            if(!(o instanceof UserSummary)) {
                return false;
            }

            UserSummary other = (UserSummary) o;
            if(!Intrinsics.areEqual(this.user_money, other.user_money) || this.points != other.points || !Intrinsics.areEqual(this.recharge_total, other.recharge_total) || !Intrinsics.areEqual(this.reward_total, other.reward_total)) {
                return false;
            }
        }

        return true;
    }
}
