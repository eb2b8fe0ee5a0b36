/*
 * Holds one photo specification record: its id and name, physical and pixel sizes, ratio strings,
 * colour values, background choices and the districts where it is accepted, each read through a
 * getter. The colour getters on SpecDetail and BgColor turn stored colour strings into Android
 * colour ints. When a string is null or empty they fall back to one default colour, reached
 * through the Companion. The nested BgColor, AuthDistrict and District classes define value-based
 * equals, hashCode and toString, so SpecDetail.equals compares the lists that hold them one
 * element at a time.
 */
package cn.dratevan.entity;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** 规格明细 */
public final class SpecDetail implements Serializable {

  /** 默认背景色 */
  private static final int DEFAULT_BG = Color.parseColor("#198EE0");
  /**
   * The Companion is built with a null marker, which leads to its private constructor. DEFAULT_BG
   * is declared above it, so the colour is already parsed before any getter can reach it through
   * this instance.
   */
  public static final Companion Companion = new Companion(null);

  /** 获取默认背景色 */
  public static final int getDefaultBg() {
    // Returns the colour parsed once when the class loads, so every fallback shares the same int
    // and the hex string is not parsed again.
    return DEFAULT_BG;
  }

  /** 规格ID */
  private int id;
  /** 规格名称 */
  private String name;
  /** 照片最大文件大小 */
  private String max_file_size;
  /** 颜色开始 */
  private String color_begin;
  /** 颜色结束 */
  private String color_end;
  /** 照片规格名称 */
  private String size_name;
  /** 尺寸高度参数 */
  private int physical_height;
  /** 尺寸宽度参数 */
  private int physical_width;
  /** 照片像素宽 */
  private int pixel_width;
  /** 照片像素高 */
  private int pixel_height;
  /** 上比例 */
  private String upper_ratio;
  /** 下比例 */
  private String lower_ratio;
  /** 中比例 */
  private String moderate_ratio;
  /** 头顶上比例 */
  private String top_upper_ratio;
  /** 头顶下比例 */
  private String top_lower_ratio;
  /** 头顶中比例 */
  private String top_moderate_ratio;
  /** 备注 */
  private String remark;
  /** 默认背景色ID */
  private int bgcolor_id;
  /** 是否可以在线拍摄制作 */
  private int online_auth;
  /** 默认背景色名称 */
  private String bgcolor_name;
  /** 背景颜色 */
  private List<BgColor> all_bgcolor;
  /** 认证区域 */
  private List<AuthDistrict> auth_district;

  public final int getId() {
    return this.id;
  }

  public final String getName() {
    return this.name;
  }

  /**
   * The maximum file size is kept as a String and returned as stored, with no numeric parsing
   * here.
   */
  public final String getMaxFileSize() {
    return this.max_file_size;
  }

  public final int getBeginColor() {
    // TextUtils.isEmpty treats null and "" alike, so both give the default colour. Any other text
    // goes to Color.parseColor, which accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
    // IllegalArgumentException on text it cannot read, so a malformed value fails here instead of
    // falling back.
    return TextUtils.isEmpty(this.color_begin) ? Companion.getDefaultBgColor() : Color.parseColor(this.color_begin);
  }

  public final int getEndColor() {
    // Follows the same rule as getBeginColor, and the two ends are checked separately. For
    // example, color_begin "#FFFFFF" with a null color_end gives white for the start and the
    // default blue for the end.
    return TextUtils.isEmpty(this.color_end) ? Companion.getDefaultBgColor() : Color.parseColor(this.color_end);
  }

  public final int getPhysicalHeight() {
    return this.physical_height;
  }

  public final int getPhysicalWidth() {
    return this.physical_width;
  }

  /**
   * Pixel width and height are returned as stored; nothing here links them to the physical
   * dimensions.
   */
  public final int getPixelWidth() {
    return this.pixel_width;
  }

  public final int getPixelHeight() {
    return this.pixel_height;
  }

  public final String getRemark() {
    return this.remark;
  }

  /**
   * online_auth is returned as a raw int, and nothing here limits its range.
   */
  public final int getOnlineAuth() {
    return this.online_auth;
  }

  /**
   * Returns the stored list itself, which may be null. Changing it changes this record, including
   * its equals and hashCode results.
   */
  public final List<BgColor> getAllBgcolor() {
    return this.all_bgcolor;
  }

  public final List<AuthDistrict> getAuthDistrict() {
    return this.auth_district;
  }

  /** 背景颜色 */
  public static final class BgColor implements Serializable {

    /**
     * Equality uses the raw strings, compared null-safely with Intrinsics.areEqual, so two nulls
     * match. "#198ee0" and "#198EE0" count as different even though Color.parseColor reads both as
     * the same colour.
     */
    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else {
        if (!(other instanceof BgColor)) {
          return false;
        } else {
          BgColor otherColor = (BgColor) other;
          if (!Intrinsics.areEqual(this.color_name, otherColor.color_name) || !Intrinsics.areEqual(this.color_begin, otherColor.color_begin) || !Intrinsics.areEqual(this.color_end, otherColor.color_end)) {
            return false;
          }
        }
      return true;
      }
    }

