/*
 * Holds a page of point records: a total count and a list of Point entries, each with an amount,
 * descriptions, a source, a creation date and a remark. The default constructor goes through the
 * mask constructor to get an empty read-only list. The checked constructor rejects a null list, so
 * result is never null in an instance built through these constructors. Both types define value
 * equality over all of their fields, with hashCode folds that match.
 */
package cn.dratevan.entity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Date;
import java.util.List;

public final class PointDetail {
    /**
     * Read only by equals, hashCode and toString; no getter exposes it, and nothing here ties it
     * to the size of result.
     */
    private final int total_count;
    private final List<Point> result;

    public PointDetail() {
        // Mask 3 sets both bits, so total_count becomes 0 and the null list is replaced by an
        // empty list before the null check.
        this(0, null, 3, null);
    }

    public PointDetail(int total_count, @NotNull List<Point> result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        this.total_count = total_count;
        this.result = result;
    }

    // Each bit set in mask replaces the matching argument with its default value
    public PointDetail(int total_count, List result, int mask, DefaultConstructorMarker marker) {
        // The raw List parameter is passed on unchecked as List<Point>, and a null in an unmasked
        // position still fails in the checked constructor.
        this((mask & 1) != 0 ? 0 : total_count, (mask & 2) != 0 ? CollectionsKt.emptyList() : result);
    }

    /**
     * Returns the held list itself; for a default instance that is Kotlin's empty list, which
     * rejects modification.
     */
    public final List<Point> getResult() {
        return result;
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (!(other instanceof PointDetail)) {
                return false;
            }
            PointDetail pointDetail = (PointDetail) other;
            if (this.total_count != pointDetail.total_count || !Intrinsics.areEqual(this.result, pointDetail.result)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // For the default instance this gives 0 * 31 + 1 = 1, because the List contract gives an
        // empty list a hash of 1.
        int totalCountPart = this.total_count * 31;
        List<Point> list = this.result;
        return totalCountPart + (list != null ? list.hashCode() : 0);
    }

    public String toString() {
        return "PointDetail(total_count=" + this.total_count + ", result=" + this.result + ")";
    }

    public static final class Point {
        /**
         * No constructor or setter here assigns Point's fields, so unset ones stay null or 0;
         * equals and hashCode handle both cases.
         */
        private int points;                                 //积分值
        private String type_desc;                           //积分说明
        private String points_type;                         //积分类型
        private String source_id;                           //积分来源
        private Date create_time;                           //创建日期
        private String remark;                              //积分备注

        public final int getPoints() {
            return this.points;
        }

        public final String getTypeDesc() {
            return this.type_desc;
        }

        public final Date getCreateTime() {
            return this.create_time;
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (!(other instanceof Point)) {
                    return false;
                }
                Point point = (Point) other;
                // All six fields must match: the int is compared directly and the rest go through
                // the null-safe areEqual.
                if (this.points != point.points || !Intrinsics.areEqual(this.type_desc, point.type_desc) || !Intrinsics.areEqual(this.points_type, point.points_type) || !Intrinsics.areEqual(this.source_id, point.source_id) || !Intrinsics.areEqual(this.create_time, point.create_time) || !Intrinsics.areEqual(this.remark, point.remark))
                    return false;
            }
            return true;
        }

        public int hashCode() {
            // Starts from points * 31. For example, 10 points give 310 before type_desc's hash is
            // added, and each later field is folded in as (hash + part) * 31.
            int pointsPart = ((this.points) * 31);
            String str = this.type_desc;
            int nullHash = 0;
            int hashCode = (pointsPart + (str != null ? str.hashCode() : 0)) * 31;
            str = this.points_type;
            hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
            str = this.source_id;
            hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
            Date date = this.create_time;
            hashCode = (hashCode + (date != null ? date.hashCode() : 0)) * 31;
            str = this.remark;
            // The final field is added without a multiply, and a missing remark counts as 0
            // through nullHash.
            return hashCode + (str != null ? str.hashCode() : nullHash);
        }

        public String toString() {
            return "Point(points=" + this.points + ", type_desc=" + this.type_desc + ", points_type=" + this.points_type + ", source_id=" + this.source_id + ", create_time=" + this.create_time + ", remark=" + this.remark + ")";
        }
    }
}
