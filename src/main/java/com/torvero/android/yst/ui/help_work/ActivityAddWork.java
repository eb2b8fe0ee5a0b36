/*
 * Runs a form screen where the user enters a title, content, phone and email, and can attach up to
 * six photos. Tapping a photo slot opens either a take-or-pick popup or a delete popup. A picked
 * image is shown in its slot, the next slot is revealed, and an ImageUploader sends the file in
 * the background, storing the server's image number in mImageNos at that slot's position. Saving
 * validates the fields and waits for pending uploads, counted in mIsUploading. It then submits the
 * form with the comma-joined image numbers through Faq_work_addDao and closes. The slot last
 * tapped is kept in mIndex, which the photo callback, setImgVis and deleteImgs all read, so they
 * act on that slot rather than on any index passed in.
 */
package com.torvero.android.yst.ui.help_work;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvero.android.yst.ui.base.BaseActivity;
import com.torvero.android.yst.ui.utils.pop.PopTakphoImg;
import com.torvero.android.yst.ui.utils.pop.PopTakphoImg_Del;
import com.torvero.yst.api.Const;
import com.torvero.yst.asyncHttp.AsyncHttpClient;
import com.torvero.yst.asyncHttp.AsyncHttpResponseHandler;
import com.torvero.yst.asyncHttp.RequestParams;
import com.torvero.yst.dao.Faq_work_YNCntDao;
import com.torvero.yst.dao.Faq_work_addDao;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.utils.ImageFileUtils;
import com.torvero.yst.utils.ImagePhotoCommon;
import com.torvero.yst.utils.KeyBoaardUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.NetUtils;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.ValidateUtil;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.json.JSONObject;

public class ActivityAddWork extends BaseActivity {

	TextView txt_newinfo;
	EditText txt_title;
	EditText txt_content;
	EditText txt_tel;
	EditText txt_email;
	ImageView iv_img1,iv_img2,iv_img3,iv_img4,iv_img5,iv_img6;
	/**
	 * Server image numbers, where element i belongs to slot i+1. A null or empty element means the
	 * slot has no uploaded image; getImgsNo skips such elements.
	 */
	String[] mImageNos = new String[6];
	
	@Override
	protected void initViews() {
		super.initViews();
		// The view may be missing from the layout, hence the null check. When present it acts as
		// the save button in onClick.
		TextView tv = (TextView) findViewById(getId("yst_top_info"));
		if(tv!=null){
			tv.setText(ResUtils.getStringId(getApplicationContext(), "yst_save"));
		}
		
		txt_newinfo=(TextView) findViewById(getId("txt_newinfo"));
		txt_newinfo.setOnClickListener(this);
		txt_title=(EditText) findViewById(getId("txt_title"));
		txt_content=(EditText) findViewById(getId("txt_content"));
		txt_tel=(EditText) findViewById(getId("txt_tel"));
		txt_email=(EditText) findViewById(getId("txt_email"));
		
		iv_img1=(ImageView) findViewById(getId("iv_img1"));
		iv_img2=(ImageView) findViewById(getId("iv_img2"));
		iv_img3=(ImageView) findViewById(getId("iv_img3"));
		iv_img4=(ImageView) findViewById(getId("iv_img4"));
		iv_img5=(ImageView) findViewById(getId("iv_img5"));
		iv_img6=(ImageView) findViewById(getId("iv_img6"));
		
		iv_img1.setOnClickListener(this);
		iv_img2.setOnClickListener(this);
		iv_img3.setOnClickListener(this);
		iv_img4.setOnClickListener(this);
		iv_img5.setOnClickListener(this);
		iv_img6.setOnClickListener(this);
		
		// Only the first slot starts visible. getReadCnt then fills txt_newinfo once the counts
		// arrive.
		initImgs();
		hideFlashBar();
		getReadCnt();
	}
	
