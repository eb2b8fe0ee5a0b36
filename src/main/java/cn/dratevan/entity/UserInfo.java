/*
 * Mutable profile record for a user account: identity, contact, avatar, region, login history,
 * balance, points and file retention days. A full constructor sets all 23 fields, a no-argument
 * one fills in blanks, and copy builds a fresh instance from its arguments. Getters and a few
 * setters expose part of the data, and maskMobile hides the middle of a phone number for display.
 * equals, hashCode and toString each cover every field.
 */
package cn.dratevan.entity;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UserInfo implements Serializable {

    private String user_id;     //用户id
    private String mobile;      //手机号码
    private String email;       //邮箱
    private String qq;
    private String user_name;   //用户名称
    private String nickname;    //昵称
    private int sex;            //性别
    private String birthday;    //生日
    private String head_pic;
    private String head_pic_src;  //头像路径
    /**
     * Each region comes as a pair: an int value and a matching _name string. Both halves take part
     * in equality and hashing.
     */
    private int province;       //省
    private String province_name;
    private int city;           //城市
    private String city_name;
    private int district;       //县区
    private String district_name;
    private String address;     //地址
    private String last_login;  //上次登录
    private String last_ip;     //上次登录IP
    private String reg_time;    //注册时间
    /**
     * Money is kept as a String, not a number, so setMoney stores the text as given and equals
     * compares it as text: "0" and "0.00" are not equal.
     */
    private String money;       //钱
    private int points;         //积分
    private int file_reserve_days; //文件保留天数
    /**
     * Parameters are matched by position, and many share a type, so callers must pass them in
     * exactly this order. Strings are stored without checks, so a null stays null.
     */
    public UserInfo(String user_id, String mobile, String email, String qq, String user_name, String nickname, int sex, String birthday, String head_pic, String head_pic_src, int province, String province_name, int city, String city_name, int district, String district_name, String address, String last_login, String last_ip, String reg_time, String money, int points, int file_reserve_days) {
        this.user_id = user_id;
        this.mobile = mobile;
        this.email = email;
        this.qq = qq;
        this.user_name = user_name;
        this.nickname = nickname;
        this.sex = sex;
        this.birthday = birthday;
        this.head_pic = head_pic;
        this.head_pic_src = head_pic_src;
        this.province = province;
        this.province_name = province_name;
        this.city = city;
        this.city_name = city_name;
        this.district = district;
        this.district_name = district_name;
        this.address = address;
        this.last_login = last_login;
        this.last_ip = last_ip;
        this.reg_time = reg_time;
        this.money = money;
        this.points = points;
        this.file_reserve_days = file_reserve_days;
    }

    public UserInfo(){
        // Every string becomes empty except money, which starts as "0", and every int starts at 0.
        this("","","","","","",0,"","","",0,"",0,"",0,"","","","","","0",0,0);
    }

    /**
     * This instance's fields are not read: every value comes from the arguments, so callers must
     * pass the current value of anything they want to keep.
     */
    public UserInfo copy(String user_id, String mobile, String email, String qq, String user_name, String nickname, int sex, String birthday, String head_pic, String head_pic_src, int province, String province_name, int city, String city_name, int district, String district_name, String address, String last_login, String last_ip, String reg_time, String money, int points, int file_reserve_days) {
        return new UserInfo(user_id, mobile, email, qq, user_name, nickname, sex, birthday, head_pic, head_pic_src, province, province_name, city, city_name, district, district_name, address, last_login, last_ip, reg_time, money, points, file_reserve_days);
    }

    public String getMoney() {
        return money;
    }

    /**
     * Setters change fields that feed hashCode and equals, so an instance must not be changed
     * while it is a key in a hash-based collection.
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public String getUserId() {
        return user_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserName() {
        return user_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadPicSrc() {
        return head_pic_src;
    }

    public String getProvinceName() {
        return province_name;
    }

    public String getCityName() {
        return city_name;
    }

    public String maskMobile() {
        // Masks this instance's own mobile; if mobile is null, the overload below throws
        // NullPointerException.
        return maskMobile(mobile);
    }

    /**
     * 手机号中间部分用*号隐藏
     * */
    public String maskMobile(String mobile) {
        // Keeps the first three and last three characters and puts one star for each character
        // between them, length minus 6, which is at least 1 here. Eleven characters "12345678901"
        // become "123*****901", and seven characters "1234567" become "123*567". A string of 6 or
        // fewer characters comes back unchanged.
        if(mobile.length() > 6)
            return mobile.substring(0, 3) + StringsKt.repeat("*", (mobile.length() - 6)) + mobile.substring(mobile.length() - 3, mobile.length());
        else
            return mobile;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getPoints() {
        return points;
    }

    /**
     * Stored as given with no range check, so zero or negative days pass through.
     */
    public void setFileReserveDays(int file_reserve_days) {
        this.file_reserve_days = file_reserve_days;
    }

    public int getFileReserveDays() {
        return file_reserve_days;
    }


    @Override
    public String toString() {
        // Prints every field, with mobile in full; only maskMobile hides digits.
        return "UserInfo(user_id=" + this.user_id + ", mobile=" + this.mobile + ", email=" + this.email + ", qq=" + this.qq + ", user_name=" + this.user_name + ", nickname=" + this.nickname + ", sex=" + this.sex + ", birthday=" + this.birthday + ", head_pic=" + this.head_pic + ", head_pic_src=" + this.head_pic_src + ", province=" + this.province + ", province_name=" + this.province_name + ", city=" + this.city + ", city_name=" + this.city_name + ", district=" + this.district + ", district_name=" + this.district_name + ", address=" + this.address + ", last_login=" + this.last_login + ", last_ip=" + this.last_ip + ", reg_time=" + this.reg_time + ", money=" + this.money + ", points=" + this.points + ", file_reserve_days=" + this.file_reserve_days + ")";
    }


    @Override
    public int hashCode() {
        // A 31-multiplier chain over all 23 fields in declaration order. A null string adds 0 and
        // an int is added directly. getUserId returns user_id, the same field equals reads.
        int result = this.getUserId() != null?this.getUserId().hashCode():0;
        result = (result * 31 + (this.mobile != null?this.mobile.hashCode():0)) * 31;
        result = (result + (this.email != null?this.email.hashCode():0)) * 31;
        result = (result + (this.qq != null?this.qq.hashCode():0)) * 31;
        result = (result + (this.user_name != null?this.user_name.hashCode():0)) * 31;
        result = (result + (this.nickname != null?this.nickname.hashCode():0)) * 31 + this.sex;
        result = (result * 31 + (this.birthday != null?this.birthday.hashCode():0)) * 31;
        result = (result + (this.head_pic != null?this.head_pic.hashCode():0)) * 31;
        result = ((result + (this.head_pic_src != null?this.head_pic_src.hashCode():0)) * 31 + this.province) * 31;
        result = ((result + (this.province_name != null?this.province_name.hashCode():0)) * 31 + this.city) * 31;
        result = ((result + (this.city_name != null?this.city_name.hashCode():0)) * 31 + this.district) * 31;
        result = (result + (this.district_name != null?this.district_name.hashCode():0)) * 31;
        result = (result + (this.address != null?this.address.hashCode():0)) * 31;
        result = (result + (this.last_login != null?this.last_login.hashCode():0)) * 31;
        result = (result + (this.last_ip != null?this.last_ip.hashCode():0)) * 31;
        result = (result + (this.reg_time != null?this.reg_time.hashCode():0)) * 31;
        result = (result + (this.money != null?this.money.hashCode():0)) * 31 + this.points;
        return result * 31 + this.file_reserve_days;
    }

    @Override
    public boolean equals(Object o) {
        if(this != o) {
            if(!(o instanceof UserInfo)) {
                return false;
            }

            UserInfo other = (UserInfo) o;
            // Compares field by field and stops at the first mismatch. Intrinsics.areEqual treats
            // two nulls as equal and otherwise calls equals.
            if(!Intrinsics.areEqual(this.user_id, other.user_id) || !Intrinsics.areEqual(this.mobile, other.mobile)
                    || !Intrinsics.areEqual(this.email, other.email) || !Intrinsics.areEqual(this.qq, other.qq)
                    || !Intrinsics.areEqual(this.user_name, other.user_name) || !Intrinsics.areEqual(this.nickname, other.nickname)
                    || this.sex != other.sex || !Intrinsics.areEqual(this.birthday, other.birthday)
                    || !Intrinsics.areEqual(this.head_pic, other.head_pic) || !Intrinsics.areEqual(this.head_pic_src, other.head_pic_src)
                    || this.province != other.province || !Intrinsics.areEqual(this.province_name, other.province_name)
                    || this.city != other.city || !Intrinsics.areEqual(this.city_name, other.city_name)
                    || this.district != other.district || !Intrinsics.areEqual(this.district_name, other.district_name)
                    || !Intrinsics.areEqual(this.address, other.address) || !Intrinsics.areEqual(this.last_login, other.last_login)
                    || !Intrinsics.areEqual(this.last_ip, other.last_ip) || !Intrinsics.areEqual(this.reg_time, other.reg_time)
                    || !Intrinsics.areEqual(this.money, other.money) || this.points != other.points
                    || this.file_reserve_days != other.file_reserve_days) {
                return false;
            }
        }
        return true;
    }
}
