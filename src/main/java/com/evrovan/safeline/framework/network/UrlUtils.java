/*
 * Form-encoding helpers: buildQueryString turns a Map into an encoded key=value query string.
 * sendPost splits a URI into its base URL and raw query, then posts the map's query string as the
 * request body through PostClient.
 */
package com.evrovan.safeline.framework.network;

import com.evrovan.safeline.framework.network.client.PostClient;

import java.net.URI;
import java.util.Iterator;
import java.util.Map;

public class UrlUtils
{
    public static String buildQueryString(Map map)
    {
        // A null map gives null, which sendPost turns into a null body; an empty map gives "".
        // Entries follow the map's iteration order, and a key or value that is not a String makes
        // the cast throw.
        if (map == null) {
            return null;
        }
        StringBuffer query = new StringBuffer();
        boolean first = true;
        for(Iterator iterator = map.entrySet().iterator(); iterator.hasNext();)
        {

            @SuppressWarnings("rawtypes")
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            if(!first)
            {
                query.append("&");
            }
            // Fully qualified because this class has the same simple name, UrlUtils.
            query.append(com.evrovan.safeline.http.UrlUtils.encode((String)entry.getKey()));
            query.append("=");
            query.append(com.evrovan.safeline.http.UrlUtils.encode((String)entry.getValue()));
            first = false;
        }

        return query.toString();
    }

    public static String sendPost(URI uri, Map map)
    {
        String result = null;
        try
        {
            String url = uri.toURL().toString();
            // Everything before '?' is the base URL, and with no '?' the whole URL is used. The
            // body bytes use the platform default charset, and any exception makes the method
            // return null.
            int queryStart = url.indexOf('?');
            String baseUrl = url.substring(0, queryStart >= 0 ? queryStart : url.length());
            String rawQuery = uri.getRawQuery();
            String form = buildQueryString(map);
            byte[] body;
            if (form == null) {
                body = null;
            } else {
                body = form.getBytes();
            }
            PostClient client = new PostClient();
            result = client.post(baseUrl, rawQuery, body);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return result;
    }

}
