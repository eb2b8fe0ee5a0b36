/*
 * Describes one printer as data: identity and location strings, map zoom and coordinates,
 * paper_qty and frozen_qty counts with their _pho variants, available_A4 and available_pho, a job
 * count and a dist value. Every field is final except device_type and remarks, and equals,
 * hashCode and toString cover all 23 fields in declaration order. The full constructor rejects
 * null Strings; a second constructor takes a bit mask that swaps chosen arguments for defaults,
 * and the no-argument constructor uses it to build an instance whose Strings are all empty and
 * whose numbers are all zero.
 */
package cn.dratevan.entity;

import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implements Serializable, and every field is a String or a primitive, so the whole object can go
 * through Java serialization as it is.
 */
public final class Printer implements Serializable
{
    private final String device_id;
    private final String device_number;
    private final String device_name;
    private String device_type;
    private final String barcode;
    private final String village_name;
    private final String tree_code;
    private final String address;
    private String remarks;
    private final String scene_picture;
    private final int map_zoom;
    /**
     * coo_x and coo_y are stored as doubles, while center_x, center_y and dist are floats;
     * hashCode folds each at its own width.
     */
    private final double coo_x;
    private final double coo_y;
    private final float center_x;
    private final float center_y;
    /**
     * These counters are plain ints with no range check; they are stored as given and compared and
     * hashed one by one.
     */
    private final int paper_qty;
    private final int paper_qty_pho;
    private final int frozen_qty;
    private final int frozen_qty_pho;
    private final int available_A4;
    private final int available_pho;
    private final int jobs_qty;
    private final float dist;
    
    public final String getDeviceId() {
        return this.device_id;
    }
    
    public final String getDeviceName() {
        return this.device_name;
    }
    
    public final String getTreeCode() {
        return this.tree_code;
    }
    
    public final String getAddress() {
        return this.address;
    }
    