    @Override
    public int hashCode() {
      // Folds the three strings as (h(name)*31 + h(begin))*31 + h(end), with null counted as 0.
      // For example, a null name, begin "a" (hash 97) and a null end give 97*31 = 3007. Every
      // field that equals compares feeds this hash.
      int result = this.color_name != null ? this.color_name.hashCode() : 0;
      int total = result * 31 + (this.color_begin != null ? this.color_begin.hashCode() : 0);
        result = total * 31 + (this.color_end != null ? this.color_end.hashCode() : 0);
        return result;
    }

    /** 颜色名称 */
    private String color_name;
    /** 颜色开始 */
    private String color_begin;
    /** 颜色结束 */
    private String color_end;

    public final String getColorName() {
      return this.color_name;
    }

    /**
     * Uses the same empty-or-parse rule as SpecDetail, sharing its default colour through
     * SpecDetail.Companion.
     */
    public final int getBeginColor() {
      return TextUtils.isEmpty(this.color_begin) ? SpecDetail.Companion.getDefaultBgColor() : Color.parseColor(this.color_begin);
    }

    public final int getEndColor() {
      return TextUtils.isEmpty(this.color_end) ? SpecDetail.Companion.getDefaultBgColor() : Color.parseColor(this.color_end);
    }

    @Override
    public String toString() {
      return "BGColor(color_name=" + this.color_name + ", color_begin=" + this.color_begin + ", color_end=" + this.color_end + ")";
    }
  }

  /**
   * 认证区域
   *
   * @property name 名称
   * @property tree_code 区域编码
   * @property cities 城市列表
   */
  public static final class AuthDistrict implements Serializable {

    /** 名称 */
    private String name;
    /** 区域编码 */
    private String tree_code;
    /** 城市列表 */
    private List<District> cities;

    public final String getName() {
      return this.name;
    }

    public final List<District> getCities() {
      return this.cities;
    }

    /**
     * cities is compared with List.equals, so the lists must have the same size and their
     * Districts must be equal in the same order. A null list equals only another null list.
     */
    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else {
        if (!(other instanceof AuthDistrict)) {
          return false;
        } else {
          AuthDistrict otherDistrict = (AuthDistrict) other;
          if (!Intrinsics.areEqual(this.name, otherDistrict.name) || !Intrinsics.areEqual(this.tree_code, otherDistrict.tree_code)
              || !Intrinsics.areEqual(this.cities, otherDistrict.cities)) {
            return false;
          }
        }

        return true;
      }
    }

    @Override
    public int hashCode() {
      // Computes (h(name)*31 + h(tree_code))*31 + h(cities), with null counted as 0. The list hash
      // comes from List.hashCode, which folds in each District.hashCode in order.
      String value = this.name;
      int citiesHash = 0;
      int result = (value != null ? value.hashCode() : 0) * 31;
      value  = this.tree_code;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      List<District> cityList = this.cities;
      if (cityList != null) {
        citiesHash = cityList.hashCode();
      }

      return result + citiesHash;
    }

    @Override
    public String toString() {
      return "AuthDistrict(name=" + this.name + ", tree_code=" + this.tree_code + ", cities=" + this.cities + ")";
    }
  }

  /**
   * 城市
   *
   * @property name 名称
   * @property tree_code 区域编码
   */
  public static final class District implements Serializable {

    /** 名称 */
    private final String name;
    /** 区域编码 */
    private final String tree_code;

    /**
     * Both fields are final, so a District never changes after it is built; copy is the way to get
     * a changed one.
     */
    public District(String name, String tree_code) {
      this.name = name;
      this.tree_code = tree_code;
    }

    /**
     * Both values must be passed in; to keep an existing value, pass the value read from this
     * instance.
     */
    public final District copy(String name, String tree_code) {
      return new District(name, tree_code);
    }

    @Override
    public String toString() {
      return "District(name=" + this.name + ", tree_code=" + this.tree_code + ")";
    }

    public final String getName() {
      return this.name;
    }

    @Override
    public boolean equals(Object other) {
      // Returns true for the same instance, or for another District whose name and tree_code are
      // both equal, with nulls matching nulls.
      if (this != other) {
        if (other instanceof District) {
          District otherDistrict = (District) other;
          if (Intrinsics.areEqual(this.name, otherDistrict.name) && Intrinsics.areEqual(this.tree_code, otherDistrict.tree_code)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    @Override
    public int hashCode() {
      // Computes h(name)*31 + h(tree_code), with null counted as 0. For example, name "a" and a
      // null tree_code give 97*31 + 0 = 3007.
      String value = this.name;
      int codeHash = 0;
      int result = (value != null ? value.hashCode() : 0) * 31;
      value = this.tree_code;
      if (value != null) {
        codeHash = value.hashCode();
      }

      return result + codeHash;
    }
  }

  /** 规格明细的伴生对象 */
  public static final class Companion {

    /** 获取默认背景色 */
    public final int getDefaultBgColor() {
      // Delegates to the static getter, so the Companion and SpecDetail.getDefaultBg always return
      // the same int.
      return SpecDetail.getDefaultBg();
    }

    private Companion() {
    }

    /**
     * The marker argument is ignored. This public constructor only lets the static field build the
     * single instance while the no-argument constructor stays private.
     */
    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }

  @Override
  public String toString() {
    // Lists all 22 fields in declaration order, and the nested lists print through their elements'
    // own toString.
    return "SpecDetail(id=" + this.id + ", name=" + this.name + ", max_file_size=" + this.max_file_size + ", color_begin=" + this.color_begin + ", color_end=" + this.color_end + ", size_name=" + this.size_name + ", physical_height=" + this.physical_height + ", physical_width=" + this.physical_width + ", pixel_width=" + this.pixel_width + ", pixel_height=" + this.pixel_height + ", upper_ratio=" + this.upper_ratio + ", lower_ratio=" + this.lower_ratio + ", moderate_ratio=" + this.moderate_ratio + ", top_upper_ratio=" + this.top_upper_ratio + ", top_lower_ratio=" + this.top_lower_ratio + ", top_moderate_ratio=" + this.top_moderate_ratio + ", remark=" + this.remark + ", bgcolor_id=" + this.bgcolor_id + ", online_auth=" + this.online_auth + ", bgcolor_name=" + this.bgcolor_name + ", all_bgcolor=" + this.all_bgcolor + ", auth_district=" + this.auth_district + ")";
  }

  @Override
  public boolean equals(Object other) {
    // Checks identity first, then type, then all 22 fields. Ints are compared with == and the rest
    // with Intrinsics.areEqual, so the nested lists are compared element by element through the
    // BgColor and AuthDistrict equals methods.
    if (this != other) {
      if (other instanceof SpecDetail) {
        SpecDetail otherDetail = (SpecDetail) other;
        if (this.id == otherDetail.id && Intrinsics.areEqual(this.name, otherDetail.name) && Intrinsics.areEqual(this.max_file_size, otherDetail.max_file_size) && Intrinsics.areEqual(this.color_begin, otherDetail.color_begin) && Intrinsics.areEqual(this.color_end, otherDetail.color_end) && Intrinsics.areEqual(this.size_name, otherDetail.size_name)) {
          if (this.physical_height == otherDetail.physical_height) {
            if (this.physical_width == otherDetail.physical_width) {
              if (this.pixel_width == otherDetail.pixel_width) {
                if (this.pixel_height == otherDetail.pixel_height && Intrinsics.areEqual(this.upper_ratio, otherDetail.upper_ratio) && Intrinsics.areEqual(this.lower_ratio, otherDetail.lower_ratio) && Intrinsics.areEqual(this.moderate_ratio, otherDetail.moderate_ratio) && Intrinsics.areEqual(this.top_upper_ratio, otherDetail.top_upper_ratio) && Intrinsics.areEqual(this.top_lower_ratio, otherDetail.top_lower_ratio) && Intrinsics.areEqual(this.top_moderate_ratio, otherDetail.top_moderate_ratio) && Intrinsics.areEqual(this.remark, otherDetail.remark)) {
                  if (this.bgcolor_id == otherDetail.bgcolor_id) {
                    if (this.online_auth == otherDetail.online_auth && Intrinsics.areEqual(this.bgcolor_name, otherDetail.bgcolor_name) && Intrinsics.areEqual(this.all_bgcolor, otherDetail.all_bgcolor) && Intrinsics.areEqual(this.auth_district, otherDetail.auth_district)) {
                      return true;
                    }
                  }
                }
              }
            }
          }
        }

        return false;
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Folds every field in declaration order as result*31 + fieldHash. Ints are added as they are
    // and null objects count as 0. Int overflow wraps around, which does no harm, because the hash
    // only has to agree with equals and equals compares exactly these fields.
    int result = this.id * 31;
    String value = this.name;
    int districtHash = 0;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.max_file_size;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.color_begin;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.color_end;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.size_name;
    // The *31 for this step is applied at the start of the next line, so the overall pattern is
    // still result*31 + field.
    result += (value != null ? value.hashCode() : 0);
    result = ((((result * 31 + this.physical_height) * 31 + this.physical_width) * 31 + this.pixel_width) * 31 + this.pixel_height) * 31;
    value = this.upper_ratio;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.lower_ratio;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.moderate_ratio;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.top_upper_ratio;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.top_lower_ratio;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.top_moderate_ratio;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.remark;
    // Folds remark, bgcolor_id and online_auth in one expression, in the same order that equals
    // checks them.
    result = (((result + (value != null ? value.hashCode() : 0)) * 31 + this.bgcolor_id) * 31 + this.online_auth) * 31;
    value = this.bgcolor_name;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    List<?> list = this.all_bgcolor;
    result = (result + (list != null ? list.hashCode() : 0)) * 31;
    list = this.auth_district;
    // The last field is added without a trailing *31, matching how the chain ends in the nested
    // classes.
    if (list != null) {
      districtHash = list.hashCode();
    }

    return result + districtHash;
  }
}
