/*
 * Holds the same fields as Zupu plus manID and DNID, as a separate Serializable class. A Zupu and
 * a ZupuList cannot be assigned to each other and must be copied field by field. Accessors store
 * and return values without checks.
 */
package Entity;

import java.io.Serializable;

/*	
* 族谱管理
 */
public class ZupuList implements Serializable{
    private int ID;
    private String Title;//标题
    private String Contents;//介绍
    private String ImgURL;//截图
    private int BeginIndex;//开始的楼层
    private int Orders;//座次
    private int IsState;//是否展示
    private String TimeDate;//更新时间
    private String City;//操作者所在区域
    private String MasterName;//树主名字
    private int UpUID;//管理员的编号
    private String Password;//管理员的密码
    /**
     * manID is a String while the other ids here are ints, so a numeric member number must be
     * converted before it is compared with them. It is also the only field that starts with a
     * lowercase letter.
     */
    private String manID;//成员的编号
    private int AdminId;//用户的编号
    /**
     * DNID defaults to 0 until setDNID is called, and the class offers no way to tell 0 from
     * unset.
     */
    private int DNID;
    
    public String getManID() {
		return manID;
	}
	/**
	 * The parameter shares the field's name, so this.manID is required; without this. the field
	 * would stay null.
	 */
	public void setManID(String manID) {
		this.manID = manID;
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
    public String getContents() {
        return Contents;
    }
    public void setContents(String contents) {
        Contents = contents;
    }
    public String getImgURL() {
        return ImgURL;
    }
    public void setImgURL(String imgURL) {
        ImgURL = imgURL;
    }
    public int getBeginIndex() {
        return BeginIndex;
    }
    public void setBeginIndex(int beginIndex) {
        BeginIndex = beginIndex;
    }
    public int getOrders() {
        return Orders;
    }
    public void setOrders(int orders) {
        Orders = orders;
    }
    public int getIsState() {
        return IsState;
    }
    public void setIsState(int isState) {
        IsState = isState;
    }
    public String getTimeDate() {
        return TimeDate;
    }
    public void setTimeDate(String timeDate) {
        TimeDate = timeDate;
    }
    public String getCity() {
        return City;
    }
    public void setCity(String city) {
        City = city;
    }
    public String getMasterName() {
        return MasterName;
    }
    public void setMasterName(String masterName) {
        MasterName = masterName;
    }
    public int getUpUID() {
        return UpUID;
    }
    public void setUpUID(int upUID) {
        UpUID = upUID;
    }
    public String getPassword() {
        return Password;
    }
    public void setPassword(String password) {
        Password = password;
    }
    public int getAdminId() {
        return AdminId;
    }
    public void setAdminId(int adminId) {
        AdminId = adminId;
    }
	/**
	 * Under JavaBeans naming, getDNID maps to the property DNID, because its first two letters are
	 * uppercase.
	 */
	public int getDNID() {
		return DNID;
	}
	public void setDNID(int dNID) {
		DNID = dNID;
	}
    
}
