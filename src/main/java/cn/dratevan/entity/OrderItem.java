/*
 * Holds one print order's details as plain fields with read-only getters, plus a nested Detail
 * type for each file in the order. The order type number drives two things. getOrderTypeName maps
 * it to a Chinese display label through OrderType values, and getItemType returns it so a
 * multi-item list adapter can choose a layout per order type. Detail builds full file and
 * thumbnail addresses at read time by prefixing FileRepository's base URL to the stored paths.
 * Both classes define value equality over every field, and hashCode folds the same fields so that
 * equal objects hash alike.
 */
package cn.dratevan.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import cn.dratevan.data.FileRepository;
import cn.dratevan.module.home.common.OrderType;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Date;
import java.util.List;

/**
 * 订单详情
 */
public final class OrderItem implements MultiItemEntity {

    /**
     * No constructor or setter here assigns these fields, so until something else sets them,
     * reference fields are null and int fields are 0; equals and hashCode handle the null ones.
     */
    private String order_id;                                    //订单id
    private String order_sn;                                    //订单编号
    private int order_status;                                   //订单状态
    /**
     * getOrderTypeName compares this number against OrderType values, and getItemType returns it
     * as the view type, so one number decides both the label and the list layout.
     */
    private int order_type;                                     //订单类型
    /**
     * Amounts are held as text, so equals compares them character by character: "1.0" and "1.00"
     * count as different.
     */
    private String total_amount;                                //商品价格
    private String discount_amount;                             //折扣金额
    private String order_amount;                                //订单金额
    private String account_payment;                             //余额支付
    private String other_payment;                               //其他支付
    private String used_points;                                 //使用积分
    private String bank_name;                                   //银行名称
    private String order_title;                                 //订单名称
    /**
     * Only this timestamp is a Date; pay_time and pickup_time stay as raw strings and are compared
     * as text.
     */
    private Date order_time;                                    //创建订单时间
    private String pay_time;                                    //支付订单时间
    private String admin_note;                                  //系统消息
    private String user_note;                                   //用户留言
    private int paper_qty;                                      //纸张数量
    private String pickup_time;                                 //取件时间
    private int is_entrusted;                                   //是否是代印的
    private int print_status;                                   //打印状态
    private String print_status_desc;                           //打印状态描述
    private String printer_name;                                //打印机名称
    private Coordinates coordinates;                            //地址坐标
    private String printer_id;                                  //打印机ID
    private int online_auth;                                    //是否需要扫码取件
    private int auth_status;                                    //取件状态
    private String auth_status_desc;                            //取件状态描述
    private String name_desc;                                   //取件码
    /**
     * Equality of two orders relies on the list's own equals, which compares Detail elements
     * pairwise and in order through Detail.equals.
     */
    private List<Detail> details;                               //资源详情

    /**
     * 订单类型名称
     */
    public final String getOrderTypeName() {
        // Each branch compares the raw int to one OrderType value, and the first match returns its
        // label.
        if (order_type == OrderType.DOC.getValue()) {
            return "文档打印";
        } else if (order_type == OrderType.PHOTO.getValue()) {
            return "相片打印";
        } else if (order_type == OrderType.ID_PHOTO.getValue()) {
            return "证件照打印";
        } else if (order_type == OrderType.INVOICE.getValue()) {
            return "电子发票打印";
        }
        // An unknown or unset type gets an empty label rather than null, so callers can display
        // the result directly.
        return "";
    }

    public final String getOrderId() {
        return order_id;
    }

    public final int getOrderStatus() {
        return order_status;
    }

    public final int getOrderType() {
        return order_type;
    }

    public final String getTotalAmount() {
        return total_amount;
    }

    public final String getOrderAmount() {
        return order_amount;
    }

    /**
     * Returns the stored Date instance itself, so a caller that mutates it also changes this
     * order's equality and hashCode.
     */
    public final Date getOrderTime() {
        return order_time;
    }

    @Override
    public int getItemType() {
        // Returning order_type makes each order's view type equal to its order type, so the
        // adapter chooses layouts by order type.
        return order_type;
    }

    public final int getIsEntrusted() {
        return is_entrusted;
    }

    public final String getPrintStatusDesc() {
        return print_status_desc;
    }

    public final String getPrinterName() {
        return printer_name;
    }

    public final Coordinates getCoordinates() {
        return coordinates;
    }

    public final String getAuthStatusDesc() {
        return auth_status_desc;
    }

    public final String getNameDesc() {
        return name_desc;
    }

    public final List<Detail> getDetails() {
        return details;
    }

