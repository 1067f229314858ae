/*
 * Exposes ID and Name for reading only; FindDoctorAdapter shows Name on each row.
 */
package Entity;

/**
 * 科室
 */
public class DepartmentList {
    private int ID;
    private String Name;

    public int getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }
}
