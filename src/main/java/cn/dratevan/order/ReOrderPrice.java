/*
 * Pairs an existing order id with a list of OrderFile entries; both are required to be non-null,
 * and equality and hashing are built from the two fields.
 */
package cn.dratevan.order;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ReOrderPrice extends PrintRecord {

	private final String order_id;
	private final List<PayReOrder.OrderFile> files;

	public ReOrderPrice(String order_id, List<PayReOrder.OrderFile> files) {
		super(null, 1, null);
		Intrinsics.checkParameterIsNotNull(order_id, "order_id");
		Intrinsics.checkParameterIsNotNull(files, "files");
		this.order_id = order_id;
		// The list is kept by reference, so changes the caller makes afterwards affect equality.
		this.files = files;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof ReOrderPrice)) return false;
		ReOrderPrice reOrderPrice = (ReOrderPrice) other;
		if (!Intrinsics.areEqual(this.order_id, reOrderPrice.order_id) || !Intrinsics.areEqual(this.files, reOrderPrice.files))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		int result;
		String orderId = this.order_id;
		result = (orderId != null ? orderId.hashCode() : 0) * 31;
		List<PayReOrder.OrderFile> list = this.files;
		// List hashing combines each OrderFile's own hash in list order, so the same files in
		// another order compare unequal and normally hash differently.
		return result + (list != null ? list.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "ReOrderPrice(order_id=" + this.order_id + ", files=" + this.files + ")";
	}
}
