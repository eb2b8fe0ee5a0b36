package com.torvero.yst.dao.beans;

/**
 * 聊天列表的一行; _id为-2: 与recUser的会话结束, -1: 开始与recUser(头像userImg)对话
 */
public class ChatMsgBean {
	public int _id;
	public String recUser;
	public String userImg;

	public ChatMsgBean() {
	}
}
