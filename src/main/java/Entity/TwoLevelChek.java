package Entity;

/**
 * 二级检查分类 (por 8, read by Gson).
 */
public class TwoLevelChek {
	private int ID;
	private String Title;

	public int getID() {
		return ID;
	}

	public String getTitle() {
		return Title;
	}
}