    /**
     * Getters cover device id, name, tree code, address, both coordinates and available_A4 and
     * available_pho.
     */
    public final double getCooX() {
        return this.coo_x;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof Printer)) {
                return false;
            }
            final Printer printer = (Printer)o;
            // Compares all 23 fields: Strings with the null-safe Intrinsics.areEqual, ints by ==,
            // and doubles and floats with Double.compare and Float.compare, so NaN equals NaN and
            // 0.0 differs from -0.0, matching the bit-based hash.
            if (!Intrinsics.areEqual(this.device_id, printer.device_id) || !Intrinsics.areEqual(this.device_number, printer.device_number) || !Intrinsics.areEqual(this.device_name, printer.device_name) || !Intrinsics.areEqual(this.device_type, printer.device_type) || !Intrinsics.areEqual(this.barcode, printer.barcode) || !Intrinsics.areEqual(this.village_name, printer.village_name) || !Intrinsics.areEqual(this.tree_code, printer.tree_code) || !Intrinsics.areEqual(this.address, printer.address) || !Intrinsics.areEqual(this.remarks, printer.remarks) || !Intrinsics.areEqual(this.scene_picture, printer.scene_picture) || this.map_zoom != printer.map_zoom || Double.compare(this.coo_x, printer.coo_x) != 0 || Double.compare(this.coo_y, printer.coo_y) != 0 || Float.compare(this.center_x, printer.center_x) != 0 || Float.compare(this.center_y, printer.center_y) != 0 || this.paper_qty != printer.paper_qty || this.paper_qty_pho != printer.paper_qty_pho || this.frozen_qty != printer.frozen_qty || this.frozen_qty_pho != printer.frozen_qty_pho || this.available_A4 != printer.available_A4 || this.available_pho != printer.available_pho || this.jobs_qty != printer.jobs_qty || Float.compare(this.dist, printer.dist) != 0) {
                return false;
            }
        }
        return true;
    }
    
    public final double getCooY() {
        return this.coo_y;
    }
    
    public final int getAvailableA4() {
        return this.available_A4;
    }
    
    public final int getAvailablePho() {
        return this.available_pho;
    }
    
    @Override
    public int hashCode() {
        // Folds the ten Strings first, each multiplied in by 31 and counted as 0 when null, then
        // the numbers in declaration order.
        final String device_id = this.device_id;
        final int nullHash = 0;
        int hashCode;
        if (device_id != null) {
            hashCode = device_id.hashCode();
        }
        else {
            hashCode = 0;
        }
        final int n2 = hashCode * 31;
        final String device_number = this.device_number;
        int hashCode2;
        if (device_number != null) {
            hashCode2 = device_number.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        final int n3 = (n2 + hashCode2) * 31;
        final String device_name = this.device_name;
        int hashCode3;
        if (device_name != null) {
            hashCode3 = device_name.hashCode();
        }
        else {
            hashCode3 = 0;
        }
        final int n4 = (n3 + hashCode3) * 31;
        final String device_type = this.device_type;
        int hashCode4;
        if (device_type != null) {
            hashCode4 = device_type.hashCode();
        }
        else {
            hashCode4 = 0;
        }
        final int n5 = (n4 + hashCode4) * 31;
        final String barcode = this.barcode;
        int hashCode5;
        if (barcode != null) {
            hashCode5 = barcode.hashCode();
        }
        else {
            hashCode5 = 0;
        }
        final int n6 = (n5 + hashCode5) * 31;
        final String village_name = this.village_name;
        int hashCode6;
        if (village_name != null) {
            hashCode6 = village_name.hashCode();
        }
        else {
            hashCode6 = 0;
        }
        final int n7 = (n6 + hashCode6) * 31;
        final String tree_code = this.tree_code;
        int hashCode7;
        if (tree_code != null) {
            hashCode7 = tree_code.hashCode();
        }
        else {
            hashCode7 = 0;
        }
        final int n8 = (n7 + hashCode7) * 31;
        final String address = this.address;
        int hashCode8;
        if (address != null) {
            hashCode8 = address.hashCode();
        }
        else {
            hashCode8 = 0;
        }
        final int n9 = (n8 + hashCode8) * 31;
        final String remarks = this.remarks;
        int hashCode9;
        if (remarks != null) {
            hashCode9 = remarks.hashCode();
        }
        else {
            hashCode9 = 0;
        }
        final int n10 = (n9 + hashCode9) * 31;
        final String scene_picture = this.scene_picture;
        int hashCode10;
        if (scene_picture != null) {
            hashCode10 = scene_picture.hashCode();
        }
        else {
            hashCode10 = nullHash;
        }
        // map_zoom is added as its int value, then the running total is multiplied by 31 once more
        // before coo_x joins.
        final int n11 = ((n10 + hashCode10) * 31 + this.map_zoom) * 31;
        final long doubleToLongBits = Double.doubleToLongBits(this.coo_x);
        // A double is folded to int by XOR of its high and low 32 bits, as Double.hashCode does;
        // coo_x 1.0 has bits 0x3FF0000000000000, giving 0x3FF00000 ^ 0 = 1072693248.
        final int n12 = (int)(doubleToLongBits ^ doubleToLongBits >>> 32);
        final long doubleToLongBits2 = Double.doubleToLongBits(this.coo_y);
        // coo_y folds the same way, the floats join by floatToIntBits and the ints as they are,
        // ending with dist, so this order must stay in step with equals and the field list.
        return (((((((((((n11 + n12) * 31 + (int)(doubleToLongBits2 ^ doubleToLongBits2 >>> 32)) * 31 + Float.floatToIntBits(this.center_x)) * 31 + Float.floatToIntBits(this.center_y)) * 31 + this.paper_qty) * 31 + this.paper_qty_pho) * 31 + this.frozen_qty) * 31 + this.frozen_qty_pho) * 31 + this.available_A4) * 31 + this.available_pho) * 31 + this.jobs_qty) * 31 + Float.floatToIntBits(this.dist);
    }
    
    @Override
    public String toString() {
        return "Printer(device_id=" + this.device_id + ", device_number=" + this.device_number + ", device_name=" + this.device_name + ", device_type=" + this.device_type + ", barcode=" + this.barcode + ", village_name=" + this.village_name + ", tree_code=" + this.tree_code + ", address=" + this.address + ", remarks=" + this.remarks + ", scene_picture=" + this.scene_picture + ", map_zoom=" + this.map_zoom + ", coo_x=" + this.coo_x + ", coo_y=" + this.coo_y + ", center_x=" + this.center_x + ", center_y=" + this.center_y + ", paper_qty=" + this.paper_qty + ", paper_qty_pho=" + this.paper_qty_pho + ", frozen_qty=" + this.frozen_qty + ", frozen_qty_pho=" + this.frozen_qty_pho + ", available_A4=" + this.available_A4 + ", available_pho=" + this.available_pho + ", jobs_qty=" + this.jobs_qty + ", dist=" + this.dist + ")";
    }
    
    /**
     * Rejects null for the ten String arguments before storing anything; numeric arguments are
     * stored as given, including negative counts or zoom.
     */
    public Printer(final String device_id, final String device_number, final String device_name, final String device_type, final String barcode, final String village_name, final String tree_code, final String address, final String remarks, final String scene_picture, final int map_zoom, final double coo_x, final double coo_y, final float center_x, final float center_y, final int paper_qty, final int paper_qty_pho, final int frozen_qty, final int frozen_qty_pho, final int available_A4, final int available_pho, final int jobs_qty, final float dist) {
        Intrinsics.checkParameterIsNotNull(device_id, "device_id");
        Intrinsics.checkParameterIsNotNull(device_number, "device_number");
        Intrinsics.checkParameterIsNotNull(device_name, "device_name");
        Intrinsics.checkParameterIsNotNull(device_type, "device_type");
        Intrinsics.checkParameterIsNotNull(barcode, "barcode");
        Intrinsics.checkParameterIsNotNull(village_name, "village_name");
        Intrinsics.checkParameterIsNotNull(tree_code, "tree_code");
        Intrinsics.checkParameterIsNotNull(address, "address");
        Intrinsics.checkParameterIsNotNull(remarks, "remarks");
        Intrinsics.checkParameterIsNotNull(scene_picture, "scene_picture");
        this.device_id = device_id;
        this.device_number = device_number;
        this.device_name = device_name;
        this.device_type = device_type;
        this.barcode = barcode;
        this.village_name = village_name;
        this.tree_code = tree_code;
        this.address = address;
        this.remarks = remarks;
        this.scene_picture = scene_picture;
        this.map_zoom = map_zoom;
        this.coo_x = coo_x;
        this.coo_y = coo_y;
        this.center_x = center_x;
        this.center_y = center_y;
        this.paper_qty = paper_qty;
        this.paper_qty_pho = paper_qty_pho;
        this.frozen_qty = frozen_qty;
        this.frozen_qty_pho = frozen_qty_pho;
        this.available_A4 = available_A4;
        this.available_pho = available_pho;
        this.jobs_qty = jobs_qty;
        this.dist = dist;
    }
    
    // Default-arguments constructor: each set bit in mask replaces the matching argument with its default value.
    public Printer(final String device_id, final String device_number, final String device_name, final String device_type, final String barcode, final String village_name, final String tree_code, final String address, final String remarks, final String scene_picture, final int map_zoom, final double coo_x, final double coo_y, final float center_x, final float center_y, final int paper_qty, final int paper_qty_pho, final int frozen_qty, final int frozen_qty_pho, final int available_A4, final int available_pho, final int jobs_qty, final float dist, final int mask, final DefaultConstructorMarker marker) {
        // Each bit selects one argument in parameter order, bit 0 for device_id up to bit 22 for
        // dist, replacing a String with an empty string and a number with zero; mask 0x8 replaces
        // only device_type, and mask 0x8001 replaces device_id and paper_qty.
        this((mask & 1) != 0 ? "" : device_id, (mask & 2) != 0 ? "" : device_number, (mask & 4) != 0 ? "" : device_name, (mask & 8) != 0 ? "" : device_type,
                (mask & 0x10) != 0 ? "" : barcode, (mask & 0x20) != 0 ? "" : village_name, (mask & 0x40) != 0 ? "" : tree_code,
                (mask & 0x80) != 0 ? "" : address, (mask & 0x100) != 0 ? "" : remarks, (mask & 0x200) != 0 ? "" : scene_picture,
                (mask & 0x400) != 0 ? 0 : map_zoom, (mask & 0x800) != 0 ? 0.0 : coo_x, (mask & 0x1000) != 0 ? 0.0 : coo_y,
                (mask & 0x2000) != 0 ? 0.0f : center_x, (mask & 0x4000) != 0 ? 0.0f : center_y, (0x8000 & mask) != 0 ? 0 : paper_qty,
                (0x10000 & mask) != 0 ? 0 : paper_qty_pho, (0x20000 & mask) != 0 ? 0 : frozen_qty, (0x40000 & mask) != 0 ? 0 : frozen_qty_pho,
                (0x80000 & mask) != 0 ? 0 : available_A4, (0x100000 & mask) != 0 ? 0 : available_pho, (0x200000 & mask) != 0 ? 0 : jobs_qty,
                (mask & 0x400000) != 0 ? 0.0f : dist);
    }
    
    public Printer() {
        // 8388607 is 0x7FFFFF, all 23 low bits set, so every argument is swapped for its default
        // before the full constructor runs; the nulls passed here never reach its null checks, and
        // the result has all Strings empty and all numbers zero.
        this(null, null, null, null, null, null, null, null, null, null, 0, 0.0, 0.0, 0.0f, 0.0f, 0, 0, 0, 0, 0, 0, 0, 0.0f, 8388607, null);
    }
}
