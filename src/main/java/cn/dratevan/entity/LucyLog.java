/*
 * Holds one immutable record of eight values, four ints and four non-null strings, with
 * value-based equals, hashCode and toString over all of them. The no-argument constructor reaches
 * the main constructor through the mask constructor, so every field starts at 0 or the empty
 * string. The main constructor throws if any string argument is null. Unlike the two invoice
 * types, it does not implement Serializable.
 */
package cn.dratevan.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LucyLog {

    /**
     * status, packing_qty and value accept any int, since nothing here checks sign or range.
     */
    private final int status;
    private final int level;//#奖项等级
    @NotNull
    private final String prize_name;//#奖项名称
    @NotNull
    private final String prize_desc;//#奖品描述
    private final int packing_qty;//#物料数量
    private final int value;//#奖品价值
    @NotNull
    private final String contents;//#内容
    @NotNull
    private final String create_time;
    /**
     * Mask 255 sets all eight low bits, so every argument is defaulted and the nulls never reach
     * the main constructor's checks.
     */
    public LucyLog() {
        this(0, 0, null, null, 0, 0, null, null, 255, null);
    }

    public LucyLog(int status, int level, @NotNull String prize_name, @NotNull String prize_desc, int packing_qty, int value, @NotNull String contents, @NotNull String create_time) {
        Intrinsics.checkParameterIsNotNull(prize_name, "prize_name");
        Intrinsics.checkParameterIsNotNull(prize_desc, "prize_desc");
        Intrinsics.checkParameterIsNotNull(contents, "contents");
        Intrinsics.checkParameterIsNotNull(create_time, "create_time");
        this.status = status;
        this.level = level;
        this.prize_name = prize_name;
        this.prize_desc = prize_desc;
        this.packing_qty = packing_qty;
        this.value = value;
        this.contents = contents;
        this.create_time = create_time;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public LucyLog(int status, int level, String prize_name, String prize_desc, int packing_qty, int value, String contents, String create_time, int mask, DefaultConstructorMarker marker) {
        // Bit n defaults the n-th parameter, counting from 0: 1 is status, 4 prize_name, 32 value
        // and 128 create_time. Mask 36 (4 + 32) gives prize_name "" and value 0 and keeps the rest
        // as passed.
        this((mask & 1) != 0 ? 0 : status, (mask & 2) != 0 ? 0 : level, (mask & 4) != 0 ? "" : prize_name, (mask & 8) != 0 ? "" : prize_desc, (mask & 16) != 0 ? 0 : packing_qty, (mask & 32) != 0 ? 0 : value, (mask & 64) != 0 ? "" : contents, (mask & 128) != 0 ? "" : create_time);
    }

    /**
     * Every field has a getter and none has a setter, so a record never changes after
     * construction.
     */
    @NotNull
    public final String getContents() {
        return this.contents;
    }

    @NotNull
    public final String getCreate_time() {
        return this.create_time;
    }

    public final int getLevel() {
        return this.level;
    }

    public final int getPacking_qty() {
        return this.packing_qty;
    }

    @NotNull
    public final String getPrize_desc() {
        return this.prize_desc;
    }

    @NotNull
    public final String getPrize_name() {
        return this.prize_name;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Folds status, level, prize_name, prize_desc, packing_qty, value, contents and create_time as
     * h * 31 + part. With status 1, level 2 and everything else 0 or "", the result is (1 * 31 +
     * 2) * 31^6, which is 33 * 31^6 wrapped to int.
     */
    public int hashCode() {
        int levelPart = ((this.status * 31) + this.level) * 31;
        String prizeName = this.prize_name;
        int prizeNamePart = (levelPart + (prizeName != null ? prizeName.hashCode() : 0)) * 31;
        String prizeDesc = this.prize_desc;
        int valuePart = (((((prizeNamePart + (prizeDesc != null ? prizeDesc.hashCode() : 0)) * 31) + this.packing_qty) * 31) + this.value) * 31;
        String contents = this.contents;
        int contentsPart = (valuePart + (contents != null ? contents.hashCode() : 0)) * 31;
        String createTime = this.create_time;
        return contentsPart + (createTime != null ? createTime.hashCode() : 0);
    }

    /**
     * Split into three checks, but together they compare all eight fields, ints with != and
     * strings with Intrinsics.areEqual, and return false at the first difference.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (!(other instanceof LucyLog)) {
                return false;
            }
            LucyLog lucyLog = (LucyLog) other;
            if (this.status != lucyLog.status || this.level != lucyLog.level || !Intrinsics.areEqual(this.prize_name, lucyLog.prize_name) || !Intrinsics.areEqual(this.prize_desc, lucyLog.prize_desc)) {
                return false;
            }
            if (this.packing_qty != lucyLog.packing_qty) {
                return false;
            }
            if (this.value != lucyLog.value || !Intrinsics.areEqual(this.contents, lucyLog.contents) || !Intrinsics.areEqual(this.create_time, lucyLog.create_time)) {
                return false;
            }
        }
        return true;
    }

    @NotNull
    public String toString() {
        return "LucyLog(status=" + this.status + ", level=" + this.level + ", prize_name=" + this.prize_name + ", prize_desc=" + this.prize_desc + ", packing_qty=" + this.packing_qty + ", value=" + this.value + ", contents=" + this.contents + ", create_time=" + this.create_time + ")";
    }
}
