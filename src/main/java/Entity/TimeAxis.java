package Entity;

/**
 * 时光轴条目 (por 181): Type 1 日志, 2 相册, 3 视频, 4 检查资料, 5 病例资料
 */
public class TimeAxis {
    private String AddTime;
    private int Type;
    private String Title;

    public String getAddTime() {
        return AddTime;
    }
    public int getType() {
        return Type;
    }
    public String getTitle() {
        return Title;
    }
}
