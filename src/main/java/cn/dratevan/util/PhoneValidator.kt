package cn.dratevan.util

import android.content.Context
import android.widget.Toast

/**
 * Checks phone numbers and e-mail addresses; a wrong value is told to the user here.
 */
object PhoneValidator {
    private val mobile = Regex("^1[3-9]\\d{9}$")
    /** a mobile, or a landline with optional area code and extension */
    private val phone = Regex("^(1[3-9]\\d{9}|(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?)$")
    private val email = Regex("^[\\w.+-]+@[A-Za-z\\d-]+(\\.[A-Za-z\\d-]+)*\\.[A-Za-z]{2,}$")

    /** A mobile number. */
    fun isValid(context: Context, value: String?) = check(context, mobile, value, "请输入正确的手机号码")

    /** A telephone number (mobile or landline). */
    fun isPhoneValid(context: Context, value: String?) = check(context, phone, value, "请输入正确的电话号码")

    fun isEmailValid(context: Context, value: String?) = check(context, email, value, "邮箱格式错误")

    private fun check(context: Context, regex: Regex, value: String?, message: String): Boolean {
        val valid = value != null && regex.matches(value.trim())
        if (!valid) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        return valid
    }
}
