/*
 * Holds shared constants: the endpoint the list requests post to, and one message string.
 */
package utils;

import java.io.Serializable;

public class HttpDi implements Serializable{
    public static final String HTTP="http://api.example/app/jkjz_api.aspx";

    public static final String XT="原密码与新密码不能相同";
}
