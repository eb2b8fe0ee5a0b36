/*
 * Pairs a name with a price kept as text, with equality and hashing over both fields, so two
 * entries are equal when their names and price strings match, nulls included.
 */
package cn.dratevan.entity;

import kotlin.jvm.internal.Intrinsics;

public final class PrintPrice
{
    private String name;
    private String price;
    
    public final String getName() {
        return this.name;
    }
    
    public final String getPrice() {
        return this.price;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof PrintPrice)) {
                return false;
            }
            final PrintPrice printPrice = (PrintPrice)o;
            if (!Intrinsics.areEqual(this.name, printPrice.name) || !Intrinsics.areEqual(this.price, printPrice.price)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        final String name = this.name;
        final int nullHash = 0;
        int nameHash;
        if (name != null) {
            nameHash = name.hashCode();
        }
        else {
            nameHash = 0;
        }
        // Name and price fold as name * 31 + price, each 0 when null; for name "a" and price "b"
        // that is 97 * 31 + 98 = 3105.
        final int namePart = nameHash * 31;
        final String price = this.price;
        int priceHash = nullHash;
        if (price != null) {
            priceHash = price.hashCode();
        }
        return namePart + priceHash;
    }
    
    @Override
    public String toString() {
        return "PrintPrice(name=" + this.name + ", price=" + this.price + ")";
    }
}
