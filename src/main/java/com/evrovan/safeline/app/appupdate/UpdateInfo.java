/*
 * Holds one update description parsed from the server's JSON, and toString writes the same keys
 * back so that text can be parsed again by the String constructor.
 */
package com.evrovan.safeline.app.appupdate;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo implements Serializable {

  private String currentVersion;
  private long byteSize;
  private String uri;
  private String md5;
  private String text;
  private String title;
  private String updateTime;
  private String size;
  private String info;
  private boolean recommended;

  /**
   * Throws JSONException when the text is not a JSON object or lacks a required key.
   */
  public UpdateInfo(String data) throws JSONException {
    this(new JSONObject(data));
  }

  @Override
  public String toString(){

    JSONObject content=new JSONObject();
    try {

      content.put("bytesize",byteSize);
      content.put("currentVision",currentVersion);
      content.put("Uri",uri);
      content.put("md5",md5);
      content.put("title",title);
      content.put("UpdateTime",updateTime);
      content.put("Size",size);
      content.put("info",info);
      content.put("text",text);
      // Written as 1 or 0, matching how the JSONObject constructor reads the flag.
      content.put("recommend",recommended? 1:0);
      
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return content.toString();
  }


  public UpdateInfo(JSONObject object) throws JSONException {
    // Required keys, spelled exactly as currentVision, bytesize, Uri, md5, title, UpdateTime and
    // Size; a missing one throws.
    this.currentVersion = object.getString("currentVision");
    this.byteSize = object.getLong("bytesize");
    this.uri = object.getString("Uri");
    this.md5 = object.getString("md5");
    this.title = object.getString("title");
    this.updateTime = object.getString("UpdateTime");
    this.size = object.getString("Size");
    // text, recommend and info are optional: text and info default to an empty string, and
    // recommended is true only when recommend is exactly 1, so a missing key gives false.
    this.text = object.optString("text");
    this.recommended = object.optInt("recommend") == 1;
    this.info = object.optString("info", "");
  }

  public final String getCurrentVersion() {
    return currentVersion;
  }

  public final long getByteSize() {
    return byteSize;
  }

  public final String getUri() {
    return uri;
  }

  public final String getMd5() {
    return md5;
  }

  public final String getText() {
    return text;
  }

  public final String getTitle() {
    return title;
  }

  public final String getInfo() {
    return info;
  }

  public boolean isRecommended() {
    return recommended;
  }

}
