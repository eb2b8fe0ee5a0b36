package com.torvero.yst.dao.beans;

/**
 * 聊天列表的一行; _id为-2: 已转接给recUser, -1: 开始与recUser(头像userImg)对话
 */
public class ChatMsgBean {
	public int _id;
	public String recUser;
	public String userImg;
	// 内容(收到的消息为html)
	public String content;
	// 收到的消息; 来自机器人
	public boolean isRec, isRobot;

	public ChatMsgBean() {
	}
}
