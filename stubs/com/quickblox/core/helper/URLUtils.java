// Stand-in for QuickBlox's URLUtils (com.quickblox.core.helper, not served by any registry): splits an
// upload address "endpoint?name=value&..." into its endpoint and its decoded query parameters.
package com.quickblox.core.helper;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class URLUtils {

    public static Map<String, String> parse(URI uri) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        String query = uri.getRawQuery();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    public static String getEndpointFromStringParams(String params) {
        int query = params.indexOf('?');
        return query < 0 ? params : params.substring(0, query);
    }
}
