/*
 * Runs a short dialog-style form with content, email and phone fields. The submit button validates
 * the input and posts it through Faq_work_addDao with an empty title and no image numbers. The
 * screen closes whenever the DAO callback runs, whatever its success flag. The cancel icon closes
 * the screen without posting.
 */
package com.torvero.android.yst.ui.help_work;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.torvero.yst.dao.Faq_work_addDao;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.utils.NetUtils;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.ToastUtils;
import com.torvero.yst.utils.ValidateUtil;

public class ActivityAddWorks extends Activity implements View.OnClickListener {

	
	
	private ImageView yst_iv_cancel;
	private EditText yst_et_content;
	private EditText yst_et_email;
	private EditText yst_et_phone;
	private Button yst_btn_submit;
	
	protected void initViews() {
		yst_iv_cancel = (ImageView) findViewById(ResUtils.getId(this, "yst_iv_cancel"));
		yst_et_content = (EditText) findViewById(ResUtils.getId(this, "yst_et_content"));
		yst_et_email = (EditText) findViewById(ResUtils.getId(this, "yst_et_email"));
		yst_et_phone = (EditText) findViewById(ResUtils.getId(this, "yst_et_phone"));
		yst_btn_submit = (Button) findViewById(ResUtils.getId(this, "yst_btn_submit"));
		
		yst_btn_submit.setOnClickListener(this);
		yst_iv_cancel.setOnClickListener(this);
	}
	
	private void postData(String title, String content, String imgNos,String tel,String email) {
		// Finishes on both success and failure, so the user gets no retry on this screen.
		Faq_work_addDao.getInstance(ActivityAddWorks.this).postData(title, content, imgNos, tel, email, new Yst_BaseDao.IDaoCallback() {
			@Override
			public void exec(boolean success, Object data) {
				finish();
			}
		});
	}
	
	/**
	 * Counts null, whitespace-only text, and the literal text "null" as empty.
	 */
	protected boolean isEmpty(String s){
		return s==null||s.trim().length()==0||"null".equals(s);
	}
	
	/**
	 * Checks run in order: network, email present, email format, phone (blank allowed, otherwise
	 * it must validate), then content. Only the first failure is shown, as a toast.
	 */
	private void saveData() {
		String content = yst_et_content.getText().toString();
		String phone = yst_et_phone.getText().toString();
		String email = yst_et_email.getText().toString();
		
		final String imgNos = "";
		String warn = "";
		if(!NetUtils.getInstance(ActivityAddWorks.this).isNetworkConnected()){
			warn = "请检查您的网络";
		}else if(isEmpty(email)){
			warn ="邮箱必须输入";
		}else if(!isEmpty(email)&&!ValidateUtil.isEmail(email)){
			warn ="邮箱格式错误";
		}else if (!(isEmpty(phone) || ValidateUtil.isPhoneOrNumber(phone))) {
			warn = "电话格式错误";
		}else if(isEmpty(content)){
			warn ="内容必须输入";
		}
		if(!isEmpty(warn)){
			ToastUtils.show(this, warn);
			return;
		}else{
			postData("", content, imgNos, phone, email);
			return;
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == ResUtils.getId(this, "yst_btn_submit")){
			saveData();
		}else if(v.getId() == ResUtils.getId(this, "yst_iv_cancel")){
			finish();
		}
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtils.getLayoutId(getApplicationContext(), "yst_activity_work_dialog"));
		// Full width and wrap-content height. It follows setContentView so the window has its
		// content first.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		initViews();
	}
}
