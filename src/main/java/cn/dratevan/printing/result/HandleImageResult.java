/*
 * Immutable value holder for an image-handling outcome: a numeric code, a message and three
 * strings. equals, hashCode and toString are value-based and cover all five fields. Callers test
 * isSuccess instead of reading the code, which has no getter. copy and copyWithDefaults return new
 * instances rather than changing an existing one.
 */
package cn.dratevan.printing.result;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HandleImageResult {

    private final int code;
    private final String msg;
    private final String seg;
    private final String src;
    private final String spare;

    /**
     * Only code 1 counts as success, so the default 0, or any other value such as -1, yields
     * false.
     */
    public boolean isSuccess(){
        return code==1;
    }

    public HandleImageResult(int code, String msg, String seg, String src, String spare) {
        this.code = code;
        this.msg = msg;
        this.seg = seg;
        this.src = src;
        this.spare = spare;
    }

    // 按掩码位取默认值进行构造
    public HandleImageResult(int code, String msg, String seg, String src, String spare, int mask, DefaultConstructorMarker marker) {
        // Each set mask bit replaces one argument with its default. Bit 1 sets code to 0, and bits
        // 2, 4, 8 and 0x10 set msg, seg, src and spare to "". For example, mask 5 (1|4) zeroes
        // code and blanks seg but keeps msg, src and spare. The marker is ignored.
        this((mask & 1) != 0 ? 0 : code, (mask & 2) != 0 ? "" : msg, (mask & 4) != 0 ? "" : seg,
                (mask & 8) != 0 ? "" : src, (mask & 0x10) != 0 ? "" : spare);
    }

    public HandleImageResult copy(int code, String msg, String seg, String src, String spare) {
        return new HandleImageResult(code, msg, seg, src, spare);
    }

    // 按掩码位沿用原对象的值进行复制
    public static HandleImageResult copyWithDefaults(HandleImageResult result, int code, String msg, String seg,
            String src, String spare, int mask, Object marker) {
        // Here a set bit keeps the field from result, the opposite of the constructor, where a set
        // bit forces a default. For example, mask 0x10 gives the new code, msg, seg and src but
        // the original spare. result must be non-null because its fields are read.
        return result.copy((mask & 1) != 0 ? result.code : code, (mask & 2) != 0 ? result.msg : msg,
                (mask & 4) != 0 ? result.seg : seg, (mask & 8) != 0 ? result.src : src,
                (mask & 0x10) != 0 ? result.spare : spare);
    }

    public String getMsg() {
        return this.msg;
    }

    public String getSeg() {
        return this.seg;
    }

    public String getSrc() {
        return this.src;
    }

    public String getSpare() {
        return this.spare;
    }

    public HandleImageResult() {
        // Mask 31 sets all five bits, so a no-arg instance has code 0 and four empty strings
        // rather than nulls, and isSuccess returns false.
        this(0, null, null, null, null, 31, null);
    }

    public boolean equals(Object o) {
        // The same reference short-circuits to true. Otherwise fields are compared in declaration
        // order, and Intrinsics.areEqual treats two nulls as equal.
        if (this != o) {
            if (!(o instanceof HandleImageResult)) {
                return false;
            }

            HandleImageResult other = (HandleImageResult)o;
            if (this.code != other.code) {
                return false;
            }

            if (!Intrinsics.areEqual(this.msg, other.msg)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.seg, other.seg)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.src, other.src)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.spare, other.spare)) {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        // Builds a 31-multiplier polynomial over code, msg, seg, src and spare, with null counting
        // as 0. With code 1 and all strings null, the steps are 31 → 961 → 29791 → 923521, which
        // is returned. The int products may wrap on overflow, which is harmless for a hash.
        int codeHash = this.code * 31;
        int empty = 0;
        String msg = this.msg;
        int hash = (codeHash + (msg != null ? msg.hashCode() : 0)) * 31;
        String value = this.seg;
        hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
        value = this.src;
        hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
        value = this.spare;
        return hash + (value != null ? value.hashCode() : empty);
    }

    public String toString() {
        return "HandleImageResult(code=" + this.code + ", msg=" + this.msg + ", seg=" + this.seg + ", src=" + this.src + ", spare=" + this.spare + ")";
    }

}
