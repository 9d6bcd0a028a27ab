/*
 * Holds one blacklist or whitelist row as a plain serializable record that the list tables, the
 * rule matchers and the sync code pass between them. The local constructors set createTime to the
 * current clock, action to "add" and synced to false, so getRecords picks the row up as a pending
 * insert. The sync constructor instead takes every value from a received record.
 */
package com.evrovan.safeline.framework.block;

import java.io.Serializable;

public class BlockEntry implements Serializable {
    public int rowId;
    public String number;
    public String content;
    public String remark;
    /**
     * Matchers treat 3 as matching every incoming call type; any other value must equal the call
     * type being checked.
     */
    public int callType;
    public long createTime;
    /**
     * Chooses the matcher in BlockManager.dispatchEntry: "number" or "contact", "region", "regex"
     * or "regionmain"; any other value is loaded but checked by no matcher.
     */
    public String category = "";
    /**
     * PrefixMatcher.addEntry fills this from number, and encodeEntry sends it only when it is
     * non-empty.
     */
    public String prefix = "";
    /**
     * Sync timestamps are compared against this: incoming changes apply only when newer, and
     * upload acknowledgements apply only when not older.
     */
    public long updateTime ;
    /**
     * getRecords uploads "add" as an insert and any other value as a delete.
     */
    public String action;
    public boolean synced;
    public boolean marked = false;
    public boolean isWhitelist;

    /**
     * Rebuilds an entry from a synced record. The synced flag arrives as an int, and any nonzero
     * value means true.
     */
    public BlockEntry(int rowId, String number, String content, String remark, int callType, long createTime, String category, long updateTime, String action, int synced, boolean isWhitelist) {
        this.rowId = rowId;
        this.number = number;
        this.content = content;
        this.remark = remark;
        this.callType = callType;
        this.createTime = createTime;
        this.category = category;
        this.updateTime = updateTime;
        this.action = action;
        this.synced = synced != 0;
        this.isWhitelist = isWhitelist;
    }

    /**
     * Builds a new local rule that matches every call type (callType 1) with empty content and
     * remark.
     */
    public BlockEntry(String number, String category) {
        this.number = number;
        this.content = "";
        this.remark = "";
        this.callType = 1;
        this.createTime = System.currentTimeMillis();
        this.category = category;
        this.action = "add";
        this.synced = false;
    }

    /**
     * Same as the two-argument form, with category fixed to "number" so that NumberMatcher handles
     * it.
     */
    public BlockEntry(String number) {
        this.number = number;
        this.content = "";
        this.remark = "";
        this.callType = 1;
        this.createTime = System.currentTimeMillis();
        this.category = "number";
        this.action = "add";
        this.synced = false;
    }

    /**
     * Like the other local constructors, this leaves updateTime at 0 until add or update stamps
     * it.
     */
    public BlockEntry(String number, String content, String remark, int callType, long createTime, String category) {
        this.number = number;
        this.content = content;
        this.remark = remark;
        this.callType = callType;
        this.createTime = createTime;
        this.category = category;
        this.action = "add";
        this.synced = false;
    }
}
