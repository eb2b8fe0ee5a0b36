/*
 * The chat starts in robot mode. onCreate opens a robot session, starts a one-second message poll,
 * and loads the schedule mode and then the robot info. RobotInfoCallback uses showFirst to decide
 * whether to greet with the robot or fetch agents. Sends go to askRobot until showChatByService
 * switches to an agent; from then on they go to sendMsgTxt. Agent lookup leads through
 * AgentListCallback either to queueUp, which polls every five seconds, or to connectService.
 * Transfer and invite messages reload agent info and move the chat to the new agent, and leave
 * closes the sessions and releases the agent or queue slot.
 */
package com.torvero.android.yst.ui.chat;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.torvero.android.yst.ui.base.BaseActivity;
import com.torvero.android.yst.ui.help_work.ActivityAddWorks;
import com.torvero.yst.api.Const;
import com.torvero.yst.dao.Chat_GetRobotInfoDao;
import com.torvero.yst.dao.Chat_GetScheduleModeDao;
import com.torvero.yst.dao.Chat_GetServiceInfoDao;
import com.torvero.yst.dao.Chat_MsgDao;
import com.torvero.yst.dao.Chat_RobotAskDao;
import com.torvero.yst.dao.Chat_RobotSessionDao;
import com.torvero.yst.dao.Chat_ServiceDelNumDao;
import com.torvero.yst.dao.Chat_putStatistics_endsessionDao;
import com.torvero.yst.dao.ServiceUsersDao;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.dao.beans.ChatMsgBean;
import com.torvero.yst.dao.beans.ServiceUserBean;
import com.torvero.yst.utils.FileUploadUtils_files;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.ToastUtils;
import com.torvero.yst.utils.audio.AudioRecordUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 在线客服: 按调度方案先接机器人或人工客服; 机器人问答, 转人工排队, 与客服收发文字和语音, 转接和邀请。
 * 自己的回调都用lambda或具名内部类。
 */
public class ActivityChat extends BaseActivity implements View.OnTouchListener {
	// 本次会话编号(serviceList的sessionid, 也是机器人会话编号)
	public static String sessionId;
	// 机器人应答中
	static boolean mRobotModel = true;
	/**
	 * Static, so every instance shares the dialog and the static TransferCallback can dismiss it.
	 */
	private static ProgressDialog mLoading;

	String mRobotImg;
	String mToChatUserName, mToChatUserNo = "", mToChatUserImg, mToChatUserTell;
	// 当前人工会话编号
	String m_chat_id = "";
	ChatMsgAdapter mChatAdapter;
	List<ChatMsgBean> mList = new ArrayList<ChatMsgBean>();
	// 对话过的客服
	List<ServiceUserBean> chatUserList = new ArrayList<ServiceUserBean>();
	boolean isFirstInvite = true;

	Button yst_btn_convert_user;
	View yst_btn_send2;
	private EditText yst_et_msg;
	private ListView yst_lv_chat;
	private Button yst_btn_voice;

