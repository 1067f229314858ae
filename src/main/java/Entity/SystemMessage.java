/*
 * Carries the same message fields as RiZhiPl without IsReply, as a Serializable bean whose setters
 * store values unchecked. Neither type extends the other, so copying between them must be done
 * field by field.
 */
package Entity;

import java.io.Serializable;

public class SystemMessage implements Serializable {
    private int UID;//顶贴人
    private int ID;//Id
    private String NickName;//顶贴人
    private String UserName;//用户名
    private String HeadImg;//头像
    private String MesContent;//回复内容
    private String MesTime;//回复时间
    private int H_UserId;//回复人ID
    private int Com_Id;//评论ID
    private int Reply_Id;//回复ID
    /**
     * IsReader is an int flag, so an unset message reads as 0, and any other int is accepted
     * unchanged.
     */
    private int IsReader;//是否已读
    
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
	/**
	 * getUID maps to the JavaBeans property UID, not uID, because the name starts with two
	 * capitals, so a tool that binds by property name must use UID.
	 */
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
	public String getHeadImg() {
		return HeadImg;
	}
	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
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
