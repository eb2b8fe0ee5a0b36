package cn.dratevan.network.resp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An ID-photo specification as the backend's spec_detail sends it (the JSON of entity.SpecDetail).
 * A class of its own, not an alias: Kotlin reaches nested classes (SpecDetail.District) only
 * through the class itself.
 */
class SpecDetail(
    val id: Int,
    val name: String,
    @SerializedName("max_file_size") val maxFileSize: String?,
    @SerializedName("physical_width") val physicalWidth: Int,
    @SerializedName("physical_height") val physicalHeight: Int,
    @SerializedName("pixel_width") val pixelWidth: Int,
    @SerializedName("pixel_height") val pixelHeight: Int,
    val remark: String?,
    @SerializedName("online_auth") val onlineAuth: Int,
    @SerializedName("all_bgcolor") val allBgcolor: List<BgColor>?,
    @SerializedName("auth_district") val authDistrict: List<AuthDistrict>?
) : Serializable {
    class BgColor(
        @SerializedName("color_name") val name: String,
        @SerializedName("color_begin") val colorBegin: String?,
        @SerializedName("color_end") val colorEnd: String?
    ) : Serializable

    class AuthDistrict(val name: String, @SerializedName("tree_code") val treeCode: String?, val cities: List<District>?) : Serializable

    class District(val name: String, @SerializedName("tree_code") val treeCode: String?) : Serializable
}
