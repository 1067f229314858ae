/*
 * Serializable bean for a named record with its own ID, an int Dep_Id link and an AdminId, all
 * kept by plain getters and setters.
 */
package Entity;

import java.io.Serializable;

public class Erjibingli implements Serializable {
	private int ID;
	private int Dep_Id;
	private String Name;
	private int AdminId;
	
	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getDep_Id() {
		return Dep_Id;
	}

	public void setDep_Id(int dep_Id) {
		Dep_Id = dep_Id;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public int getAdminId() {
		return AdminId;
	}

	public void setAdminId(int adminId) {
		AdminId = adminId;
	}
}
