/*
 * Turns a looked-up number into a CallShowInfo for the incoming-call display: build sends local
 * numbers to buildFromLocal and remote lookup results to buildFromRemote. Both paths build the
 * location the same way, joining region and country with ", " and dropping the region when it
 * equals the country. The remote path picks the second line from the result type. The local path
 * picks the title, second line and icon from the number's subclass, using describeRecord and
 * formatElapsed for call history and iconForTag for personal tags. All methods are static and keep
 * no state.
 */
package com.evrovan.safeline.app.callshow.builder;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.callshow.model.CallShowInfo;
import com.evrovan.safeline.app.util.StringResolver;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.framework.telephony.PhoneNumber;
import com.evrovan.safeline.framework.telephony.number.BaseNumber;
import com.evrovan.safeline.framework.telephony.number.EntryNumber;
import com.evrovan.safeline.framework.telephony.number.PeopleNumber;
import com.evrovan.safeline.framework.telephony.number.PhotoNumber;
import com.evrovan.safeline.framework.telephony.number.remote.NormalizedNumber;
import com.evrovan.safeline.framework.telephony.number.remote.RemoteNumberBase;
import com.evrovan.safeline.framework.telephony.number.remote.RemoteNumberDesc;
import com.evrovan.safeline.framework.telephony.query.CallStats;

/**
 * the static methods to build a call seen instance for user
 * 不同来源都会生成本地格式（即到本地布局上显示的拨入框中格式）
 */
public class CallShowBuilder {

    /**
     * Anything that is neither a BaseNumber nor a RemoteNumberBase, null included, yields null, so
     * callers must handle a missing result.
     */
    public static CallShowInfo build(Object number, String label) {
        if (number instanceof BaseNumber)
            return buildFromLocal((BaseNumber) number, label);
        else if (number instanceof RemoteNumberBase)
            return buildFromRemote((RemoteNumberBase) number, label);
        return null;
    }


    /**
     * update CallSeen from the RemoteCallSeen instance
     * 这里就可以修改显示到界面的文字了。
     * 地区与国家之间用", "连接
     * @param remoteCallSeen 远程查询结果
     * @return 无描述或类型为负时返回 null
     */
    public static CallShowInfo buildFromRemote(RemoteNumberBase remoteCallSeen, String label) {
    	
    	    	
        // lable stays empty for any type other than 0, 1 or 2; separate is reused by the type 1
        // and 2 branches, which reset it first.
        String lable = "";
        String location = "";
        String separate = "";
        // The country passed to PhoneNumber is the app meta data entry under the key CN.
        String country = AppContextHolder.getAppContext().getAppInfo().getMetaData("CN");
        NormalizedNumber normalizedNumber = remoteCallSeen.normal;
        // The normalized phone is preferred; the raw query is the fallback when the result carries
        // no normalized form.
        PhoneNumber mPhoneNumber = new PhoneNumber(normalizedNumber != null ? normalizedNumber.phone: remoteCallSeen.query,
        		country);
        String regionName = mPhoneNumber.getRegionName();
        String countryName = mPhoneNumber.getCountryName();
        if (regionName != null) {
            // Equal names would read as "X, X", so the region is blanked and only the country
            // remains.
            if (regionName.equals(countryName)) {
                regionName = "";
            }
        }
        // Example: region "Ontario" and country "Canada" give "Ontario, Canada"; with an empty
        // region no separator is added, giving just "Canada".
        if (!TextUtils.isEmpty(regionName) && !TextUtils.isEmpty(countryName)) {
        	separate = ", ";
        }
        location = regionName + separate + countryName; 
        // The loc text of the normalized number fills the location only when region and country
        // give nothing.
        if (TextUtils.isEmpty(location) && normalizedNumber != null && !TextUtils.isEmpty(normalizedNumber.loc)) {
            location = normalizedNumber.loc;
        }
        if (location == null) {
        	location = "";
        }
        RemoteNumberDesc remoteCallSeenDesc = remoteCallSeen.desc;
        CallShowInfo callSeenInfo = null;
        // numberLabel is built by StringResolver from the caller's label, the parsed raw number
        // and the original query, and starts the second line for types 0 to 2.
        String numberLabel = StringResolver.resolveLabel(label, mPhoneNumber.getRawNumber(), remoteCallSeen.query);
        // A missing description or a negative type returns null, so nothing is shown for this
        // result.
        if (remoteCallSeenDesc != null && remoteCallSeen.type >= 0) {
            switch (remoteCallSeen.type) {
                default:
                    break;

                case 0:
                    lable = numberLabel;
                    break;

                case 1:
                    String countText = "";
                    separate = "";
                    // Example: numberLabel "Work" and count 3 give "Work, " followed by the count
                    // resource formatted with 3; a count of 0 leaves just "Work".
                    if (remoteCallSeenDesc.count > 0) {
                        countText = String.format(StringResolver.getString(com.evrovan.safeline.R.string.sfl_call_show_tag_bypeople_count), new Object[]{Integer.valueOf(remoteCallSeenDesc.count)});
                    }
                    if (!TextUtils.isEmpty(numberLabel) && !TextUtils.isEmpty(countText)) {
                 	   separate = ", ";
                    }
                    lable = numberLabel + separate + countText ;
                    
                    break;



                case 2:
                    String tagText = "";
                    separate = "";
                    // The formatted text needs both a positive count and a subtitle; otherwise the
                    // raw subtitle, if any, is used alone.
                    if (remoteCallSeenDesc.count > 0 && !TextUtils.isEmpty(remoteCallSeenDesc.sub_title)) {
                        tagText = String.format(StringResolver.getString(com.evrovan.safeline.R.string.sfl_call_show_tag_bypeople), new Object[]{Integer.valueOf(remoteCallSeenDesc.count), remoteCallSeenDesc.sub_title});
                    } else if (remoteCallSeenDesc.sub_title != null) {
                        tagText = remoteCallSeenDesc.sub_title;
                    }
                    // The ", " joiner is added only when both parts are non-empty, so no leading
                    // or trailing separator is produced.
                    if (!TextUtils.isEmpty(numberLabel) && !TextUtils.isEmpty(tagText)) {
                	   separate = ", ";
                    }
                    lable = numberLabel + separate + tagText;
                    break;
            }
            // The title comes straight from the description; the location and label built above
            // fill the next two slots, with no icon.
            callSeenInfo = new CallShowInfo(mPhoneNumber, remoteCallSeenDesc.title, location, lable, 0.0F, null, null);
        }
        return callSeenInfo;
    }

