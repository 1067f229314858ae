/*
 * Describes one item with title, description, owner and album ids, a type code, a screenshot path
 * and counters, as a Serializable bean whose setters store values without checks.
 */
package Entity;

import java.io.Serializable;

/**
 * 相片
 */
public class Xiangpian implements Serializable{
    private int ID;//Id
    private String Title;//标题
    private String Describe;//描述
    private String AddTime;//添加时间
    /**
     * BrowCount, PraCount and ReadCount are separate ints, and setting one never changes another.
     */
    private int BrowCount; //浏览数
    private int PraCount;//点赞次数
    private int UId;//用户Id
    private int Type;//类型
    private String VideoImg;//视频截图
    private int ReadCount;//阅读数
    /**
     * PhotoAlbumId and AdminId default to 0 until set, so the class cannot tell 0 from an absent
     * id.
     */
    private int PhotoAlbumId;
    private int AdminId;
    
    public int getAdminId() {
		return AdminId;
	}
	public void setAdminId(int adminId) {
		AdminId = adminId;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getDescribe() {
		return Describe;
	}
	public void setDescribe(String describe) {
		Describe = describe;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public int getBrowCount() {
		return BrowCount;
	}
	public void setBrowCount(int browCount) {
		BrowCount = browCount;
	}
	public int getPraCount() {
		return PraCount;
	}
	public void setPraCount(int praCount) {
		PraCount = praCount;
	}
	/**
	 * getUId exposes the JavaBeans property UId with its capitals kept, because its first two
	 * letters are uppercase.
	 */
	public int getUId() {
		return UId;
	}
	public void setUId(int uId) {
		UId = uId;
	}
	/**
	 * Type is an unchecked int code with no constants defined here.
	 */
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public int getReadCount() {
		return ReadCount;
	}
	public void setReadCount(int readCount) {
		ReadCount = readCount;
	}
	public String getVideoImg() {
		return VideoImg;
	}
	public void setVideoImg(String videoImg) {
		VideoImg = videoImg;
	}
	public int getPhotoAlbumId() {
		return PhotoAlbumId;
	}
	public void setPhotoAlbumId(int photoAlbumId) {
		PhotoAlbumId = photoAlbumId;
	}
}
