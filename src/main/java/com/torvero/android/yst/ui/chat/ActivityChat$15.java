package com.torvero.android.yst.ui.chat;

import com.torvero.yst.dao.ServiceUsersDao;
import com.torvero.yst.dao.Yst_BaseDao;

import java.util.Timer;

class ActivityChat$15 implements Yst_BaseDao.IDaoCallback {
    final /* synthetic */ ActivityChat activity;

    ActivityChat$15(ActivityChat activity) {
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
                this.activity.timer.schedule(this.activity.task, 5000L, 5000L);
            } catch(Exception e) {
                ;
            }

        }
    }
}
