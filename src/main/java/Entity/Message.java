/*
 * Serializable bean for one message, holding its ID, UID, time and text, plus the sender's user
 * name, head image and nick name. It also holds H_UserId, Reply_Id and Com_Id links and an
 * IsReader int. All fields are stored and returned unchanged.
 */
package Entity;

import java.io.Serializable;

public class Message implements Serializable {
	private int ID;
	private int UID;
	/**
	 * MesTime is a String, so no time format is enforced here.
	 */
	private String MesTime;
	private String MesContent;
	private String UserName;
	private String HeadImg;
	private String NickName;
	private int H_UserId;
	private int Reply_Id;
	private int Com_Id;
	/**
	 * IsReader is an int with no range checked here; it reads 0 until setIsReader runs.
	 */
	private int IsReader;
	public int getIsReader() {
		return IsReader;
	}

	public void setIsReader(int isReader) {
		IsReader = isReader;
	}

	public int getReply_Id() {
		return Reply_Id;
	}

	public void setReply_Id(int reply_Id) {
		Reply_Id = reply_Id;
	}

	public int getCom_Id() {
		return Com_Id;
	}

	public void setCom_Id(int com_Id) {
		Com_Id = com_Id;
	}

	public int getH_UserId() {
		return H_UserId;
	}

	public void setH_UserId(int h_UserId) {
		H_UserId = h_UserId;
	}

	public int getUID() {
		return UID;
	}

	public void setUID(int uID) {
		UID = uID;
	}

	public String getMesTime() {
		return MesTime;
	}

	public void setMesTime(String mesTime) {
		MesTime = mesTime;
	}

	public String getMesContent() {
		return MesContent;
	}

	public void setMesContent(String mesContent) {
		MesContent = mesContent;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getHeadImg() {
		return HeadImg;
	}

	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}
}
