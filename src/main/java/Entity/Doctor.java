/*
 * Serializable bean describing a doctor. It holds identity and profile text, int links for
 * DocType_ID, Hos_ID, Sect_ID, Province_ID and City_ID, phone and image consultation states with
 * prices, answer and comment counters, and contact and login strings. It also holds sex, a money
 * balance and a token. Every field is private and reached only through a getter and setter that
 * store and return the value unchanged. The ID is a String while the other ID links are ints, so
 * callers cannot treat them alike.
 */
package Entity;

import java.io.Serializable;

public class Doctor implements Serializable {
	/**
	 * ID is a String, unlike Hos_ID, Sect_ID and the other int links, so it reads null rather than
	 * 0 until setID is called.
	 */
	private String ID;
	private String Name;
	private String HeadImg;
	private int DocType_ID;
	private int Hos_ID;
	/**
	 * Hospital is a String kept beside the int Hos_ID; setting one does not update the other.
	 */
	private String Hospital;
	private int Sect_ID;
	private String Describe;
	private String Professional;
	private String WordAddress;
	private int Province_ID;
	private int City_ID;
	/**
	 * PhoneState and ImageState sit beside PhonePrice and ImagePrice, but each is set separately,
	 * so a price can be non-zero while its state is still 0.
	 */
	private int PhoneState;
	/**
	 * Prices are doubles, so a value such as 0.1 is stored only approximately, and sums of several
	 * prices can drift in the last digits.
	 */
	private double PhonePrice;
	private int ImageState;
	private double ImagePrice;// 图文
	private int AnswerNum;// 回复数
	private int CommentNum;// 评论数
	private int RenZhengState;
	private String Phone;
	/**
	 * PassWord and Token are held as plain Strings and returned exactly as they were set.
	 */
	private String PassWord;
	private String Email;
	private String QQ;
	private String Card;
	private int Sex;
	/**
	 * Money is a double and rounds the same way as the prices.
	 */
	private double Money;
	private String SectionTel;
	private String Token;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getHeadImg() {
		return HeadImg;
	}

	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}

	public int getDocType_ID() {
		return DocType_ID;
	}

	public void setDocType_ID(int docType_ID) {
		DocType_ID = docType_ID;
	}

	public int getHos_ID() {
		return Hos_ID;
	}

	public void setHos_ID(int hos_ID) {
		Hos_ID = hos_ID;
	}

	public String getHospital() {
		return Hospital;
	}

	public void setHospital(String hospital) {
		Hospital = hospital;
	}

	public int getSect_ID() {
		return Sect_ID;
	}

	public void setSect_ID(int sect_ID) {
		Sect_ID = sect_ID;
	}

	public String getDescribe() {
		return Describe;
	}

	public void setDescribe(String describe) {
		Describe = describe;
	}

	public String getProfessional() {
		return Professional;
	}

	public void setProfessional(String professional) {
		Professional = professional;
	}

	public String getWordAddress() {
		return WordAddress;
	}

	public void setWordAddress(String wordAddress) {
		WordAddress = wordAddress;
	}

	public int getProvince_ID() {
		return Province_ID;
	}

	public void setProvince_ID(int province_ID) {
		Province_ID = province_ID;
	}

	public int getCity_ID() {
		return City_ID;
	}

	public void setCity_ID(int city_ID) {
		City_ID = city_ID;
	}

	public int getPhoneState() {
		return PhoneState;
	}

	public void setPhoneState(int phoneState) {
		PhoneState = phoneState;
	}

	public double getPhonePrice() {
		return PhonePrice;
	}

	public void setPhonePrice(double phonePrice) {
		PhonePrice = phonePrice;
	}

	public int getImageState() {
		return ImageState;
	}

	public void setImageState(int imageState) {
		ImageState = imageState;
	}

	public double getImagePrice() {
		return ImagePrice;
	}

	public void setImagePrice(double imagePrice) {
		ImagePrice = imagePrice;
	}

	public int getAnswerNum() {
		return AnswerNum;
	}

	public void setAnswerNum(int answerNum) {
		AnswerNum = answerNum;
	}

	public int getCommentNum() {
		return CommentNum;
	}

	public void setCommentNum(int commentNum) {
		CommentNum = commentNum;
	}

	public int getRenZhengState() {
		return RenZhengState;
	}

	public void setRenZhengState(int renZhengState) {
		RenZhengState = renZhengState;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getPassWord() {
		return PassWord;
	}

	public void setPassWord(String passWord) {
		PassWord = passWord;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getQQ() {
		return QQ;
	}

	public void setQQ(String qQ) {
		QQ = qQ;
	}

	public String getCard() {
		return Card;
	}

	public void setCard(String card) {
		Card = card;
	}

	public int getSex() {
		return Sex;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	public double getMoney() {
		return Money;
	}

	public void setMoney(double money) {
		Money = money;
	}

	public String getSectionTel() {
		return SectionTel;
	}

	public void setSectionTel(String sectionTel) {
		SectionTel = sectionTel;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

}
