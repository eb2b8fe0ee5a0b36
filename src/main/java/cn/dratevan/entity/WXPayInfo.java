/*
 * Immutable set of WeChat Pay request parameters: app id, nonce string, package value, partner id,
 * prepay id, timestamp and signature. The values are fixed at construction and read back through
 * one getter each. equals, hashCode and toString cover all seven fields.
 */
package cn.dratevan.entity;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class WXPayInfo {

    private final String appid;             // 支付appid
    private final String noncestr;           //随机数
    /**
     * "package" is a Java keyword and cannot name a field, so this annotation maps the JSON key
     * "package" onto _package for Gson.
     */
    @SerializedName("package")
    private final String _package;
    private final String partnerid;          // 商户id
    private final String prepayid;            //prepay_id 预支付订单
    private final long timestamp;           //时间戳
    private final String sign;               // 签名

    /**
     * Stores each argument as given with no checks; sign is kept as passed and is not derived from
     * the other fields.
     */
    public WXPayInfo(String appid, String noncestr, String _package, String partnerid, String prepayid, long timestamp, String sign) {
        this.appid = appid;
        this.noncestr = noncestr;
        this._package = _package;
        this.partnerid = partnerid;
        this.prepayid = prepayid;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    public WXPayInfo() {
        // Empty strings and a zero timestamp, so the getters never return null for a default
        // instance.
        this("","","","","",0,"");
    }

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackage() {
        return _package;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String toString() {
        // The output includes sign and every other field word for word, so logging it writes out
        // the full set of request parameters.
        return "WXPayInfo(appid=" + this.appid + ", noncestr=" + this.noncestr + ", _package=" +
                this._package + ", partnerid=" + this.partnerid + ", prepayid=" + this.prepayid + ", timestamp=" +
                this.timestamp + ", sign=" + this.sign + ")";
    }

    public int hashCode() {
        int result = (this.appid != null?this.appid.hashCode():0) * 31;
        result = (result + (this.noncestr != null?this.noncestr.hashCode():0)) * 31;
        result = (result + (this._package != null?this._package.hashCode():0)) * 31;
        result = (result + (this.partnerid != null?this.partnerid.hashCode():0)) * 31;
        result = (result + (this.prepayid != null?this.prepayid.hashCode():0)) * 31;
        long time = this.timestamp;
        // Folds the 64-bit timestamp to 32 bits by XORing its upper half into the lower half, then
        // adds the result to the chain.
        result = (result + (int)(time ^ time >>> 32)) * 31;
        return result + (this.sign != null?this.sign.hashCode():0);
    }

    public boolean equals(Object o) {
        if(this != o) {
            if(!(o instanceof WXPayInfo)) {
                return false;
            }

            WXPayInfo other = (WXPayInfo)o;
            // Compares all seven fields: strings through Intrinsics.areEqual, which counts two
            // nulls as equal, and timestamp by value.
            if(!Intrinsics.areEqual(this.appid, other.appid) || !Intrinsics.areEqual(this.noncestr, other.noncestr) || !Intrinsics.areEqual(this._package, other._package)
                    || !Intrinsics.areEqual(this.partnerid, other.partnerid) || !Intrinsics.areEqual(this.prepayid, other.prepayid) || this.timestamp != other.timestamp || !Intrinsics.areEqual(this.sign, other.sign)) {
                return false;
            }
        }
        return true;
    }
}
