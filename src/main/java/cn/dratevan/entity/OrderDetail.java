/*
 * Holds an order together with its line items: an Order header with amounts, payment, notes,
 * times, printer and Coordinates, and a list of Detail entries, each with a file, its page range,
 * copies, layout flags and a price. Both nested types compare, hash and print by every field, and
 * OrderDetail's equals and hashCode combine those of the order and the list. Detail builds full
 * file and thumbnail addresses by prefixing FileRepository's base URL. Each nested type has a
 * masked constructor that swaps flagged arguments for empty strings, zeros or a new Coordinates,
 * and a no-argument constructor that flags every argument.
 */
package cn.dratevan.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import cn.dratevan.data.FileRepository;
import java.util.List;

/**
 * Neither field is assigned in this class, so both can be null; equals, hashCode and toString
 * accept null for either.
 */
public final class OrderDetail {

	/**
	 * The list's own equals and hashCode decide equality here, so two OrderDetail values are equal
	 * only if their details match element by element in the same order.
	 */
	private List<Detail> details;

	private Order order;

	/**
	 * The same reference is equal at once; otherwise the other object must be an OrderDetail whose
	 * order and details are both equal by null-safe comparison, so two instances with null in both
	 * fields are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (!(o instanceof OrderDetail)) {
				return false;
			}
			OrderDetail orderDetail = (OrderDetail) o;
			if ((!Intrinsics.areEqual(order, orderDetail.order)) || (!Intrinsics.areEqual(details, orderDetail.details))) {
				return false;
			}
		}
		return true;
	}

	public final List<Detail> getDetails() {
		return details;
	}

	public final Order getOrder() {
		return order;
	}

	/**
	 * Value type for one line item; every field except is_deleted is final, so an instance only
	 * changes through setIsDeleted.
	 */
	public final static class Detail {
		private final String goods_name;
		private final String thumbnail_url;
		/**
		 * Non-final and counted in equals and hashCode, so calling setIsDeleted on a Detail held
		 * in a hash-based set or used as a map key changes its hash while it is stored there.
		 */
		private int is_deleted;
		private final int page_from;
		private final int page_to;
		private final int print_pages;
		private final String file_ext;
		private final int print_copies;
		private final String file_url;
		private final String goods_id;
		private final int is_double;
		private final float price;
		private final int print_status;
		private final int pages;
		private final String order_id;
		private final int is_colour;
		private final int is_horizontal;
		private final int paper_qty;
		private final String order_time;

		/**
		 * Every String argument must be non-null, and the seven checks run before any field is
		 * set, so a null aborts construction and no partly filled Detail is returned; int and
		 * float arguments take any value without a range check.
		 */
		public Detail(String orderId, String goodsId, String goodsName, String fileUrl, String fileExt, int isHorizontal, int isDouble,
					  int isColour, int pages, int pageFrom, int pageTo, int printPages, int printCopies, int paperQty, float price,
					  String orderTime, int printStatus, int isDeleted, String thumbnailUrl) {
			Intrinsics.checkParameterIsNotNull(orderId, "order_id");
			Intrinsics.checkParameterIsNotNull(goodsId, "goods_id");
			Intrinsics.checkParameterIsNotNull(goodsName, "goods_name");
			Intrinsics.checkParameterIsNotNull(fileUrl, "file_url");
			Intrinsics.checkParameterIsNotNull(fileExt, "file_ext");
			Intrinsics.checkParameterIsNotNull(orderTime, "order_time");
			Intrinsics.checkParameterIsNotNull(thumbnailUrl, "thumbnail_url");
			this.order_id = orderId;
			this.goods_id = goodsId;
			this.goods_name = goodsName;
			this.file_url = fileUrl;
			this.file_ext = fileExt;
			this.is_horizontal = isHorizontal;
			this.is_double = isDouble;
			this.is_colour = isColour;
			this.pages = pages;
			this.page_from = pageFrom;
			this.page_to = pageTo;
			this.print_pages = printPages;
			this.print_copies = printCopies;
			this.paper_qty = paperQty;
			this.price = price;
			this.order_time = orderTime;
			this.print_status = printStatus;
			this.is_deleted = isDeleted;
			this.thumbnail_url = thumbnailUrl;
		}

