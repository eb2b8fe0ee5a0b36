/*
 * Holds a tree code, with a BaseResult type argument that is a list of PrinterCount entries. Each
 * entry pairs a count with a tree code, name, parent name, level and a latitude/longitude pair.
 * Both classes compare and hash by value over all their fields, and PrinterCount is Serializable,
 * so entries can travel through Java serialization. Each class has a mask constructor that swaps
 * chosen arguments for defaults and a no-arg constructor that applies every default.
 */
package cn.dratevan.printing.result;

import com.calnolor.framework.core.model.BaseResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;

public final class PrinterCountResult extends BaseResult<List<? extends PrinterCountResult.PrinterCount>> {

    private final String tree_code;

    public PrinterCountResult(String tree_code) {
        this.tree_code = tree_code;
    }

    public String getTreeCode() {
        return tree_code;
    }

    public PrinterCountResult() {
        // Passes mask 1 to the mask constructor, so tree_code becomes "" even though null is
        // written here.
        this(null, 1, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof PrinterCountResult)) {
                return false;
            }

            PrinterCountResult other = (PrinterCountResult)o;
            if (!Intrinsics.areEqual(this.tree_code, other.tree_code)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        String treeCode = this.tree_code;
        return treeCode != null ? treeCode.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "PrinterCountResult(tree_code=" + this.tree_code + ")";
    }
    // 按掩码位取默认值进行构造
    public PrinterCountResult(String tree_code, int mask, DefaultConstructorMarker marker) {
        // Bit 1 replaces tree_code with ""; the marker is ignored.
        this((mask & 1) != 0 ? "" : tree_code);
    }

    /**
     * lat and lng are not final, but no method here changes them after construction.
     */
    public static final class PrinterCount implements Serializable {
        private final int cnt;
        private final String tree_code;
        private final String name;
        private final String parent_name;
        private final int level;
        private double lat;
        private double lng;

        public PrinterCount(int cnt, String tree_code, String name, String parent_name, int level, double lat, double lng) {
            this.cnt = cnt;
            this.tree_code = tree_code;
            this.name = name;
            this.parent_name = parent_name;
            this.level = level;
            this.lat = lat;
            this.lng = lng;
        }

        // 按掩码位取默认值进行构造
        public PrinterCount(int cnt, String tree_code, String name, String parent_name, int level, double lat, double lng, int mask, DefaultConstructorMarker marker) {
            // Bits 1 through 0x40 default cnt, tree_code, name, parent_name, level, lat and lng,
            // in that order, to 0, "", "", "", 0, 0.0 and 0.0. For example, mask 0x60 keeps the
            // count, names and level but resets the position to (0.0, 0.0).
            this((mask & 1) != 0 ? 0 : cnt, (mask & 2) != 0 ? "" : tree_code, (mask & 4) != 0 ? "" : name,
                    (mask & 8) != 0 ? "" : parent_name, (mask & 0x10) != 0 ? 0 : level,
                    (mask & 0x20) != 0 ? 0.0d : lat, (mask & 0x40) != 0 ? 0.0d : lng);
        }
        public PrinterCount() {
            // Mask 127 sets all seven bits, so every string becomes "" and every number 0.
            this(0,null,null,null,0,0.0d,0.0d, 127, null);
        }
        public int getCnt() {
            return this.cnt;
        }

        public String getTreeCode() {
            return tree_code;
        }

        public String getName() {
            return name;
        }

        public int getLevel() {
            return this.level;
        }

        public double getLat() {
            return this.lat;
        }

        public double getLng() {
            return this.lng;
        }

        @Override
        public boolean equals(Object o) {
            // Compares all seven fields. The doubles use Double.compare, so NaN equals NaN and 0.0
            // differs from -0.0, consistent with hashCode.
            if (this != o) {
                if (!(o instanceof PrinterCount)) {
                    return false;
                }

                PrinterCount other = (PrinterCount)o;
                if (this.cnt != other.cnt) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.tree_code, other.tree_code)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.name, other.name)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.parent_name, other.parent_name)) {
                    return false;
                }

                if (this.level != other.level) {
                    return false;
                }

                if (Double.compare(this.lat, other.lat) != 0) {
                    return false;
                }

                if (Double.compare(this.lng, other.lng) != 0) {
                    return false;
                }

            }

            return true;
        }

        @Override
        public int hashCode() {
            // Chains all seven fields with a 31 multiplier, counting nulls as 0. Each double is
            // folded to an int by XORing its high and low 32 bits. For the no-arg entry every term
            // is 0, so the hash is 0.
            int cntHash = this.cnt * 31;
            String value = this.tree_code;
            int hash = (cntHash + (value != null ? value.hashCode() : 0)) * 31;
            value = this.name;

            int nameHash = (hash + (value != null ? value.hashCode() : 0)) * 31;

            String parentName = this.parent_name;

            nameHash = (nameHash + (parentName != null ? parentName.hashCode() : 0)) * 31;

            hash = (nameHash + this.level) * 31;

            long latBits = Double.doubleToLongBits(this.lat);
            long lngBits = Double.doubleToLongBits(this.lng);

            // lat's fold is added to the level product, then the sum is multiplied by 31 and lng's
            // fold added last, keeping the same pattern as the earlier fields.
            hash += (int)(latBits ^ latBits >>> 32);

            hash = hash*31  + (int)(lngBits ^ lngBits >>> 32);
            return hash;
        }

        @Override
        public String toString() {
            return "PrinterCount(cnt=" + this.cnt + ", tree_code=" + this.tree_code + ", name=" + this.name + ", parent_name=" + this.parent_name + ", level=" + this.level + ", lat=" + this.lat + ", lng=" + this.lng + ")";
        }
    }
}
