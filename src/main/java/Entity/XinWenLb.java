/*
 * Holds one listing entry with title, summary, image URL, source, author, keyword string, counters
 * and int state codes, using plain getters and setters. Unlike the other beans in this package, it
 * does not implement Serializable, so passing it to ObjectOutputStream.writeObject throws
 * NotSerializableException.
 */
package Entity;

public class XinWenLb {
    private int ID;//新闻
    private String Title;//标题
    private String Contents;//内容简介
    /**
     * Orders is an int with no bounds applied here; the setter stores negative or very large
     * values as given.
     */
    private int Orders;//点击数
    private String ImgURL;//图片
    private String CFrom;//来源
    private String TimeDate;//更新时间
    private String Author;//编辑者
    private String Word;//关键字
    private int AdminId;
    public int getCategory() {
		return Category;
	}
	public void setCategory(int category) {
		Category = category;
	}
	/**
	 * Category is declared after its accessors, and IsState sits further down. Java instance
	 * fields can appear anywhere in the class body and still start at 0 before any method runs.
	 */
	private int Category;
    
    
    public int getAdminId() {
		return AdminId;
	}
	public void setAdminId(int adminId) {
		AdminId = adminId;
	}
	public String getWord() {
		return Word;
	}
	public void setWord(String word) {
		Word = word;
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
	public String getAuthor() {
		return Author;
	}
	public void setAuthor(String author) {
		Author = author;
	}
	private int IsState;
    
    public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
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
	public String getImgURL() {
		return ImgURL;
	}
	public void setImgURL(String imgURL) {
		ImgURL = imgURL;
	}
	/**
	 * getCFrom maps to the JavaBeans property CFrom, which stays capitalised because its first two
	 * letters are uppercase.
	 */
	public String getCFrom() {
		return CFrom;
	}
	public void setCFrom(String cFrom) {
		CFrom = cFrom;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
 
  
}
