/*
 * Holds two remaining counts, a4_qty and pho_qty, with equality and hashing over both.
 */
package cn.dratevan.entity;

public final class RemainPager
{
    private int a4_qty;
    private int pho_qty;
    
    public final int getA4Qty() {
        return this.a4_qty;
    }
    
    public final int getPhoQty() {
        return this.pho_qty;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof RemainPager)) {
                return false;
            }
            final RemainPager remainPager = (RemainPager)o;
            if (this.a4_qty != remainPager.a4_qty || this.pho_qty != remainPager.pho_qty) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // The hash is a4_qty * 31 + pho_qty, so 10 and 2 give 312; distinct pairs such as (1, 0)
        // and (0, 31) can share a hash but still differ in equals.
        return this.a4_qty * 31 + this.pho_qty;
    }
    
    @Override
    public String toString() {
        return "RemainPager(a4_qty=" + this.a4_qty + ", pho_qty=" + this.pho_qty + ")";
    }
}
