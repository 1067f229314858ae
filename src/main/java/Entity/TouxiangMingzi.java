/*
 * Links a user, an author and a work through three int ids, with a time string and a nickname and
 * head image path stored alongside. It is a Serializable bean with plain getters and setters.
 */
package Entity;

import java.io.Serializable;

public class TouxiangMingzi implements Serializable{
	private int ID;//ID
    private int User_Id;//用户Id
    private int Author_Id;//被用户点赞的Id
    private int Work_Id;//被用户点赞的帖子ID
    /**
     * CollTime is kept as a String, so its format is whatever the caller stores, and sorting these
     * values compares text, not times.
     */
    private String CollTime;//点赞时间
    private String NickName;//赞用户的名
    private String HeadImg;//赞用户的头像 
    public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public int getUser_Id() {
		return User_Id;
	}

	public void setUser_Id(int user_Id) {
		User_Id = user_Id;
	}

	public int getAuthor_Id() {
		return Author_Id;
	}

	public void setAuthor_Id(int author_Id) {
		Author_Id = author_Id;
	}

	public int getWork_Id() {
		return Work_Id;
	}

	public void setWork_Id(int work_Id) {
		Work_Id = work_Id;
	}

	public String getCollTime() {
		return CollTime;
	}

	public void setCollTime(String collTime) {
		CollTime = collTime;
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
}
