/*
 * Runs a two-page password reset inside a ViewFlipper. The first page takes the mobile number and
 * SMS code and has a resend action, which requests a code and then shows a 60-second countdown.
 * The second page takes the new password twice and submits it. The fields mobile, smsCode and
 * token are filled in order: token when a code request succeeds, then mobile and smsCode when the
 * user moves to page two. resetPassword then reads all three. Text watchers enable each page's
 * button only when its inputs pass the local checks.
 */
package cn.dratevan.main;

import kotlin.text.StringsKt;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.dratevan.R;
import cn.dratevan.data.FileRepository;
import cn.dratevan.util.PhoneValidator;
import cn.dratevan.util.TextWatcherAdapter;

import com.calnolor.framework.core.Extra;
import com.calnolor.framework.core.activity.BaseActivity;
import com.calnolor.framework.core.dialog.LoadingDialog;
import com.calnolor.framework.core.ext.ActivityExt;
import com.calnolor.framework.core.ext.EditTextExt;
import com.calnolor.framework.core.ext.RxExt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.jetbrains.anko.ToastsKt;

public final class ForgetPwdActivity extends BaseActivity {

  /**
   * Maps view id to view and is filled lazily by findView. A null lookup is stored too, but the
   * next call reads it as a miss and looks it up again.
   */
  private HashMap viewCache;
  private String mobile = "";
  private String smsCode = "";
  // returned with the SMS code and sent along with the password reset
  private String token = "";
  /**
   * This watcher is shared by the mobile and SMS code fields. Next is enabled only when both are
   * non-blank. A code of "   " counts as blank, so the button stays disabled.
   */
  private final TextWatcherAdapter mobileWatcher = new TextWatcherAdapter() {
    @Override public void afterTextChanged(final Editable s) {
      super.afterTextChanged(s);
      final Button forget_pwd_next_action = (Button) findView(R.id.forget_pwd_next_action);
      forget_pwd_next_action.setEnabled(!StringsKt
          .isBlank(((EditText) findView(R.id.forget_pwd_mobile)).getText())
          && !StringsKt.isBlank(((EditText) findView(R.id.forget_pwd_sms_code)).getText()));
    }
  };
  /**
   * Shared by both password fields. The comparison is exact with no trimming, so "abc" against
   * "abc " keeps OK disabled.
   */
  private final TextWatcherAdapter newPwdWatcher = new TextWatcherAdapter() {
    @Override public void afterTextChanged(final Editable s) {
      super.afterTextChanged(s);
      final String p1 = ((EditText) findView(R.id.forget_pwd_new_1)).getText().toString();
      final String p2 = ((EditText) findView(R.id.forget_pwd_new_2)).getText().toString();
      final Button forget_pwd_ok_action = (Button) findView(R.id.forget_pwd_ok_action);
      forget_pwd_ok_action.setEnabled(
          !StringsKt.isBlank(p1) && !StringsKt.isBlank(p2) && p1.equals(p2));
    }
  };
  /**
   * Holds the countdown subscription. It is null until the first countdown starts, and
   * isCountdownRunning reads it to block a second SMS request.
   */
  private Disposable countdownTimer;

  @Override protected int getLayoutId() {
    return R.layout.activity_forget_pwd;
  }

  @Override public View findView(final int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  @Override
  protected void initViews(final View contentView, final Intent intent) {
    super.initViews(contentView, intent);
    // The mobile number is prefilled from the intent extra. The field stays editable, and
    // checkSmsCode re-reads it later.
    this.mobile = getIntent().getStringExtra(Extra.INSTANCE.getITEM());
    EditTextExt.setText((EditText) ForgetPwdActivity.this.findView(R.id.forget_pwd_mobile), this.mobile);
    ((EditText) findView(R.id.forget_pwd_mobile)).addTextChangedListener(mobileWatcher);
    ((EditText) findView(R.id.forget_pwd_sms_code)).addTextChangedListener(mobileWatcher);
    ((EditText) findView(R.id.forget_pwd_new_1)).addTextChangedListener(newPwdWatcher);
    ((EditText) findView(R.id.forget_pwd_new_2)).addTextChangedListener(newPwdWatcher);
    ((TextView) findView(R.id.forget_pwd_sms_again_action)).setOnClickListener(view -> onSmsClick());
    ((Button) findView(R.id.forget_pwd_next_action)).setOnClickListener(view -> checkSmsCode());
    ((Button) findView(R.id.forget_pwd_ok_action)).setOnClickListener(view -> resetPassword());
  }

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityExt.setStatusBarColor(this, R.color.blue_grey);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    ((EditText) findView(R.id.forget_pwd_mobile)).removeTextChangedListener(mobileWatcher);
    ((EditText) findView(R.id.forget_pwd_sms_code)).removeTextChangedListener(mobileWatcher);
    ((EditText) findView(R.id.forget_pwd_new_1)).removeTextChangedListener(newPwdWatcher);
    ((EditText) findView(R.id.forget_pwd_new_2)).removeTextChangedListener(newPwdWatcher);
  }

