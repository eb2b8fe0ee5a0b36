/*
 * Immutable pair of a token and a nickname, compared, hashed and printed by both values; only the
 * token has a getter. The mask constructor replaces chosen arguments with "", and the no-arg
 * constructor uses mask 3, so both fields start as "" rather than null.
 */
package cn.dratevan.printing.result;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Register {

    private final String token;
    private final String nickname;

    public String getToken() {
        return token;
    }

    public Register(String token, String nickname) {
        this.token = token;
        this.nickname = nickname;
    }

    // 按掩码位取默认值进行构造
    public Register(String token, String nickname, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : token, (mask & 2) != 0 ? "" : nickname);
    }

    public Register() {
        this(null,null, 3, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof Register)) {
                return false;
            }

            Register other = (Register)o;
            if (!Intrinsics.areEqual(this.token, other.token)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.nickname, other.nickname)) {
                return false;
            }

        }

        return true;
    }

    @Override
    public int hashCode() {
        String value = this.token;
        int tokenHash = value != null ? value.hashCode() : 0;

        value = this.nickname;
        // Multiplies token's hash by 31 and adds nickname's, with nulls as 0; a null token and
        // nickname "a" give 0*31 + 97 = 97.
        return tokenHash * 31+(value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Register(token=" + this.token + ", nickname=" + this.nickname + ")";
    }

}
