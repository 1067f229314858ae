/*
 * Serializable bean with the same eight fields, types and accessors as AddBasicData. Every setter
 * stores its argument unchanged and every getter returns it, so int fields read 0 and String
 * fields read null until set.
 */
package Entity;

import java.io.Serializable;

public class BasicData implements Serializable {
	private int ID;
	private String Title;
	/**
	 * Nothing in this class sorts by Orders; the value is only stored and returned.
	 */
	private int Orders;
	private String Unit;
	private int ParentId;
	private int IsStateEndTime;
	private int AdminId;
	private int UserId;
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
	public int getOrders() {
		return Orders;
	}
	public void setOrders(int orders) {
		Orders = orders;
	}
	public String getUnit() {
		return Unit;
	}
	public void setUnit(String unit) {
		Unit = unit;
	}
	public int getParentId() {
		return ParentId;
	}
	public void setParentId(int parentId) {
		ParentId = parentId;
	}
	public int getIsStateEndTime() {
		return IsStateEndTime;
	}
	public void setIsStateEndTime(int isStateEndTime) {
		IsStateEndTime = isStateEndTime;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
}
