/*
 * Immutable pair of an order type code and a count, with value equality and a matching hash.
 */
package cn.dratevan.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OrderCount {
    private final int count;
    private final int order_type;

    public OrderCount() {
        // Mask 3 sets both bits, so this instance has order_type -1 and count 0, not 0 for both.
        this(0, 0, 3, null);
    }

    public OrderCount(int order_type, int count) {
        this.order_type = order_type;
        this.count = count;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public OrderCount(int order_type, int count, int mask, DefaultConstructorMarker marker) {
        // Bit 1 replaces order_type with -1 and bit 2 replaces count with 0; the two-argument
        // constructor applies no default.
        this((mask & 1) != 0 ? -1 : order_type, (mask & 2) != 0 ? 0 : count);
    }

    public final int getOrderType() {
        return this.order_type;
    }

    public final int getCount() {
        return this.count;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrderCount)) {
            return false;
        }
        OrderCount orderCount = (OrderCount) obj;
        return this.order_type == orderCount.order_type && this.count == orderCount.count;
    }

    public int hashCode() {
        // For order_type 2 and count 5 this gives 2*31+5 = 67.
        return (this.order_type * 31) + this.count;
    }

    public String toString() {
        // Output is labelled Count; for example, OrderCount(2, 5) prints Count(order_type=2,
        // count=5).
        return "Count(order_type=" + this.order_type + ", count=" + this.count + ")";
    }
}
