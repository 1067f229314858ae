// Part of the stand-in backend (see Backend.java): the parameters of one request, from its query
// string and its form-encoded body. A parameter sent without "=" has the value null.
package backend;

import java.util.Map;

public class Request {
    final String path;
    final Map<String, String> params;
    /** the host name the app asked for, to build picture URLs that reach this stand-in again */
    final String host;

    Request(String path, Map<String, String> params, String host) {
        this.path = path;
        this.params = params;
        this.host = host;
    }

    boolean has(String name) {
        return params.containsKey(name);
    }

    String get(String name) {
        return params.get(name);
    }

    int getInt(String name, int otherwise) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
