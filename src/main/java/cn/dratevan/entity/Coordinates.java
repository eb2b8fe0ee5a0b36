/*
 * Immutable latitude/longitude pair of doubles with value equality and a matching hash; no range
 * check is applied, so any double, including NaN, is accepted.
 */
package cn.dratevan.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Coordinates {
    private final double lat;
    private final double lng;

    public Coordinates() {
        // Mask 3 sets both bits, giving the point (0.0, 0.0).
        this(0.0d, 0.0d, 3, null);
    }

    public Coordinates(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public Coordinates(double lat, double lng, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0.0d : lat, (mask & 2) != 0 ? 0.0d : lng);
    }

    public final double getLat() {
        return this.lat;
    }

    public final double getLng() {
        return this.lng;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Coordinates)) {
            return false;
        }
        Coordinates coordinates = (Coordinates) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the bit-pattern hash below.
        return Double.compare(this.lat, coordinates.lat) == 0 && Double.compare(this.lng, coordinates.lng) == 0;
    }

    public int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(this.lat);
        // Folds each 64-bit pattern to 32 bits by XOR-ing its high and low halves, the same way
        // Double.hashCode does.
        int latHash = (int) ((doubleToLongBits >>> 32) ^ doubleToLongBits);
        doubleToLongBits = Double.doubleToLongBits(this.lng);
        return (latHash * 31) + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)));
    }

    public String toString() {
        return "Coordinates(lat=" + this.lat + ", lng=" + this.lng + ")";
    }
}