    /**
     * Picks one sentence from the call stats: a recent call shows its duration and the time since
     * it; otherwise more than one incoming call shows the count; otherwise only the time since the
     * last call. Example: a recent 45 second call three hours ago gives "A call for 45secs 3hours
     * ago".
     */
    private static String describeRecord(CallStats callStats) {
        String text;
        if (callStats.isCalledRecently()) {
            String duration = formatElapsed(callStats.getLastCallDuring(), true);
            String elapsed = formatElapsed(System.currentTimeMillis() - callStats.getLastCallTime(), false);
            text = String.format("A call for %s %s ago", new Object[]{duration, elapsed});
        } else if (callStats.getInCallCount() > 1) {
            text = String.format("Called for %d times recently", new Object[]{Integer.valueOf(callStats.getInCallCount())});
        } else {
            String elapsed = formatElapsed(System.currentTimeMillis() - callStats.getLastCallTime(), false);
            text = String.format("Called %s ago", new Object[]{elapsed});
        }
        return text;
    }

    /**
     * 将拨打的电话的间隔显示成.有几天，小时
     * @param shorts 为 true 时 millis 按秒计，只显示秒或分钟
     */
    private static String formatElapsed(long millis, boolean shorts) {
        String text = "";
        int days;
        int hours;
        long seconds;
        int mins;
        if (shorts) {
            // Short form: 45 prints "45secs", and 150 rounds 2.5 up to "3mins"; this form has no
            // singular unit.
            if (millis < 60L) {
                text = millis + "secs";
            } else {
                mins = Math.round(millis / 60F);
                text = mins + "mins";
            }
        } else {
            // 8.64E+07 is the number of milliseconds in a day, and Math.round rounds half up, so
            // 12 hours already counts as one day and prints "day", while 36 hours prints "2days".
            days = Math.round(millis / 8.64E+07F);
            if (days > 1) {
                text = days + "days";
            } else if (days == 1) {
                text = "day";
            } else {
            	// Below half a day, hours round to nearest: 30 minutes gives "1hour", while 29
            	// minutes gives 0 hours and falls through to the minutes branch, printing
            	// "29mins".
            	hours = Math.round(millis / 3600000F);
            	if (hours > 0) {
            		text = hours + (hours == 1 ? "hour" : "hours");
            	} else {
            		seconds = millis / 1000;
            		if (seconds < 60) {
            			text = seconds + "secs";
            		} else {
            			mins = Math.round(millis / 60000F);
            			text = mins + (mins == 1 ? "min" : "mins");
            		}
            	}            	
            }
        }
        return text;
    }


