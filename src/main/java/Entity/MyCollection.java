/*
 * Serializable bean that links a user to an author and a work through int IDs, with its own ID and
 * a CollTime string. Its accessors store and return values unchanged.
 */
package Entity;

import java.io.Serializable;

public class MyCollection implements Serializable {
	private int ID;
	private int User_Id;
	private int Author_Id;
	private int Work_Id;
	/**
	 * CollTime is a String, so no time format is checked here.
	 */
	private String CollTime;

	public String getCollTime() {
		return CollTime;
	}

	public void setCollTime(String collTime) {
		CollTime = collTime;
	}

	public int getWork_Id() {
		return Work_Id;
	}

	public void setWork_Id(int work_Id) {
		Work_Id = work_Id;
	}

	public int getAuthor_Id() {
		return Author_Id;
	}

	public void setAuthor_Id(int author_Id) {
		Author_Id = author_Id;
	}

	public int getUser_Id() {
		return User_Id;
	}

	public void setUser_Id(int user_Id) {
		User_Id = user_Id;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

}
