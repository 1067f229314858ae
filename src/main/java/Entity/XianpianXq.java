/*
 * Holds one comment row with the commenter's id, user name, nickname and head image path beside
 * the text and a time string. It is a Serializable bean whose getters and setters store values as
 * given.
 */
package Entity;

import java.io.Serializable;

public class XianpianXq implements Serializable{
    private int ID;//评论的Id
    private String UserName;//评论人的用户名
    private int Com_U_Id;//评论人的Id
    private String NickName;//评论人的昵称
    private String HeadImg;//评论人的头像路径
    private String Contents;//评论内容
    /**
     * AddTime is a String, so comparing the times of two comments compares text.
     */
    private String AddTime;//添加时间
    /**
     * Log_Id is an int reference that defaults to 0, and ManName is a String that defaults to
     * null; the getters return those defaults on an unset instance.
     */
    private int Log_Id;
    private String ManName;
    
    public String getManName() {
		return ManName;
	}
	public void setManName(String manName) {
		ManName = manName;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getCom_U_Id() {
		return Com_U_Id;
	}
	public void setCom_U_Id(int com_U_Id) {
		Com_U_Id = com_U_Id;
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
	public String getHeadImg() {
		return HeadImg;
	}
	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}
	public String getContents() {
		return Contents;
	}
	public void setContents(String contents) {
		Contents = contents;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public int getLog_Id() {
		return Log_Id;
	}
	public void setLog_Id(int log_Id) {
		Log_Id = log_Id;
	}
}