    /**
     * 由本地号码信息生成来电显示信息
     * @param number 本地号码信息：个人标记、带头像的号码或带通话记录的号码
     * @param label 未使用
     * @return call seen info for user to view
     */
    public static CallShowInfo buildFromLocal(BaseNumber number, String label) {
        // A null number returns null; any other number always gets a CallShowInfo, even when its
        // strings are empty.
        CallShowInfo callShowInfo = null;
      
        if (number != null) {
            Drawable icon = null;
         
            String name = "";
            boolean isTag = false;
            String separate = "";
            String line2Text = "";
            String romte = "";
            
            name = number.getLabel();
            isTag = !TextUtils.isEmpty(name); //有标签名
            PhoneNumber phoneNumber = number.getHost();
            // Without a host number the raw-number line and the location both stay empty.
            if (phoneNumber != null) {
                line2Text = phoneNumber.getRawNumber();
                String region = phoneNumber.getRegionName();
                String country = phoneNumber.getCountryName();
                if (region != null) {
		            if (region.equals(country)) {
		            	region = "";
		            }
                }
                if (!TextUtils.isEmpty(region) && !TextUtils.isEmpty(country)) {
                 	   separate = ", ";
                    }
                romte = region + separate + country;
            }

            if (isTag) {
                if (number instanceof PeopleNumber) { //个人标记
                    PeopleNumber peopleNumber = (PeopleNumber) number;
                    // Example: raw number "555 0100" gives "555 0100, My tag"; an empty raw number
                    // gives just "My tag".
                    line2Text = line2Text + (!TextUtils.isEmpty(line2Text) ? ", " : "") + "My tag";
                    icon = iconForTag(peopleNumber.getName());
                } else if (number instanceof PhotoNumber) { //带头像
                    PhotoNumber photoNumber = (PhotoNumber) number;
                    if (photoNumber.getPhoto() != null) {
                        icon = new BitmapDrawable(photoNumber.getPhoto());
                    } 
                } else {
                    // Tagged numbers of other kinds show only the label and location, with no
                    // second line.
                    line2Text = "";
                }
            } else if(number instanceof EntryNumber){  //带通话记录：号码作标题，记录描述作第二行
                EntryNumber entryNumber = (EntryNumber) number;
                String record = describeRecord(entryNumber.getEntry());
                name = line2Text;
                line2Text = record;
            } else {
                name = line2Text;
                line2Text = "";
            }
			// The host is read again here, so a null host reaches CallShowInfo as is; an icon is
			// set only for tagged people and photo numbers.
			callShowInfo = new CallShowInfo(number.getHost(), name, romte, line2Text, -1, icon, null);

        }
        return callShowInfo; 
    }

    /**
     * Substrings are checked in a fixed order and case-sensitively, and the first match wins, so a
     * tag holding both "Fraud" and "Taxi" gets the fraud icon. No match or an empty tag leaves
     * resId at -1 and returns null.
     */
    private static Drawable iconForTag(String tag) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(tag)) {
            int resId = -1;
            if (tag.contains("Telemarketing")) {
                resId = com.evrovan.safeline.R.drawable.sfl_call_show_telemarker;
            } else if (tag.contains("Fraud")) {
                resId = com.evrovan.safeline.R.drawable.sfl_call_show_fraud;
            } else if (tag.contains("Middle man")) {
                resId = com.evrovan.safeline.R.drawable.sfl_call_show_middle_man;
            } else if (tag.contains("Delivery")) {
                resId = R.drawable.sfl_call_show_express;
            } else if (tag.contains("Taxi")) {
                resId = com.evrovan.safeline.R.drawable.sfl_call_show_taxi;
            }

            if (resId > 0) {
                drawable = AppContextHolder.getAppContext().getContext().getResources().getDrawable(resId);
            }

        }
        return drawable;
    }

}