		// Each set bit in mask replaces the matching argument with its default value.
		public Detail(String orderId, String goodsId, String goodsName, String fileUrl, String fileExt, int isHorizontal,
					  int isDouble, int isColour, int pages, int pageFrom, int pageTo, int printPages, int printCopies, int paperQty, float price,
					  String orderTime, int printStatus, int isDeleted, String thumbnailUrl, int mask, DefaultConstructorMarker marker) {
			// Bit n of mask stands for the (n+1)th argument in declaration order; for example mask
			// 6 sets bits 2 and 4, so goodsId and goodsName become "" while every other argument
			// is kept. The substitution happens before the null checks of the main constructor, so
			// a null passed for a flagged String argument is accepted.
			this((mask & 1) != 0 ? "" : orderId, (mask & 2) != 0 ? "" : goodsId,
					(mask & 4) != 0 ? "" : goodsName, (mask & 8) != 0 ? "" : fileUrl,
					(mask & 16) != 0 ? "" : fileExt, (mask & 32) != 0 ? 0 : isHorizontal, (mask & 64) != 0 ? 0 : isDouble,
					(mask & 128) != 0 ? 0 : isColour, (mask & 256) != 0 ? 0 : pages, (mask & 512) != 0 ? 0 : pageFrom,
					(mask & 1024) != 0 ? 0 : pageTo, (mask & 2048) != 0 ? 0 : printPages,
					(mask & 4096) != 0 ? 0 : printCopies, (mask & 8192) != 0 ? 0 : paperQty,
					(mask & 16384) != 0 ? 0.0f : price, (mask & 32768) != 0 ? "" : orderTime,
					(mask & 65536) != 0 ? 0 : printStatus, (mask & 131072) != 0 ? 0 : isDeleted,
					(mask & 262144) != 0 ? "" : thumbnailUrl);
		}

		// Thumbnail path prefixed with the base URL
		public final String getThumbnailFullUrl() {
			StringBuilder sb = new StringBuilder();
			// No separator is inserted, so the base URL or the stored path must supply the slash;
			// base "B/" with thumbnail_url "t.png" gives "B/t.png".
			sb.append(FileRepository.getBaseUrl());
			sb.append(this.thumbnail_url);
			return sb.toString();
		}

		/**
		 * The only mutator of Detail; see is_deleted for the effect on hashing.
		 */
		public final void setIsDeleted(int isDeleted) {
			this.is_deleted = isDeleted;
		}

		// File path prefixed with the base URL
		public final String getFileFullUrl() {
			StringBuilder sb = new StringBuilder();
			// Built the same way as getThumbnailFullUrl, so the same separator rule applies to
			// file_url.
			sb.append(FileRepository.getBaseUrl());
			sb.append(this.file_url);
			return sb.toString();
		}

		public final String getGoodsId() {
			return this.goods_id;
		}

		public final String getGoodsName() {
			return this.goods_name;
		}

		public final String getFileUrl() {
			return this.file_url;
		}

