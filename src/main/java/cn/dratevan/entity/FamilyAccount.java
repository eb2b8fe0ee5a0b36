/*
 * Immutable record of one family-account member: a numeric id, the used amount kept as a String, a
 * mobile number and a member name. The four-argument constructor rejects null Strings, and the
 * masked one substitutes 0 or empty strings for omitted arguments. equals, hashCode and toString
 * follow the constructor's parameter order, not the field declaration order.
 */
package cn.dratevan.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FamilyAccount {
    private final int id;
    private final String member_name;
    private final String mobile;
    private final String used_amount;

    public FamilyAccount() {
        // Mask 15 sets all four bits, so id is 0 and the three Strings are empty.
        this(0, null, null, null, 15, null);
    }

    /**
     * used_amount arrives as text, not a number, and is stored unchanged; any parsing or
     * arithmetic on it is left to callers.
     */
    public FamilyAccount(int id, String used_amount, String mobile, String member_name) {
        Intrinsics.checkParameterIsNotNull(used_amount, "used_amount");
        Intrinsics.checkParameterIsNotNull(mobile, "mobile");
        Intrinsics.checkParameterIsNotNull(member_name, "member_name");
        this.id = id;
        this.used_amount = used_amount;
        this.mobile = mobile;
        this.member_name = member_name;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public FamilyAccount(int id, String used_amount, String mobile, String member_name, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is id, 2 used_amount, 4 mobile and 8 member_name. For example, mask 8 keeps the
        // first three arguments and empties member_name.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? "" : used_amount, (mask & 4) != 0 ? "" : mobile, (mask & 8) != 0 ? "" : member_name);
    }

    public final int getId() {
        return this.id;
    }

    public final String getUsedAmount() {
        return this.used_amount;
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final String getMemberName() {
        return this.member_name;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FamilyAccount)) {
            return false;
        }
        FamilyAccount familyAccount = (FamilyAccount) obj;
        return this.id == familyAccount.id && Intrinsics.areEqual(this.used_amount, familyAccount.used_amount) && Intrinsics.areEqual(this.mobile, familyAccount.mobile) && Intrinsics.areEqual(this.member_name, familyAccount.member_name);
    }

    public int hashCode() {
        // Starts from id*31, then adds used_amount's hash before the next multiply; for example,
        // id 3 gives 93 before the first String is added.
        int result = ((this.id * 31) + (this.used_amount != null ? this.used_amount.hashCode() : 0)) * 31;
        String value = this.mobile;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.member_name;
        return result + (value != null ? value.hashCode() : 0);
    }

    public String toString() {
        return "FamilyAccount(id=" + this.id + ", used_amount=" + this.used_amount + ", mobile=" + this.mobile + ", member_name=" + this.member_name + ")";
    }
}
