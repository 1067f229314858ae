package Entity;

/**
 * 附近族亲 (por 32): Juli is the distance in metres
 */
public class NearRelatives {
    private int ID;
    private String NickName;
    private String HeadImg;
    private int Juli;

    public int getID() {
        return ID;
    }
    public String getNickName() {
        return NickName;
    }
    public String getHeadImg() {
        return HeadImg;
    }
    public int getJuli() {
        return Juli;
    }
}
