/*
 * Exposes only Img for reading; ListDetasImgAdapter hands it to BitmapUtils for each grid cell.
 */
package Entity;

import java.io.Serializable;

/**
 * 详情里的一张图片
 */
public class ListDetasImg implements Serializable {
    private String Img;//图片url

    public String getImg() {
        return Img;
    }
}