	private ImagePhotoCommon phoTool;
	private File sdcardTempFile;
	private String mImageFileName;
	/**
	 * A new ImagePhotoCommon is built for each tap and kept in phoTool so that onActivityResult
	 * can forward the camera or gallery result to it. Its callback reads mIndex and mImageFileName
	 * when it fires, not the index argument or the imgPath it receives.
	 */
	protected void doTakePhoSelImg(final View view,final int index,final boolean taktPhoto) {
			phoTool = new ImagePhotoCommon(this,new ImagePhotoCommon.PhoImgCallback() {
				@Override
				public void exec(String imgPath, String activityTag) {
					setImgVis(mIndex);
					ImageUploader imageUploader = new ImageUploader(view, mIndex, mImageFileName);
					imageUploader.start();
				}
			});
		phoTool.setUseCrop(false);
		// The file name is unique per request, of the form <project path>/tmp_<millis>.jpg. The
		// same path is handed to the photo tool and later uploaded.
		mImageFileName = Const.getProjectPath(this)+File.separator + "tmp_"+System.currentTimeMillis()+".jpg";
		sdcardTempFile = new File(mImageFileName);
		if(taktPhoto){
			phoTool.getPhoto(mImageFileName,sdcardTempFile);
		}else{
			phoTool.getImages(mImageFileName,sdcardTempFile);
		}
	}
	
	
	
	/**
	 * Uploads one file for one slot and records the returned number in both imageNo and mImageNos.
	 */
	class ImageUploader{
		private String filePath;
		private int index;
		public String imageNo;//返回的图片编号
		private View view;
		public ImageUploader(View view,int index,String filePath) {
			this.index=index;
			this.filePath=filePath;
			this.view = view;
		}
		
		
		public void start(){
			// The counter is raised before sending. Every path through upload ends in exactly one
			// onSucess or onFailed call, and each of those lowers it again, so saveData's wait
			// loop sees it return to zero.
			mIsUploading++;
			sendImage(view,index,filePath);
		}
		
		protected void sendImage(final View view, final int index, final String filePath) {
			debug("_____send file:"+filePath);
			upload(new File(filePath), new SendFileCallback() {
				@Override
				public void onSucess(String response) {
					mIsUploading--;
					handleResponse(response,view,index,filePath);
				}
				@Override
				public void onFailed(String error) {
					mIsUploading--;
				}
			});
		}
		
		protected void upload(final File file,final SendFileCallback callback) {
			// A missing or zero-length file fails at once, with no request made.
			if (!file.exists() || file.length() <= 0) {
				error("文件不存在:"+file.getAbsolutePath());
				callback.onFailed("文件不存在:"+file.getAbsolutePath());
				return;
			}
			AsyncHttpClient client = new AsyncHttpClient();
			final RequestParams params = new RequestParams();
			try {
				params.put("fileData", file);
			} catch (FileNotFoundException e) {
				callback.onFailed(""+e);
				return;
			}
			params.put("action","putWorksAttach");
			params.put("viIden", Const.viIden);
			params.put("comId", Const.comId);
			params.put("guestId", Const.sta_userNo);
			// Time is sent in whole seconds, not milliseconds.
			params.put("actionTime", (System.currentTimeMillis()/1000)+"");
			params.put("type", "image");
			params.put("format", "jpg");
			Lg.debug(params.toString());
			client.post("http://api.service.example/mobileapi.php", params, new AsyncHttpResponseHandler() {
				
				@Override
				public void onProgress(int bytesWritten, int totalSize) {
					super.onProgress(bytesWritten, totalSize);
					Log.d("上传 Progress>>>>>", bytesWritten+" / "+totalSize);
				}
				@Override
				public void onRetry(int retryNo) {
					super.onRetry(retryNo);
					ActivityAddWork.this.error(retryNo+"-------返回重试次数---------");
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					// A null body becomes "", which the JSON parse in handleResponse rejects; the
					// exception is caught and logged there.
					String s = (responseBody!=null?new String(responseBody):"");
					ActivityAddWork.this.debug("上传成功>>>>"+s);
					callback.onSucess(s);
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					ActivityAddWork.this.error(file.getAbsolutePath()+"上传失败!");
					error.printStackTrace();
					String s = "";
					if(responseBody!=null){
						s=new String(responseBody);
					}
					ActivityAddWork.this.debug(s);
					callback.onFailed(s);
				}
			});
		}

