/*
 * Immutable value type for a city record: id, name, hierarchy level, parent id and parent name,
 * first letter and tree code. It is Serializable, so instances can pass through Java
 * serialization. Three constructors chain into the checked seven-argument one, which rejects null
 * Strings through Kotlin's Intrinsics. equals, hashCode and toString all walk the same seven
 * fields in constructor parameter order.
 */
package cn.dratevan.entity;

import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class City implements Serializable {
    private final String first_letter;
    private final int id;
    private final String name;
    private final int level;
    private final int parent_id;
    private final String parent_name;
    private final String tree_code;

    /**
     * Mask 127 is 1+2+4+8+16+32+64, so all seven arguments are replaced: Strings become empty and
     * ints become 0. The null placeholders therefore never reach the null checks.
     */
    public City() {
        this(null, 0, null, 0, 0, null, null, 127, null);
    }

    public City(String first_letter, int id, String name, int level, int parent_id, String parent_name, String tree_code) {
        // Each check throws on a null String before any field is assigned, so no partly built
        // object exists; the int parameters need no check.
        Intrinsics.checkParameterIsNotNull(first_letter, "first_letter");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(parent_name, "parent_name");
        Intrinsics.checkParameterIsNotNull(tree_code, "tree_code");
        this.first_letter = first_letter;
        this.id = id;
        this.name = name;
        this.level = level;
        this.parent_id = parent_id;
        this.parent_name = parent_name;
        this.tree_code = tree_code;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public City(String first_letter, int id, String name, int level, int parent_id, String parent_name, String tree_code, int mask, DefaultConstructorMarker marker) {
        // Bits map to parameters in order: 1 first_letter, 2 id, 4 name, 8 level, 16 parent_id, 32
        // parent_name, 64 tree_code. For example, mask 6 keeps first_letter but forces id to 0 and
        // name to empty.
        this((mask & 1) != 0 ? "" : first_letter, (mask & 2) != 0 ? 0 : id, (mask & 4) != 0 ? "" : name, (mask & 8) != 0 ? 0 : level, (mask & 16) != 0 ? 0 : parent_id, (mask & 32) != 0 ? "" : parent_name, (mask & 64) != 0 ? "" : tree_code);
    }

    public final String getFirstLetter() {
        return this.first_letter;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final int getParentId() {
        return this.parent_id;
    }

    public final String getParentName() {
        return this.parent_name;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof City)) {
            return false;
        }
        City city = (City) obj;
        // Stops at the first mismatch, comparing Strings with the null-safe Intrinsics.areEqual
        // and ints with ==; level counts toward equality although no getter exposes it.
        return Intrinsics.areEqual(this.first_letter, city.first_letter) && this.id == city.id && Intrinsics.areEqual(this.name, city.name) && this.level == city.level && this.parent_id == city.parent_id && Intrinsics.areEqual(this.parent_name, city.parent_name) && Intrinsics.areEqual(this.tree_code, city.tree_code);
    }

    public final String getTreeCode() {
        return this.tree_code;
    }

    public int hashCode() {
        String value = this.first_letter;
        int treeCodeHash = 0;
        // Uses a 31-multiplier fold in the same field order as equals, so equal cities hash alike;
        // a null String contributes 0 and overflow simply wraps.
        int hashCode = ((((value != null ? value.hashCode() : 0) * 31) + this.id) * 31);
        value = this.name;
        hashCode = (((((hashCode + (value != null ? value.hashCode() : 0)) * 31) + this.level) * 31) + this.parent_id) * 31;
        value = this.parent_name;
        hashCode = (hashCode + (value != null ? value.hashCode() : 0)) * 31;
        value = this.tree_code;
        if (value != null) {
            treeCodeHash = value.hashCode();
        }
        return hashCode + treeCodeHash;
    }

    public String toString() {
        return "City(first_letter=" + this.first_letter + ", id=" + this.id + ", name=" + this.name + ", level=" + this.level + ", parent_id=" + this.parent_id + ", parent_name=" + this.parent_name + ", tree_code=" + this.tree_code + ")";
    }
}