  /**
   * interval(0, 1s).take(60) ticks right away and then once a second, giving values 0 to 59 before
   * it completes. Ticks are observed on the main thread because they update the label, and the
   * subscription is tied to the activity lifecycle.
   */
  private void startCountdown() {
    if (!isCountdownRunning()) {
      countdownTimer = com.trello.rxlifecycle2.android.lifecycle.kotlin.RxlifecycleKt.bindToLifecycle(
          Observable.interval(0L, 1L, TimeUnit.SECONDS)
              .take(60L).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
          this)
          .subscribe(it -> {
            final TextView forget_pwd_sms_again_action =
                (TextView) findView(R.id.forget_pwd_sms_again_action);
            forget_pwd_sms_again_action.setEnabled(false);
            // 60 - it is evaluated as a number before the text is joined on, so tick 0 shows 60
            // and tick 59 shows 1.
            forget_pwd_sms_again_action.setText(60 - it + "\u79d2\u540e\u91cd\u53d1");
          }, it -> {
            final TextView forget_pwd_sms_again_action =
                (TextView) findView(R.id.forget_pwd_sms_again_action);
            forget_pwd_sms_again_action.setEnabled(true);
            forget_pwd_sms_again_action.setText("\u91cd\u65b0\u53d1\u9001");
          }, () -> {
            final TextView forget_pwd_sms_again_action =
                (TextView) findView(R.id.forget_pwd_sms_again_action);
            forget_pwd_sms_again_action.setEnabled(true);
            forget_pwd_sms_again_action.setText("\u91cd\u65b0\u53d1\u9001");
          });
    }
  }

  private boolean isCountdownRunning() {
    return countdownTimer != null && !countdownTimer.isDisposed();
  }

  /**
   * Only local checks run here. The SMS code is not sent until resetPassword, which reuses the
   * mobile and smsCode stored here.
   */
  private void checkSmsCode() {
    mobile = ((EditText) findView(R.id.forget_pwd_mobile)).getText().toString();
    if (!PhoneValidator.INSTANCE.isValid(this, mobile)) {
      return;
    }
    smsCode = ((EditText) findView(R.id.forget_pwd_sms_code)).getText().toString();
    if (StringsKt.isBlank(smsCode)) {
      // The message is built from a fixed prefix and the field's hint text.
      ToastsKt.toast(this, "\u8bf7\u8f93\u5165" + ((EditText) findView(R.id.forget_pwd_sms_code))
          .getHint());
      return;
    }

    final ViewFlipper forget_pwd_control = (ViewFlipper) findView(R.id.forget_pwd_control);
    forget_pwd_control.setDisplayedChild(1);
  }

  private void resetPassword() {

    final String p1 = ((EditText) findView(R.id.forget_pwd_new_1)).getText().toString();
    final String p2 = ((EditText) findView(R.id.forget_pwd_new_2)).getText().toString();
    // The first failing check wins, in this order: first field blank, second field blank, then
    // mismatch. alert stays null only when all three pass.
    String alert = null;
    if (StringsKt.isBlank(p1)) {
      alert = "\u8bf7\u8f93\u5165" + ((EditText) findView(R.id.forget_pwd_new_1)).getHint();
    } else if (StringsKt.isBlank(p2)) {
      alert = "\u8bf7\u8f93\u5165" + ((EditText) findView(R.id.forget_pwd_new_2)).getHint();
    } else if (!p1.equals(p2)) {
      alert = "\u4e24\u6b21\u5bc6\u7801\u4e0d\u4e00\u81f4";
    }

    if (alert == null) {
      // Sends the mobile and code saved in step one, plus the token from the last successful code
      // request. The token is still "" if no code was requested in this activity. Only a
      // successful response shows the server message and closes the screen.
      RxExt.withLoading(
          com.trello.rxlifecycle2.android.lifecycle.kotlin.RxlifecycleKt.bindToLifecycle(
              FileRepository.INSTANCE.resetPassword(mobile, smsCode, p1, p2, token), this),
          LoadingDialog.Companion.create(this, null, false))
          .subscribe(data -> {
            if (data.isSuccess()) {
              ToastsKt.toast(this, data.getMessage());
              finish();
            }
          });
    } else {
      ToastsKt.toast(this, alert);
    }
  }

  private void onSmsClick() {
    // This reads the field into a local variable and leaves the mobile field untouched, so step
    // one still re-reads the input.
    final String mobile = ((EditText) findView(R.id.forget_pwd_mobile)).getText().toString();
    if (!PhoneValidator.INSTANCE.isValid(this, mobile)) {
      return;
    }
    requestSms(mobile);
  }

  private void requestSms(final String mobile) {
    // Clicks during a running countdown are ignored.
    if (isCountdownRunning()) {
      return;
    }
    RxExt.withLoading(
        com.trello.rxlifecycle2.android.lifecycle.kotlin.RxlifecycleKt.bindToLifecycle(
            FileRepository.INSTANCE.sendSmsCode(mobile, "2"), this),
        LoadingDialog.Companion.create(this, null, false))
        .subscribe(data -> {
          // The countdown starts only after the server reports success, so a failed request leaves
          // resend enabled at once. The returned unique id becomes the token for the reset.
          if (data.isSuccess()) {
            token = data.getUniqueId();
            ToastsKt.toast(this, data.getMessage());
            startCountdown();
          }
        });
  }
}