		@Override
		public boolean equals(Object o) {
			if (this != o) {
				if (!(o instanceof Detail)) {
					return false;
				}
				Detail detail = (Detail) o;
				// The strings are compared first with null-safe equality, and any mismatch ends
				// the check before the numeric fields are looked at.
				if ((!Intrinsics.areEqual(this.order_id, detail.order_id)) || (!Intrinsics
						.areEqual(this.goods_id, detail.goods_id)) || (!Intrinsics
						.areEqual(this.goods_name, detail.goods_name)) || (!Intrinsics
						.areEqual(this.file_url, detail.file_url)) || (!Intrinsics
						.areEqual(this.file_ext, detail.file_ext))) {
					return false;
				}
				// Every int field must match; a single difference, such as page_to 5 against 6,
				// makes the whole comparison false.
				if ((this.is_horizontal == detail.is_horizontal) && (this.is_double == detail.is_double) && (this.is_colour == detail.is_colour) &&
						(this.pages == detail.pages) && (this.page_from == detail.page_from) && (this.page_to == detail.page_to) && (this.print_pages == detail.print_pages) && (this.print_copies == detail.print_copies) && (this.paper_qty == detail.paper_qty)) {
					// Float.compare rather than == keeps this in step with floatToIntBits in
					// hashCode: NaN equals NaN, while 0.0f and -0.0f count as different prices.
					if (Float.compare(this.price, detail.price) == 0) {
						if ((Intrinsics.areEqual(this.order_time, detail.order_time)) && (this.print_status == detail.print_status) && (this.is_deleted == detail.is_deleted) && (Intrinsics
								.areEqual(this.thumbnail_url, detail.thumbnail_url))) {
							return true;
						}
						return false;
					}
					return false;
				}
				return false;
			}
			return true;
		}

		public final String getFileExt() {
			return this.file_ext;
		}

		public final int getIsHorizontal() {
			return this.is_horizontal;
		}

		public final int getIsDouble() {
			return this.is_double;
		}

		@Override
		public int hashCode() {
			// Folds the fields in the same order equals checks them, multiplying the running value
			// by 31 before each next field; a null string adds 0, and int overflow just wraps.
			int orderIdPart = (this.order_id != null ? this.order_id.hashCode() : 0) * 31;
			String goodsId = this.goods_id;
			int thumbnailHash = 0;
			int goodsIdPart = (orderIdPart + (goodsId != null ? goodsId.hashCode() : 0)) * 31;
			String goodsName = this.goods_name;
			int goodsNamePart = (goodsIdPart + (goodsName != null ? goodsName.hashCode() : 0)) * 31;
			String fileUrl = this.file_url;
			int fileUrlPart = (goodsNamePart + (fileUrl != null ? fileUrl.hashCode() : 0)) * 31;
			String fileExt = this.file_ext;
			// The int flags and counts are added as they are, and the price goes in as its raw
			// float bits, which matches the Float.compare test in equals.
			int pricePart = (((((((((((fileUrlPart + (fileExt != null ? fileExt.hashCode() : 0)) * 31 + this.is_horizontal) * 31
					+ this.is_double) * 31 + this.is_colour) * 31 + this.pages) * 31 + this.page_from) * 31 + this.page_to) * 31
					+ this.print_pages) * 31 + this.print_copies) * 31 + this.paper_qty) * 31 + Float.floatToIntBits(this.price)) * 31;
			String orderTime = this.order_time;
			int deletedPart = (((((pricePart + (orderTime != null ? orderTime.hashCode() : 0)) * 31) + this.print_status) * 31) + this.is_deleted) * 31;
			String thumbnailUrl = this.thumbnail_url;
			if (thumbnailUrl != null) {
				thumbnailHash = thumbnailUrl.hashCode();
			}
			// The thumbnail hash is the last term and is added without a further multiplication by
			// 31.
			return deletedPart + thumbnailHash;
		}

		public final int getIsColour() {
			return this.is_colour;
		}

		public final int getPages() {
			return this.pages;
		}

		public final int getPageFrom() {
			return this.page_from;
		}

		public final int getPageTo() {
			return this.page_to;
		}

		public final int getPrintPages() {
			return this.print_pages;
		}

		public final int getPrintCopies() {
			return this.print_copies;
		}

		public final int getPaperQty() {
			return this.paper_qty;
		}

		public final float getPrice() {
			return this.price;
		}

		public final int getIsDeleted() {
			return this.is_deleted;
		}

