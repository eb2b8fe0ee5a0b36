/*
 * Holds the reply to an SMS code request: an integer timeout and a unique id, with only the id
 * exposed by a getter. Equality, hashing and the text form use both fields. The no-arg constructor
 * passes mask 3, so the timeout is 0 and the id is "" rather than null.
 */
package cn.dratevan.printing.result;

import com.calnolor.framework.core.model.BaseResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SmsCodeResult  extends BaseResult<String> {
    /**
     * {
     *     "msg": "OK",
     *     "code": 1,
     *     "data": {
     *         "sms_time_out": 60,
     *         "unique_id": "798d8e78d41b168029050ae935944ee4f8f4e26d"
     *     }
     * }
     */

    private final int sms_time_out;
    private final String unique_id;

    public SmsCodeResult(int sms_time_out, String unique_id) {
        this.sms_time_out = sms_time_out;
        this.unique_id = unique_id;
    }

    // 按掩码位取默认值进行构造
    public SmsCodeResult(int sms_time_out, String unique_id, int mask, DefaultConstructorMarker marker) {
        // Bit 1 zeroes sms_time_out and bit 2 blanks unique_id. For example, (60, null, 2, null)
        // keeps the timeout and gives 60 and "".
        this((mask & 1) != 0 ? 0 : sms_time_out, (mask & 2) != 0 ? "" : unique_id);
    }
    public SmsCodeResult() {
        this(0, null, 3, null);
    }
    public String getUniqueId(){
        return unique_id;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof SmsCodeResult)) {
                return false;
            }

            SmsCodeResult other = (SmsCodeResult)o;
            if (this.sms_time_out != other.sms_time_out) {
                return false;
            }

            if (!Intrinsics.areEqual(this.unique_id, other.unique_id)) {
                return false;
            }

        }

        return true;
    }

    @Override
    public int hashCode() {
        // Multiplies sms_time_out by 31 and adds the id's hash; a timeout of 60 with a null id
        // gives 1860.
        int timeoutHash = this.sms_time_out * 31;
        String uniqueId = this.unique_id;
        int hash = timeoutHash + (uniqueId != null ? uniqueId.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "SmsCodeResult(sms_time_out=" + this.sms_time_out + ", unique_id=" + this.unique_id + ")";
    }
}
