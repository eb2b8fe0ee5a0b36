/*
 * Holds one image entry as four immutable strings, and only pid and media_url have getters. Every
 * constructor path ends in the four-argument constructor, which rejects null, so the fields are
 * never null once built. The mask constructor puts empty strings in place of the arguments whose
 * bits are set. equals, hashCode and toString all cover the four fields.
 */
package cn.dratevan.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdImage {
    private final String pid;
    private final String ad_name;
    private final String media_url;
    private final String ad_link;

    public final String getPid() {
        return pid;
    }

    public final String getMediaUrl() {
        return media_url;
    }

    public AdImage() {
          // Mask 15 sets bits 1, 2, 4 and 8, so all four fields become empty strings and the null
          // arguments never reach the null checks.
          this(null, null, null, null, 15, null);
    }


    public AdImage(String pid, String ad_name, String media_url, String ad_link) {
        Intrinsics.checkParameterIsNotNull(pid, "pid");
        Intrinsics.checkParameterIsNotNull(ad_name, "ad_name");
        Intrinsics.checkParameterIsNotNull(media_url, "media_url");
        Intrinsics.checkParameterIsNotNull(ad_link, "ad_link");
        this.pid = pid;
        this.ad_name = ad_name;
        this.media_url = media_url;
        this.ad_link = ad_link;
    }

    public AdImage(String pid, String adName, String mediaUrl, String adLink, int mask, DefaultConstructorMarker marker) {
        // Each bit picks one argument: mask 5 (bits 1 and 4) would replace pid and media_url with
        // empty strings and keep adName and adLink.
        this((mask&1)!=0?"": pid,(mask&2)!=0?"": adName,(mask&4)!=0?"": mediaUrl,(mask&8)!=0?"": adLink);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AdImage)) return false;
        AdImage adImage = (AdImage) other;
        if (!Intrinsics.areEqual(this.pid, adImage.pid) || !Intrinsics.areEqual(this.ad_name, adImage.ad_name) || !Intrinsics.areEqual(this.media_url, adImage.media_url) || !Intrinsics.areEqual(this.ad_link, adImage.ad_link))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.pid;
        int result = (str != null ? str.hashCode() : 0) * 31;
        str = this.ad_name;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.media_url;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.ad_link;
        return result + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AdImage(pid=" + this.pid + ", ad_name=" + this.ad_name + ", media_url=" + this.media_url + ", ad_link=" + this.ad_link + ")";
    }
}
