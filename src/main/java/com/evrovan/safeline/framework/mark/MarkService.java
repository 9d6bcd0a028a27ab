/*
 * Contract for phone-number marking: stored-mark lookup, upload and cancel requests reported
 * through MarkCallback, per-number pop counts, tag collection, change broadcasts, and pausing to
 * save state.
 */
package com.evrovan.safeline.framework.mark;

import com.evrovan.safeline.framework.telephony.PhoneNumber;

public interface MarkService {
    LookupResult getAutoMark(PhoneNumber phone);

    void notifyMarkChanged();

    void addTag(TagItem tag);

    void cancelMark(String number, String title, int markType, boolean isHeal, int uploadType, String markTs, MarkCallback callback);

    void uploadMark(String number, String title, int markType, boolean isHeal, int uploadType, String markTs, String uploadTs, String callTs, MarkCallback callback);

    boolean isNumberMarked(String number);

    int getPopCount(String number);

    void increasePopCount(String number);

    void pause();
}
