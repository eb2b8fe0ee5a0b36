/*
 * Immutable, Serializable set of invoice details: title, tax number, registered address and
 * telephone, bank name and account, contact person and number, and a province/city/district triple
 * of int codes. It also holds a region name, detailed address, email and remark. The
 * sixteen-argument constructor null-checks every String, and the masked constructor first replaces
 * omitted arguments with empty strings or 0; the no-argument constructor uses it to build an
 * all-default instance. equals, hashCode and toString traverse the sixteen fields in constructor
 * parameter order, which differs from field declaration order.
 */
package cn.dratevan.entity;

import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InvoiceConfig implements Serializable {
    private final String bank_account;
    private final String bank_name;
    /**
     * An int region code, defaulting to 0 through the masked constructor; it is stored as given,
     * with no range check.
     */
    private final int city;
    private final String contact;
    private final String contact_number;
    private final int district;
    private final String id;
    private final int province;
    private final String reg_address;
    private final String reg_tel;
    private final String region_name;
    private final String tax_number;
    private final String title;
    private final String detail_address;
    private final String email;
    private final String remark;

    public InvoiceConfig() {
        // Mask 65535 is 2^16 - 1, one bit per argument, so all thirteen Strings become empty and
        // province, city and district become 0.
        this(null, null, null, null, null, null, null, null, null, 0, 0, 0, null, null, null, null, 65535, null);
    }

    /**
     * Parameters come in this order: id, title, the registration and bank details, contact and
     * contact_number, the three region codes at positions ten to twelve, then region_name,
     * detail_address, email and remark. Passing them in field declaration order would silently
     * swap values of the same type.
     */
    public InvoiceConfig(String id, String title,
                         String tax_number, String reg_address,
                         String reg_tel, String bank_name,
                         String bank_account, String contact,
                         String contact_number, int province,
                         int city, int district,
                         String region_name, String detail_address,
                         String email, String remark) {
        // The thirteen String parameters are checked before any assignment, so a null in any of
        // them throws and no partial object is produced; the three ints need no check.
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(tax_number, "tax_number");
        Intrinsics.checkParameterIsNotNull(reg_address, "reg_address");
        Intrinsics.checkParameterIsNotNull(reg_tel, "reg_tel");
        Intrinsics.checkParameterIsNotNull(bank_name, "bank_name");
        Intrinsics.checkParameterIsNotNull(bank_account, "bank_account");
        Intrinsics.checkParameterIsNotNull(contact, "contact");
        Intrinsics.checkParameterIsNotNull(contact_number, "contact_number");
        Intrinsics.checkParameterIsNotNull(region_name, "region_name");
        Intrinsics.checkParameterIsNotNull(detail_address, "detail_address");
        Intrinsics.checkParameterIsNotNull(email, "email");
        Intrinsics.checkParameterIsNotNull(remark, "remark");
        this.id = id;
        this.title = title;
        this.tax_number = tax_number;
        this.reg_address = reg_address;
        this.reg_tel = reg_tel;
        this.bank_name = bank_name;
        this.bank_account = bank_account;
        this.contact = contact;
        this.contact_number = contact_number;
        this.province = province;
        this.city = city;
        this.district = district;
        this.region_name = region_name;
        this.detail_address = detail_address;
        this.email = email;
        this.remark = remark;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public InvoiceConfig(String id, String title, String tax_number, String reg_address, String reg_tel,
            String bank_name, String bank_account, String contact, String contact_number, int province, int city, int district, String region_name,
            String detail_address, String email, String remark, int mask, DefaultConstructorMarker marker) {
        // Bit 2^n selects parameter n+1: 512 is province, 1024 city, 2048 district, 4096
        // region_name and 32768 remark. For example, mask 3584 (512+1024+2048) zeroes all three
        // region codes and keeps every String argument.
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "" : tax_number, (mask & 8) != 0 ? "" : reg_address, (mask & 16) != 0 ? "" : reg_tel, (mask & 32) != 0 ? "" : bank_name, (mask & 64) != 0 ? "" : bank_account, (mask & 128) != 0 ? "" : contact, (mask & 256) != 0 ? "" : contact_number, (mask & 512) != 0 ? 0 : province, (mask & 1024) != 0 ? 0 : city, (mask & 2048) != 0 ? 0 : district, (mask & 4096) != 0 ? "" : region_name,
                (mask & 8192) != 0 ? "" : detail_address, (mask & 16384) != 0 ? "" : email, (mask & 32768) != 0 ? "" : remark);
    }

    public final String getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getTaxNumber() {
        return this.tax_number;
    }

    public final String getRegAddress() {
        return this.reg_address;
    }

    public final String getRegTel() {
        return this.reg_tel;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvoiceConfig)) {
            return false;
        }
        InvoiceConfig invoiceConfig = (InvoiceConfig) obj;
        // Short-circuits at the first mismatch, comparing ints with == and Strings with the
        // null-safe Intrinsics.areEqual.
        return Intrinsics.areEqual(this.id, invoiceConfig.id) && Intrinsics.areEqual(this.title, invoiceConfig.title) && Intrinsics.areEqual(this.tax_number, invoiceConfig.tax_number) && Intrinsics.areEqual(this.reg_address, invoiceConfig.reg_address) && Intrinsics.areEqual(this.reg_tel, invoiceConfig.reg_tel) && Intrinsics.areEqual(this.bank_name, invoiceConfig.bank_name) && Intrinsics.areEqual(this.bank_account, invoiceConfig.bank_account) && Intrinsics.areEqual(this.contact, invoiceConfig.contact) && Intrinsics.areEqual(this.contact_number, invoiceConfig.contact_number) && this.province == invoiceConfig.province && this.city == invoiceConfig.city && this.district == invoiceConfig.district && Intrinsics.areEqual(this.region_name, invoiceConfig.region_name) && Intrinsics.areEqual(this.detail_address, invoiceConfig.detail_address) && Intrinsics.areEqual(this.email, invoiceConfig.email) && Intrinsics.areEqual(this.remark, invoiceConfig.remark);
    }

    public final String getBankName() {
        return this.bank_name;
    }

    public final String getBankAccount() {
        return this.bank_account;
    }

    public final String getContact() {
        return this.contact;
    }

    public int hashCode() {
        String value = this.id;
        int remarkHash = 0;
        // At each step the current field's hash is added to the running value and the total
        // multiplied by 31, so each field's position fixes its weight. A null contributes 0 and
        // int overflow wraps.
        int hashCode = (value != null ? value.hashCode() : 0) * 31;

        value = this.title;
        hashCode = (hashCode + (value != null ? value.hashCode() : 0)) * 31;

        value = this.tax_number;
        hashCode = (hashCode + (value != null ? value.hashCode() : 0)) * 31;

        value = this.reg_address;
        hashCode = (hashCode + (value != null ? value.hashCode() : 0)) * 31;

        value = this.reg_tel;
        hashCode = (hashCode + (value != null ? value.hashCode() : 0)) * 31;

        value = this.bank_name;
        hashCode = (hashCode + (value != null ? value.hashCode() : 0)) * 31;

        value = this.bank_account;
        hashCode = (hashCode + (value != null ? value.hashCode() : 0)) * 31;

        value = this.contact;
        hashCode = (hashCode + (value != null ? value.hashCode() : 0)) * 31;

        value = this.contact_number;
        // Folds in the three region codes as raw int values between contact_number and
        // region_name, matching their place in equals.
        hashCode = (((((((hashCode + (value != null ? value.hashCode() : 0)) * 31) + this.province) * 31) + this.city) * 31) + this.district) * 31;

        value = this.region_name;
        hashCode = (hashCode + (value != null ? value.hashCode() : 0)) * 31;

        value = this.detail_address;
        hashCode = (hashCode + (value != null ? value.hashCode() : 0)) * 31;

        value = this.email;
        hashCode = (hashCode + (value != null ? value.hashCode() : 0)) * 31;

        value = this.remark;
        // remark is added last, without a trailing multiply, which closes the fold.
        if (value != null) {
            remarkHash = value.hashCode();
        }
        return hashCode + remarkHash;
    }

    public final String getContactNumber() {
        return this.contact_number;
    }

    public final String getRegionName() {
        return this.region_name;
    }

    public final String getDetailAddress() {
        return this.detail_address;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getRemark() {
        return this.remark;
    }

    /**
     * Prints every field, including tax number and bank account, so the text carries the full
     * invoice details wherever it is printed or logged.
     */
    public String toString() {
        return "InvoiceConfig(id=" + this.id + ", title=" + this.title + ", tax_number=" + this.tax_number + ", reg_address=" + this.reg_address + ", reg_tel=" + this.reg_tel + ", bank_name=" + this.bank_name + ", bank_account=" + this.bank_account + ", contact=" + this.contact + ", contact_number=" + this.contact_number + ", province=" + this.province + ", city=" + this.city + ", district=" + this.district + ", region_name=" + this.region_name + ", detail_address=" + this.detail_address + ", email=" + this.email + ", remark=" + this.remark + ")";
    }
}