		public final String getThumbnailUrl() {
			return this.thumbnail_url;
		}

		@Override
		public String toString() {
			// Lists every field in constructor order as name=value pairs, producing text such as
			// "Detail(order_id=..., ..., thumbnail_url=...)".
			StringBuilder sb = new StringBuilder();
			sb.append("Detail(order_id=");
			sb.append(this.order_id);
			sb.append(", goods_id=");
			sb.append(this.goods_id);
			sb.append(", goods_name=");
			sb.append(this.goods_name);
			sb.append(", file_url=");
			sb.append(this.file_url);
			sb.append(", file_ext=");
			sb.append(this.file_ext);
			sb.append(", is_horizontal=");
			sb.append(this.is_horizontal);
			sb.append(", is_double=");
			sb.append(this.is_double);
			sb.append(", is_colour=");
			sb.append(this.is_colour);
			sb.append(", pages=");
			sb.append(this.pages);
			sb.append(", page_from=");
			sb.append(this.page_from);
			sb.append(", page_to=");
			sb.append(this.page_to);
			sb.append(", print_pages=");
			sb.append(this.print_pages);
			sb.append(", print_copies=");
			sb.append(this.print_copies);
			sb.append(", paper_qty=");
			sb.append(this.paper_qty);
			sb.append(", price=");
			sb.append(this.price);
			sb.append(", order_time=");
			sb.append(this.order_time);
			sb.append(", print_status=");
			sb.append(this.print_status);
			sb.append(", is_deleted=");
			sb.append(this.is_deleted);
			sb.append(", thumbnail_url=");
			sb.append(this.thumbnail_url);
			sb.append(")");
			return sb.toString();
		}

		public Detail() {
			// 524287 is 2^19 - 1, so all 19 bits are set and every argument is replaced: the null
			// strings become "" and the numbers stay 0, so the main constructor's null checks
			// pass.
			this(null, null, null, null, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0f, null, 0, 0, null, 524287, null);
		}
	}

	@Override
	public int hashCode() {
		Order order = this.order;
		int detailsHash = 0;
		// Combines the two parts as order hash × 31 + details hash, with 0 for a null part; order
		// hash 2 and details hash 5 give 2 × 31 + 5 = 67.
		int hashCode = (order != null ? order.hashCode() : 0) * 31;
		List<Detail> list = this.details;
		if (list != null) {
			detailsHash = list.hashCode();
		}
		return hashCode + detailsHash;
	}

