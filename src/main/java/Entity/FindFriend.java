/*
 * Serializable bean for a person record. It holds a name, nickname, sex, blood type, city, card
 * ID, login name and password, and mail, QQ and phone contacts. It also has family links
 * (FamilyID, Parent, Spouse, Children, IsFather, IsMother), time strings, several int status
 * fields, coordinates, a chat ID, a colour code, money and content, order and state values. Every
 * field is private and moves only through a getter and setter that store and return it unchanged.
 * Int fields read 0, doubles 0.0 and Strings null until set.
 */
package Entity;

import java.io.Serializable;

public class FindFriend implements Serializable {
	private int ID;
	private String ManName;
	private int DNID;
	/**
	 * TimeDate, BeginTime and EndTime are Strings, so no date format is checked here, and any
	 * comparison between them would be textual.
	 */
	private String TimeDate;
	private int FamilyID;
	private String WordName;
	/**
	 * Spouse and Children are each a single String, not a list, so holding several people needs
	 * them packed into one string.
	 */
	private String Spouse;
	private String Children;
	private int Sex;
	private String City;
	private int CIndex;
	private int Parent;
	private String BeginTime;
	private String EndTime;
	private int IsMaster;
	private String UserName;
	/**
	 * UserPwd is kept and returned exactly as given.
	 */
	private String UserPwd;
	private String Mail;
	private String BloodType;
	private String QQ;
	private String Phone;
	private String NickName;
	private int IsDelete;// 判断删除状态
	private int IsRegister;// 是否注册加亲友为好友
	private String ImgURL;
	private int IsEmail;
	private String CardId;// 添加身份证
	private int IsHeBing;// 是否合并
	/**
	 * IsFather and IsMother are Strings despite the Is prefix, while IsDelete, IsHeBing and the
	 * other Is fields are ints, so reading either as a number needs parsing.
	 */
	private String IsFather;// 交换父
	private String IsMother;// 交换母
	private int AdminId;// 成功获取后台的AdminId
	private int IsColor;// 是否热门
	private int IsAdoptive;// 判断是否为收养
	/**
	 * Yaxi and Xaxi are set independently, so a record can hold one coordinate while the other is
	 * still 0.0.
	 */
	private double Yaxi;// 经纬度
	private double Xaxi;
	private String ChatId;// 对讲机ID
	private String YCode;// 颜色名称

	public String getChatId() {
		return ChatId;
	}

	public void setChatId(String chatId) {
		ChatId = chatId;
	}

	public String getYCode() {
		return YCode;
	}

	public void setYCode(String yCode) {
		YCode = yCode;
	}

	public double getYaxi() {
		return Yaxi;
	}

	public void setYaxi(double yaxi) {
		Yaxi = yaxi;
	}

	public double getXaxi() {
		return Xaxi;
	}

	public void setXaxi(double xaxi) {
		Xaxi = xaxi;
	}

	public int getDNID() {
		return DNID;
	}

	public void setDNID(int dNID) {
		DNID = dNID;
	}

	/**
	 * Money is declared among the methods rather than with the other fields; it is a double, so
	 * amounts carry binary floating-point rounding.
	 */
	private double Money;

	public double getMoney() {
		return Money;
	}

	public void setMoney(double money) {
		Money = money;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getManName() {
		return ManName;
	}

	public void setManName(String manName) {
		ManName = manName;
	}

	/**
	 * Contents, Orders and IsState are also declared mid-class; they read null, 0 and 0 until
	 * their setters run.
	 */
	private String Contents;// 动态
	private int Orders;// 数量
	private int IsState;// 状态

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
		// Writes through this.TimeDate while the other setters assign directly; both reach the
		// same field, because the parameter name differs from the field only in case.
		this.TimeDate = timeDate;
	}

	public int getFamilyID() {
		return FamilyID;
	}

	public void setFamilyID(int familyID) {
		FamilyID = familyID;
	}

	public String getWordName() {
		return WordName;
	}

	public void setWordName(String wordName) {
		WordName = wordName;
	}

	public String getSpouse() {
		return Spouse;
	}

	public void setSpouse(String spouse) {
		Spouse = spouse;
	}

	public String getChildren() {
		return Children;
	}

	public void setChildren(String children) {
		Children = children;
	}

	public int getSex() {
		return Sex;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public int getCIndex() {
		return CIndex;
	}

	public void setCIndex(int cIndex) {
		CIndex = cIndex;
	}

	public int getParent() {
		return Parent;
	}

	public void setParent(int parent) {
		Parent = parent;
	}

	public String getBeginTime() {
		return BeginTime;
	}

	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public int getIsMaster() {
		return IsMaster;
	}

	public void setIsMaster(int isMaster) {
		IsMaster = isMaster;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserPwd() {
		return UserPwd;
	}

	public void setUserPwd(String userPwd) {
		UserPwd = userPwd;
	}

	public String getMail() {
		return Mail;
	}

	public void setMail(String mail) {
		Mail = mail;
	}

	public String getBloodType() {
		return BloodType;
	}

	public void setBloodType(String bloodType) {
		BloodType = bloodType;
	}

	public String getQQ() {
		return QQ;
	}

	public void setQQ(String qQ) {
		QQ = qQ;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public int getIsDelete() {
		return IsDelete;
	}

	public void setIsDelete(int isDelete) {
		IsDelete = isDelete;
	}

	public int getIsRegister() {
		return IsRegister;
	}

	public void setIsRegister(int isRegister) {
		IsRegister = isRegister;
	}

	public int getIsEmail() {
		return IsEmail;
	}

	public void setIsEmail(int isEmail) {
		IsEmail = isEmail;
	}

	public String getCardId() {
		return CardId;
	}

	public void setCardId(String cardId) {
		CardId = cardId;
	}

	public int getIsHeBing() {
		return IsHeBing;
	}

	public void setIsHeBing(int isHeBing) {
		IsHeBing = isHeBing;
	}

	public String getIsFather() {
		return IsFather;
	}

	public void setIsFather(String isFather) {
		IsFather = isFather;
	}

	public String getIsMother() {
		return IsMother;
	}

	public void setIsMother(String isMother) {
		IsMother = isMother;
	}

	public int getAdminId() {
		return AdminId;
	}

	public void setAdminId(int adminId) {
		AdminId = adminId;
	}

	public int getIsColor() {
		return IsColor;
	}

	public void setIsColor(int isColor) {
		IsColor = isColor;
	}

	public int getIsAdoptive() {
		return IsAdoptive;
	}

	public void setIsAdoptive(int isAdoptive) {
		IsAdoptive = isAdoptive;
	}

}
