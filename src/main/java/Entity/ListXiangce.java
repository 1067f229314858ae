/*
 * Read-only album summary. ListXiangceAdapter loads ImgUrl as the cover and shows Title; the
 * adapter never reads ID.
 */
package Entity;

import java.io.Serializable;

/**
 * 相册
 */
public class ListXiangce implements Serializable {
    private int ID;//相册ID
    private String Title;//相册名
    private String ImgUrl;//封面

    public int getID() {
        return ID;
    }

    public String getTitle() {
        return Title;
    }

    public String getImgUrl() {
        return ImgUrl;
    }
}
