/*
 * Describes print parameters: a total amount and a paper quantity string, with a BaseResult type
 * argument that is a list of PrintParamItem. Each PrintParamItem holds an id, a paper quantity and
 * a price. Neither class declares a constructor or setters, so a plain new instance keeps Java
 * defaults such as amount 0.0f and a null paper_qty. equals and hashCode on each class cover all
 * of its own fields.
 */
package cn.dratevan.printing.result;

import com.calnolor.framework.core.model.BaseResult;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * 获取打印参数
 */

public final class PrintParamResult extends BaseResult<List<? extends PrintParamResult.PrintParamItem>> {
    private  float amount;
    /**
     * This is a String, while PrintParamItem holds its paper_qty as an int.
     */
    private  String paper_qty;

    public float getAmount() {
        return this.amount;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof PrintParamResult)) {
                return false;
            }

            PrintParamResult other = (PrintParamResult)o;
            // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f,
            // matching floatToIntBits in hashCode.
            if (Float.compare(this.amount, other.amount) != 0) {
                return false;
            }

            if (!Intrinsics.areEqual(this.paper_qty, other.paper_qty)) {
                return false;
            }

        }

        return true;
    }

    public int hashCode() {
        // The float bits of amount are multiplied by 31 and paper_qty's hash is added; amount 0.0f
        // with a null paper_qty gives 0.
        int amountHash = Float.floatToIntBits(this.amount) * 31;
        String paperQty = this.paper_qty;
        int hash = (amountHash + (paperQty != null ? paperQty.hashCode() : 0));
        return hash;
    }

    public  String toString() {
        return "PrintParamResult(amount=" + this.amount + ", paper_qty=" + this.paper_qty + ")";
    }

    /**
     * One entry of the parameter list. Its fields are mutable, but only quantity and price are
     * exposed.
     */
    public static final class PrintParamItem {
        private int id;
        private int paper_qty;
        private float price;

        public final int getPaperQty() {
            return paper_qty;
        }

        public final float getPrice() {
            return price;
        }

        public boolean equals(Object o) {
            if (this != o) {
                if (!(o instanceof PrintParamItem)) {
                    return false;
                }

                PrintParamItem other = (PrintParamItem)o;
                if (this.id != other.id) {
                    return false;
                }

                if (this.paper_qty != other.paper_qty) {
                    return false;
                }

                if (Float.compare(this.price, other.price) != 0) {
                    return false;
                }
            }

            return true;
        }

        public int hashCode() {
            // Computes ((id*31)+paper_qty)*31 plus the float bits of price; for example, id 1,
            // paper_qty 2 and price 0.0f give (31+2)*31 + 0 = 1023.
            int idHash = this.id * 31;
            int paperQty = this.paper_qty;
            return (idHash + paperQty) * 31 + Float.floatToIntBits(this.price);
        }

        public String toString() {
            return "Data(id=" + this.id + ", paper_qty=" +this.paper_qty + ", price=" +this.price + ")";

        }
    }
    
}
