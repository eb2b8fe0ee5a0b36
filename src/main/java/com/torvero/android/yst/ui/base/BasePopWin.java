/*
 * Wraps an Android PopupWindow inflated from a layout resource, with a hook for subclasses to
 * handle clicks. The constructor runs init, which builds the window and its background and then
 * sets its size. Views obtained through getClickView share a listener that forwards clicks to the
 * abstract doClickEvent. The show methods place the window: showPos and the three-argument
 * showDropDown scale their offsets by screen density, while showLeft, showRight and showUp use raw
 * screen pixels.
 */
package com.torvero.android.yst.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.ScreenUtils;

/**
 * 基类窗体
 * 
 * */
public abstract class BasePopWin {
	public View mLayout;// 窗体布局
	public PopupWindow pwMyPopWindow;// 弹出窗体对象
	protected Activity context;// 上下文
	/**窗口的高度和宽度,为0表示占满屏幕*/
	int layoutID,width, height;
	protected int bg_id;
	
	 public BasePopWin(Activity context,int layoutID,int width,int height){
		 this.context = context;
		 this.layoutID = layoutID;
		 this.width = width;
		 this.height = height;
		 // This must be set before init, because getPopWin reads bg_id when it builds the window.
		 bg_id = ResUtils.getColorId(context, "yst_transparent_full");
		 this.init();
	 }
	 public BasePopWin(Activity context,int layoutID,int width,int height,int bg_id){
		 this(context,layoutID,width,height);
		 // The five-argument form keeps this id after the chained constructor has finished.
		 this.bg_id = bg_id;
		 // init() has already set the default background.
		 this.pwMyPopWindow.setBackgroundDrawable(context.getResources().getDrawable(bg_id));
	 }
	 
