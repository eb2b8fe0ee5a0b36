package com.torvero.android.yst.ui.chat;

import com.torvero.yst.dao.Chat_ServiceDelNumDao;
import com.torvero.yst.dao.Chat_putStatistics_endsessionDao;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.dao.beans.ChatMsgBean;

class ActivityChat$24 implements Yst_BaseDao.IDaoCallback {
    final /* synthetic */ ActivityChat activity;

    ActivityChat$24(ActivityChat activity) {
        this.activity = activity;
    }

    public void exec(boolean success, Object data) {
        if(success) {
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
            this.activity.mChatAdapter.notifyDataSetChanged();
        }
    }
}
