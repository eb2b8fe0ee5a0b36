/*
 * Holds seven text fields describing a pickup: a phone number, a nickname, two timestamps, two
 * statuses and a remark, with value equality over all of them. It implements Serializable so
 * instances can be written with Java serialization, and every field is a String, which serializes
 * without extra handling. Fields are assigned only in the checked constructor. The no-argument
 * constructor and the mask constructor both delegate to it, so no field is null in an instance
 * built through them.
 */
package cn.dratevan.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.Serializable;

public final class PickupInfo implements Serializable {

    private final String mobile;
    private final String nickname;
    private final String create_time;
    private final String update_time;
    private final String enstrust_status;
    private final String pickup_status;
    private final String remark;

    public PickupInfo() {
        // Passes empty strings directly, which gives the same result as the mask constructor with
        // mask 127.
        this("", "", "", "", "", "", "");
    }

    public PickupInfo(@NotNull String mobile, @NotNull String nickname, @NotNull String create_time, @NotNull String update_time, @NotNull String enstrust_status, @NotNull String pickup_status, @NotNull String remark) {
        // Each argument is checked before any field is assigned, so a single null throws and
        // construction stops.
        Intrinsics.checkParameterIsNotNull(mobile, "mobile");
        Intrinsics.checkParameterIsNotNull(nickname, "nickname");
        Intrinsics.checkParameterIsNotNull(create_time, "create_time");
        Intrinsics.checkParameterIsNotNull(update_time, "update_time");
        Intrinsics.checkParameterIsNotNull(enstrust_status, "enstrust_status");
        Intrinsics.checkParameterIsNotNull(pickup_status, "pickup_status");
        Intrinsics.checkParameterIsNotNull(remark, "remark");
        this.mobile = mobile;
        this.nickname = nickname;
        this.create_time = create_time;
        this.update_time = update_time;
        this.enstrust_status = enstrust_status;
        this.pickup_status = pickup_status;
        this.remark = remark;
    }

    /**
     * 手机号
     */
    public final String getMobile() {
        return this.mobile;
    }


    /**
     * 昵称
     */
    public final String getNickname() {
        return this.nickname;
    }

    public final String getCreateTime() {
        return this.create_time;
    }

    public final String getPickupStatus() {
        return this.pickup_status;
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (!(other instanceof PickupInfo)) {
                return false;
            }
            PickupInfo pickupInfo = (PickupInfo) other;
            // One differing field is enough to make two instances unequal. Status and time fields
            // are compared as text, so their formats must match exactly.
            if (!Intrinsics.areEqual(this.mobile, pickupInfo.mobile) || !Intrinsics.areEqual(this.nickname, pickupInfo.nickname) || !Intrinsics.areEqual(this.create_time, pickupInfo.create_time) || !Intrinsics.areEqual(this.update_time, pickupInfo.update_time) || !Intrinsics.areEqual(this.enstrust_status, pickupInfo.enstrust_status) || !Intrinsics.areEqual(this.pickup_status, pickupInfo.pickup_status) || !Intrinsics.areEqual(this.remark, pickupInfo.remark))
                return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.mobile;
        // nullHash is 0, the same value the earlier null branches use inline, so every null field
        // adds 0.
        int nullHash = 0;
        // Each step is (hash + fieldHash) * 31 in declaration order, so field position matters:
        // swapping the mobile and nickname values changes the hash.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        str = this.nickname;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.create_time;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.update_time;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.enstrust_status;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.pickup_status;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.remark;
        return hashCode + (str != null ? str.hashCode() : nullHash);
    }

    public String toString() {
        return "PickupInfo(" +
                "mobile=" + this.mobile + ", " +
                "nickname=" + this.nickname + ", " +
                "create_time=" + this.create_time + ", " +
                "update_time=" + this.update_time + ", " +
                "enstrust_status=" + this.enstrust_status + ", " +
                "pickup_status=" + this.pickup_status + ", " +
                "remark=" + this.remark + ")";
    }

    // Each bit set in mask replaces the matching argument with an empty string
    public PickupInfo(String mobile,
                      String nickname,
                      String create_time,
                      String update_time,
                      String enstrust_status,
                      String pickup_status,
                      String remark,
                      int mask,
                      DefaultConstructorMarker marker) {
        // Bit values follow parameter order, from 1 for mobile up to 64 for remark. For example,
        // mask 5 (1 + 4) blanks mobile and create_time and keeps the rest. The replacement happens
        // before the checked constructor runs, so a null in a masked position is accepted.
        this((mask & 1) != 0 ? "" : mobile,
                (mask & 2) != 0 ? "" : nickname,
                (mask & 4) != 0 ? "" : create_time,
                (mask & 8) != 0 ? "" : update_time,
                (mask & 16) != 0 ? "" : enstrust_status,
                (mask & 32) != 0 ? "" : pickup_status,
                (mask & 64) != 0 ? "" : remark);
    }
}
