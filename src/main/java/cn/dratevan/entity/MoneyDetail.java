/*
 * Holds seven values for one money transaction in private, non-final fields, with value-based
 * equals, hashCode and toString over all of them. The class declares no constructor, so a new
 * instance starts with trans_id 0 and every reference field null. Each comparison and hash step
 * below accepts those nulls.
 */
package cn.dratevan.entity;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MoneyDetail {

    private int trans_id;
    @Nullable
    private String trans_amount;
    @Nullable
    private String user_amount;
    @Nullable
    private Date pay_time;
    @Nullable
    private String order_sn;
    /**
     * bank_sn and trans_desc carry no nullability annotation, yet they start null like the others
     * and are compared and hashed null-safely below.
     */
    private String bank_sn;
    private String trans_desc;

    @Nullable
    public final Date getPay_time() {
        return this.pay_time;
    }

    @Nullable
    public final String getTrans_amount() {
        return this.trans_amount;
    }

    @Nullable
    public final String getTrans_desc() {
        return this.trans_desc;
    }

    /**
     * Folds trans_id, trans_amount, user_amount, pay_time, order_sn, bank_sn and trans_desc as h *
     * 31 + part, with 0 for null. A fresh instance therefore hashes to 0.
     */
    public int hashCode() {
        int transIdPart = this.trans_id * 31;
        String transAmount = this.trans_amount;
        int transAmountPart = (transIdPart + (transAmount != null ? transAmount.hashCode() : 0)) * 31;
        String userAmount = this.user_amount;
        int userAmountPart = (transAmountPart + (userAmount != null ? userAmount.hashCode() : 0)) * 31;
        Date payTime = this.pay_time;
        int payTimePart = (userAmountPart + (payTime != null ? payTime.hashCode() : 0)) * 31;
        String orderSn = this.order_sn;
        int orderSnPart = (payTimePart + (orderSn != null ? orderSn.hashCode() : 0)) * 31;
        String bankSn = this.bank_sn;
        int bankSnPart = (orderSnPart + (bankSn != null ? bankSn.hashCode() : 0)) * 31;
        String transDesc = this.trans_desc;
        return bankSnPart + (transDesc != null ? transDesc.hashCode() : 0);
    }

    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (!(obj instanceof MoneyDetail)) {
                return false;
            }
            MoneyDetail moneyDetail = (MoneyDetail) obj;
            // This is true only when all seven fields match, with null
            // matching null.
            if ((this.trans_id == moneyDetail.trans_id) && Intrinsics.areEqual(this.trans_amount, moneyDetail.trans_amount) && Intrinsics.areEqual(this.user_amount, moneyDetail.user_amount) && Intrinsics.areEqual(this.pay_time, moneyDetail.pay_time) && Intrinsics.areEqual(this.order_sn, moneyDetail.order_sn) && Intrinsics.areEqual(this.bank_sn, moneyDetail.bank_sn)) {
                // trans_desc is checked last and on its own, and this is reached only after the
                // six earlier checks have passed.
                if (Intrinsics.areEqual(this.trans_desc, moneyDetail.trans_desc)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @NotNull
    public String toString() {
        // pay_time prints through Date's own toString, and null fields print as the text null.
        return "MoneyDetail(trans_id=" + this.trans_id + ", trans_amount=" + this.trans_amount + ", user_amount=" + this.user_amount + ", pay_time=" + this.pay_time + ", order_sn=" + this.order_sn + ", bank_sn=" + this.bank_sn + ", trans_desc=" + this.trans_desc + ")";
    }

}
