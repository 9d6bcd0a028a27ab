/*
 * Builds one ListEntryMessage field by field, alongside a presentBits mask that records which
 * fields were set. The setters and mergeFrom update both, and build copies every field and the
 * mask into a new message. Parsed input goes through ListEntryMessage.PARSER and then the same
 * masked merge, so parsed and built messages merge alike.
 */
package com.evrovan.safeline.framework.block;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Builds a ListEntryMessage; mergeFrom(other) merges the fields set in other.
 */
public final class ListEntryMessageBuilder extends GeneratedMessageLite.Builder<ListEntryMessage, ListEntryMessageBuilder> {
    /**
     * One bit per field, in declaration order: 1 listType, 2 phoneName, 4 phoneMark, 8 remark,
     * 0x10 blockedType, 0x20 time, 0x40 operState, 0x80 prefix, 0x100 lastModify.
     */
    private int presentBits;
    /**
     * Text fields start as empty strings and never become null, since the setters reject null.
     */
    private Object listType = "";
    private Object phoneName = "";
    private Object phoneMark = "";
    private Object remark = "";
    private int blockedType;
    private long time;
    private Object operState = "";
    private Object prefix = "";
    private long lastModify;

    static ListEntryMessageBuilder create() {
        return new ListEntryMessageBuilder();
    }

    public ListEntryMessageBuilder mergeFrom(ListEntryMessage other) {
        // Only fields whose bit is set in other are copied, so a field unset in other never
        // overwrites a value here; bits 0x21 copy listType and time only.
        int bits = other.presentBits;
        if ((bits & 1) != 0) {
            listType = other.listType;
        }
        if ((bits & 2) != 0) {
            phoneName = other.phoneName;
        }
        if ((bits & 4) != 0) {
            phoneMark = other.phoneMark;
        }
        if ((bits & 8) != 0) {
            remark = other.remark;
        }
        if ((bits & 0x10) != 0) {
            blockedType = other.blockedType;
        }
        if ((bits & 0x20) != 0) {
            time = other.time;
        }
        if ((bits & 0x40) != 0) {
            operState = other.operState;
        }
        if ((bits & 0x80) != 0) {
            prefix = other.prefix;
        }
        if ((bits & 0x100) != 0) {
            lastModify = other.lastModify;
        }
        // The mask is OR-ed, so bits already set here stay set even when other lacks them.
        presentBits |= bits;
        return this;
    }

    /**
     * The null check runs before any field or bit changes, so a rejected call leaves the builder
     * as it was.
     */
    private static Object checked(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public ListEntryMessageBuilder setListType(String value) {
        listType = checked(value);
        presentBits |= 1;
        return this;
    }

    public ListEntryMessageBuilder setPhoneName(String value) {
        phoneName = checked(value);
        presentBits |= 2;
        return this;
    }

    public ListEntryMessageBuilder setPhoneMark(String value) {
        phoneMark = checked(value);
        presentBits |= 4;
        return this;
    }

    public ListEntryMessageBuilder setRemark(String value) {
        remark = checked(value);
        presentBits |= 8;
        return this;
    }

    public ListEntryMessageBuilder setBlockedType(int value) {
        blockedType = value;
        presentBits |= 0x10;
        return this;
    }

    public ListEntryMessageBuilder setTime(long value) {
        time = value;
        presentBits |= 0x20;
        return this;
    }

    public ListEntryMessageBuilder setOperState(String value) {
        operState = checked(value);
        presentBits |= 0x40;
        return this;
    }

    public ListEntryMessageBuilder setPrefix(String value) {
        prefix = checked(value);
        presentBits |= 0x80;
        return this;
    }

    public ListEntryMessage build() {
        // Each call makes a fresh message from the current state, and later setters do not affect
        // messages already built.
        ListEntryMessage result = new ListEntryMessage(this);
        result.listType = listType;
        result.phoneName = phoneName;
        result.phoneMark = phoneMark;
        result.remark = remark;
        result.blockedType = blockedType;
        result.time = time;
        result.operState = operState;
        result.prefix = prefix;
        result.lastModify = lastModify;
        result.presentBits = presentBits;
        return result;
    }

    public ListEntryMessage getDefaultInstanceForType() {
        return ListEntryMessage.getDefaultInstance();
    }

    public boolean isInitialized() {
        // buildPartial is plain build, so this builds a whole message to answer.
        return buildPartial().isInitialized();
    }

    public ListEntryMessageBuilder mergeFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        // The parsed message is merged by its bits, so fields missing from the input keep their
        // current values.
        return mergeFrom(ListEntryMessage.PARSER.parsePartialFrom(input, extensionRegistry));
    }

    public ListEntryMessage buildPartial() {
        return build();
    }
}
