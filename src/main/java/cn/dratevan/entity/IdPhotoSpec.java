/*
 * Describes a labelled group of ID-photo size specifications, where each Spec gives an id, icon,
 * name, size name and pixel dimensions. Neither class has a constructor or setters, so fields
 * start at 0 or null. The Gson SerializedName annotation maps the JSON key details onto specs. The
 * group's equality and hash go through the list, so two groups match only when their Spec lists
 * match element by element in order.
 */
package cn.dratevan.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class IdPhotoSpec {
    private int id;
    private String label_name;
    /**
     * Gson reads the JSON value named details into this field; the Java name specs does not appear
     * in JSON.
     */
    @SerializedName("details")
    private List<Spec> specs;

    /**
     * Nested value type; size_name has no getter but still takes part in equals, hashCode and
     * toString.
     */
    public static final class Spec {
        private String icon;
        private int id;
        private String name;
        private int pixel_height;
        private int pixel_width;
        private String size_name;

        public final int getId() {
            return this.id;
        }

        public final String getIcon() {
            return this.icon;
        }

        public final String getName() {
            return this.name;
        }

        public final int getPixelWidth() {
            return this.pixel_width;
        }

        public final int getPixelHeight() {
            return this.pixel_height;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Spec)) {
                return false;
            }
            Spec spec = (Spec) obj;
            // Compares the int fields with == and the Strings with the null-safe
            // Intrinsics.areEqual, in the same field order the hash uses.
            return this.id == spec.id && Intrinsics.areEqual(this.icon, spec.icon) && Intrinsics.areEqual(this.name, spec.name) && Intrinsics.areEqual(this.size_name, spec.size_name) && this.pixel_width == spec.pixel_width && this.pixel_height == spec.pixel_height;
        }

        public int hashCode() {
            int result = this.id * 31;
            String value = this.icon;
            result = (result + (value != null ? value.hashCode() : 0)) * 31;
            value = this.name;
            result = (result + (value != null ? value.hashCode() : 0)) * 31;
            value = this.size_name;
            // Ends the 31-multiplier fold with pixel_width and then pixel_height. For example, if
            // the running value before them were 0, width 600 and height 800 would give 600*31+800
            // = 19400.
            return ((((result + (value != null ? value.hashCode() : 0)) * 31) + this.pixel_width) * 31) + this.pixel_height;
        }

        public String toString() {
            return "Spec(id=" + this.id + ", icon=" + this.icon + ", name=" + this.name + ", size_name=" + this.size_name + ", pixel_width=" + this.pixel_width + ", pixel_height=" + this.pixel_height + ")";
        }
    }

    public final int getId() {
        return this.id;
    }

    public final String getLabelName() {
        return this.label_name;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null when no details were set.
     */
    public final List<Spec> getSpecs() {
        return this.specs;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IdPhotoSpec)) {
            return false;
        }
        IdPhotoSpec idPhotoSpec = (IdPhotoSpec) obj;
        // List equality compares elements pairwise in order through Spec.equals, so the same specs
        // in a different order make two groups unequal.
        return this.id == idPhotoSpec.id && Intrinsics.areEqual(this.label_name, idPhotoSpec.label_name) && Intrinsics.areEqual(this.specs, idPhotoSpec.specs);
    }

    public int hashCode() {
        int result = this.id * 31;
        String value = this.label_name;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        List list = this.specs;
        return result + (list != null ? list.hashCode() : 0);
    }

    public String toString() {
        return "IdPhotoSpec(id=" + this.id + ", label_name=" + this.label_name + ", specs=" + this.specs + ")";
    }
}
