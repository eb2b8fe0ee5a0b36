/*
 * Immutable holder of a site's contact details: site name, address, postcode, main telephone, and
 * separate business and complaints contacts. All nine fields are Strings. The nine-argument
 * constructor refuses nulls, and the masked constructor first fills omitted arguments with empty
 * strings. equals, hashCode and toString each cover all nine fields in constructor parameter
 * order.
 */
package cn.dratevan.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ContactUs {
    private final String address;
    private final String business_contact;
    private final String business_email;
    private final String business_phone;
    private final String complaints_email;
    private final String complaints_phone;
    private final String postcode;
    private final String site_name;
    private final String telephone;

    /**
     * Mask 511 sets all nine low bits (2^9 - 1), so every argument becomes an empty string; the
     * nulls passed here are discarded before the null checks run.
     */
    public ContactUs() {
        this(null, null, null, null, null, null, null, null, null, 511, null);
    }

    /**
     * The parameter order starts with site_name and differs from the field declaration order,
     * which starts with address. Positional callers must follow this parameter list, because
     * swapping two Strings compiles without complaint.
     */
    public ContactUs(String site_name, String address, String postcode, String telephone, String business_contact, String business_email, String business_phone, String complaints_email, String complaints_phone) {
        // Each check throws on a null argument before any assignment, so an instance built here
        // holds no null field.
        Intrinsics.checkParameterIsNotNull(site_name, "site_name");
        Intrinsics.checkParameterIsNotNull(address, "address");
        Intrinsics.checkParameterIsNotNull(postcode, "postcode");
        Intrinsics.checkParameterIsNotNull(telephone, "telephone");
        Intrinsics.checkParameterIsNotNull(business_contact, "business_contact");
        Intrinsics.checkParameterIsNotNull(business_email, "business_email");
        Intrinsics.checkParameterIsNotNull(business_phone, "business_phone");
        Intrinsics.checkParameterIsNotNull(complaints_email, "complaints_email");
        Intrinsics.checkParameterIsNotNull(complaints_phone, "complaints_phone");
        this.site_name = site_name;
        this.address = address;
        this.postcode = postcode;
        this.telephone = telephone;
        this.business_contact = business_contact;
        this.business_email = business_email;
        this.business_phone = business_phone;
        this.complaints_email = complaints_email;
        this.complaints_phone = complaints_phone;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public ContactUs(String site_name, String address, String postcode, String telephone, String business_contact, String business_email, String business_phone, String complaints_email, String complaints_phone, int mask, DefaultConstructorMarker marker) {
        // Bit 1 selects site_name and each following power of two selects the next parameter, up
        // to 256 for complaints_phone. For example, mask 6 (2+4) empties address and postcode and
        // keeps the other seven arguments.
        this((mask & 1) != 0 ? "" : site_name, (mask & 2) != 0 ? "" : address, (mask & 4) != 0 ? "" : postcode, (mask & 8) != 0 ? "" : telephone, (mask & 16) != 0 ? "" : business_contact, (mask & 32) != 0 ? "" : business_email, (mask & 64) != 0 ? "" : business_phone, (mask & 128) != 0 ? "" : complaints_email, (mask & 256) != 0 ? "" : complaints_phone);
    }

    public final String getSiteName() {
        return this.site_name;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getPostcode() {
        return this.postcode;
    }

    public final String getTelephone() {
        return this.telephone;
    }

    public final String getBusinessContact() {
        return this.business_contact;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactUs)) {
            return false;
        }
        ContactUs contactUs = (ContactUs) obj;
        // Short-circuits on the first differing field, comparing each String with the null-safe
        // Intrinsics.areEqual in constructor parameter order.
        return Intrinsics.areEqual(this.site_name, contactUs.site_name) && Intrinsics.areEqual(this.address, contactUs.address) && Intrinsics.areEqual(this.postcode, contactUs.postcode) && Intrinsics.areEqual(this.telephone, contactUs.telephone) && Intrinsics.areEqual(this.business_contact, contactUs.business_contact) && Intrinsics.areEqual(this.business_email, contactUs.business_email) && Intrinsics.areEqual(this.business_phone, contactUs.business_phone) && Intrinsics.areEqual(this.complaints_email, contactUs.complaints_email) && Intrinsics.areEqual(this.complaints_phone, contactUs.complaints_phone);
    }

    public final String getBusinessEmail() {
        return this.business_email;
    }

    public final String getBusinessPhone() {
        return this.business_phone;
    }

    public final String getComplaintsEmail() {
        return this.complaints_email;
    }

    public int hashCode() {
        String first = this.site_name;
        int complaintsPhoneHash = 0;
        // Seeds the hash with site_name. Each later field's hash is added and the total multiplied
        // by 31, and complaints_phone is added last without a final multiply. A null contributes 0
        // and int overflow wraps.
        int hashCode = (first != null ? first.hashCode() : 0) * 31;
        String value = this.address;
        hashCode = (hashCode + (value != null ? value.hashCode() : 0)) * 31;
        value = this.postcode;
        hashCode = (hashCode + (value != null ? value.hashCode() : 0)) * 31;
        value = this.telephone;
        hashCode = (hashCode + (value != null ? value.hashCode() : 0)) * 31;
        value = this.business_contact;
        hashCode = (hashCode + (value != null ? value.hashCode() : 0)) * 31;
        value = this.business_email;
        hashCode = (hashCode + (value != null ? value.hashCode() : 0)) * 31;
        value = this.business_phone;
        hashCode = (hashCode + (value != null ? value.hashCode() : 0)) * 31;
        value = this.complaints_email;
        hashCode = (hashCode + (value != null ? value.hashCode() : 0)) * 31;
        value = this.complaints_phone;
        if (value != null) {
            complaintsPhoneHash = value.hashCode();
        }
        return hashCode + complaintsPhoneHash;
    }

    public final String getComplaintsPhone() {
        return this.complaints_phone;
    }

    /**
     * Lists all nine fields, including email addresses and phone numbers, so the text carries the
     * full contact data wherever it is printed or logged.
     */
    public String toString() {
        return "ContactUs(site_name=" + this.site_name + ", address=" + this.address + ", postcode=" + this.postcode + ", telephone=" + this.telephone + ", business_contact=" + this.business_contact + ", business_email=" + this.business_email + ", business_phone=" + this.business_phone + ", complaints_email=" + this.complaints_email + ", complaints_phone=" + this.complaints_phone + ")";
    }
}
