// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the parameters of a request.
// Query parameters go into the URL; body parameters are sent form-encoded.
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    final List<String[]> query = new ArrayList<>();
    final List<String[]> body = new ArrayList<>();

    public void addQueryStringParameter(String name, String value) {
        query.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        body.add(new String[]{name, value});
    }

    /** name=value pairs joined by '&'; a null value gives the bare name, as xUtils sends it. */
    public static String encode(List<String[]> pairs) {
        StringBuilder sb = new StringBuilder();
        for (String[] p : pairs) {
            if (sb.length() > 0) sb.append('&');
            sb.append(java.net.URLEncoder.encode(p[0], java.nio.charset.StandardCharsets.UTF_8));
            if (p[1] != null) sb.append('=').append(java.net.URLEncoder.encode(p[1], java.nio.charset.StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    public String getQueryString() {
        return encode(query);
    }

    public String getBodyString() {
        return body.isEmpty() ? null : encode(body);
    }
}