		protected void handleResponse(String response,View view,int index,String filePath) {
			try{
				JSONObject responseJson = new JSONObject(response);

				// opt returns null for a missing key, which turns into the text "null". new
				// JSONObject("null") then throws and lands in the catch. With a response such as
				// {"status":{"succeed":"1"},"data":"12"}, data is "12".
				String data = responseJson.opt("data")+"";
				String status = responseJson.opt("status")+"";
				JSONObject statusObj = new JSONObject(status);
				//出错就清空界面上的图片
				if("1".equals(statusObj.optString("succeed"))){
					//记录后台返回的图片编号
					Lg.debug("set data to tag:"+data);
					imageNo = data;
				}else{
					((ImageView)view).setImageBitmap(null);
					Faq_work_addDao.getInstance(ActivityAddWork.this).saveLog("ActivityAddWorkError", "图片上传失败:"+responseJson);
					return;
				}
				
				// Slots 1 to 6 map to array positions 0 to 5. Any other index stores nothing.
				if(index==1){
					mImageNos[0]=data;
				}else if(index==2){
					mImageNos[1]=data;
				}else if(index==3){
					mImageNos[2]=data;
				}else if(index==4){
					mImageNos[3]=data;
				}else if(index==5){
					mImageNos[4]=data;
				}else if(index==6){
					mImageNos[5]=data;
				}
				
			}catch(Exception ex){
				Lg.error(ex);
				Faq_work_addDao.getInstance(ActivityAddWork.this).saveLog("ActivityAddWorkError", ""+ex);
			}
		}
	}

	/**
	 * Each upload calls exactly one of these two methods.
	 */
	public interface SendFileCallback{
		void onSucess(String response);
		void onFailed(String error);
	}

	
	
	
	
	
	
	/**
	 * Joins the non-empty numbers in slot order with a leading comma, then drops the first
	 * character. For example, {"12", null, "34", …} gives ",12,34" and then "12,34". If no slot
	 * holds a number it returns "".
	 */
	private String getImgsNo() {
		StringBuilder sb = new StringBuilder();
		for(String s:mImageNos){
			if(s!=null&&s.length()>0){
				sb.append(","+s);
			}
		}
		String s = sb.toString();
		if(s!=null&&s.length()>0){
			return sb.toString().substring(1);
		}
		return "";
	}
	
	private String getMsg(int id) {
		return getString(id);
	}

	/**
	 * The callback ignores the success flag and always redraws the counts from the DAO.
	 */
	private void getReadCnt(){
		Faq_work_YNCntDao.getInstance(ActivityAddWork.this).postData(new Yst_BaseDao.IDaoCallback() {
			@Override
			public void exec(boolean success, Object data) {
				initYesNoCount();
			}
		});
	}
	
	/**
	 * 隐藏提示
	 */
	private void hideFlashBar() {
    	// After 1.1 s the flash bar starts a 500 ms fade. It is set to GONE straight after the
    	// animation starts.
    	new Handler().postDelayed(new Runnable() {
    		@Override
    		public void run() {
    			AlphaAnimation aa = new AlphaAnimation(1,0);
    			aa.setDuration(500);
    			findViewById(getId("yst_layout_flashbar")).startAnimation(aa);
    			findViewById(getId("yst_layout_flashbar")).setVisibility(View.GONE);
    		}
		}, 1100);
    }
    
	private void initImgs() {
		iv_img1.setTag("");
		iv_img2.setTag("");
		iv_img3.setTag("");
		iv_img4.setTag("");
		iv_img5.setTag("");
		iv_img6.setTag("");
		
		iv_img1.setVisibility(View.VISIBLE);
		iv_img2.setVisibility(View.GONE);
		iv_img3.setVisibility(View.GONE);
		iv_img4.setVisibility(View.GONE);
		iv_img5.setVisibility(View.GONE);
		iv_img6.setVisibility(View.GONE);
	}
	
