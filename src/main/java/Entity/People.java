/*
 * Holds one friend row used when building a group. The constructor sets only name and imageId, so
 * ID, User_Id, Friend_Id and Is stay 0 until their setters run.
 */
package Entity;

/**
 * 好友（创建/添加讨论组成员时的一行）：Is 1 = 未选中，2 = 选中
 */
public class People {
    private int ID;
    private int User_Id;
    private int Friend_Id;
    private String name;
    private String imageId;//头像地址
    /**
     * A freshly built People has Is equal to 0, which is neither of the two values in the class
     * comment, so the caller must set it before the flag is used.
     */
    private int Is;

    public People(String name, String imageId) {
        this.name = name;
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public String getImageId() {
        return imageId;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setUser_Id(int user_Id) {
        User_Id = user_Id;
    }

    public int getFriend_Id() {
        return Friend_Id;
    }

    public void setFriend_Id(int friend_Id) {
        Friend_Id = friend_Id;
    }

    public int getIs() {
        return Is;
    }

    public void setIs(int is) {
        Is = is;
    }
}