	/**
	 * 重写这个方法，一般包括下面的处理<br />
	 * <p>
	 * <b>使用示例:</b>
	 * </p>
	 * 
	 * <pre>
	 * Button btn = (Button) view;// this.getButtonView(view);
	 * switch (btn.getId()) {
	 * case R.id.main_cancel_btn:
	 * 		//业务处理
	 *		break;
	 * default:
	 *		break;
	 * }
	 * // 关闭窗体
	 * this.close();
	 * </pre>
	 * 
	 * @param view
	 */
	public abstract void doClickEvent(View view);
	private void error(String msg){
		Lg.error(msg);
	}
	private float getDs(){
		return ScreenUtils.getInstance(context).getDensity();
	}
	/**
	 * A new listener is created for each view. Exceptions from doClickEvent are logged and printed
	 * rather than rethrown, so a failing handler does not propagate out of the click.
	 */
	private View.OnClickListener getListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try{
					BasePopWin.this.doClickEvent(view);
				}catch(Exception ex){
					error(ex.toString());
					ex.printStackTrace();
				}
			}
		};
	}

	/**
	 * 加载窗体视图
	 * 
	 * @return
	 */
	private PopupWindow getPopWin() {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no parent, so the window's size comes from init rather than
		// from the root view's layout attributes.
		mLayout = mInflater.inflate(layoutID, null);// item_popwin = 你的Pop布局
		PopupWindow popWin = new PopupWindow(mLayout);
		// 触摸外面关闭
		popWin.setFocusable(true);
		popWin.setOutsideTouchable(true);
		Resources res = context.getResources();
		// A background drawable is set together with focus and outside-touch so that touches
		// outside the window can close it.
		popWin.setBackgroundDrawable(res.getDrawable(bg_id));

		return popWin;
	}

	/**
	 * 设置Button的onClick点击事件，默认调用doClickEvent(View)回调方法
	 * 
	 * @param btn
	 */
	protected void doSetButtonEvent(View btn) {
		if (btn == null) {
			return;
		}
		btn.setOnClickListener(this.getListener());
	}

	/**
	 * 初始化窗体
	 */
	@SuppressWarnings("deprecation")
	private void init() {
		this.pwMyPopWindow = this.getPopWin();
		//取屏幕宽度
		if(this.width==0){
			// A zero width takes the screen width in pixels and stores it back, so the field now
			// holds pixels rather than units.
			this.width = ScreenUtils.getInstance(context).getWidth();
			this.pwMyPopWindow.setWidth(this.width);
		}else{
			// A non-zero width is multiplied by density; for example, 300 at density 2.0 gives 600
			// px, while the field keeps 300.
			this.pwMyPopWindow.setWidth((int)(this.width*this.getDs()));
		}
		//取屏幕高度
		if(this.height==0){
			this.height = ScreenUtils.getInstance(context).getHeight();
			this.pwMyPopWindow.setHeight(this.height);
		}else{
			this.pwMyPopWindow.setHeight((int)(this.height*this.getDs()));
		}

	}
	
	/**
	 * This relies on mLayout having been set by init during construction.
	 */
	protected View findViewById(int id){
		return this.mLayout.findViewById(id);
	}

	/**
	 * 取得按钮对象
	 * 
	 * @param id
	 * @return
	 */
	protected Button getButtonView(int id) {
		View t = this.findViewById(id);
		if (null == t) {
			return null;
		}
		// The match is on the runtime class name suffix, not instanceof; for example, "class
		// android.widget.Button" matches, and any other class name returns null after logging.
		if (t.getClass().toString().endsWith("Button")) {
			return (Button) t;
		} else {
			error("Object["+id+"] is not EditText,it is:"+ t.getClass().toString());
			return null;
		}
	}

	/**
	 * 取得窗体中视图，同时绑定默认点击事件。如果视图不存在，返回null。
	 * 
	 * @param id
	 * @return
	 */
	public View getClickView(int id) {
		View t = this.findViewById(id);
		if (null == t) {
			return null;
		}
		// Any view type gets the click listener, not only buttons.
		this.doSetButtonEvent(t);

		return t;
	}

	/**
	 * 取得可输入编辑对象
	 * 
	 * @param id
	 * @return
	 */
	protected EditText getEditTextView(int id) {
		View t = this.findViewById(id);
		if (null == t) {
			return null;
		}
		if (t.getClass().toString().endsWith("EditText")) {
			return (EditText) t;
		} else {
			error("Object["+id+"] is not EditText,it is:"+ t.getClass().toString());
			return null;
		}
	}

	/**
	 * 取得显示标签对象
	 * 
	 * @param id
	 * @return
	 */
	protected TextView getTextView(int id) {
		View t = this.findViewById(id);
		if (null == t) {
			return null;
		}
		// A Button is rejected here, because its class name ends in Button rather than TextView.
		if (t.getClass().toString().endsWith("TextView")) {
			return (TextView) t;
		} else {
			error("Object["+id+"] is not TextView");
			return null;
		}
	}

	public boolean isShowing() {
		return this.pwMyPopWindow.isShowing();
	}
	public void close() {
		// Does nothing when the window is not showing, so repeated calls have no effect.
		if (null != pwMyPopWindow && pwMyPopWindow.isShowing()) {
			this.pwMyPopWindow.dismiss();
		}
	}

	/**
	 * 从底部弹出
	 */
	public void showBottom(View parent) {
		this.showPos(parent, Gravity.BOTTOM, 0, 0);
	}
	/**
	 * 从底部弹出
	 */
	public void showBottom(View parent, int animationID) {
		// The animation style stays on the window for later show calls as well.
		this.pwMyPopWindow.setAnimationStyle(animationID);
		this.showPos(parent, Gravity.BOTTOM, 0, 0);
	}
	/**
	 * 在屏幕中间
	 * @param parent
	 */
	public void showCenter(View parent) {
		this.showPos(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * 在View的下边作为下拉框显示
	 * 
	 * @param parent
	 */
	public void showDropDown(View parent) {
		this.pwMyPopWindow.showAsDropDown(parent);
	}
	public void showDropDown(View parent,int x_off,int y_off) {
		// Offsets are scaled by density; for example, 10 at density 1.5 gives 15 px.
		this.pwMyPopWindow.showAsDropDown(parent,(int)(x_off*this.getDs()),(int)(y_off*this.getDs()));
	}
	/**
	 * 在左边显示
	 * 
	 * @param view
	 * @param x_offset
	 * @param y_offset
	 */
	public void showLeft(View view, int x_offset,
			int y_offset) {
		Lg.debug("  showLeft to view...");
		int location[] = new int[2];
		view.getLocationOnScreen(location);
		// Places the window's right edge at the view's left edge; for example, a view at x=400
		// with a 300 px window and offset 0 gives 100.
		int to_x = x_offset + (location[0] - pwMyPopWindow.getWidth());
		int to_y = y_offset + location[1];
		// When the view's top is at or above 100 px, y is forced to 100, and y_offset is ignored.
		if (location[1] <= 100) {// 如果距离顶部一定的距离，则在下面显示
			to_y = 100;
		}
		pwMyPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, to_x, to_y);
	}

	/**
	 * 显示消息
	 * 
	 * @param activity
	 * @param msg
	 */
	public void showMsg(Activity activity,String msg) {
		// Uses the activity that is passed in, not the context field.
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 根据设置的参数显示窗体
	 * 
	 * @param parent
	 *            参照的对象
	 * @param gravity
	 *            对齐方式
	 * @param x
	 *            位置x
	 * @param y
	 *            位置Y
	 */
	public void showPos(View parent, int gravity, int x, int y) {
		// Both coordinates are density-scaled before being passed to showAtLocation.
		this.pwMyPopWindow.showAtLocation(parent, gravity, (int)(x*this.getDs()), (int)(y*this.getDs()));
	}

	/**
	 * 在右边显示
	 * 
	 * @param view
	 * @param x_offset
	 * @param y_offset
	 */
	public void showRight(View view, int x_offset,
			int y_offset) {
		Lg.debug("  showRight to view...");
		int location[] = new int[2];
		view.getLocationOnScreen(location);
		// x is the view's right edge, e.g. a 200 px view at 100 gives 300.
		int to_x = x_offset + (location[0] + view.getWidth());
		int to_y = y_offset + location[1];

		if (location[1] <= 100) {// 如果距离顶部一定的距离，则在下面显示
			to_y = 100;
		}

		pwMyPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, to_x, to_y);
	}

	/**
	 * 在View的上边显示
	 * 
	 * @param view
	 * @param x_offset
	 * @param y_offset
	 */
	public void showUp(View view, int x_offset,
			int y_offset) {
		int location[] = new int[2];
		view.getLocationOnScreen(location);
		int to_x = x_offset + location[0];
		// Places the window's bottom at the view's top; for example, a view top of 500 and a
		// window height of 600 give -100 before the offset is added, with no clamping.
		int to_y = y_offset + (location[1] - pwMyPopWindow.getHeight());

		pwMyPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, to_x, to_y);
	}
	 
	

}
