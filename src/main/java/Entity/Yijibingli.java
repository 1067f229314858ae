/*
 * Has the same shape as FirstGradeCheck, but Name replaces Title. I, ID and Name can be read and
 * written; Orders and AdminId can only be set.
 */
package Entity;

/**
 * 一级病例分类 (por 10); I = 2 when the row is the selected one.
 */
public class Yijibingli {
	private int I;
	private int ID;
	private int Orders;
	private int AdminId;
	private String Name;

	public int getI() {
		return I;
	}

	public void setI(int i) {
		I = i;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setOrders(int orders) {
		Orders = orders;
	}

	public void setAdminId(int adminId) {
		AdminId = adminId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
}
