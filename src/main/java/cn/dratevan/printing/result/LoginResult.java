/*
 * Holds the login response: a token, a secret, two URLs, a notify flag, and the printer's id,
 * address and map position. The position is a PrinterPoi that nests two Point coordinates and a
 * zoom level. Each of the three classes has a full constructor, a mask constructor that swaps
 * chosen arguments for defaults, and a no-arg constructor that sets every mask bit. Their equals
 * and hashCode are value-based. LoginResult delegates to PrinterPoi and Point for the nested
 * position, so the three stay consistent only while each hashes exactly the fields it compares.
 */
package cn.dratevan.printing.result;

import com.calnolor.framework.core.model.BaseResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 登录返回参数
 */
public final class LoginResult extends BaseResult<String> {

    private final String token;
    private final String  login_secret;
    private final String  url;
    private final String  guide_url;
    private final int notify_user;

    private final String printer_id;
    private final String printer_address;
    private final PrinterPoi printer_poi;

    /**
     * The constructor fills these three with "" and a zero-position PrinterPoi. They are left out
     * of equals, hashCode and toString, so two results that differ only here still compare equal.
     */
    private String printerId;
    private String printerAddress;
    private PrinterPoi printerPoi;

    public String getToken() {
        return token;
    }

    public String getLoginSecret() {
        return login_secret;
    }

    public String getGuideUrl(){
        return guide_url;
    }

    public int getNotifyUser() {
        return notify_user;
    }


    /**
     * Stores the eight arguments as given, nulls included; only the three camelCase fields receive
     * defaults here.
     */
    public LoginResult(String token, String login_secret, String url, String guide_url, int notify_user,
                       String printer_id,String printer_address,PrinterPoi printer_poi) {
        this.token = token;
        this.login_secret = login_secret;
        this.url = url;
        this.guide_url = guide_url;
        this.notify_user = notify_user;

        this.printer_id = printer_id;
        this.printer_address = printer_address;
        this.printer_poi = printer_poi;

        this.printerId = "";
        this.printerAddress = "";
        this.printerPoi = new PrinterPoi(null, null, 0, 7, null);
    }

    // 按掩码位取默认值进行构造
    public LoginResult(String token, String login_secret, String url, String guide_url, int notify_user,
                       String printer_id,String printer_address,PrinterPoi printer_poi, int mask, DefaultConstructorMarker marker) {
        // Bits 1 through 0x10 set token, login_secret, url and guide_url to "" and notify_user to
        // 0. Bits 0x20 and 0x40 blank printer_id and printer_address. Bit 0x80 sets printer_poi to
        // null rather than to an empty PrinterPoi.
        this((mask & 1) != 0 ? "" : token, (mask & 2) != 0 ? "" : login_secret, (mask & 4) != 0 ? "" : url,
                (mask & 8) != 0 ? "" : guide_url, (mask & 0x10) != 0 ? 0 : notify_user,
                (mask & 0x20) != 0 ? "" : printer_id, (mask & 0x40) != 0 ? "" : printer_address,
                (mask & 0x80) != 0 ? null : printer_poi);
    }
    public LoginResult() {
        // Mask 255 sets all eight bits, giving four "" strings, notify_user 0, two more "" strings
        // and a null printer_poi.
        this(null,null,null,null, 0,null,null,null, 255, null);
    }

