/*
 * Holds one collected item. Only LogContent, AddTime and Type can be read back; every other field
 * only has a setter, so readers can see none of those values. A reader should check Type before
 * using LogContent, because the same string holds either text or an image URL.
 */
package Entity;

import java.io.Serializable;

/**
 * 收藏的一条内容（日志或照片）
 */
public class CollectionDetails implements Serializable {
    /**
     * ID, Title, the video fields, the three Num fields and UserID have setters but no getters
     * here.
     */
    private int ID;
    private String Title;//标题
    private String LogContent;//内容：文字，或图片url
    private String VideoUrl;
    private String VideoImgUrl;
    private int BrowseNum;
    private int PraNum;
    private int CommentNum;
    /**
     * The time is kept as the string it was given; nothing here parses or checks it.
     */
    private String AddTime;//添加时间
    private int UserID;
    private int Type;//1文字 2图片

    public void setID(int iD) {
        ID = iD;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getLogContent() {
        return LogContent;
    }

    public void setLogContent(String logContent) {
        LogContent = logContent;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        VideoImgUrl = videoImgUrl;
    }

    public void setBrowseNum(int browseNum) {
        BrowseNum = browseNum;
    }

    public void setPraNum(int praNum) {
        PraNum = praNum;
    }

    public void setCommentNum(int commentNum) {
        CommentNum = commentNum;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
