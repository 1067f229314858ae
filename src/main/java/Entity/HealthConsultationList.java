/*
 * Serializable bean for one health information article with a title, title image, source, add
 * time, content, click count, two slide category IDs and a sort order. Each field is reached
 * through a plain getter and setter.
 */
package Entity;

import java.io.Serializable;

public class HealthConsultationList implements Serializable {
	private int ID;// id
	private String Title;// 标题
	private String TitImg;// 图片
	private String Source;// 来源
	/**
	 * AddTime is a String and is kept exactly as set, with no date parsing.
	 */
	private String AddTime;// 添加时间
	private String Contents;// 内容
	/**
	 * ClickNum is only stored; no method here increments it, so the count changes only through
	 * setClickNum.
	 */
	private int ClickNum;// 阅读次数
	private int NT_ID;// 滑动分类ID
	private int NT_Type;// 滑动一级分类ID
	private int Orders;// 排序
	public int getOrders() {
		return Orders;
	}

	public void setOrders(int orders) {
		Orders = orders;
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
	public String getTitImg() {
		return TitImg;
	}
	public void setTitImg(String titImg) {
		TitImg = titImg;
	}
	public String getSource() {
		return Source;
	}
	public void setSource(String source) {
		Source = source;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getContents() {
		return Contents;
	}
	public void setContents(String contents) {
		Contents = contents;
	}
	public int getClickNum() {
		return ClickNum;
	}
	public void setClickNum(int clickNum) {
		ClickNum = clickNum;
	}
	public int getNT_ID() {
		return NT_ID;
	}
	public void setNT_ID(int nT_ID) {
		NT_ID = nT_ID;
	}
	public int getNT_Type() {
		return NT_Type;
	}
	public void setNT_Type(int nT_Type) {
		NT_Type = nT_Type;
	}
}
