/*
 * Plain serializable data holder with an ID, a user ID, a type, a state, a unit flag and several
 * time and text fields, exposed through getters and setters that store values as given without
 * checks. Because it implements Serializable, instances can be put into an Intent or Bundle as
 * extras, as long as every field stays serializable, which String and int are.
 */
package adapter;

import java.io.Serializable;

public class TwoBasicData implements Serializable{
    private int ID;
    /**
     * Time values are kept as raw strings; nothing here parses them, so any conversion happens in
     * the code that reads them.
     */
    private String AddTime;
    private String Describe;
    private int U_Id;
    private int Type;
    private String StateTime;
    private String EndTime;
    private int state;
    private int unitFlag;
    private String dw;

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public int getUnitFlag() {
        return unitFlag;
    }

    public void setUnitFlag(int unitFlag) {
        this.unitFlag = unitFlag;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getStateTime() {
        return StateTime;
    }

    public void setStateTime(String stateTime) {
        StateTime = stateTime;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getU_Id() {
        return U_Id;
    }

    public void setU_Id(int u_Id) {
        U_Id = u_Id;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}
