package com.evrovan.safeline.framework.network;

import com.evrovan.safeline.framework.network.client.PostClient;

import java.net.URI;
import java.util.Iterator;
import java.util.Map;

public class UrlUtils
{
    /**
     * A null map gives null and an empty map gives "". Pairs follow the map's iteration order, and
     * keys and values must be Strings.
     */
    public static String buildQueryString(Map map)
    {
        if (map == null) {
            return null;
        }
        StringBuffer stringbuffer = new StringBuffer();
        boolean flag = true;
        for(Iterator iterator = map.entrySet().iterator(); iterator.hasNext();)
        {

            @SuppressWarnings("rawtypes")
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            if(!flag)
            {
                stringbuffer.append("&");
            }
            stringbuffer.append(com.evrovan.safeline.http.UrlUtils.encode((String)entry.getKey()));
            stringbuffer.append("=");
            stringbuffer.append(com.evrovan.safeline.http.UrlUtils.encode((String)entry.getValue()));
            flag = false;
        }

        return stringbuffer.toString();
    }

    /**
     * The URL is split at '?'. The part before it becomes the base URL, and its query is passed to
     * PostClient separately.
     */
    public static String sendPost(URI uri, Map map)
    {
        String s = null;
        try
        {
            String s1 = uri.toURL().toString();
            int i = s1.indexOf('?');
            String baseUrl = s1.substring(0, i >= 0 ? i : s1.length());
            String s2 = uri.getRawQuery();
            String reqBody = buildQueryString(map);
            byte[] req;
            if (reqBody == null) {
                req = null;
            } else {
                // getBytes() with no argument uses the platform default charset.
                req = reqBody.getBytes();
            }
            PostClient c1 = new PostClient();
            s = c1.post(baseUrl, s2, req);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // Null whenever any step throws.
        return s;
    }

}
