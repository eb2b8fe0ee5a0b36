/*
 * Holds the update-check data for a new app version and answers two questions about it. The first
 * is whether the user chose to skip this version code, read from Prefs. The second is whether it
 * is newer than the installed build, read from the package manager. Equality, hashing and toString
 * cover all six fields.
 */
package cn.dratevan.entity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.dratevan.app.Prefs;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * 软件更新-参数信息
 */
public final class CheckVersion implements Serializable {
    /**
     * No constructor is declared, so each field starts at its Java default: null for strings and 0
     * for numbers.
     */
    private int version_code;           //版本号code
    private String version_name;        //版本名称
    private String update_content;      //更新内容
    private String package_url;         //新版本下载地址
    private long size;                 //新版本大小
    private int is_required;           //是否必须更新

    public int getVersionCode() {
        return this.version_code;
    }

    public String getUpdateContent() {
        return this.update_content;
    }

    public String getPackageUrl() {
        return this.package_url;
    }

    public int getIsRequired() {
        return this.is_required;
    }

    /**
     * 该版本是否已被用户忽略
     */
    public boolean isIgnored() {
        // Only an exact match counts: a stored code of 11 does not mark version 12 as ignored.
        return Prefs.INSTANCE.getIgnoredUpdateVersionCode() == version_code;
    }

    /**
     * 版本比较
     */
    public boolean isUpdateAvailable(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 asks for no extra package data; if the package name is unknown,
        // NameNotFoundException goes to the caller.
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        // The comparison is strict: a remote code of 12 against an installed 11 gives true, and 11
        // against 11 gives false.
        return version_code > packageInfo.versionCode;
    }

    public boolean equals(Object o) {
        if(this != o) {
            if(!(o instanceof CheckVersion)) {
                return false;
            }

            CheckVersion other = (CheckVersion)o;
            if(this.version_code != other.version_code || !Intrinsics.areEqual(this.version_name, other.version_name) || !Intrinsics.areEqual(this.update_content, other.update_content) || !Intrinsics.areEqual(this.package_url, other.package_url) || this.size != other.size || this.is_required != other.is_required) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        int result = this.version_code * 31 + (this.version_name != null?this.version_name.hashCode():0);
        result = (result * 31 + (this.update_content != null?this.update_content.hashCode():0)) * 31;
        result = (result + (this.package_url != null?this.package_url.hashCode():0)) * 31;
        long sizeValue = this.size;
        // The long size is folded to an int by XORing its high 32 bits into the low ones, the same
        // folding Long.hashCode uses.
        result = (result + (int)(sizeValue ^ sizeValue >>> 32)) * 31 + this.is_required;
        return result;
    }

    public String toString() {
        return "CheckVersion(version_code=" + this.version_code + ", version_name=" + this.version_name + ", update_content=" + this.update_content + ", package_url=" + this.package_url + ", size=" + this.size + ", is_required=" + this.is_required + ")";
    }
}
