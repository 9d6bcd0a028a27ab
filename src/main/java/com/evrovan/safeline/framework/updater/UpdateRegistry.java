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

/**
 * Maps each key to the UpdateItem read from the sfl_update.xml asset.
 */
public class UpdateRegistry {
    private static String fileName = "sfl_update.xml";
    private static HashMap items = new HashMap(16);

    /**
     * Loads the asset while the map is empty, so a failed or empty load is tried again on the next
     * call. An unknown key gets a placeholder item whose version code is 0, never null.
     */
    public static UpdateItem getItem(String str) {
        if (items.isEmpty()) {
            try {
                loadItems();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        UpdateItem updateItem = (UpdateItem) items.get(str);
        return updateItem == null ? new UpdateItem(str) : updateItem;
    }

    private static void loadItems() throws IOException, XmlPullParserException {
        InputStream open = AppContextHolder.getAppContext().getContext().getAssets().open(fileName);
        XmlPullParser newPullParser = XmlPullParserFactory.newInstance().newPullParser();
        newPullParser.setInput(open, "UTF-8");
        long j = 0;
        String str = null;
        String str2 = null;
        // Event 1 is end of document, 2 a start tag and 3 an end tag. date, key and version carry
        // over between items, so an item missing a tag reuses the previous item's value.
        for (int eventType = newPullParser.getEventType(); eventType != 1; eventType = newPullParser.next()) {
            String nextText;
            switch (eventType) {
                case 2:
                    nextText = newPullParser.getName();
                    if ("date".equals(nextText)) {
                        // Read as epoch milliseconds; non-numeric text throws
                        // NumberFormatException, which getItem does not catch.
                        j = Long.parseLong(newPullParser.nextText());
                    }
                    if ("key".equals(nextText)) {
                        str2 = newPullParser.nextText();
                    }
                    if ("version".equals(nextText)) {
                        str = newPullParser.nextText();
                        break;
                    }
                    break;
                case 3:
                    if ("updateItem".equals(newPullParser.getName())) {
                        // Each updateItem end tag stores one item under its key; a repeated key
                        // replaces the earlier item.
                        UpdateItem updateItem = new UpdateItem(str2, str, new Date(j));
                        items.put(str2, updateItem);
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
        open.close();
    }
}
