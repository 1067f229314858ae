/*
 * Holds one group member. The id is kept as a String and has no getter, so only name and img can
 * be read back.
 */
package Entity;

/**
 * 讨论组成员：用户编号、名字、头像地址
 */
public class ZJChat {
    private String id;
    private String name;
    private String img;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
