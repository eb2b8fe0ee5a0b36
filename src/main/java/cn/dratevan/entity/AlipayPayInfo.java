/*
 * Immutable pair of an Alipay payment info string and a merchant order number, with equality,
 * hashing and text form based on both values.
 */
package cn.dratevan.entity;

import kotlin.jvm.internal.Intrinsics;

public final class AlipayPayInfo {

    private final String order_info;  //支付宝支付信息
    private final String oder_sn; //商户订单号

    public AlipayPayInfo(String order_info, String oder_sn) {
        this.order_info = order_info;
        this.oder_sn = oder_sn;
    }

    public AlipayPayInfo(){
        // The no-argument form sets both fields to empty strings, so a default instance never
        // holds null.
        this("", "");
    }

    public String getOrderInfo() {
        return order_info;
    }

    public String toString() {
        return "AlipayPayInfo(order_info=" + this.order_info + ", oder_sn=" + this.oder_sn + ")";
    }

    public int hashCode() {
        int orderInfoHash = this.order_info != null?this.order_info.hashCode():0;
        // Result is h(order_info) * 31 + h(oder_sn), where a null counts as 0; equals compares the
        // same two fields, so equal objects hash alike.
        return orderInfoHash * 31 + (this.oder_sn != null?this.oder_sn.hashCode():0);
    }

    public boolean equals(Object o) {
        if(this != o) {
            if(!(o instanceof AlipayPayInfo)) {
                return false;
            }

            AlipayPayInfo other = (AlipayPayInfo)o;
            if(!Intrinsics.areEqual(this.order_info, other.order_info) || !Intrinsics.areEqual(this.oder_sn, other.oder_sn)) {
                return false;
            }
        }

        return true;
    }
}
