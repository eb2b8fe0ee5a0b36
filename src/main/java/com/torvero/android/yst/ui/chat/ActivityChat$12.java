package com.torvero.android.yst.ui.chat;

import android.view.View;

import com.torvero.yst.dao.Chat_GetRobotInfoDao;
import com.torvero.yst.dao.Chat_GetScheduleModeDao;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.utils.ToastUtils;

class ActivityChat$12 implements Yst_BaseDao.IDaoCallback {
    final /* synthetic */ ActivityChat activity;

    ActivityChat$12(ActivityChat activity) {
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
                this.activity.yst_btn_convert_user.setVisibility(8);
                this.activity.saveMyRecMsg(Chat_GetRobotInfoDao.helloText, Chat_GetRobotInfoDao.relationQuestion, true);
            } else if(Chat_GetScheduleModeDao.ONLYCUSTOMER.equals(Chat_GetScheduleModeDao.showFirst) && "q".equals(Chat_GetScheduleModeDao.m_o_c_type)) {
                this.activity.yst_btn_send2.setClickable(false);
                this.activity.yst_btn_convert_user.setVisibility(View.VISIBLE);
                this.activity.yst_btn_convert_user.setText("留言");
                this.activity.yst_comm_title.setTextSize(14.0F);
                this.activity.dao_servers.loadData(new ActivityChat$12$1(this));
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