    @Override
    public boolean equals(Object o) {
        // Compares the eight constructor fields in declaration order with null-safe
        // Intrinsics.areEqual. printer_poi delegates to PrinterPoi.equals, which in turn relies on
        // Point.equals.
        if (this != o) {
            if (!(o instanceof LoginResult)) {
                return false;
            }

            LoginResult other = (LoginResult)o;
            if (!Intrinsics.areEqual(this.token, other.token)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.login_secret, other.login_secret)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.url, other.url)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.guide_url, other.guide_url)) {
                return false;
            }

            if (this.notify_user != other.notify_user) {
                return false;
            }

            if(!Intrinsics.areEqual(this.printer_id,other.printer_id)){
                return false;
            }

            if(!Intrinsics.areEqual(this.printer_address,other.printer_address)){
                return false;
            }

            if(!Intrinsics.areEqual(this.printer_poi,other.printer_poi)){
                return false;
            }

        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same eight fields as equals with a 31 multiplier, counting nulls as 0, so
        // equal objects hash alike; notify_user is added as its raw int. A no-arg LoginResult
        // hashes to 0, because every string is "" (hash 0), notify_user is 0 and printer_poi is
        // null.
        String token = this.token;
        int tokenHash = (token != null ? token.hashCode() : 0)*31;


        String loginSecret = this.login_secret;
        int secretHash = (tokenHash + (loginSecret != null ? loginSecret.hashCode() : 0))*31;

        String url = this.url;

        int urlHash = (secretHash + (url != null ? url.hashCode() : 0)) *31;
        String guideUrl = this.guide_url;

        int hash = (urlHash + (guideUrl != null ? guideUrl.hashCode() : 0)) * 31;


        hash = (hash + this.notify_user) * 31;
        int printerIdHash = this.printer_id != null? this.printer_id.hashCode():0;
        hash = (hash+ printerIdHash) *31;
        int addressHash = this.printer_address != null? this.printer_address.hashCode():0;
        hash = (hash+ addressHash) *31;
        int poiHash = this.printer_poi != null? this.printer_poi.hashCode():0;
        return hash+poiHash;
    }

    @Override
    public String toString() {
        // Prints only the constructor fields; printer_poi renders through PrinterPoi.toString,
        // which in turn prints its two Points.
        return "LoginResult(token=" + this.token + ", login_secret=" + this.login_secret
                + ", url=" + this.url + ", guide_url=" + this.guide_url + ", notify_user="+ this.notify_user
                + ", printer_id=" + this.printer_id + ", printer_address=" + this.printer_address
                +", printer_poi=" + this.printer_poi + ")";

    }

    /**
     * Map placement of the printer: a marked point, a view center and an integer zoom. It is
     * immutable and exposes no getters.
     */
    public static final class PrinterPoi {
        private final Point point;
        private final Point center;
        private final int zoom;

        public PrinterPoi(Point point, Point center, int zoom) {
            this.point = point;
            this.center = center;
            this.zoom = zoom;
        }

        // 按掩码位取默认值进行构造
        public PrinterPoi(Point point, Point center, int zoom, int mask, DefaultConstructorMarker marker) {
            // Bits 1 and 2 substitute a fresh Point at (0.0, 0.0) built through Point's mask
            // constructor, and bit 4 zeroes zoom. Each default is a new object, so two defaulted
            // PrinterPoi instances share no Point yet still compare equal.
            this((mask & 1) != 0 ? new Point(0.0, 0.0, 3, null) : point,
                    (mask & 2) != 0 ? new Point(0.0, 0.0, 3, null) : center,
                    (mask & 4) != 0 ? 0 : zoom);
        }

        public PrinterPoi() {
            // Mask 7 defaults all three values, giving two separate (0,0) points and zoom 0. This
            // is the same value the LoginResult constructor stores in printerPoi.
            this(null,null, 0, 7, null);
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (!(o instanceof PrinterPoi)) {
                    return false;
                }

                PrinterPoi other = (PrinterPoi)o;
                if (!Intrinsics.areEqual(this.point, other.point)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.center, other.center)) {
                    return false;
                }

                if (this.zoom != other.zoom) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode() {
            Point point = this.point;
            // Combines point, center and zoom with a 31 multiplier; a null Point counts as 0.
            int hash = (point != null ? point.hashCode() : 0) * 31;
            Point center = this.center;
            hash = (hash + (center != null ? center.hashCode() : 0)) * 31;
            return hash + this.zoom;
        }

        @Override
        public String toString() {
            return "PrinterPoi(point=" + this.point + ", center=" + this.center + ", zoom=" +
                    this.zoom + ")";
        }
    }

    /**
     * Immutable latitude/longitude pair of doubles.
     */
    public static final class Point {
        private final double lat;
        private final double lng;
        public Point(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        // 按掩码位取默认值进行构造
        public Point(double lat, double lng, int mask, DefaultConstructorMarker marker) {
            // Bit 1 zeroes lat and bit 2 zeroes lng; for example, (5.0, 7.0, 1, null) gives (0.0,
            // 7.0).
            this((mask & 1) != 0 ? 0.0d : lat, (mask & 2) != 0 ? 0.0d : lng);
        }

        public Point() {
            this(0,0, 3, null);
        }
        
        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (!(o instanceof Point)) {
                    return false;
                }
                Point other = (Point)o;
                // Double.compare, unlike ==, separates 0.0 from -0.0 and treats NaN as equal to
                // itself. That keeps equals consistent with the doubleToLongBits values used in
                // hashCode.
                if (Double.compare(this.lat, other.lat) != 0) {
                    return false;
                }
                if (Double.compare(this.lng, other.lng) != 0) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds each double's 64 bits by XOR of the high and low halves, then multiplies lat's
            // result by 31 and adds lng's. For (0.0, 0.0) both bit patterns are 0, so the hash is
            // 0.
            long latBits = Double.doubleToLongBits(this.lat);
            long lngBits = Double.doubleToLongBits(this.lng);
            return (int)(latBits ^ latBits >>> 32) * 31 + (int)(lngBits >>> 32 ^ lngBits);
        }

        @Override
        public String toString() {
            return "Point(lat=" + lat + ", lng=" + lng + ")";
        }
    }

}
