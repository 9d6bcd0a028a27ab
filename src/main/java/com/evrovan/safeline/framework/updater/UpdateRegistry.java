/*
 * Serves UpdateItem entries by key from the bundled asset sfl_update.xml, parsing the whole file
 * into a static map the first time a lookup finds the map empty. Each closing updateItem tag
 * stores an item built from the most recently read date, key and version values.
 */
package com.evrovan.safeline.framework.updater;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.framework.task.version.UpdateItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UpdateRegistry {
    private static String fileName = "sfl_update.xml";
    private static HashMap items = new HashMap(16);

    public static UpdateItem getItem(String key) {
        // An empty map triggers a load on every call, so a file that fails to open or holds no
        // items is re-read on each lookup; XML and I/O exceptions are printed and the lookup
        // continues with whatever was stored.
        if (items.isEmpty()) {
            try {
                loadItems();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        UpdateItem updateItem = (UpdateItem) items.get(key);
        // Unknown keys get a new key-only item, not null, so callers can call getVersionCode
        // directly and get 0.
        return updateItem == null ? new UpdateItem(key) : updateItem;
    }

    private static void loadItems() throws IOException, XmlPullParserException {
        InputStream stream = AppContextHolder.getAppContext().getContext().getAssets().open(fileName);
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(stream, "UTF-8");
        long date = 0;
        String version = null;
        String key = null;
        // date, key and version carry over between items, so an item missing a tag reuses the
        // previous item's value.
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
            String name;
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if ("date".equals(name)) {
                        // The date text is read as epoch milliseconds for new Date(long).
                        date = Long.parseLong(parser.nextText());
                    }
                    if ("key".equals(name)) {
                        key = parser.nextText();
                    }
                    if ("version".equals(name)) {
                        version = parser.nextText();
                        break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("updateItem".equals(parser.getName())) {
                        UpdateItem updateItem = new UpdateItem(key, version, new Date(date));
                        // A repeated key replaces the earlier item, so the last occurrence in the
                        // file wins.
                        items.put(key, updateItem);
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
        stream.close();
    }
}
