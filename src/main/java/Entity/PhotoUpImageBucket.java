/*
 * Holds one phone album. getImageList returns the live list, so callers fill the album by adding
 * to it.
 */
package Entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 手机里的一个相册（图片文件夹）
 */
public class PhotoUpImageBucket implements Serializable {
    private String bucketName;//相册名
    /**
     * Created empty with the object and never replaced, so getImageList never returns null.
     */
    private List<PhotoUpImageItem> imageList = new ArrayList<PhotoUpImageItem>();//相册里的图片

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public List<PhotoUpImageItem> getImageList() {
        return imageList;
    }
}
