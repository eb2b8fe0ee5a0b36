/*
 * Holds the server's reply to a file upload: file id, name, page count, status code, error flag,
 * message and a sha1 string. Only the file id and name have getters. equals, hashCode and toString
 * cover all seven fields in declaration order. The mask constructor replaces chosen arguments with
 * defaults, and the no-arg constructor applies every one of them.
 */
package cn.dratevan.printing.result;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UploadResult {
    /**
     * msg : OK
     * code : 0
     * Name : home_txt.txt
     * Pages : 201
     * error : false
     * sha1 : 99caf4f3201b0dbf027e02e0894e031b898a8360
     * FileId : 6249eef19ad299c1508797faf28d9040
     */

    private final String FileId;
    private final String Name;
    private final int Pages;
    private final int code;
    private final boolean error;
    private final String msg;
    private final String sha1;

    public String getFileId() {
        return this.FileId;
    }

    public String getName() {
        return this.Name;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof UploadResult)) {
                return false;
            }

            UploadResult other = (UploadResult)o;
            if (!Intrinsics.areEqual(this.FileId, other.FileId)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.Name, other.Name)) {
                return false;
            }

            if (this.Pages != other.Pages) {
                return false;
            }

            if (this.code != other.code) {
                return false;
            }

            if (this.error != other.error) {
                return false;
            }

            if (!Intrinsics.areEqual(this.msg, other.msg)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.sha1, other.sha1)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        String fileId = this.FileId;
        int empty = 0;
        // Chains all seven fields with a 31 multiplier, counting nulls as 0 and error as 1 or 0,
        // matching the fields equals compares. For the no-arg instance the running value goes 0,
        // 0, 0, -31, -930, -28830, and the empty sha1 adds 0, returning -28830.
        int hash = (fileId != null ? fileId.hashCode() : 0) * 31;

        String name = this.Name;
        hash = (hash + (name != null ? name.hashCode() : 0)) * 31;

        hash = (hash + this.Pages) * 31;
        hash = (hash + this.code) * 31;
        int errorHash = this.error ? 1 : 0;

        hash = (hash + errorHash) * 31;
        String value = this.msg;

        hash = (hash + (value != null ? value.hashCode() : 0)) * 31;

        value = this.sha1;
        return hash + (value != null ? value.hashCode() : empty);
    }

    @Override
    public String toString() {
        return "UploadResult(FileId=" + this.FileId + ", Name=" + this.Name + ", Pages=" + this.Pages + ", code=" + this.code + ", error=" + this.error + ", msg=" + this.msg + ", sha1=" + this.sha1 + ")";
    }

    public UploadResult(String FileId, String Name, int Pages, int code, boolean error, String msg, String sha1) {
        this.FileId = FileId;
        this.Name = Name;
        this.Pages = Pages;
        this.code = code;
        this.error = error;
        this.msg = msg;
        this.sha1 = sha1;
    }

    // 按掩码位取默认值进行构造
    public UploadResult(String FileId, String Name, int Pages, int code, boolean error, String msg, String sha1, int mask, DefaultConstructorMarker marker) {
        // Unlike the other classes' defaults, code defaults to -1 and error to true, not 0 and
        // false. Strings default to "" and Pages to 0. For example, mask 8 alone forces code to -1
        // but keeps the given error flag.
        this((mask & 1) != 0 ? "" : FileId, (mask & 2) != 0 ? "" : Name, (mask & 4) != 0 ? 0 : Pages,
                (mask & 8) != 0 ? -1 : code, (mask & 0x10) != 0 ? true : error, (mask & 0x20) != 0 ? "" : msg,
                (mask & 0x40) != 0 ? "" : sha1);
    }

    public UploadResult() {
        // Mask 127 sets all seven bits, so the 0 and false written here are discarded. The result
        // has empty strings, Pages 0, code -1 and error true.
        this(null,null, 0,0, false, null, null, 127, null);
    }
}
