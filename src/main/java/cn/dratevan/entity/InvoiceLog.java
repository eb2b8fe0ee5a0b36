/*
 * Holds one invoice record as an immutable, serializable value: sixteen final fields are set once
 * and read back through getters. All three constructors end in the main one, which rejects null
 * for the ten non-null text fields, while file_url and last_order_id may stay null. The
 * no-argument constructor goes through the mask constructor, so every field starts at zero or the
 * empty string. equals, hashCode and toString each walk all sixteen fields in declaration order,
 * so two records are equal exactly when every field matches.
 */
package cn.dratevan.entity;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InvoiceLog implements Serializable {

    private final int id;
    @NotNull
    private final String title;
    @NotNull
    private final String content;
    private final float invoice_amount;//金额
    private final int status;//状态
    @NotNull
    private final String tax_number;//纳税人识别号
    @NotNull
    private final String reg_address;//注册地址
    @NotNull
    private final String reg_tel;//注册电话
    @NotNull
    private final String bank_name;//开户行
    @NotNull
    private final String bank_account;//开户行账号
    @NotNull
    private final String email;//电子邮箱
    @NotNull
    private final String remark;
    @NotNull
    private final String create_time;
    /**
     * Nullable, unlike the text fields above: the main constructor stores a null as given, but the
     * no-argument path stores "" here instead, so an absent value can appear as either.
     */
    @Nullable
    private final String file_url;//发票地址
    private final int is_free;//是否是免费的发票
    @Nullable
    private final String last_order_id;

    /**
     * Mask 65535 has all sixteen low bits set, so the mask constructor replaces every argument:
     * ints become 0, the float 0.0f, and all twelve strings, file_url and last_order_id included,
     * become "". The nulls passed here therefore never reach the main constructor's checks.
     */
    public InvoiceLog() {
        this(0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, 0, null, 65535, null);
    }

    /**
     * Each non-null text argument is checked before any field is assigned, so a null in any of
     * them throws before the object is built. file_url and last_order_id skip the check, and the
     * numbers are stored with no range check.
     */
    public InvoiceLog(int id, @NotNull String title, @NotNull String content, float invoice_amount, int status, @NotNull String tax_number, @NotNull String reg_address, @NotNull String reg_tel, @NotNull String bank_name, @NotNull String bank_account, @NotNull String email, @NotNull String remark, @NotNull String create_time, @Nullable String file_url, int is_free, @Nullable String last_order_id) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(content, "content");
        Intrinsics.checkParameterIsNotNull(tax_number, "tax_number");
        Intrinsics.checkParameterIsNotNull(reg_address, "reg_address");
        Intrinsics.checkParameterIsNotNull(reg_tel, "reg_tel");
        Intrinsics.checkParameterIsNotNull(bank_name, "bank_name");
        Intrinsics.checkParameterIsNotNull(bank_account, "bank_account");
        Intrinsics.checkParameterIsNotNull(email, "email");
        Intrinsics.checkParameterIsNotNull(remark, "remark");
        Intrinsics.checkParameterIsNotNull(create_time, "create_time");
        this.id = id;
        this.title = title;
        this.content = content;
        this.invoice_amount = invoice_amount;
        this.status = status;
        this.tax_number = tax_number;
        this.reg_address = reg_address;
        this.reg_tel = reg_tel;
        this.bank_name = bank_name;
        this.bank_account = bank_account;
        this.email = email;
        this.remark = remark;
        this.create_time = create_time;
        this.file_url = file_url;
        this.is_free = is_free;
        this.last_order_id = last_order_id;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public InvoiceLog(int id, String title, String content, float invoice_amount, int status, String tax_number, String reg_address, String reg_tel, String bank_name, String bank_account, String email, String remark, String create_time, String file_url, int is_free, String last_order_id, int mask, DefaultConstructorMarker marker) {
        // Bit n of mask maps to the n-th parameter counting from 0: 1 is id, 2 title, 8
        // invoice_amount, 32768 last_order_id. For example, mask 10 (2 + 8) defaults title to ""
        // and invoice_amount to 0.0f and keeps the rest as passed. The marker is never read.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "" : content, (mask & 8) != 0 ? 0.0f : invoice_amount, (mask & 16) != 0 ? 0 : status, (mask & 32) != 0 ? "" : tax_number, (mask & 64) != 0 ? "" : reg_address, (mask & 128) != 0 ? "" : reg_tel, (mask & 256) != 0 ? "" : bank_name, (mask & 512) != 0 ? "" : bank_account, (mask & 1024) != 0 ? "" : email, (mask & 2048) != 0 ? "" : remark, (mask & 4096) != 0 ? "" : create_time, (mask & 8192) != 0 ? "" : file_url, (mask & 16384) != 0 ? 0 : is_free, (mask & 32768) != 0 ? "" : last_order_id);
    }

    /**
     * Getters exist for twelve of the sixteen fields. reg_address, reg_tel, bank_name and
     * bank_account have none and are read only by equals, hashCode and toString.
     */
    @NotNull
    public final String getContent() {
        return this.content;
    }

    @NotNull
    public final String getCreate_time() {
        return this.create_time;
    }

    @NotNull
    public final String getEmail() {
        return this.email;
    }

    /**
     * May return null or "", depending on which constructor built the record.
     */
    @Nullable
    public final String getFile_url() {
        return this.file_url;
    }

    public final int getId() {
        return this.id;
    }

    public final float getInvoice_amount() {
        return this.invoice_amount;
    }

    public final int getIs_free() {
        return this.is_free;
    }

    @Nullable
    public final String getLast_order_id() {
        return this.last_order_id;
    }

    @NotNull
    public final String getRemark() {
        return this.remark;
    }

    public final int getStatus() {
        return this.status;
    }

    @NotNull
    public final String getTax_number() {
        return this.tax_number;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    /**
     * Folds the fields in declaration order as h = h * 31 + part, starting from id. Strings use
     * their own hashCode, or 0 for null, the float uses Float.floatToIntBits, and ints are used
     * directly. For example, with id 1 and every later field 0 or "", each later step adds 0, so
     * the result is 31^15 wrapped to int.
     */
    public int hashCode() {
        int idPart = this.id * 31;
        String title = this.title;
        int titlePart = (idPart + (title != null ? title.hashCode() : 0)) * 31;
        String content = this.content;
        // content, invoice_amount and status share one expression, but the brackets still multiply
        // by 31 between each field, as in the other steps.
        int statusPart = (((((titlePart + (content != null ? content.hashCode() : 0)) * 31) + Float.floatToIntBits(this.invoice_amount)) * 31) + this.status) * 31;
        String taxNumber = this.tax_number;
        int taxNumberPart = (statusPart + (taxNumber != null ? taxNumber.hashCode() : 0)) * 31;
        String regAddress = this.reg_address;
        int regAddressPart = (taxNumberPart + (regAddress != null ? regAddress.hashCode() : 0)) * 31;
        String regTel = this.reg_tel;
        int regTelPart = (regAddressPart + (regTel != null ? regTel.hashCode() : 0)) * 31;
        String bankName = this.bank_name;
        int bankNamePart = (regTelPart + (bankName != null ? bankName.hashCode() : 0)) * 31;
        String bankAccount = this.bank_account;
        int bankAccountPart = (bankNamePart + (bankAccount != null ? bankAccount.hashCode() : 0)) * 31;
        String email = this.email;
        int emailPart = (bankAccountPart + (email != null ? email.hashCode() : 0)) * 31;
        String remark = this.remark;
        int remarkPart = (emailPart + (remark != null ? remark.hashCode() : 0)) * 31;
        String createTime = this.create_time;
        int createTimePart = (remarkPart + (createTime != null ? createTime.hashCode() : 0)) * 31;
        String fileUrl = this.file_url;
        int isFreePart = (((createTimePart + (fileUrl != null ? fileUrl.hashCode() : 0)) * 31) + this.is_free) * 31;
        String lastOrderId = this.last_order_id;
        return isFreePart + (lastOrderId != null ? lastOrderId.hashCode() : 0);
    }

    /**
     * Compares fields in the same order hashCode folds them and stops at the first difference.
     * Text fields go through Intrinsics.areEqual, which treats two nulls as equal, so records that
     * compare equal also hash equal.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (!(other instanceof InvoiceLog)) {
                return false;
            }
            InvoiceLog invoiceLog = (InvoiceLog) other;
            // Float.compare, rather than ==, makes 0.0f and -0.0f differ and lets NaN match NaN,
            // in step with floatToIntBits in hashCode.
            if (this.id != invoiceLog.id || !Intrinsics.areEqual(this.title, invoiceLog.title) || !Intrinsics.areEqual(this.content, invoiceLog.content) || Float.compare(this.invoice_amount, invoiceLog.invoice_amount) != 0) {
                return false;
            }
            if (this.status != invoiceLog.status || !Intrinsics.areEqual(this.tax_number, invoiceLog.tax_number) || !Intrinsics.areEqual(this.reg_address, invoiceLog.reg_address) || !Intrinsics.areEqual(this.reg_tel, invoiceLog.reg_tel) || !Intrinsics.areEqual(this.bank_name, invoiceLog.bank_name) || !Intrinsics.areEqual(this.bank_account, invoiceLog.bank_account) || !Intrinsics.areEqual(this.email, invoiceLog.email) || !Intrinsics.areEqual(this.remark, invoiceLog.remark) || !Intrinsics.areEqual(this.create_time, invoiceLog.create_time) || !Intrinsics.areEqual(this.file_url, invoiceLog.file_url)) {
                return false;
            }
            if (this.is_free != invoiceLog.is_free || !Intrinsics.areEqual(this.last_order_id, invoiceLog.last_order_id)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Prints every field verbatim, tax and bank details included, with a null shown as the text
     * null.
     */
    @NotNull
    public String toString() {
        return "InvoiceLog(id=" + this.id + ", title=" + this.title + ", content=" + this.content + ", invoice_amount=" + this.invoice_amount + ", status=" + this.status + ", tax_number=" + this.tax_number + ", reg_address=" + this.reg_address + ", reg_tel=" + this.reg_tel + ", bank_name=" + this.bank_name + ", bank_account=" + this.bank_account + ", email=" + this.email + ", remark=" + this.remark + ", create_time=" + this.create_time + ", file_url=" + this.file_url + ", is_free=" + this.is_free + ", last_order_id=" + this.last_order_id + ")";
    }
}
