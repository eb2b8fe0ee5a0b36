/*
 * Carries the parameters of a new print order, with the per-file settings as a list of
 * string-to-integer maps. remainNum and printNum are transient, so the custom writeObject and
 * readObject append them as two ints after the default serialized fields and read them back in
 * that order. reservePaper is the only field that can change after construction. equals and
 * hashCode cover all seven fields, the transient ones included.
 */
package cn.dratevan.order;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class PayOrder extends PrintRecord implements Serializable {
    /**
     * Transient keeps these two fields out of the request body; writeObject and readObject carry
     * them through Java serialization, such as a Bundle.
     */
    private transient int remainNum;
    private transient int printNum;
    private final int usePoint;
    private final int order_type;
    private final String printer_id;
    private final List<Map<String, Integer>> files;
    private int reservePaper;

    public PayOrder(int remainNum, int printNum, int usePoint, int order_type, String printer_id, List<? extends Map<String, Integer>> files, int reservePaper) {
        super(null, 1, null);
        Intrinsics.checkParameterIsNotNull(printer_id, "printer_id");
        Intrinsics.checkParameterIsNotNull(files, "files");
        this.remainNum = remainNum;
        this.printNum = printNum;
        this.usePoint = usePoint;
        this.order_type = order_type;
        this.printer_id = printer_id;
        // The wildcard list is kept under a narrower element type by an unchecked cast, and the
        // caller's list reference is stored as is.
        this.files = (List<Map<String, Integer>>) files;
        this.reservePaper = reservePaper;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // remainNum must be written before printNum to match the read order in readObject;
        // swapping either side would exchange the two values on deserialization.
        out.writeInt(remainNum);
        out.writeInt(printNum);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // defaultReadObject must run first to consume the non-transient fields before the two
        // trailing ints are read.
        in.defaultReadObject();
        remainNum = in.readInt();
        printNum = in.readInt();
    }

    public final int getRemainNum() {
        return remainNum;
    }

    public final void setReservePaper(int reservePaper) {
        this.reservePaper = reservePaper;
    }

    public final int getPrintNum() {
        return printNum;
    }

    public final int getUsePoint() {
        return usePoint;
    }

    public final int getOrderType() {
        return order_type;
    }

    public final String getPrinterId() {
        return printer_id;
    }

    public final int getReservePaper() {
        return reservePaper;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PayOrder)) return false;
        PayOrder order = (PayOrder) other;
        // remainNum and printNum count here even though they are transient, so equality after
        // deserialization depends on readObject restoring them.
        if (this.remainNum != order.remainNum || this.printNum != order.printNum || this.usePoint != order.usePoint || this.order_type != order.order_type || !Intrinsics.areEqual(this.printer_id, order.printer_id) || !Intrinsics.areEqual(this.files, order.files) || this.reservePaper != order.reservePaper)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over the fields in declaration order; int overflow simply wraps,
        // which hashing tolerates.
        int result = ((((((this.remainNum * 31) + this.printNum) * 31) + this.usePoint) * 31) + this.order_type) * 31;
        String printerId = this.printer_id;
        result = (result + (printerId != null ? printerId.hashCode() : 0)) * 31;
        List<Map<String, Integer>> list = this.files;
        result = (result + (list != null ? list.hashCode() : 0)) * 31;
        return result + this.reservePaper;
    }

    @Override
    public String toString() {
        return "PayOrder(remainNum=" + this.remainNum + ", printNum=" + this.printNum + ", usePoint=" + this.usePoint + ", order_type=" + this.order_type + ", printer_id=" + this.printer_id + ", files=" + this.files + ", reservePaper=" + this.reservePaper + ")";
    }
}
