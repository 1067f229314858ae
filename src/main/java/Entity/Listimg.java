/*
 * Serializable bean that pairs an int image ID with an image URL string, using plain accessors.
 */
package Entity;

import java.io.Serializable;

public class Listimg implements Serializable {

	/**
	 * 列表首页轮播图
	 */
	private int ImgID;
	private String ImgUrl;
	
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public int getImgID() {
		return ImgID;
	}
	public void setImgID(int imgID) {
		ImgID = imgID;
	}
}