	@Override
	public String toString() {
		// Relies on the toString of Order and of the list, so the output nests the Order(...) text
		// and the list's bracketed Detail(...) entries.
		StringBuilder sb = new StringBuilder();
		sb.append("OrderDetail(order=");
		sb.append(this.order);
		sb.append(", details=");
		sb.append(this.details);
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Value type for the order header; admin_note, user_note and pickup_time are non-final but
	 * have no setter here, so once built every field keeps the value the constructor gave it.
	 */
	public final static class Order {
		private final String account_payment;
		private final String bank_name;
		private final Coordinates coordinates;
		private final String device_id;
		private final float total_amount;
		private final String order_time;
		private final int order_type;
		private final String order_title;
		private final int print_status;
		private final int paper_qty;
		private final int used_points;
		private final String order_id;
		private String admin_note;
		private final String discount_amount;
		private final int order_status;
		private String user_note;
		private final String printer_name;
		private final int is_entrusted;
		private final String other_payment;
		private String pickup_time;
		private final String pay_time;
		private final String order_amount;

		public Order(String orderId, int orderStatus, int orderType, float totalAmount, String discountAmount, String orderAmount, String accountPayment,
					 String otherPayment, int usedPoints, String bankName, String orderTitle, String orderTime, String payTime, String adminNote,
					 String userNote, String deviceId, String printerName, Coordinates coordinates, int paperQty, String pickupTime,
					 int isEntrusted, int printStatus) {
			// All 15 reference arguments, the 14 strings and coordinates, are checked for null
			// before any field is assigned, so a single null aborts construction.
			Intrinsics.checkParameterIsNotNull(orderId, "order_id");
			Intrinsics.checkParameterIsNotNull(discountAmount, "discount_amount");
			Intrinsics.checkParameterIsNotNull(orderAmount, "order_amount");
			Intrinsics.checkParameterIsNotNull(accountPayment, "account_payment");
			Intrinsics.checkParameterIsNotNull(otherPayment, "other_payment");
			Intrinsics.checkParameterIsNotNull(bankName, "bank_name");
			Intrinsics.checkParameterIsNotNull(orderTitle, "order_title");
			Intrinsics.checkParameterIsNotNull(orderTime, "order_time");
			Intrinsics.checkParameterIsNotNull(payTime, "pay_time");
			Intrinsics.checkParameterIsNotNull(adminNote, "admin_note");
			Intrinsics.checkParameterIsNotNull(userNote, "user_note");
			Intrinsics.checkParameterIsNotNull(deviceId, "device_id");
			Intrinsics.checkParameterIsNotNull(printerName, "printer_name");
			Intrinsics.checkParameterIsNotNull(coordinates, "coordinates");
			Intrinsics.checkParameterIsNotNull(pickupTime, "pickup_time");
			this.order_id = orderId;
			this.order_status = orderStatus;
			this.order_type = orderType;
			this.total_amount = totalAmount;
			this.discount_amount = discountAmount;
			this.order_amount = orderAmount;
			this.account_payment = accountPayment;
			this.other_payment = otherPayment;
			this.used_points = usedPoints;
			this.bank_name = bankName;
			this.order_title = orderTitle;
			this.order_time = orderTime;
			this.pay_time = payTime;
			this.admin_note = adminNote;
			this.user_note = userNote;
			this.device_id = deviceId;
			this.printer_name = printerName;
			this.coordinates = coordinates;
			this.paper_qty = paperQty;
			this.pickup_time = pickupTime;
			this.is_entrusted = isEntrusted;
			this.print_status = printStatus;
		}

		// Each set bit in mask replaces the matching argument with its default value.
		public Order(String orderId, int orderStatus, int orderType, float totalAmount, String discountAmount, String orderAmount, String accountPayment, String otherPayment,
					 int usedPoints, String bankName, String orderTitle, String orderTime, String payTime, String adminNote, String userNote, String deviceId,
					 String printerName, Coordinates coordinates, int paperQty, String pickupTime, int isEntrusted, int printStatus, int mask, DefaultConstructorMarker marker) {
			// Bit n of mask stands for the (n+1)th argument, from orderId at bit 0 to printStatus
			// at bit 21; for example mask 131072 is bit 17, which replaces coordinates with a
			// newly built Coordinates and keeps all other arguments.
			this((mask & 1) != 0 ? "" : orderId, (mask & 2) != 0 ? 0 : orderStatus, (mask & 4) != 0 ? 0 : orderType,
					(mask & 8) != 0 ? 0.0f : totalAmount, (mask & 16) != 0 ? "" : discountAmount, (mask & 32) != 0 ? "" : orderAmount,
					(mask & 64) != 0 ? "" : accountPayment, (mask & 128) != 0 ? "" : otherPayment,
					(mask & 256) != 0 ? 0 : usedPoints, (mask & 512) != 0 ? "" : bankName,
					(mask & 1024) != 0 ? "" : orderTitle, (mask & 2048) != 0 ? "" : orderTime,
					(mask & 4096) != 0 ? "" : payTime, (mask & 8192) != 0 ? "" : adminNote,
					(mask & 16384) != 0 ? "" : userNote, (mask & 32768) != 0 ? "" : deviceId,
					(mask & 65536) != 0 ? "" : printerName,
					(mask & 131072) != 0 ? new Coordinates(0.0d, 0.0d, 3, null) : coordinates,
					(mask & 262144) != 0 ? 0 : paperQty, (mask & 524288) != 0 ? "" : pickupTime,
					(mask & 1048576) != 0 ? 0 : isEntrusted, (mask & 2097152) != 0 ? 0 : printStatus);
		}

		public final float getTotalAmount() {
			return this.total_amount;
		}

		public final String getOrderAmount() {
			return this.order_amount;
		}

		public final String getAccountPayment() {
			return this.account_payment;
		}

		public final int getUsedPoints() {
			return this.used_points;
		}

		public final String getPrinterName() {
			return this.printer_name;
		}

		@Override
		public boolean equals(Object o) {
			if (this != o) {
				if (!(o instanceof Order)) {
					return false;
				}
				Order order = (Order) o;
				// The first group covers every field from order_id to coordinates; the strings use
				// null-safe equality, total_amount uses Float.compare in step with hashCode, and
				// coordinates relies on Coordinates' own equals.
				if ((!Intrinsics.areEqual(this.order_id, order.order_id)) || (this.order_status != order.order_status) || (this.order_type != order.order_type) || Float.compare(this.total_amount, order.total_amount) != 0 || (!Intrinsics.areEqual(this.discount_amount, order.discount_amount)) || (!Intrinsics.areEqual(this.order_amount, order.order_amount)) || (!Intrinsics.areEqual(this.account_payment, order.account_payment)) || (!Intrinsics.areEqual(this.other_payment, order.other_payment)) || (this.used_points != order.used_points) || (!Intrinsics.areEqual(this.bank_name, order.bank_name)) || (!Intrinsics.areEqual(this.order_title, order.order_title)) || (!Intrinsics.areEqual(this.order_time, order.order_time)) || (!Intrinsics.areEqual(this.pay_time, order.pay_time)) || (!Intrinsics.areEqual(this.admin_note, order.admin_note)) || (!Intrinsics.areEqual(this.user_note, order.user_note)) || (!Intrinsics.areEqual(this.device_id, order.device_id)) || (!Intrinsics.areEqual(this.printer_name, order.printer_name)) || (!Intrinsics.areEqual(this.coordinates, order.coordinates))) {
					return false;
				}
				// The remaining fields are checked in constructor order, so an order that differs
				// only in paper_qty, pickup_time, is_entrusted or print_status is still unequal.
				if (this.paper_qty != order.paper_qty || (!Intrinsics.areEqual(this.pickup_time, order.pickup_time)) || (this.is_entrusted != order.is_entrusted)) {
					return false;
				}
				if ((this.print_status == order.print_status)) {
					return true;
				}
				return false;
			}
			return true;
		}

		public final Coordinates getCoordinates() {
			return this.coordinates;
		}

		public final int getIsEntrusted() {
			return this.is_entrusted;
		}

		@Override
		public int hashCode() {
			String orderId = this.order_id;
			int pickupHash = 0;
			// Uses the same running × 31 scheme as Detail.hashCode, taking the fields in
			// constructor order; null strings or a null coordinates add 0, and total_amount adds
			// its raw float bits.
			int amountPart = ((((orderId != null ? orderId.hashCode() : 0) * 31 + this.order_status) * 31 + this.order_type) * 31
					+ Float.floatToIntBits(this.total_amount)) * 31;
			String discountAmount = this.discount_amount;
			int discountPart = (amountPart + (discountAmount != null ? discountAmount.hashCode() : 0)) * 31;
			String orderAmount = this.order_amount;
			int orderAmountPart = (discountPart + (orderAmount != null ? orderAmount.hashCode() : 0)) * 31;
			String accountPayment = this.account_payment;
			int accountPart = (orderAmountPart + (accountPayment != null ? accountPayment.hashCode() : 0)) * 31;
			String otherPayment = this.other_payment;
			int pointsPart = ((accountPart + (otherPayment != null ? otherPayment.hashCode() : 0)) * 31 + this.used_points) * 31;
			String bankName = this.bank_name;
			int bankPart = (pointsPart + (bankName != null ? bankName.hashCode() : 0)) * 31;
			String orderTitle = this.order_title;
			int titlePart = (bankPart + (orderTitle != null ? orderTitle.hashCode() : 0)) * 31;
			String orderTime = this.order_time;
			int timePart = (titlePart + (orderTime != null ? orderTime.hashCode() : 0)) * 31;
			String payTime = this.pay_time;
			int payTimePart = (timePart + (payTime != null ? payTime.hashCode() : 0)) * 31;
			String adminNote = this.admin_note;
			int adminNotePart = (payTimePart + (adminNote != null ? adminNote.hashCode() : 0)) * 31;
			String userNote = this.user_note;
			int userNotePart = (adminNotePart + (userNote != null ? userNote.hashCode() : 0)) * 31;
			String deviceId = this.device_id;
			int devicePart = (userNotePart + (deviceId != null ? deviceId.hashCode() : 0)) * 31;
			String printerName = this.printer_name;
			int printerPart = (devicePart + (printerName != null ? printerName.hashCode() : 0)) * 31;
			Coordinates coordinates = this.coordinates;
			int paperPart = ((printerPart + (coordinates != null ? coordinates.hashCode() : 0)) * 31 + this.paper_qty) * 31;
			String pickupTime = this.pickup_time;
			// pickupHash stays 0, so a null pickup_time adds nothing before is_entrusted and
			// print_status are folded in as the last two terms.
			return ((paperPart + (pickupTime != null ? pickupTime.hashCode() : pickupHash)) * 31 + this.is_entrusted) * 31 + this.print_status;
		}

		@Override
		public String toString() {
			// Lists every field in constructor order, and the coordinates appear through their own
			// toString.
			StringBuilder sb = new StringBuilder();
			sb.append("Order(order_id=");
			sb.append(this.order_id);
			sb.append(", order_status=");
			sb.append(this.order_status);
			sb.append(", order_type=");
			sb.append(this.order_type);
			sb.append(", total_amount=");
			sb.append(this.total_amount);
			sb.append(", discount_amount=");
			sb.append(this.discount_amount);
			sb.append(", order_amount=");
			sb.append(this.order_amount);
			sb.append(", account_payment=");
			sb.append(this.account_payment);
			sb.append(", other_payment=");
			sb.append(this.other_payment);
			sb.append(", used_points=");
			sb.append(this.used_points);
			sb.append(", bank_name=");
			sb.append(this.bank_name);
			sb.append(", order_title=");
			sb.append(this.order_title);
			sb.append(", order_time=");
			sb.append(this.order_time);
			sb.append(", pay_time=");
			sb.append(this.pay_time);
			sb.append(", admin_note=");
			sb.append(this.admin_note);
			sb.append(", user_note=");
			sb.append(this.user_note);
			sb.append(", device_id=");
			sb.append(this.device_id);
			sb.append(", printer_name=");
			sb.append(this.printer_name);
			sb.append(", coordinates=");
			sb.append(this.coordinates);
			sb.append(", paper_qty=");
			sb.append(this.paper_qty);
			sb.append(", pickup_time=");
			sb.append(this.pickup_time);
			sb.append(", is_entrusted=");
			sb.append(this.is_entrusted);
			sb.append(", print_status=");
			sb.append(this.print_status);
			sb.append(")");
			return sb.toString();
		}

		public Order() {
			// 4194303 is 2^22 - 1, so all 22 bits are set and every argument is replaced: strings
			// become "", numbers 0 and coordinates a newly built Coordinates, so the null checks
			// pass.
			this(null, 0, 0, 0.0f, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, 0, null, 0, 0, 4194303, null);
		}
	}
}