    /**
     * Immutable record of one file in the order; both constructors end in the checked one, so no
     * field is null in an instance built through them.
     */
    public static final class Detail {

        private final String file_name;                         //文件名称
        private final String file_url;                          //文件地址
        private final String thumbnail_url;                     //缩略图地址

        public Detail() {
            this("", "", "");
        }

        public Detail(@NotNull String file_name, @NotNull String file_url, @NotNull String thumbnail_url) {
            // Every argument is checked before any field is assigned, so a single null throws and
            // no partly built Detail escapes.
            Intrinsics.checkParameterIsNotNull(file_name, "file_name");
            Intrinsics.checkParameterIsNotNull(file_url, "file_url");
            Intrinsics.checkParameterIsNotNull(thumbnail_url, "thumbnail_url");
            this.file_name = file_name;
            this.file_url = file_url;
            this.thumbnail_url = thumbnail_url;
        }

        public final String getThumbnailUrl() {
            // Builds the address on every call by appending the stored path to the base URL; an
            // empty stored path yields the base URL alone.
            return FileRepository.getBaseUrl() + thumbnail_url;
        }

        public final String getFileUrl() {
            return FileRepository.getBaseUrl() + file_url;
        }

        public final String getFileName() {
            return file_name;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // A reference to the same object returns true at once; otherwise all three raw stored
            // strings must match, not the prefixed URLs the getters return.
            if (this != other) {
                if (!(other instanceof Detail)) {
                    return false;
                }
                Detail detail = (Detail) other;
                if (!Intrinsics.areEqual(this.file_name, detail.file_name) || !Intrinsics.areEqual(this.file_url, detail.file_url) || !Intrinsics.areEqual(this.thumbnail_url, detail.thumbnail_url)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.file_name;
            // Uses the usual 31-multiplier fold over the same three fields that equals checks,
            // counting null as 0, so equal Details hash alike.
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            str = this.file_url;
            hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
            str = this.thumbnail_url;
            return hashCode + (str != null ? str.hashCode() : 0);
        }

        @NotNull
        @Override
        public String toString() {
            return "Detail(file_name=" + this.file_name + ", file_url=" + this.file_url + ", thumbnail_url=" + this.thumbnail_url + ")";
        }
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Compares all 29 fields. The nested ifs only split the checks, and a mismatch at any
        // level drops through to the final false.
        if (this != o) {
            if (!(o instanceof OrderItem)) {
                return false;
            }
            OrderItem orderItem = (OrderItem) o;
            if (Intrinsics.areEqual(this.order_id, orderItem.order_id) && Intrinsics.areEqual(this.order_sn, orderItem.order_sn)) {
                if (this.order_status == orderItem.order_status) {
                    // String and Date fields go through the null-safe areEqual, so two nulls match
                    // and a null never equals a set value.
                    if (this.order_type == orderItem.order_type && Intrinsics.areEqual(this.total_amount, orderItem.total_amount) && Intrinsics.areEqual(this.discount_amount, orderItem.discount_amount) && Intrinsics.areEqual(this.order_amount, orderItem.order_amount) && Intrinsics.areEqual(this.account_payment, orderItem.account_payment) && Intrinsics.areEqual(this.other_payment, orderItem.other_payment) && Intrinsics.areEqual(this.used_points, orderItem.used_points) && Intrinsics.areEqual(this.bank_name, orderItem.bank_name) && Intrinsics.areEqual(this.order_title, orderItem.order_title) && Intrinsics.areEqual(this.order_time, orderItem.order_time) && Intrinsics.areEqual(this.pay_time, orderItem.pay_time) && Intrinsics.areEqual(this.admin_note, orderItem.admin_note) && Intrinsics.areEqual(this.user_note, orderItem.user_note)) {
                        if (this.paper_qty == orderItem.paper_qty && Intrinsics.areEqual(this.pickup_time, orderItem.pickup_time)) {
                            if (this.is_entrusted == orderItem.is_entrusted) {
                                if (this.print_status == orderItem.print_status && Intrinsics.areEqual(this.print_status_desc, orderItem.print_status_desc) && Intrinsics.areEqual(this.printer_name, orderItem.printer_name) && Intrinsics.areEqual(this.coordinates, orderItem.coordinates) && Intrinsics.areEqual(this.printer_id, orderItem.printer_id)) {
                                    if (this.online_auth == orderItem.online_auth) {
                                        if (this.auth_status == orderItem.auth_status && Intrinsics.areEqual(this.auth_status_desc, orderItem.auth_status_desc) && Intrinsics.areEqual(this.name_desc, orderItem.name_desc) && Intrinsics.areEqual(this.details, orderItem.details)) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when o is another OrderItem but at least one field differs.
            return false;
        }
        // Also reached for the same reference, which skips the field checks.
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field in declaration order as n = (n + part) * 31, adding int fields as their
        // raw value and nulls as 0. For example, null id and sn with status 2 and type 1 give (((0
        // * 31 + 2) * 31) + 1) * 31 = 1953 after the first four fields.
        String str = this.order_id;
        int n = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.order_sn;
        // Three fields fold in one expression: order_sn, then order_status and order_type, added
        // as their plain int values.
        n = (((n + (str2 != null ? str2.hashCode() : 0)) * 31 + this.order_status) * 31 + this.order_type) * 31;
        str2 = this.total_amount;
        n = (n + (str2 != null ? str2.hashCode() : 0)) * 31;
        str2 = this.discount_amount;
        n = (n + (str2 != null ? str2.hashCode() : 0)) * 31;
        str2 = this.order_amount;
        n = (n + (str2 != null ? str2.hashCode() : 0)) * 31;
        str2 = this.account_payment;
        n = (n + (str2 != null ? str2.hashCode() : 0)) * 31;
        str2 = this.other_payment;
        n = (n + (str2 != null ? str2.hashCode() : 0)) * 31;
        str2 = this.used_points;
        n = (n + (str2 != null ? str2.hashCode() : 0)) * 31;
        str2 = this.bank_name;
        n = (n + (str2 != null ? str2.hashCode() : 0)) * 31;
        str2 = this.order_title;
        n = (n + (str2 != null ? str2.hashCode() : 0)) * 31;
        Date date = this.order_time;
        n = (n + (date != null ? date.hashCode() : 0)) * 31;
        str2 = this.pay_time;
        n = (n + (str2 != null ? str2.hashCode() : 0)) * 31;
        str2 = this.admin_note;
        n = (n + (str2 != null ? str2.hashCode() : 0)) * 31;
        str2 = this.user_note;
        // paper_qty joins the fold as its raw count, straight after user_note's hash.
        n = ((n + (str2 != null ? str2.hashCode() : 0)) * 31 + this.paper_qty) * 31;
        str2 = this.pickup_time;
        n = (((n + (str2 != null ? str2.hashCode() : 0)) * 31 + this.is_entrusted) * 31 + this.print_status) * 31;
        str2 = this.print_status_desc;
        n = (n + (str2 != null ? str2.hashCode() : 0)) * 31;
        str2 = this.printer_name;
        n = (n + (str2 != null ? str2.hashCode() : 0)) * 31;
        Coordinates coordinates = this.coordinates;
        n = (n + (coordinates != null ? coordinates.hashCode() : 0)) * 31;
        str2 = this.printer_id;
        n = (((n + (str2 != null ? str2.hashCode() : 0)) * 31 + this.online_auth) * 31 + this.auth_status) * 31;
        str2 = this.auth_status_desc;
        n = (n + (str2 != null ? str2.hashCode() : 0)) * 31;
        str2 = this.name_desc;
        n = (n + (str2 != null ? str2.hashCode() : 0)) * 31;
        List<Detail> list = this.details;
        // The last field is added without a trailing multiply. Int overflow anywhere in the fold
        // wraps around and is part of the expected result.
        return n + (list != null ? list.hashCode() : 0);
    }

    @NotNull
    @Override
    public String toString() {
        // Prints every field, including details through List.toString, which calls Detail.toString
        // for each element.
        return "OrderItem(order_id=" + this.order_id + ", order_sn=" + this.order_sn + ", order_status=" + this.order_status + ", order_type=" + this.order_type + ", total_amount=" + this.total_amount + ", discount_amount=" + this.discount_amount + ", order_amount=" + this.order_amount + ", account_payment=" + this.account_payment + ", other_payment=" + this.other_payment + ", used_points=" + this.used_points + ", bank_name=" + this.bank_name + ", order_title=" + this.order_title + ", order_time=" + this.order_time + ", pay_time=" + this.pay_time + ", admin_note=" + this.admin_note + ", user_note=" + this.user_note + ", paper_qty=" + this.paper_qty + ", pickup_time=" + this.pickup_time + ", is_entrusted=" + this.is_entrusted + ", print_status=" + this.print_status + ", print_status_desc=" + this.print_status_desc + ", printer_name=" + this.printer_name + ", coordinates=" + this.coordinates + ", printer_id=" + this.printer_id + ", online_auth=" + this.online_auth + ", auth_status=" + this.auth_status + ", auth_status_desc=" + this.auth_status_desc + ", name_desc=" + this.name_desc + ", details=" + this.details + ")";
    }
}