	private void initYesNoCount() {
		// cnt is the "no" count. The message shows the sum of yes and no first, then cnt. A zero
		// cnt hides the line.
		int cnt = Faq_work_YNCntDao.getInstance(ActivityAddWork.this).getNoCnt();
		if(cnt==0){
			txt_newinfo.setVisibility(View.GONE);
		}else{
			int no = Faq_work_YNCntDao.getInstance(ActivityAddWork.this).getNoCnt();
			int yes = Faq_work_YNCntDao.getInstance(ActivityAddWork.this).getYesCnt();
			int all = no+yes;
			txt_newinfo.setVisibility(View.VISIBLE);
			txt_newinfo.setText(String.format("您有%s条留言,%s条回复未读", all,cnt));
		}
	}
	
	@Override
	public void onClick(View v) {
		// Ids are looked up by name on each click. Clicks matching none of these go to the base
		// class.
		if(v.getId()==getId("yst_top_info")){
			saveData();
			return;
		}else if(v.getId()==getId("txt_newinfo")){
			showWorkList();//显示列表
			return;
		}else if(v.getId()==getId("iv_img1")){
			showPopImgPho(v, 1);
			return;
		}else if(v.getId()==getId("iv_img2")){
			showPopImgPho(v, 2);
			return;
		}else if(v.getId()==getId("iv_img3")){
			showPopImgPho(v,3);
			return;
		}else if(v.getId()==getId("iv_img4")){
			showPopImgPho(v, 4);
			return;
		}else if(v.getId()==getId("iv_img5")){
			showPopImgPho(v, 5);
			return;
		}else if(v.getId()==getId("iv_img6")){
			showPopImgPho(v, 6);
			return;
		}
		super.onClick(v);
	}
	private int mIndex;
	/**
	 * Local file path per slot, with "" meaning empty. This array decides which popup a tap opens.
	 */
	private String[] mImages = {"", "", "", "", "", ""};
	/**
	 * Number of uploads in flight. It is changed in the upload callbacks and polled by the
	 * background thread started in saveData.
	 */
	private int mIsUploading=0;
	/**
	 * mIndex must be set before either popup runs, because both the photo callback and deleteImgs
	 * read it instead of their own arguments.
	 */
	private void showPopImgPho(final View v,int index) {
		Lg.debug("setImg/index:"+index);
		KeyBoaardUtils.hideKeyBoard(ActivityAddWork.this);
		mIndex = index;
		if(isEmpty(mImages[index-1])){//选择图片
			new PopTakphoImg(this, new PopTakphoImg.ICallbackTakephoImg() {
				@Override
				public void takePho() {
					doTakePhoSelImg(v,mIndex,true);
				}
				@Override
				public void selectImg() {
					doTakePhoSelImg(v,mIndex,false);
				}
			}).showPop(v);
		}else{//显示删除图片
			new PopTakphoImg_Del(this, new PopTakphoImg_Del.ICallbackTakephoImg_Del() {
				@Override
				public void delete() {
					deleteImgs();
				}
			}).showPop(v);
		}
	}

