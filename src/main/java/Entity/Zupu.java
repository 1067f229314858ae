/*
 * Holds one record with title, description, image URL, BeginIndex, Orders and IsState ints, a time
 * string, a city, a master name, an UpUID, a password string and an AdminId. It is a Serializable
 * bean whose accessors store and return values unchanged.
 */
package Entity;

import java.io.Serializable;

 public class Zupu implements Serializable{
    /*
	* @Id:时间流ID
	 */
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
    private int UpUID;//上级用户的编号
    /**
     * Password is held as an ordinary String field and is included when the object is serialized,
     * because it is not marked transient.
     */
    private String Password;//上级用户的编号密码
    
    
    public int getAdminId() {
		return AdminId;
	}
	public void setAdminId(int adminId) {
		AdminId = adminId;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public int getUpUID() {
		return UpUID;
	}
	public void setUpUID(int upUID) {
		UpUID = upUID;
	}
	public String getMasterName() {
		return MasterName;
	}
	public void setMasterName(String masterName) {
		MasterName = masterName;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getTimeDate() {
		return TimeDate;
	}
	public void setTimeDate(String timeDate) {
		TimeDate = timeDate;
	}
	public int getIsState() {
		return IsState;
	}
	public void setIsState(int isState) {
		IsState = isState;
	}
	public int getOrders() {
		return Orders;
	}
	public void setOrders(int orders) {
		Orders = orders;
	}
	public int getBeginIndex() {
		return BeginIndex;
	}
	public void setBeginIndex(int beginIndex) {
		BeginIndex = beginIndex;
	}
	public String getImgURL() {
		return ImgURL;
	}
	public void setImgURL(String imgURL) {
		ImgURL = imgURL;
	}
	public String getContents() {
		return Contents;
	}
	public void setContents(String contents) {
		Contents = contents;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	/**
	 * AdminId is declared at the end of the class yet used by accessors above it. Field order in
	 * the body does not affect access, and the field reads 0 until set.
	 */
	private int AdminId;
    }
