package Entity;

/**
 * 一级检查分类 (por 7); I = 2 when the row is the selected one.
 */
public class FirstGradeCheck {
	private int I;
	private int ID;
	private int AdminId;
	private int Orders;
	private String Title;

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

	public void setAdminId(int adminId) {
		AdminId = adminId;
	}

	public void setOrders(int orders) {
		Orders = orders;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}
}
