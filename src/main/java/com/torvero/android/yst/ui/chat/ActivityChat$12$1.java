package com.torvero.android.yst.ui.chat;

import com.torvero.yst.dao.ServiceUsersDao;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.utils.ToastUtils;

class ActivityChat$12$1 implements Yst_BaseDao.IDaoCallback {
    final /* synthetic */ ActivityChat$12 outer;

    ActivityChat$12$1(ActivityChat$12 outer) {
        this.outer = outer;
    }

    /**
     * Runs after the agent list loads: still queued (TIPS) joins the queue, which shows the position
     * and polls; otherwise an agent is free and the chat connects to it.
     */
    public void exec(boolean success, Object data) {
        if(success) {
            if(ServiceUsersDao.mResultType == ServiceUsersDao.ResultType.TIPS) {
                this.outer.activity.queueUp();
            } else {
                this.outer.activity.connectService();
            }
        } else {
            ToastUtils.show(this.outer.activity, "请求服务器失败，请稍后重试");
        }
    }
}