	/**
	 * Always acts on mIndex. It records the path for that slot, draws its bitmap and reveals the
	 * next slot; slot 6 has no next slot to reveal.
	 */
	protected void setImgVis(int index) {
		int localindex = mIndex;
		Lg.debug("setImgVis/index="+localindex);
		mImages[mIndex-1]=mImageFileName;
		//显示下一个位置并设置当前位置的图片
		if(localindex==1){
			iv_img2.setVisibility(View.VISIBLE);
			iv_img1.setImageBitmap(ImageFileUtils.getBitmap(mImageFileName));
		}else if(localindex==2){
			iv_img3.setVisibility(View.VISIBLE);
			iv_img2.setImageBitmap(ImageFileUtils.getBitmap(mImageFileName));
		}else if(localindex==3){
			iv_img4.setVisibility(View.VISIBLE);
			iv_img3.setImageBitmap(ImageFileUtils.getBitmap(mImageFileName));
		}else if(localindex==4){
			iv_img5.setVisibility(View.VISIBLE);
			iv_img4.setImageBitmap(ImageFileUtils.getBitmap(mImageFileName));
		}else if(localindex==5){
			iv_img6.setVisibility(View.VISIBLE);
			iv_img5.setImageBitmap(ImageFileUtils.getBitmap(mImageFileName));
		}else if(localindex==6){
			iv_img6.setImageBitmap(ImageFileUtils.getBitmap(mImageFileName));
		}
	}

	/**
	 * 删除图片后重新刷新页面上的图片,
	 * 上传的图片ID也一起排序.
	 */
	protected void deleteImgs() {
		// Empties slot mIndex and shifts the later slots left by one. From the first empty slot
		// that has a filled right neighbour onward, each position takes the next position's path
		// and number, and the last position becomes ""/null. Example: [a,b,c,"",…] with slot 2
		// deleted becomes [a,"",c,…] and then [a,c,"","",…].
		mImages[mIndex-1]="";
		mImageNos[mIndex-1]=null;
		String two = "";
		boolean has_replace = false;
		int pos = 0;
		for(String s:mImages){
			int two_index = pos+1;
			if(two_index<mImages.length){
				two = mImages[two_index];
			}else{
				two = "";
			}
			
			if(isEmpty(s)&&!isEmpty(two)){
				has_replace=true;
			}
			if(has_replace){
				mImages[pos]=two;
				mImageNos[pos]=two_index<mImageNos.length?mImageNos[two_index]:null;
			}
			pos++;
		}
		
		debug("current images>>>>");
		for(String tmp : mImages){
			debug(tmp);
		}
		// Redraws from the left. Each filled slot gets its bitmap and reveals the following view.
		// The first empty slot shows the add icon, hides the view after it, and ends the method.
		// For [a,c,"",…], slots 1 and 2 show a and c, slot 3 shows the add icon and slot 4 is
		// hidden.
		int idx = 1;
		for(String s:mImages){
			if(isEmpty(s)){//当前位置的图片为空
				//在当前位置显示添加图片按钮
				if(idx==1){
					iv_img2.setVisibility(View.GONE);
					iv_img1.setVisibility(View.VISIBLE);
					iv_img1.setImageResource(ResUtils.getDrawableId(this, "yst_add_img"));
				}else if(idx==2){
					iv_img3.setVisibility(View.GONE);
					iv_img2.setVisibility(View.VISIBLE);
					iv_img2.setImageResource(ResUtils.getDrawableId(this, "yst_add_img"));
				}else if(idx==3){
					iv_img4.setVisibility(View.GONE);
					iv_img3.setVisibility(View.VISIBLE);
					iv_img3.setImageResource(ResUtils.getDrawableId(this, "yst_add_img"));
				}else if(idx==4){
					iv_img5.setVisibility(View.GONE);
					iv_img4.setVisibility(View.VISIBLE);
					iv_img4.setImageResource(ResUtils.getDrawableId(this, "yst_add_img"));
				}else if(idx==5){
					iv_img6.setVisibility(View.GONE);
					iv_img5.setVisibility(View.VISIBLE);
					iv_img5.setImageResource(ResUtils.getDrawableId(this, "yst_add_img"));
				}else if(idx==6){
					iv_img6.setVisibility(View.VISIBLE);
					iv_img6.setImageResource(ResUtils.getDrawableId(this, "yst_add_img"));
				}
				return;
			}else{
				if(idx==1){
					iv_img2.setVisibility(View.VISIBLE);
					iv_img1.setImageBitmap(ImageFileUtils.getBitmap(s));
				}else if(idx==2){
					iv_img3.setVisibility(View.VISIBLE);
					iv_img2.setImageBitmap(ImageFileUtils.getBitmap(s));
				}else if(idx==3){
					iv_img4.setVisibility(View.VISIBLE);
					iv_img3.setImageBitmap(ImageFileUtils.getBitmap(s));
				}else if(idx==4){
					iv_img5.setVisibility(View.VISIBLE);
					iv_img4.setImageBitmap(ImageFileUtils.getBitmap(s));
				}else if(idx==5){
					iv_img6.setVisibility(View.VISIBLE);
					iv_img5.setImageBitmap(ImageFileUtils.getBitmap(s));
				}else if(idx==6){
					iv_img6.setImageBitmap(ImageFileUtils.getBitmap(s));
				}
				idx++;
			}
		}
	}

