/*
 * Holds a question record with the same field names as MyQuestions, except that S_ID is an int
 * here. Each getter and setter pair just stores or returns its field without checks. The bean is
 * Serializable with no declared serialVersionUID, so changing its fields changes the computed
 * serial version.
 */
package Entity;

import java.io.Serializable;

public class Patfr implements Serializable{
    private int ID;//提问ID
    private int UserID;//用户ID
    private String DoctorID;//医生编号
    /**
     * Unlike MyQuestions.S_ID, this is an int, so an unset value reads as 0 rather than null, and
     * 0 cannot be told apart from a real id of 0.
     */
    private int S_ID;//科室ID
    private int Dis_ID;//疾病ID
    private String Question;//问题
    private int SolveState;//解决状态
    private int CommentState;//评价状态
    private int CommentScore;//评分
    private String CommentCon;//评价
    private int FeeType;//收费类型
    /**
     * Stored as a double, a price like 19.9 is kept as the nearest binary fraction, so compare
     * with a tolerance or round before display.
     */
    private double Price;//提问金额
    private int ClickNum;//点击数
    private String AddTime;//添加时间
    private String EndTime;//结束时间
    public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public int getClickNum() {
        return ClickNum;
    }

    public void setClickNum(int clickNum) {
        ClickNum = clickNum;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public int getFeeType() {
        return FeeType;
    }

    public void setFeeType(int feeType) {
        FeeType = feeType;
    }

    public String getCommentCon() {
        return CommentCon;
    }

    public void setCommentCon(String commentCon) {
        CommentCon = commentCon;
    }

    public int getCommentScore() {
        return CommentScore;
    }

    public void setCommentScore(int commentScore) {
        CommentScore = commentScore;
    }

    public int getCommentState() {
        return CommentState;
    }

    public void setCommentState(int commentState) {
        CommentState = commentState;
    }

    public int getSolveState() {
        return SolveState;
    }

    public void setSolveState(int solveState) {
        SolveState = solveState;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public int getS_ID() {
        return S_ID;
    }

    public void setS_ID(int s_ID) {
        S_ID = s_ID;
    }

    public int getDis_ID() {
        return Dis_ID;
    }

    public void setDis_ID(int dis_ID) {
        Dis_ID = dis_ID;
    }

    public String getDoctorID() {
        return DoctorID;
    }

    public void setDoctorID(String doctorID) {
        DoctorID = doctorID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        // this. is needed because the parameter is also named ID; without it the field would stay
        // at its default of 0.
        this.ID = ID;
    }
}
