package cn.dratevan.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhoneValidatorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PhoneValidator validator = PhoneValidator.INSTANCE;

    @Test
    public void mobileNumbers() {
        assertTrue(validator.isValid(context, "13800138000"));
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(validator.isValid(context, "1380013800"));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(validator.isValid(context, "23800138000"));
        assertFalse(validator.isValid(context, ""));
    }

    @Test
    public void telephoneNumbers() {
        assertTrue(validator.isPhoneValid(context, "020-88886666"));
        assertTrue(validator.isPhoneValid(context, "88886666"));
        assertTrue(validator.isPhoneValid(context, "13900139000"));
        assertFalse(validator.isPhoneValid(context, "12345"));
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailAddresses() {
        assertTrue(validator.isEmailValid(context, "finance.dept@example.com.cn"));
        assertFalse(validator.isEmailValid(context, "finance@example"));
        assertEquals("邮箱格式错误", ShadowToast.getTextOfLatestToast());
        assertFalse(validator.isEmailValid(context, "finance example.com"));
    }
}
