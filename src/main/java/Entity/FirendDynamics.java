/*
 * Holds one entry of the friends' feed. It has the same posting fields as CollectionDetails, plus
 * the poster's NickName and HeadImg and a single ImgID/ImgUrl pair. Every field has a setter. Only
 * LogContent, AddTime, UserID, NickName, HeadImg and ImgUrl have getters, so ID, Title, Type, the
 * video fields and the Num fields can be written but never read back through this class.
 */
package Entity;

/**
 * 好友动态 (one dynamic of the friends' feed, por 31 / por 80)
 */
public class FirendDynamics {
    private int ID;
    private String Title;
    private String LogContent;
    private String VideoUrl;
    private String VideoImgUrl;
    private int BrowseNum;
    private int PraNum;
    private int CommentNum;
    private String AddTime;
    private int UserID;
    private int Type;
    /**
     * NickName and HeadImg describe the user given by UserID, so a feed row can show the poster
     * without a second lookup.
     */
    private String NickName;
    private String HeadImg;
    /**
     * Only one image ID and URL fit in each object; several images need several objects or another
     * holder.
     */
    private int ImgID;
    private String ImgUrl;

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
    public int getUserID() {
        return UserID;
    }
    public void setUserID(int userID) {
        UserID = userID;
    }
    public void setType(int type) {
        Type = type;
    }
    public String getNickName() {
        return NickName;
    }
    public void setNickName(String nickName) {
        NickName = nickName;
    }
    public String getHeadImg() {
        return HeadImg;
    }
    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }
    public void setImgID(int imgID) {
        ImgID = imgID;
    }
    public String getImgUrl() {
        return ImgUrl;
    }
    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }
}
