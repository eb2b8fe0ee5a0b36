/*
 * Immutable record of a pickup scan: its time, a sheet count and a cost time, with value equality
 * over all three fields.
 */
package cn.dratevan.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Date;

/**
 * 取件
 */
public final class PickupAgain {
    private final Date scan_time;
    private final int paper_qty;
    private final float cost_time;

    public PickupAgain() {
        // Mask 7 sets all three bits, so the null and zeros passed here are all replaced:
        // scan_time becomes the current time and both numbers become 0.
        this(null, 0, 0.0f, 7, null);
    }

    public final Date getScanTime() {
        return this.scan_time;
    }

    public final int getPaperQty() {
        return this.paper_qty;
    }

    public final float getCostTime() {
        return this.cost_time;
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (!(other instanceof PickupAgain)) {
                return false;
            }
            PickupAgain pickupAgain = (PickupAgain) other;
            // Date equality compares the millisecond instant; cost_time uses Float.compare, so NaN
            // matches NaN.
            if (!Intrinsics.areEqual(this.scan_time, pickupAgain.scan_time) || this.paper_qty != pickupAgain.paper_qty || Float.compare(this.cost_time, pickupAgain.cost_time) != 0) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        Date date = this.scan_time;
        return ((((date != null ? date.hashCode() : 0) * 31) + this.paper_qty) * 31) + Float.floatToIntBits(this.cost_time);
    }

    public String toString() {
        return "PickupAgain(scan_time=" + this.scan_time + ", paper_qty=" + this.paper_qty + ", cost_time=" + this.cost_time + ")";
    }

    public PickupAgain(@NotNull Date scan_time, int paper_qty, float cost_time) {
        // Throws on a null scan_time, so every instance built through these constructors holds a
        // non-null Date.
        Intrinsics.checkParameterIsNotNull(scan_time, "scan_time");
        this.scan_time = scan_time;
        this.paper_qty = paper_qty;
        this.cost_time = cost_time;
    }

    // Each bit set in mask replaces the matching argument with its default value
    public PickupAgain(Date scan_time, int paper_qty, float cost_time, int mask, DefaultConstructorMarker marker) {
        // Bit 1 swaps in a fresh Date before the null check runs, which lets the no-argument
        // constructor pass null without failing. Bits 2 and 4 set the count and the cost time to
        // zero.
        this((mask & 1) != 0 ? new Date() : scan_time,
                (mask & 2) != 0 ? 0 : paper_qty,
                (mask & 4) != 0 ? 0.0f : cost_time);
    }
}
