/*
 * Exposes ID and Name for reading only; DiseaseListAdapter shows Name on each row.
 */
package Entity;

/**
 * 疾病库中的一种疾病
 */
public class DiseaseList {
    private int ID;
    private String Name;

    public int getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }
}
