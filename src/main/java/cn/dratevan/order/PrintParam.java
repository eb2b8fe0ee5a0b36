/*
 * Bundles the eight integer settings of one print job, all fixed at construction and none exposed
 * by a getter. The page range, copy count and flag fields are stored as given, with no range or
 * consistency checks. equals compares all eight, and hashCode folds them in declaration order.
 */
package cn.dratevan.order;

public final class PrintParam extends PrintRecord {
    private final int id;
    private final int order_type; //订单类型
    private final int page_from;  //起始页
    private final int page_to;    //终止页
    private final int print_copies;  //打印份数
    private final int is_horizontal; //是否横向打印
    private final int is_double;     //是否双面打印
    private final int is_colour;     //是否彩色打印

    public PrintParam(int id, int order_type, int page_from, int page_to, int print_copies, int is_horizontal, int is_double, int is_colour) {
        // No null checks are needed, since every field is a primitive int.
        super(null, 1, null);
        this.id = id;
        this.order_type = order_type;
        this.page_from = page_from;
        this.page_to = page_to;
        this.print_copies = print_copies;
        this.is_horizontal = is_horizontal;
        this.is_double = is_double;
        this.is_colour = is_colour;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PrintParam)) return false;
        PrintParam printParam = (PrintParam) other;
        if (this.id != printParam.id || this.order_type != printParam.order_type || this.page_from != printParam.page_from || this.page_to != printParam.page_to || this.print_copies != printParam.print_copies || this.is_horizontal != printParam.is_horizontal || this.is_double != printParam.is_double || this.is_colour != printParam.is_colour)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The earlier a field is declared, the higher the power of 31 it is multiplied by:
        // is_colour 1 with the rest 0 hashes to 1, is_double 1 alone to 31 and is_horizontal 1
        // alone to 961; larger values wrap on int overflow.
        return (((((((((((((this.id * 31) + this.order_type) * 31) + this.page_from) * 31) + this.page_to) * 31) + this.print_copies) * 31) + this.is_horizontal) * 31) + this.is_double) * 31) + this.is_colour;
    }

    @Override
    public String toString() {
        return "PrintParam(id=" + this.id + ", order_type=" + this.order_type + ", page_from=" + this.page_from + ", page_to=" + this.page_to + ", print_copies=" + this.print_copies + ", is_horizontal=" + this.is_horizontal + ", is_double=" + this.is_double + ", is_colour=" + this.is_colour + ")";
    }
}
