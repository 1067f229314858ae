/*
 * Holds the ID and file path of one phone image. It does not override equals, so List.contains
 * matches only the same object, and AlbumItemAdapter relies on that.
 */
package Entity;

import java.io.Serializable;

/**
 * 手机相册里的一张图片
 */
public class PhotoUpImageItem implements Serializable {
    private String imageId;//图片ID
    private String imagePath;//图片路径

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
