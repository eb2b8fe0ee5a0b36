package com.torvero.android.yst.ui.chat;

import com.torvero.yst.api.Const;
import com.torvero.yst.dao.Chat_GetScheduleModeDao;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.dao.beans.ServiceUserBean;

import org.json.JSONObject;

class ActivityChat$25 implements Yst_BaseDao.IDaoCallback {
    final /* synthetic */ ActivityChat activity;
    final /* synthetic */ JSONObject info;

    ActivityChat$25(ActivityChat activity, JSONObject json) {
        this.activity = activity;
        this.info = json;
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
            Chat_GetScheduleModeDao.m_o_r_mode = "-1";
            Chat_GetScheduleModeDao.m_o_c_type = "-1";
            Chat_GetScheduleModeDao.showFirst = "";
            ActivityChat.mRobotModel = false;
            this.activity.isFirstInvite = false;
            this.activity.showChatByService(this.activity, null);
        }
    }
}
