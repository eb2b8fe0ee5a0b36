/*
 * Holds a reorder outcome: a list of PayReOrder.OrderFile entries, a total amount and a paper
 * quantity, with equality, hashing and toString over all three.
 */
package cn.dratevan.entity;

import cn.dratevan.order.PayReOrder;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ReOrderResult
{
    /**
     * May be null; equals treats two null lists as equal and hashCode counts a null list as 0.
     */
    private List<PayReOrder.OrderFile> files;
    private float amount;
    private int paper_qty;
    
    public final List<PayReOrder.OrderFile> getFiles() {
        return this.files;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof ReOrderResult)) {
                return false;
            }
            final ReOrderResult reOrderResult = (ReOrderResult)o;
            if (Float.compare(this.amount, reOrderResult.amount) != 0 || this.paper_qty != reOrderResult.paper_qty || !Intrinsics.areEqual(this.files, reOrderResult.files)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        final int paperQtyPart = Float.floatToIntBits(this.amount) * 31 + this.paper_qty;
        final List<PayReOrder.OrderFile> files = this.files;
        int filesHash;
        if (files != null) {
            filesHash = files.hashCode();
        }
        else {
            filesHash = 0;
        }
        // amount, paper_qty and files fold in the order equals checks them; amount 0.0f, paper_qty
        // 5 and a null list give (0 * 31 + 5) * 31 + 0 = 155.
        return paperQtyPart * 31 + filesHash;
    }
    
    @Override
    public String toString() {
        return "ReOrderResult(amount=" + this.amount + ", paper_qty=" + this.paper_qty + ", files=" + this.files + ")";
    }
}
