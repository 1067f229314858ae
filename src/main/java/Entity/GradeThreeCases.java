/*
 * Serializable bean with an ID, an AdminId and CC_ fields: check ID, user ID and type as ints,
 * plus time, content and title as Strings. Each accessor stores or returns its value without
 * conversion.
 */
package Entity;

import java.io.Serializable;

public class GradeThreeCases implements Serializable {
	private int ID;
	private int CC_CheckId;
	private int CC_UserId;
	private int CC_Type;
	/**
	 * CC_Time is a String, so any time format is accepted and nothing here parses it.
	 */
	private String CC_Time;
	private String CC_Content;
	private String CC_Title;
	private int AdminId;

	public int getAdminId() {
		return AdminId;
	}

	public void setAdminId(int adminId) {
		AdminId = adminId;
	}

	public int getCC_CheckId() {
		return CC_CheckId;
	}

	public void setCC_CheckId(int cC_CheckId) {
		CC_CheckId = cC_CheckId;
	}

	public int getCC_UserId() {
		return CC_UserId;
	}

	public void setCC_UserId(int cC_UserId) {
		CC_UserId = cC_UserId;
	}

	public int getCC_Type() {
		return CC_Type;
	}

	public void setCC_Type(int cC_Type) {
		CC_Type = cC_Type;
	}

	public String getCC_Time() {
		return CC_Time;
	}

	public void setCC_Time(String cC_Time) {
		CC_Time = cC_Time;
	}

	public String getCC_Content() {
		return CC_Content;
	}

	public void setCC_Content(String cC_Content) {
		CC_Content = cC_Content;
	}

	public String getCC_Title() {
		return CC_Title;
	}

	public void setCC_Title(String cC_Title) {
		CC_Title = cC_Title;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}
}