	private void showWorkList() {
		Intent intent = new Intent(ActivityAddWork.this, ActivityWorkList.class);
		startActivity(intent);
	}
	
	/**
	 * Checks run in order: network, title, content, email present, email format, then phone, which
	 * may be blank but must validate if given. Only the first failure is shown.
	 */
	private void saveData(){
		final String title = txt_title.getText().toString();
		final String content = txt_content.getText().toString();
		final String tel = txt_tel.getText().toString();
		final String email = txt_email.getText().toString();
		
		String warn = "";
		if(!NetUtils.getInstance(ActivityAddWork.this).isNetworkConnected()){
			warn = getMsg(ResUtils.getStringId(getApplicationContext(), "yst_netclose"));
		}else if(isEmpty(title)){
			warn ="标题必须输入";
		}else if(isEmpty(content)){
			warn ="内容必须输入";
		}else if(isEmpty(email)){
			warn ="邮箱必须输入";
		}else if(!isEmpty(email)&&!ValidateUtil.isEmail(email)){
			warn ="邮箱格式错误";
		}else if (!(isEmpty(tel) || ValidateUtil.isPhoneOrNumber(tel))) {
			warn = "电话格式错误";
		}
		
		if(!isEmpty(warn)){
			showMsg(warn);
			return;
		}else{
			showDailogLoading(ActivityAddWork.this,"");
			// The Handler is created on the UI thread, so sendFile and getImgsNo run there once
			// the wait thread posts its message.
			final Handler handler = new Handler(){//在图片全部上传完毕后,开始提交表单数据
				@Override
				public void handleMessage(Message msg) {
					sendFile(title, content, getImgsNo(), tel, email);
				}
			};
			new Thread(){//后台线程计算所有图片是否上传完毕
				public void run() {
					int time = 0;
					// Polls once a second for at most 15 rounds, then submits whether or not
					// uploads have finished. Numbers that have not arrived by then are left out of
					// the form.
					while(time++<15&&mIsUploading>0){
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					handler.sendMessage(handler.obtainMessage(0, null));
				}
			}.start();
			return;
		}
	}
	
	private void sendFile(String title,String content,String imgNos,String tel,String email) {
		Faq_work_addDao.getInstance(ActivityAddWork.this).postData(title, content, imgNos, tel, email, new Yst_BaseDao.IDaoCallback() {
			@Override
			public void exec(boolean success, Object data) {
				hideDailogLoading();
				// A successful submit clears the form, but the screen closes either way.
				if(success){
					clear();
				}
				finish();//退出界面
			}
		});
	}

	protected void clear() {
		txt_title.setText("");
		txt_content.setText("");
		txt_tel.setText("");
		txt_email.setText("");
		initImgs();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results reach phoTool, which exists only after a take or pick action has
		// run.
		if(resultCode!=RESULT_OK){
			return;
		}
		try{
			phoTool.onActivityResult(requestCode, resultCode, data);
		}catch(Exception ex){
			Lg.error(ex);
		}
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtils.getLayoutId(getApplicationContext(), "yst_activity_add_work"));
		initViews();
	}
	
	@Override public void onResume() {
		super.onResume();
		// Redraws the unread line each time the screen returns to the foreground, using the DAO's
		// current counts.
		initYesNoCount();
	}
}
