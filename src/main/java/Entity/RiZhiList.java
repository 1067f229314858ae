/*
 * Holds one record of title, content, video and image URL strings, three counters, a time string,
 * a user id and a type code. It is a Serializable bean whose setters overwrite fields and whose
 * getters return them as stored.
 */
package Entity;

import java.io.Serializable;

public class RiZhiList implements Serializable {
	private int ID;//ID
    private String Title;//标题
    private String LogContent;//文章内容
    private String VideoUrl;//视频url
    private String VideoImgUrl;//视频截图url
    private String ListImg;//列表图片
    /**
     * The counters are plain ints that their setters replace wholesale. Nothing here increments
     * them or rejects a negative value, and an increment past Integer.MAX_VALUE wraps to a
     * negative number.
     */
    private int BrowseNum;//浏览数量
    private int PraNum;//赞数量
    private int CommentNum;//评论数量
    private String AddTime;//添加时间
    private int UserID;//用户ID
    /**
     * Type is a bare int code, and the class defines no constants for it, so every value is
     * accepted.
     */
    private int Type;//类型
    public int getID() {
		return ID;
	}

	/**
	 * The parameter is named iD so that it does not shadow the field ID, which lets the plain
	 * assignment reach the field without this.
	 */
	public void setID(int iD) {
		ID = iD;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getLogContent() {
		return LogContent;
	}

	public void setLogContent(String logContent) {
		LogContent = logContent;
	}

	
	public String getVideoUrl() {
		return VideoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		VideoUrl = videoUrl;
	}

	public String getVideoImgUrl() {
		return VideoImgUrl;
	}

	public void setVideoImgUrl(String videoImgUrl) {
		VideoImgUrl = videoImgUrl;
	}

	public String getListImg() {
		return ListImg;
	}

	public void setListImg(String listImg) {
		ListImg = listImg;
	}

	public int getBrowseNum() {
		return BrowseNum;
	}

	public void setBrowseNum(int browseNum) {
		BrowseNum = browseNum;
	}

	public int getPraNum() {
		return PraNum;
	}

	public void setPraNum(int praNum) {
		PraNum = praNum;
	}

	public int getCommentNum() {
		return CommentNum;
	}

	public void setCommentNum(int commentNum) {
		CommentNum = commentNum;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}
}