	ServiceUsersDao dao_servers;
	Chat_GetServiceInfoDao mUserInfoDao;
	// 排队轮询
	Timer timer;
	TimerTask task;
	private Timer mMsgTimer;
	private Chat_MsgDao mMsgDao;
	private volatile boolean mPolling;
	private Chat_RobotSessionDao mRobotSession;
	private RobotInfoCallback mRobotInfoCb;
	// 下一条消息是本次会话的第一条
	private boolean mFirstMsg;
	private AudioRecordUtils mAudio;
	private long mVoiceStart;
	private boolean mVoiceSending;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtils.getLayoutId(getApplicationContext(), "yst_activity_chat"));
		initViews();
		mRobotModel = true;
		// This is seconds since the epoch. User number u1 at 1234 s gives the session id u1_1234,
		// and the same time string is passed to the robot session.
		String startTime = System.currentTimeMillis() / 1000 + "";
		sessionId = Const.sta_userNo + "_" + startTime;
		Const.robotSid = sessionId;
		dao_servers = new ServiceUsersDao(this);
		mUserInfoDao = new Chat_GetServiceInfoDao(this);
		mMsgDao = new Chat_MsgDao(this);
		mAudio = new AudioRecordUtils(this, new VoiceCallback());
		// The schedule callback ignores its success flag, so robot info is requested even when the
		// schedule request fails.
		mRobotInfoCb = new RobotInfoCallback(this);
		// 先取调度方案, 再取机器人信息
		new Chat_GetScheduleModeDao(this).postData((success, data) -> Chat_GetRobotInfoDao.getIntance(this).postData(mRobotInfoCb));
		mRobotSession = new Chat_RobotSessionDao(this, startTime);
		mRobotSession.robotStart();
		mMsgTimer = new Timer(true);
		// A daemon timer runs PollTask off the main thread every second, starting after one
		// second.
		mMsgTimer.schedule(new PollTask(), 1000L, 1000L);
	}

	static class RobotInfoCallback implements Yst_BaseDao.IDaoCallback {
		final ActivityChat activity;

		RobotInfoCallback(ActivityChat activity) {
			this.activity = activity;
		}

		/**
		 * Runs after robot info loads; on failure only a toast is shown and nothing else changes.
		 */
		public void exec(boolean success, Object data) {
			if(success) {
				this.activity.mRobotImg = Chat_GetRobotInfoDao.robotFace;
				this.activity.mToChatUserName = Chat_GetRobotInfoDao.robotName;
				if(this.activity.mChatAdapter != null) {
					this.activity.mChatAdapter.setRobotImg(this.activity.mRobotImg);
				}

				// showFirst picks the layout: robot-only hides the switch button and posts the robot
				// greeting.
				if(Chat_GetScheduleModeDao.ONLYROBOT.equals(Chat_GetScheduleModeDao.showFirst)) {
					this.activity.setCustTitle(this.activity.mToChatUserName);
					// In robot-only mode the switch button is hidden, so switching to an agent is
					// left to message links.
					this.activity.yst_btn_convert_user.setVisibility(View.GONE);
					this.activity.saveMyRecMsg(Chat_GetRobotInfoDao.helloText, Chat_GetRobotInfoDao.relationQuestion, true);
				} else if(Chat_GetScheduleModeDao.ONLYCUSTOMER.equals(Chat_GetScheduleModeDao.showFirst) && "q".equals(Chat_GetScheduleModeDao.m_o_c_type)) {
					// The send button stays unclickable until showChatByService re-enables it. The
					// relabelled button makes onClick open the work-order screen instead of
					// converting, and agents are requested at once.
					this.activity.yst_btn_send2.setClickable(false);
					this.activity.yst_btn_convert_user.setVisibility(View.VISIBLE);
					this.activity.yst_btn_convert_user.setText("留言");
					this.activity.yst_comm_title.setTextSize(14.0F);
					this.activity.dao_servers.loadData(new AgentListCallback(this.activity));
				} else {
					this.activity.yst_btn_convert_user.setVisibility(View.VISIBLE);
					this.activity.saveMyRecMsg(Chat_GetRobotInfoDao.helloText, Chat_GetRobotInfoDao.relationQuestion, true);
				}

				// Every success path ends scrolled to the newest message.
				this.activity.gotoBottom();
			} else {
				ToastUtils.show(this.activity, "请求服务器失败，请稍后重试");
			}
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		yst_btn_convert_user = (Button) findViewById(getId("yst_btn_convert_user"));
		yst_btn_send2 = findViewById(getId("yst_btn_send2"));
		yst_et_msg = (EditText) findViewById(getId("yst_et_msg"));
		yst_lv_chat = (ListView) findViewById(getId("yst_lv_chat"));
		yst_btn_voice = (Button) findViewById(getId("yst_btn_voice"));
		yst_btn_convert_user.setOnClickListener(this);
		yst_btn_send2.setOnClickListener(this);
		yst_btn_voice.setOnTouchListener(this);
		// The adapter wraps mList itself. Anything added to mList appears only after gotoBottom or
		// notifyDataSetChanged.
		mChatAdapter = new ChatMsgAdapter(this, mList);
		yst_lv_chat.setAdapter(mChatAdapter);
		setCustTitle("在线客服");
	}

	@Override
	public void onClick(View v) {
		// Ids are compared by name lookups, because the layout is resolved at run time.
		if (v.getId() == getId("yst_btn_send2")) {
			String text = yst_et_msg.getText().toString();
			if (isEmpty(text))
				return;
			// The field is cleared before routing, and the mode decides the target: the robot, or
			// the current agent with a millisecond id.
			yst_et_msg.setText("");
			if (mRobotModel)
				askRobot(text);
			else
				sendMsgTxt(System.currentTimeMillis() + "", text, true);
			return;
		} else if (v.getId() == getId("yst_btn_convert_user")) {
			// The button's label decides the action; RobotInfoCallback sets it to 留言 in
			// customer-only mode.
			if ("留言".equals(yst_btn_convert_user.getText().toString()))
				startActivity(new Intent(this, ActivityAddWorks.class));
			else
				convertToService();
			return;
		} else if (v.getId() == getId("yst_top_back")) {
			// The back button goes through onBackPressed so that leaving asks for an evaluation
			// instead of the base finish().
			onBackPressed();
			return;
		}
		// Any other view, such as yst_top_info, falls through to BaseActivity.onClick.
		super.onClick(v);
	}

	/**
	 * 点了消息里的链接: 留言、转人工、网址, 其余是问题, 交给机器人
	 */
	void onLinkClick(String href) {
		// "https…" also matches the http test. A plain question is dropped once an agent is
		// connected.
		if ("留言".equals(href))
			startActivity(new Intent(this, ActivityAddWorks.class));
		else if ("转接人工客服".equals(href))
			convertToService();
		else if (href.startsWith("http"))
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(href)));
		else if (mRobotModel)
			askRobot(href);
	}

	void askRobot(String question) {
		addSendMsg(question);
		// The question is logged with the user as sender and "robot" as receiver, type "1".
		// saveMyRecMsg logs the reply the other way round with type "2".
		mRobotSession.robotSaveMsg(question, Const.sta_userNo, "robot", "1");
		final Chat_RobotAskDao dao = Chat_RobotAskDao.getIntance(this);
		// The callback reads the answer from the dao's fields ret_data and relationQuestion, not
		// from data.
		dao.postData(question, Const.sta_userNo, (success, data) -> {
			if (success) {
				saveMyRecMsg(dao.ret_data, dao.relationQuestion, true);
				gotoBottom();
			} else {
				ToastUtils.show(this, "请求服务器失败，请稍后重试");
			}
		});
	}

	/**
	 * 加一条收到的消息(机器人或当前客服), 后接相关问题的链接; isSave: 机器人的消息同时存到服务器
	 */
	void saveMyRecMsg(String msg, String relatedHtml, boolean isSave) {
		ChatMsgBean bean = new ChatMsgBean();
		// Msg "Hi" with related "Q" gives "Hi<br/>Q". Empty or "null" related text leaves msg
		// alone.
		bean.content = isEmpty(relatedHtml) ? msg : msg + "<br/>" + relatedHtml;
		bean.isRec = true;
		// The flag is taken from the mode at the time, so rows added after switching to an agent
		// are marked non-robot.
		bean.isRobot = mRobotModel;
		bean.recUser = mToChatUserName;
		// The list is not refreshed here; callers follow with gotoBottom or notifyDataSetChanged.
		mList.add(bean);
		// In agent mode nothing is stored, even when isSave is true.
		if (isSave && mRobotModel)
			mRobotSession.robotSaveMsg(bean.content, "robot", Const.sta_userNo, "2");
	}

	private void addSendMsg(String msg) {
		ChatMsgBean bean = new ChatMsgBean();
		bean.content = msg;
		mList.add(bean);
		gotoBottom();
	}

	void gotoBottom() {
		mChatAdapter.notifyDataSetChanged();
		yst_lv_chat.setSelection(mList.size() - 1);
	}

	/**
	 * 转人工: 取客服列表, 有空闲客服就接入, 否则排队(AgentListCallback)
	 */
	void convertToService() {
		// The button is hidden before the request, so the flow cannot be started twice from it.
		yst_btn_convert_user.setVisibility(View.GONE);
		dao_servers.loadData(new AgentListCallback(this));
	}

	static class AgentListCallback implements Yst_BaseDao.IDaoCallback {
		final ActivityChat activity;

		AgentListCallback(ActivityChat activity) {
			this.activity = activity;
		}

		/**
		 * Runs after the agent list loads: still queued (TIPS) joins the queue, which shows the position
		 * and polls; otherwise an agent is free and the chat connects to it.
		 */
		public void exec(boolean success, Object data) {
			if(success) {
				// mResultType is a static field that the load has just filled in.
				if(ServiceUsersDao.mResultType == ServiceUsersDao.ResultType.TIPS) {
					this.activity.queueUp();
				} else {
					this.activity.connectService();
				}
			} else {
				ToastUtils.show(this.activity, "请求服务器失败，请稍后重试");
			}
		}
	}

	/**
	 * 排队: 请求成功后(QueueCallback)显示名次, 每5秒用新的task刷新
	 */
	void queueUp() {
		// Any earlier timer is cancelled first. A TimerTask can be scheduled only once, so each
		// queueUp makes a fresh QueueTask for QueueCallback to schedule.
		stopQueue();
		task = new QueueTask();
		dao_servers.loadData(new QueueCallback(this));
	}

	static class QueueCallback implements Yst_BaseDao.IDaoCallback {
		final ActivityChat activity;

		QueueCallback(ActivityChat activity) {
			this.activity = activity;
		}

		public void exec(boolean success, Object data) {
			if(success) {
				// Title shows the queue position returned by the server.
				this.activity.setCustTitle("排队中，您在队伍中的第" + ServiceUsersDao.m_queue_count + "位");

				try {
					// Daemon timer, so it never keeps the process alive; runs task every 5 s after a 5
					// s delay.
					this.activity.timer = new Timer(true);
					// If the timer was not started, this empty catch leaves the title showing the
					// position but with no polling.
					this.activity.timer.schedule(this.activity.task, 5000L, 5000L);
				} catch(Exception e) {
				}

			}
		}
	}

	void stopQueue() {
		// Setting timer to null is what makes QueueTask ignore a reply that arrives after the
		// queue was stopped.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	class QueueTask extends TimerTask {
		@Override
		public void run() {
			// This runs on the timer thread, once every five seconds, while queued.
			dao_servers.loadData((success, data) -> {
				// A null timer means the queue was stopped by leave, onDestroy or a connect while
				// this request was out.
				if (!success || timer == null)
					return;
				if (ServiceUsersDao.mResultType == ServiceUsersDao.ResultType.TIPS) {
					setCustTitle("排队中，您在队伍中的第" + ServiceUsersDao.m_queue_count + "位");
				} else {
					// The queue is stopped before connecting, so no later run connects a second
					// time.
					stopQueue();
					connectService();
				}
			});
		}
	}

	/**
	 * 接入本地客服列表的第一位(在线的在前)
	 */
	void connectService() {
		// Takes the first entry dao_servers returns. An empty list only shows a prompt and leaves
		// the mode unchanged.
		List<ServiceUserBean> users = dao_servers.getData(1);
		if (users.isEmpty()) {
			showMsg("暂无客服在线，请留言");
			return;
		}
		showChatByService(this, users.get(0));
	}

	/**
	 * 转为与客服对话; user为null时用当前的mToChatUser*
	 */
	void showChatByService(Context ctx, ServiceUserBean user) {
		// A null user, as on the invite path, keeps the mToChatUser* fields the caller has already
		// set.
		if (user != null) {
			mToChatUserNo = user.openfireId;
			mToChatUserName = user.name;
			mToChatUserImg = user.userPhoto;
			mToChatUserTell = user.tell;
			// Every connect appends here, even for an agent already listed.
			chatUserList.add(user);
		}
		// The static flag also affects other instances. From here on, sends and links go the agent
		// way.
		mRobotModel = false;
		if (mRobotSession != null) {
			// The robot session is ended with "2". Setting it to null keeps leave from ending it
			// again.
			mRobotSession.robotEnd("2");
			mRobotSession = null;
		}
		// A new chat id and the first-message flag mean the first send to this agent carries
		// first="1".
		createNewChat();
		updateOnFirstMsg();
		yst_btn_convert_user.setVisibility(View.GONE);
		// This re-enables the send button disabled in customer-only mode.
		yst_btn_send2.setClickable(true);
		yst_btn_voice.setVisibility(View.VISIBLE);
		// Clears the stored message count for this agent.
		dao_servers.clearMsgNum(mToChatUserNo);
		ChatMsgBean msg = new ChatMsgBean();
		// A row with _id -1 carries the agent's name and photo; TransferCallback adds one with -2
		// before it.
		msg._id = -1;
		msg.recUser = mToChatUserName;
		msg.userImg = mToChatUserImg;
		mList.add(msg);
		mChatAdapter.setUserImg(mToChatUserImg);
		// saveMyRecMsg stores nothing remotely here, because robot mode is already off.
		if (user != null)
			saveMyRecMsg(user.helloText, "", true);
		gotoBottom();
	}

	/**
	 * 与mToChatUserNo开始新的会话
	 */
	void createNewChat() {
		// User u1 at 1234567 ms gives u1_1234567, which becomes the dao's sessionId for later
		// sends.
		m_chat_id = Const.sta_userNo + "_" + System.currentTimeMillis();
		setCustTitle(mToChatUserName);
	}

	void updateOnFirstMsg() {
		mFirstMsg = true;
	}

	/**
	 * 通过聊天服务发给当前客服; isShow: 同时作为我发的消息显示
	 */
	void sendMsgTxt(String msgId, String content, boolean isShow) {
		send(mToChatUserNo, msgId, content);
		if (isShow)
			addSendMsg(content);
	}

	private void send(String to, String msgId, String content) {
		Chat_MsgDao dao = new Chat_MsgDao(this);
		dao.to = to;
		dao.msgId = msgId;
		dao.msg = content;
		dao.sessionId = m_chat_id;
		// Only the first send after updateOnFirstMsg carries "1". The flag is cleared whether or
		// not the post succeeds.
		dao.first = mFirstMsg ? "1" : "0";
		mFirstMsg = false;
		// No callback is given, so a failed send is not reported.
		dao.postData(null);
	}

	/**
	 * 告诉当前客服会话结束: endType 1访客离开, 2转接
	 */
	void sendEndSessionMsg(int endType, String evaluate) {
		// endType 1 with evaluate "1" gives {"type":"end","endType":"1","evaluate":"1"}, built by
		// string concatenation.
		sendMsgTxt(System.currentTimeMillis() + "", "{\"type\":\"end\",\"endType\":\"" + endType + "\",\"evaluate\":\"" + evaluate + "\"}", false);
	}

	void sendTransferMsg(String oldName, String newAgentNo) {
		try {
			// The message goes straight to newAgentNo. It still uses mFirstMsg through send.
			send(newAgentNo, System.currentTimeMillis() + "", new JSONObject().put("type", "transfer").put("from", oldName)
					.put("guestId", Const.sta_userNo).toString());
		} catch (Exception e) {
			Lg.error(e);
		}
	}

	class PollTask extends TimerTask {
		@Override
		public void run() {
			// mPolling is volatile because it is set on the timer thread and cleared in the dao
			// callback.
			if (mPolling)
				return;
			mPolling = true;
			mMsgDao.postData((success, data) -> {
				// The flag is cleared before checking success, so a failed request does not stop
				// later polls.
				mPolling = false;
				if (success)
					receiveMsgs(mMsgDao.msgs);
			});
		}
	}

	/**
	 * 收到的消息: 文字显示出来并记入客服列表; 转接、邀请先取新客服的资料(TransferCallback/InviteCallback)
	 */
	void receiveMsgs(JSONArray msgs) {
		for (int i = 0; i < msgs.length(); i++) {
			JSONObject m = msgs.optJSONObject(i);
			// A msg that starts with "{" is treated as a control message. A parse failure leaves
			// info null, so it is shown as text.
			String from = m.optString("from"), msg = m.optString("msg");
			JSONObject info = null;
			try {
				if (msg.startsWith("{"))
					info = new JSONObject(msg);
			} catch (Exception e) {
				Lg.error(e);
			}
			if (info == null) {
				// The last argument is 0 for the current agent and 1 for any other sender.
				dao_servers.updateLastMsg(from, msg, from.equals(mToChatUserNo) ? 0 : 1);
				// Every plain message is shown under mToChatUserName, whoever sent it.
				saveMyRecMsg(msg, "", true);
			} else if ("transfer".equals(info.optString("type"))) {
				// opID is set on the shared mUserInfoDao before posting, and the callbacks read
				// the new agent from its fields.
				mUserInfoDao.opID = info.optString("opsID");
				mUserInfoDao.postData(new TransferCallback(this));
			} else if ("invite".equals(info.optString("type"))) {
				mUserInfoDao.opID = info.optString("opsID");
				mUserInfoDao.postData(new InviteCallback(this, info));
			}
		}
		// JSON of any other type, such as a voice message, adds nothing. Only a non-empty batch
		// refreshes the list.
		if (msgs.length() > 0)
			gotoBottom();
	}

	static class TransferCallback implements Yst_BaseDao.IDaoCallback {
		final ActivityChat activity;

		TransferCallback(ActivityChat activity) {
			this.activity = activity;
		}

		public void exec(boolean success, Object data) {
			if(success) {
				// Dismisses the shared static loading dialog, if there is one.
				ActivityChat.hideLoading();
				// Closes the old session first: end mode "1", evaluation "0", then the end-session
				// message.
				Chat_putStatistics_endsessionDao endDao = new Chat_putStatistics_endsessionDao(this.activity);
				endDao.m_id = this.activity.m_chat_id;
				endDao.m_end_mode = "1";
				endDao.m_evaluate = "0";
				endDao.postData(null);
				this.activity.sendEndSessionMsg(2, "0");
				// Must run before mToChatUserNo is overwritten, since it releases the previous agent's
				// number.
				Chat_ServiceDelNumDao dao = new Chat_ServiceDelNumDao(this.activity);
				dao.opID = this.activity.mToChatUserNo;
				dao.postData(null);
				// Old name is kept for the transfer message sent after the new chat is created.
				String oldNames = this.activity.mToChatUserName;
				this.activity.mToChatUserNo = this.activity.mUserInfoDao.opID;
				this.activity.mToChatUserName = this.activity.mUserInfoDao.name;
				this.activity.mToChatUserImg = this.activity.mUserInfoDao.userPhoto;
				this.activity.mToChatUserTell = this.activity.mUserInfoDao.tell;
				this.activity.createNewChat();
				// The transfer message is sent before updateOnFirstMsg, so the guest's next
				// message to the new agent is the one marked first.
				this.activity.sendTransferMsg(oldNames, this.activity.mToChatUserNo);
				this.activity.updateOnFirstMsg();
				// Marker rows with ids -2 and -1 are appended; the adapter is refreshed only after
				// both and the greeting are added.
				ChatMsgBean endMsg = new ChatMsgBean();
				endMsg._id = -2;
				endMsg.recUser = this.activity.mToChatUserName;
				this.activity.mList.add(endMsg);
				ChatMsgBean msg = new ChatMsgBean();
				msg._id = -1;
				msg.recUser = this.activity.mToChatUserName;
				msg.userImg = this.activity.mUserInfoDao.userPhoto;
				this.activity.mList.add(msg);
				this.activity.mChatAdapter.setUserImg(this.activity.mUserInfoDao.userPhoto);
				this.activity.saveMyRecMsg(this.activity.mUserInfoDao.helloText, "", true);
				// The list is refreshed but not scrolled, unlike the other receive paths.
				this.activity.mChatAdapter.notifyDataSetChanged();
			}
		}
	}

	static class InviteCallback implements Yst_BaseDao.IDaoCallback {
		final ActivityChat activity;
		final JSONObject info;

		InviteCallback(ActivityChat activity, JSONObject info) {
			this.activity = activity;
			this.info = info;
		}

		public void exec(boolean success, Object data) {
			if(success) {
				// mToChatUserNo ends as mUserInfoDao.opID; the opsID from info is kept only in the
				// list entry.
				this.activity.mToChatUserNo = this.info.optString("opsID");
				this.activity.mToChatUserName = this.activity.mUserInfoDao.name;
				this.activity.mToChatUserImg = this.activity.mUserInfoDao.userPhoto;
				this.activity.mToChatUserTell = this.activity.mUserInfoDao.tell;
				ServiceUserBean entity = new ServiceUserBean();
				// opID comes from the invite and openfireId from the dao, matching
				// showChatByService, which takes mToChatUserNo from openfireId.
				entity.opID = this.info.optString("opsID");
				entity.openfireId = this.activity.mUserInfoDao.opID;
				entity.name = this.activity.mUserInfoDao.name;
				entity.helloText = this.activity.mUserInfoDao.helloText;
				entity.userPhoto = this.activity.mUserInfoDao.userPhoto;
				entity.tell = this.activity.mUserInfoDao.tell;
				entity.online = "1";
				this.activity.chatUserList.add(entity);
				this.activity.mToChatUserNo = this.activity.mUserInfoDao.opID;
				// Invite message uses the current time as its id and carries the guest number.
				this.activity.sendMsgTxt(System.currentTimeMillis() + "", "{\"type\":\"invite\",\"guestId\":\"" + Const.sta_userNo + "\"}", false);
				// Clears schedule-mode state and robot mode before the service chat is shown.
				Chat_GetScheduleModeDao.m_o_r_first = "-1";
				// Resetting these static fields keeps the schedule mode's earlier choice from
				// steering later logic.
				Chat_GetScheduleModeDao.m_o_r_mode = "-1";
				Chat_GetScheduleModeDao.m_o_c_type = "-1";
				Chat_GetScheduleModeDao.showFirst = "";
				ActivityChat.mRobotModel = false;
				this.activity.isFirstInvite = false;
				// With a null user, the fields set above are used, no greeting is saved, and any
				// robot session is ended.
				this.activity.showChatByService(this.activity, null);
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mVoiceStart = System.currentTimeMillis();
			// The recording file is named by its start time in ms inside the project path.
			mAudio.setAudiFile(new File(Const.getProjectPath(this), mVoiceStart + ".mp3"));
			mAudio.beginRecord();
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			yst_btn_voice.setText("按住 说话");
			mAudio.stopRecord();
			// mVoiceSending is true only while onSend runs, so "too short" appears only when
			// onFailed is called during that call.
			mVoiceSending = true;
			// The length is whole seconds, rounded down: a hold of 1999 ms gives 1, and 800 ms
			// gives 0.
			mAudio.onSend((int) ((System.currentTimeMillis() - mVoiceStart) / 1000));
			mVoiceSending = false;
		}
		// Every touch is consumed, so the button never runs its own click handling.
		return true;
	}

	class VoiceCallback implements AudioRecordUtils.AudioCallback {
		public void onStart() {
			yst_btn_voice.setText("松开 发送");
		}

		public void onFailed() {
			if (mVoiceSending)
				showMsg("说话时间太短");
		}

		public void onSucess(String requestId, final String fileName, final int timeLen) {
			showLoading("正在发送语音...");
			// The upload runs on a new thread, and sendVoice posts the result back to the UI
			// thread.
			new Thread(() -> sendVoice(fileName, timeLen)).start();
		}
	}

	/**
	 * 工作线程: 上传录音, 成功后发出带文件地址的语音消息
	 */
	private void sendVoice(String fileName, final int timeLen) {
		String url = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("action", "putChatFile");
			params.put("comId", Const.comId);
			params.put("guestId", Const.sta_userNo);
			params.put("type", "voice");
			Map<String, File> files = new HashMap<String, File>();
			File file = new File(fileName);
			files.put(file.getName(), file);
			// The upload is a multipart request carrying the company, guest number and type
			// "voice".
			String ret = new FileUploadUtils_files(null).uploadFile(Yst_BaseDao.DEFAULT_URL, params, files);
			// 返回内容前有"OK"
			JSONObject obj = new JSONObject(ret.substring(ret.indexOf('{')));
			// A reply with no '{' (substring(-1) throws) or without a status object ends in the
			// catch with url null. On succeed "1", mobileapi.php becomes yst/file/, so
			// x/mobileapi.php with data a.mp3 gives x/yst/file/a.mp3.
			if ("1".equals(obj.optJSONObject("status").optString("succeed")))
				url = Yst_BaseDao.DEFAULT_URL.replace("mobileapi.php", "yst/file/") + obj.optString("data");
		} catch (Exception e) {
			Lg.error(e);
		}
		final String fileUrl = url;
		// The dialog and the list are changed only on the UI thread.
		runOnUiThread(() -> {
			hideLoading();
			if (fileUrl == null) {
				showMsg("语音发送失败");
				return;
			}
			// The voice JSON is sent without being shown; a row like "[语音] 3″" is shown instead.
			sendMsgTxt(System.currentTimeMillis() + "", "{\"type\":\"voice\",\"url\":\"" + fileUrl + "\",\"len\":\"" + timeLen + "\"}", false);
			addSendMsg("[语音] " + timeLen + "″");
		});
	}

	private void showLoading(String msg) {
		hideLoading();
		// Any dialog already open is closed first.
		mLoading = ProgressDialog.show(this, null, msg);
	}

	static void hideLoading() {
		if (mLoading != null) {
			mLoading.dismiss();
			mLoading = null;
		}
	}

	/**
	 * Back, from the key or the title-bar button, asks for a rating: item 0 leaves with "1", item
	 * 1 with "0", and "不评价" with "2".
	 */
	@Override
	public void onBackPressed() {
		// 离开时请访客评价
		new AlertDialog.Builder(this).setTitle("请对本次服务进行评价")
				.setItems(new String[] { "满意", "不满意" }, (dialog, which) -> leave(which == 0 ? "1" : "0"))
				.setNegativeButton("不评价", (dialog, which) -> leave("2")).show();
	}

	/**
	 * 离开: 结束机器人会话或人工会话(统计、结束消息), 让出客服或队伍中的位置
	 */
	void leave(String evaluate) {
		// This is computed before stopQueue clears timer: release if queued or connected to an
		// agent.
		boolean release = timer != null || !isEmpty(mToChatUserNo);
		stopQueue();
		if (mRobotSession != null) {
			// In robot mode the same value is sent as the evaluation and as the end reason.
			mRobotSession.robotEvaluate(evaluate);
			mRobotSession.robotEnd(evaluate);
			mRobotSession = null;
		}
		// End mode "0" here, where TransferCallback uses "1"; the end message carries endType 1.
		if (!isEmpty(mToChatUserNo)) {
			Chat_putStatistics_endsessionDao endDao = new Chat_putStatistics_endsessionDao(this);
			endDao.m_id = m_chat_id;
			endDao.m_end_mode = "0";
			endDao.m_evaluate = evaluate;
			endDao.postData(null);
			sendEndSessionMsg(1, evaluate);
		}
		if (release) {
			Chat_ServiceDelNumDao dao = new Chat_ServiceDelNumDao(this);
			// While queued with no agent, this passes the empty starting value of mToChatUserNo.
			dao.opID = mToChatUserNo;
			dao.postData(null);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Both timers are cancelled so no TimerTask calls into the finished activity. Recording is
		// stopped and the static dialog is dismissed.
		stopQueue();
		mMsgTimer.cancel();
		mAudio.stopRecord();
		hideLoading();
		super.onDestroy();
	}
}
