/*
 * Describes a repeat of an existing order by id on a given printer, with one OrderFile per file
 * holding its is_double, is_colour, page range, print_copies, paper_qty and price values. The
 * outer class rejects a null id, printer id or list at construction; reservePaper is not final,
 * but nothing here changes it. Neither class overrides serialization. Equality and hashing on both
 * levels cover every field, so two orders are equal only when their file lists match element by
 * element in order.
 */
package cn.dratevan.order;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;

public final class PayReOrder extends PrintRecord implements Serializable {
    private final String order_id;
    private final String printer_id;
    private final List<OrderFile> files;
    private int reservePaper;

    public PayReOrder(String order_id, String printer_id, List<OrderFile> files, int reservePaper) {
        super(null, 1, null);
        Intrinsics.checkParameterIsNotNull(order_id, "order_id");
        Intrinsics.checkParameterIsNotNull(printer_id, "printer_id");
        Intrinsics.checkParameterIsNotNull(files, "files");
        this.order_id = order_id;
        this.printer_id = printer_id;
        // The caller's list is stored by reference, so later changes to it show up in equals,
        // hashCode and toString of this order.
        this.files = files;
        this.reservePaper = reservePaper;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PayReOrder)) return false;
        PayReOrder reOrder = (PayReOrder) other;
        if (!Intrinsics.areEqual(this.order_id, reOrder.order_id) || !Intrinsics.areEqual(this.printer_id, reOrder.printer_id) || !Intrinsics.areEqual(this.files, reOrder.files) || this.reservePaper != reOrder.reservePaper)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode;
        String str = this.order_id;
        int result = (str != null ? str.hashCode() : 0) * 31;
        str = this.printer_id;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        List<OrderFile> list = this.files;
        hashCode = (result + (list != null ? list.hashCode() : 0)) * 31;
        return hashCode + this.reservePaper;
    }

    @Override
    public String toString() {
        return "PayReOrder(order_id=" + this.order_id + ", printer_id=" + this.printer_id + ", files=" + this.files + ", reservePaper=" + this.reservePaper + ")";
    }

    public static final class OrderFile implements Serializable {
        private final String id;
        private final int is_double;
        private final int is_colour;
        private final int page_from;
        private final int page_to;
        private final int print_copies;
        private final int paper_qty;
        private final float price;

        public OrderFile() {
            // Mask 255 sets all eight bits (1 through 128), so id becomes an empty string, every
            // int 0 and price 0.0f; the null id never reaches the null check.
            this(null,0,0,0,0,0,0,0.0F,255,null);
        }

        public OrderFile(String id,int is_double, int is_colour, int page_from, int page_to, int print_copies, int paper_qty, float price) {
            Intrinsics.checkParameterIsNotNull(id, "id");
            this.id=id;
            this.is_double = is_double;
            this.is_colour = is_colour;
            this.page_from = page_from;
            this.page_to = page_to;
            this.print_copies = print_copies;
            this.paper_qty = paper_qty;
            this.price = price;

        }
        public OrderFile(String id,int is_double, int is_colour, int page_from, int page_to, int print_copies, int paper_qty, float price,int mask,DefaultConstructorMarker marker) {
            // Each bit picks one argument in parameter order; mask 129 (bits 1 and 128) would
            // blank id and zero price while keeping the six int arguments.
            this((mask&1)!=0?"":id,(mask&2) !=0?0:is_double, (mask&4)!=0 ? 0:is_colour, (mask&8)!=0 ? 0: page_from,(mask&16)!=0?0: page_to, (mask&32)!=0 ? 0:print_copies, (mask&64)!=0 ? 0:paper_qty,(mask&128)!=0 ? 0.0f:price);

        }

        public final int getPaperQty() {
            return this.paper_qty;
        }

        public final float getPrice() {
            return this.price;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof OrderFile)) return false;
            OrderFile orderFile = (OrderFile) other;
            // Unlike ==, Float.compare treats NaN as equal to NaN and 0.0f as different from
            // -0.0f, which keeps equals consistent with the floatToIntBits hash below.
            if (!Intrinsics.areEqual(this.id, orderFile.id) || (this.is_double != orderFile.is_double)  || (this.is_colour != orderFile.is_colour)  || (this.page_from != orderFile.page_from)  || (this.page_to != orderFile.page_to)  || (this.print_copies != orderFile.print_copies)  || (this.paper_qty != orderFile.paper_qty) || Float.compare(this.price, orderFile.price) != 0)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            String id = this.id;
            // For the no-argument instance every term is 0, since the empty string hashes to 0 and
            // floatToIntBits(0.0f) is 0, so the hash is 0; a price of -0.0f would give a different
            // hash.
            return ((((((((((((((id != null ? id.hashCode() : 0) * 31) + this.is_double) * 31) + this.is_colour) * 31) + this.page_from) * 31) + this.page_to) * 31) + this.print_copies) * 31) + this.paper_qty) * 31) + Float.floatToIntBits(this.price);
        }

        @Override
        public String toString() {
            return "OrderFile(id=" + this.id + ", is_double=" + this.is_double + ", is_colour=" + this.is_colour + ", page_from=" + this.page_from + ", page_to=" + this.page_to + ", print_copies=" + this.print_copies + ", paper_qty=" + this.paper_qty + ", price=" + this.price + ")";
        }
    }
}
