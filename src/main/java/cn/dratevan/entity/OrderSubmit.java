/*
 * Holds an order's serial number and amount, exposes only the serial number, and defines value
 * equality over both fields.
 */
package cn.dratevan.entity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

/**
 * 订单确认
 */
public final class OrderSubmit {

    private String order_sn;
    private float amount;

    public final String getOrderSn() {
        return this.order_sn;
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (!(other instanceof OrderSubmit)) {
                return false;
            }
            OrderSubmit orderSubmit = (OrderSubmit) other;
            // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike
            // the == operator.
            if (!Intrinsics.areEqual(this.order_sn, orderSubmit.order_sn) || Float.compare(this.amount, orderSubmit.amount) != 0) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        String orderSn = this.order_sn;
        // floatToIntBits agrees with Float.compare's notion of equality; with a null order_sn and
        // an amount of 0.0f the hash is 0.
        return ((orderSn != null ? orderSn.hashCode() : 0) * 31) + Float.floatToIntBits(this.amount);
    }

    public String toString() {
        return "OrderSubmit(order_sn=" + this.order_sn + ", amount=" + this.amount + ")";
    }
}
