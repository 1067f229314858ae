/*
 * Holds two strings for one row of the self-diagnosis menu; AutodiagnosisAdapter shows str1 in the
 * first text view and str2 in the second.
 */
package Entity;

/**
 * 自我诊断菜单的一行：标题和说明
 */
public class Autodia {
    private String str1;
    private String str2;

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public String getStr2() {
        return str2;
    }

    public void setStr2(String str2) {
        this.str2 = str2;
    }
}
