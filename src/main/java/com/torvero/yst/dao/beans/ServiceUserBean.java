/*
 * Plain mutable record for one customer-service agent. Every field, even counts and the online
 * flag, is kept as a String. Most names match columns of the ServiceUsers table. The full
 * constructor takes its arguments in the same order as the field declarations, so callers must
 * keep that order.
 */
package com.torvero.yst.dao.beans;

/**
 * 客服
 */
public class ServiceUserBean {
	public String opID, openfireId, name, userPhoto, tell, position;
	public String lastMsg, lastMsgDate, msgCnt, online, helloText, o_r_first, o_r_mode;

	public ServiceUserBean() {
	}

	public ServiceUserBean(String opID, String openfireId, String name, String userPhoto, String tell, String position,
			String lastMsg, String lastMsgDate, String msgCnt, String online, String helloText, String o_r_first,
			String o_r_mode) {
		this.opID = opID;
		this.openfireId = openfireId;
		this.name = name;
		this.userPhoto = userPhoto;
		this.tell = tell;
		this.position = position;
		this.lastMsg = lastMsg;
		this.lastMsgDate = lastMsgDate;
		this.msgCnt = msgCnt;
		this.online = online;
		this.helloText = helloText;
		this.o_r_first = o_r_first;
		this.o_r_mode = o_r_mode;
	}
}
