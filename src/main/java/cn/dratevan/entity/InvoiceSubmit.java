/*
 * Holds ten invoice values as an immutable, serializable value: title, content, amount, tax and
 * bank details, email and remark. The main constructor requires every text field to be non-null.
 * The no-argument constructor reaches it through the mask constructor, which gives every field a
 * default. equals, hashCode and toString cover all ten fields in declaration order. Unlike
 * InvoiceLog, it has no id, status, time, file link or order reference.
 */
package cn.dratevan.entity;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InvoiceSubmit implements Serializable {

    @NotNull
    private final String title;
    @NotNull
    private final String content;
    private final float invoice_amount;//金额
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

    /**
     * Mask 1023 sets all ten low bits, so every argument is replaced: the float becomes 0.0f and
     * the nine strings become "". That is why the nulls passed here pass the main constructor's
     * checks.
     */
    public InvoiceSubmit() {
        this(null, null, 0, null, null, null, null, null, null, null, 1023, null);
    }

    /**
     * Every string argument is checked before any assignment, so a null in any of them throws
     * before a field is set. invoice_amount is taken as is, with no check on sign or NaN.
     */
    public InvoiceSubmit(@NotNull String title, @NotNull String content, float invoice_amount, @NotNull String tax_number, @NotNull String reg_address, @NotNull String reg_tel, @NotNull String bank_name, @NotNull String bank_account, @NotNull String email, @NotNull String remark) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(content, "content");
        Intrinsics.checkParameterIsNotNull(tax_number, "tax_number");
        Intrinsics.checkParameterIsNotNull(reg_address, "reg_address");
        Intrinsics.checkParameterIsNotNull(reg_tel, "reg_tel");
        Intrinsics.checkParameterIsNotNull(bank_name, "bank_name");
        Intrinsics.checkParameterIsNotNull(bank_account, "bank_account");
        Intrinsics.checkParameterIsNotNull(email, "email");
        Intrinsics.checkParameterIsNotNull(remark, "remark");
        this.title = title;
        this.content = content;
        this.invoice_amount = invoice_amount;
        this.tax_number = tax_number;
        this.reg_address = reg_address;
        this.reg_tel = reg_tel;
        this.bank_name = bank_name;
        this.bank_account = bank_account;
        this.email = email;
        this.remark = remark;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public InvoiceSubmit(String title, String content, float invoice_amount, String tax_number, String reg_address, String reg_tel, String bank_name, String bank_account, String email, String remark, int mask, DefaultConstructorMarker marker) {
        // Bit n of mask defaults the n-th parameter: 1 is title, 4 invoice_amount, 512 remark. Mask 5
        // (1 + 4) yields title "" and amount 0.0f, with the rest as passed. The marker is never
        // read.
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : content, (mask & 4) != 0 ? 0.0f : invoice_amount, (mask & 8) != 0 ? "" : tax_number, (mask & 16) != 0 ? "" : reg_address, (mask & 32) != 0 ? "" : reg_tel, (mask & 64) != 0 ? "" : bank_name, (mask & 128) != 0 ? "" : bank_account, (mask & 256) != 0 ? "" : email, (mask & 512) != 0 ? "" : remark);
    }

    /**
     * Getters cover only title, content, invoice_amount, tax_number and reg_address. The other
     * five fields are reached only through equals, hashCode and toString.
     */
    @NotNull
    public final String getContent() {
        return this.content;
    }

    public final float getInvoice_amount() {
        return this.invoice_amount;
    }

    @NotNull
    public final String getReg_address() {
        return this.reg_address;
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
     * Starts from the title hash and folds each later field as h * 31 + part, taking the float
     * through Float.floatToIntBits and adding 0 for a null string. With every string "" and amount
     * 1.0f, only the float adds anything: floatToIntBits(1.0f), which is 0x3F800000, is then
     * multiplied by 31 seven more times and wrapped to int.
     */
    public int hashCode() {
        String title = this.title;
        int titlePart = (title != null ? title.hashCode() : 0) * 31;
        String content = this.content;
        int invoiceAmountPart = (((titlePart + (content != null ? content.hashCode() : 0)) * 31) + Float.floatToIntBits(this.invoice_amount)) * 31;
        String taxNumber = this.tax_number;
        int taxNumberPart = (invoiceAmountPart + (taxNumber != null ? taxNumber.hashCode() : 0)) * 31;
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
        return emailPart + (remark != null ? remark.hashCode() : 0);
    }

    /**
     * One chained condition compares all ten fields and returns false at the first mismatch.
     * Float.compare makes NaN match NaN and 0.0f differ from -0.0f, which matches floatToIntBits
     * in hashCode.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (!(other instanceof InvoiceSubmit)) {
                return false;
            }
            InvoiceSubmit invoiceSubmit = (InvoiceSubmit) other;
            if (!Intrinsics.areEqual(this.title, invoiceSubmit.title) || !Intrinsics.areEqual(this.content, invoiceSubmit.content) || Float.compare(this.invoice_amount, invoiceSubmit.invoice_amount) != 0 || !Intrinsics.areEqual(this.tax_number, invoiceSubmit.tax_number) || !Intrinsics.areEqual(this.reg_address, invoiceSubmit.reg_address) || !Intrinsics.areEqual(this.reg_tel, invoiceSubmit.reg_tel) || !Intrinsics.areEqual(this.bank_name, invoiceSubmit.bank_name) || !Intrinsics.areEqual(this.bank_account, invoiceSubmit.bank_account) || !Intrinsics.areEqual(this.email, invoiceSubmit.email) || !Intrinsics.areEqual(this.remark, invoiceSubmit.remark)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Includes bank_account, tax_number and email verbatim.
     */
    @NotNull
    public String toString() {
        return "InvoiceSubmit(title=" + this.title + ", content=" + this.content + ", invoice_amount=" + this.invoice_amount + ", tax_number=" + this.tax_number + ", reg_address=" + this.reg_address + ", reg_tel=" + this.reg_tel + ", bank_name=" + this.bank_name + ", bank_account=" + this.bank_account + ", email=" + this.email + ", remark=" + this.remark + ")";
    }
}
