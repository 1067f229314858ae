/*
 * Represents one message that carries an MR_ID reference, a type code, text, a sender id and type,
 * and a time string, as a plain Serializable bean whose setters store values unchecked.
 */
package Entity;

import java.io.Serializable;

public class Patinformation implements Serializable {
    private int ID;//消息ID
    private int MR_ID;//病历编号
    private int QuestType;//消息类型
    private String Question;//消息内容
    private int UserType;//用户类型
    private int UserID;//用户ID
    private String AddTime;//添加时间
    /**
     * IsQuestOrRe and IsReader are int flags rather than booleans, so the class accepts any int,
     * and an unset flag reads as 0.
     */
    private int IsQuestOrRe;//是病人问题还是回复
    
    private int IsReader;//是否读过
    
	
	public int getIsReader() {
		return IsReader;
	}

	public void setIsReader(int isReader) {
		IsReader = isReader;
	}

	/**
	 * Under JavaBeans naming, this getter exposes the property isQuestOrRe. Because the type is
	 * int, not boolean, the "is" prefix is part of the property name itself.
	 */
	public int getIsQuestOrRe() {
		return IsQuestOrRe;
	}

	public void setIsQuestOrRe(int isQuestOrRe) {
		IsQuestOrRe = isQuestOrRe;
	}

	public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public int getQuestType() {
        return QuestType;
    }

    public void setQuestType(int questType) {
        QuestType = questType;
    }

    public int getMR_ID() {
        return MR_ID;
    }

    public void setMR_ID(int MR_ID) {
        this.MR_ID = MR_ID;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}
