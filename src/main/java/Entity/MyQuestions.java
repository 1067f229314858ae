/*
 * Carries one question record as a mutable bean: each private field has a getter and setter pair
 * that store or return it unchanged. The class adds no validation, no derived values and no
 * defaults beyond Java's own (0, 0.0 and null). It implements Serializable, and no
 * serialVersionUID is declared, so the runtime computes one from the class shape. Adding, removing
 * or retyping a field therefore makes copies serialized earlier unreadable.
 */
package Entity;

import java.io.Serializable;

public class MyQuestions implements Serializable {
    private int ID;
    private int UserID;
    private String DoctorID;
    /**
     * S_ID is a String here, while Patfr declares the same-named field as an int. Copying between
     * the two needs an explicit conversion such as Integer.parseInt, which throws
     * NumberFormatException on non-numeric text.
     */
    private String S_ID;
    private int Dis_ID;
    private String Question;
    private int SolveState;
    private int CommentState;
    private int CommentScore;
    private String CommentCon;
    private int FeeType;
    /**
     * Price is a double, so a decimal amount such as 0.1 is stored as the nearest binary value,
     * and a sum of many prices can drift slightly.
     */
    private double Price;
    private String EndTime;
    public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	private String AddTime;
    private int ClickNum;

    public int getID() {
        return ID;
    }

    /**
     * The parameter shadows the field, so this.ID is required; a bare ID = ID would assign the
     * parameter to itself and leave the field at 0.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getDoctorID() {
        return DoctorID;
    }

    public void setDoctorID(String doctorID) {
        DoctorID = doctorID;
    }

    public String getS_ID() {
        return S_ID;
    }

    public void setS_ID(String s_ID) {
        S_ID = s_ID;
    }

    public int getDis_ID() {
        return Dis_ID;
    }

    public void setDis_ID(int dis_ID) {
        Dis_ID = dis_ID;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public int getSolveState() {
        return SolveState;
    }

    public void setSolveState(int solveState) {
        SolveState = solveState;
    }

    public int getCommentState() {
        return CommentState;
    }

    public void setCommentState(int commentState) {
        CommentState = commentState;
    }

    public int getCommentScore() {
        return CommentScore;
    }

    public void setCommentScore(int commentScore) {
        CommentScore = commentScore;
    }

    public String getCommentCon() {
        return CommentCon;
    }

    public void setCommentCon(String commentCon) {
        CommentCon = commentCon;
    }

    public int getFeeType() {
        return FeeType;
    }

    public void setFeeType(int feeType) {
        FeeType = feeType;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public int getClickNum() {
        return ClickNum;
    }

    public void setClickNum(int clickNum) {
        ClickNum = clickNum;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }
}
