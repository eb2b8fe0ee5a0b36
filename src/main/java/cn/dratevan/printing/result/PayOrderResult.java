/*
 * Immutable carrier for the order id returned when an order is paid; equals, hashCode and toString
 * depend only on that id, which may be null.
 */
package cn.dratevan.printing.result;

import com.calnolor.framework.core.model.BaseResult;

import kotlin.jvm.internal.Intrinsics;

/**
 * 支付支付订单返回参数
 */
public final class PayOrderResult extends BaseResult<Object> {
    /**
     *
     *     "order_id": "e422b2944eb49ce9a13b7d77d893fcb0"
     */

    private final String order_id;

    public String getOrderId() {
        return this.order_id;
    }

    public PayOrderResult(String order_id) {
        this.order_id = order_id;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof PayOrderResult)) {
                return false;
            }

            PayOrderResult other = (PayOrderResult)o;
            if (!Intrinsics.areEqual(this.order_id, other.order_id)) {
                return false;
            }

        }

        return true;
    }

    @Override
    public int hashCode() {
        String orderId = this.order_id;
        // A null id hashes to 0, matching equals, where two null ids compare equal.
        return orderId != null ? orderId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "PayOrderResult(order_id=" + this.order_id + ")";
    }

}
