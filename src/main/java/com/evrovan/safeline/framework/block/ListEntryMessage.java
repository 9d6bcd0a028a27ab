/*
 * Represents one list entry as a protocol buffers lite message with nine fields, numbered 1 to 9,
 * whose presence is tracked bit by bit in presentBits. The stream constructor decodes tags into
 * fields and keeps any tag it does not handle as raw unknownFields bytes; parseFrom hands byte
 * arrays to PARSER. Text fields are held as String or ByteString and converted on demand by their
 * getters. writeTo emits present fields in field-number order and then the unknown bytes,
 * getSerializedSize counts the same bytes, and isInitialized requires listType, phoneName and
 * phoneMark.
 */
package com.evrovan.safeline.framework.block;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ListEntryMessage extends GeneratedMessageLite
    implements ListEntryMessageOrBuilder
{

    /**
     * parseFrom(byte[]) forwards to this shared parser instance.
     */
    public static Parser<ListEntryMessage> PARSER = new ListEntryMessageParser();
    /**
     * Single shared empty message built in the static block and returned by getDefaultInstance and
     * getDefaultInstanceForType.
     */
    private static final ListEntryMessage defaultInstance;
    /**
     * Cache for isInitialized(): -1 means not yet computed, 0 means false, 1 means true.
     */
    private byte memoizedIsInitialized;
    /**
     * Cache for getSerializedSize(). -1 means not yet computed; any other value is returned as is.
     */
    private int memoizedSerializedSize;
    /**
     * Bytes of fields this class does not decode, kept verbatim so writeTo can append them and a
     * parse-then-write round trip keeps them.
     */
    final ByteString unknownFields;
    /**
     * Field bits: 1 listType, 2 phoneName, 4 phoneMark, 8 remark, 0x10 blockedType, 0x20 time,
     * 0x40 operState, 0x80 prefix, 0x100 lastModify.
     */
    int presentBits;
    /**
     * Text fields hold either a String or a ByteString. The getters switch between the two forms
     * and store the result back into the field.
     */
    Object listType;
    Object phoneName;
    Object phoneMark;
    Object remark;
    /**
     * blockedType, time and lastModify read as 0 unless set; only presentBits tells a sent 0 from
     * an absent one.
     */
    int blockedType;
    long time;
    Object operState;
    Object prefix;
    long lastModify;

    /**
     * Sets only the caches and the builder's unknown fields; it does not call initFields.
     */
    ListEntryMessage(GeneratedMessageLite.Builder builder)
    {
        super(builder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        unknownFields = builder.getUnknownFields();
    }

    /**
     * Used only by the static block to build the default instance, which starts with no unknown
     * fields.
     */
    private ListEntryMessage(boolean noInit)
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        unknownFields = ByteString.EMPTY;
    }

    public static ListEntryMessage getDefaultInstance()
    {
        return defaultInstance;
    }

    /**
     * initFields runs first so every absent field holds its empty default, then tags are read
     * until the loop stops.
     */
    ListEntryMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        initFields();
        // Unknown fields are re-encoded into this in-memory buffer through output.
        ByteString.Output unknownFieldsBuilder = ByteString.newOutput();
        CodedOutputStream output = CodedOutputStream.newInstance(unknownFieldsBuilder);
        try
        {
            boolean done = false;
            while (!done)
            {
                // Tag is the field number shifted left by 3, plus the wire type
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        // readTag returns 0 at the end of the input.
                        done = true;
                        break;

                    // 10 is field 1 (1<<3 = 8) plus wire type 2, length-delimited; a repeated tag
                    // overwrites the earlier value, so the last one wins.
                    case 10:
                    {
                        ByteString bs = input.readBytes();
                        presentBits |= 1;
                        listType = bs;
                        break;
                    }

                    case 18:
                    {
                        ByteString bs = input.readBytes();
                        presentBits |= 2;
                        phoneName = bs;
                        break;
                    }

                    case 26:
                    {
                        ByteString bs = input.readBytes();
                        presentBits |= 4;
                        phoneMark = bs;
                        break;
                    }

                    case 34:
                    {
                        ByteString bs = input.readBytes();
                        presentBits |= 8;
                        remark = bs;
                        break;
                    }

                    // 40 is field 5 (5<<3) with wire type 0, a varint.
                    case 40:
                        presentBits |= 0x10;
                        // readInt32 reads a varint, so a negative value arrives as a 10-byte
                        // encoding.
                        blockedType = input.readInt32();
                        break;

                    case 48:
                        presentBits |= 0x20;
                        time = input.readInt64();
                        break;

                    // 58 is field 7 (7<<3 = 56) plus wire type 2.
                    case 58:
                    {
                        ByteString bs = input.readBytes();
                        presentBits |= 0x40;
                        operState = bs;
                        break;
                    }

                    case 66:
                    {
                        ByteString bs = input.readBytes();
                        presentBits |= 0x80;
                        prefix = bs;
                        break;
                    }

                    // 72 is field 9 (9<<3) with varint wire type 0; field 9 sent with another wire
                    // type, such as tag 73, falls to default and is kept as unknown.
                    case 72:
                        presentBits |= 256;
                        lastModify = input.readInt64();
                        break;

                    // Any other tag goes to parseUnknownField(...), which writes into output and so
                    // into the unknown-field bytes. A false result stops the loop.
                    default:
                        if (!parseUnknownField(input, output, extensionRegistry, tag))
                        {
                            done = true;
                        }
                        break;
                }
            }
        }
        catch (InvalidProtocolBufferException e)
        {
            // setUnfinishedMessage attaches this partly filled message to the exception, so a
            // caller can see what was read before the failure.
            throw e.setUnfinishedMessage(this);
        }
        catch (IOException e)
        {
            // Other I/O failures are rewrapped the same way, so callers only handle
            // InvalidProtocolBufferException.
            throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
        }
        finally
        {
            // Runs on success and failure alike, and the inner finally assigns unknownFields even
            // when flushing the buffer throws.
            try
            {
                output.flush();
            }
            catch (IOException e) { }
            finally
            {
                unknownFields = unknownFieldsBuilder.toByteString();
            }
            // Called after unknownFields is set, on both the success and the failure path.
            makeExtensionsImmutable();
        }
    }

    public boolean hasListType()
    {
        return (presentBits & 1) == 1;
    }

    /**
     * Encodes a String value as UTF-8 once and stores the ByteString back, so writeTo and
     * getSerializedSize reuse it.
     */
    public ByteString getListTypeBytes()
    {
        Object ref = listType;
        if (ref instanceof String)
        {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            listType = b;
            return b;
        } else
        {
            return (ByteString)ref;
        }
    }

    public boolean hasPhoneName()
    {
        return (presentBits & 2) == 2;
    }

    /**
     * The decoded String is stored back only when bs.isValidUtf8() is true. Otherwise it is decoded
     * again on every call.
     */
    public String getPhoneName()
    {
        // An invalid UTF-8 ByteString still yields a String, but the field keeps the original
        // bytes, so writeTo sends them unchanged.
        Object ref = phoneName;
        if (ref instanceof String)
        {
            return (String)ref;
        } else
        {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8())
            {
                phoneName = s;
            }
            return s;
        }
    }

    public ByteString getPhoneNameBytes()
    {
        Object ref = phoneName;
        if (ref instanceof String)
        {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            phoneName = b;
            return b;
        } else
        {
            return (ByteString)ref;
        }
    }

    public boolean hasPhoneMark()
    {
        return (presentBits & 4) == 4;
    }

    public String getPhoneMark()
    {
        Object ref = phoneMark;
        if (ref instanceof String)
        {
            return (String)ref;
        } else
        {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8())
            {
                phoneMark = s;
            }
            return s;
        }
    }

    public ByteString getPhoneMarkBytes()
    {
        Object ref = phoneMark;
        if (ref instanceof String)
        {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            phoneMark = b;
            return b;
        } else
        {
            return (ByteString)ref;
        }
    }

    public boolean hasRemark()
    {
        return (presentBits & 8) == 8;
    }

    public String getRemark()
    {
        Object ref = remark;
        if (ref instanceof String)
        {
            return (String)ref;
        } else
        {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8())
            {
                remark = s;
            }
            return s;
        }
    }

    public ByteString getRemarkBytes()
    {
        Object ref = remark;
        if (ref instanceof String)
        {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            remark = b;
            return b;
        } else
        {
            return (ByteString)ref;
        }
    }

    public boolean hasBlockedType()
    {
        // 0x10 is 16, so this is a plain bit test; the other has methods compare against their own
        // bit the same way.
        return (presentBits & 0x10) == 16;
    }

    public int getBlockedType()
    {
        return blockedType;
    }

    public boolean hasTime()
    {
        return (presentBits & 0x20) == 32;
    }

    public long getTime()
    {
        return time;
    }

    public boolean hasOperState()
    {
        return (presentBits & 0x40) == 64;
    }

    public String getOperState()
    {
        Object ref = operState;
        if (ref instanceof String)
        {
            return (String)ref;
        } else
        {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8())
            {
                operState = s;
            }
            return s;
        }
    }

    public ByteString getOperStateBytes()
    {
        Object ref = operState;
        if (ref instanceof String)
        {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            operState = b;
            return b;
        } else
        {
            return (ByteString)ref;
        }
    }

    public boolean hasPrefix()
    {
        return (presentBits & 0x80) == 128;
    }

    public ByteString getPrefixBytes()
    {
        Object ref = prefix;
        if (ref instanceof String)
        {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            prefix = b;
            return b;
        } else
        {
            return (ByteString)ref;
        }
    }

    public boolean hasLastModify()
    {
        return (presentBits & 256) == 256;
    }

    public long getLastModify()
    {
        return lastModify;
    }

    /**
     * Defaults for decoding and for the default instance: empty strings and zeros.
     */
    private void initFields()
    {
        // Text fields start as String, so the String getters return "" without decoding and the
        // Bytes getters convert on first use.
        listType = "";
        phoneName = "";
        phoneMark = "";
        remark = "";
        blockedType = 0;
        time = 0L;
        operState = "";
        prefix = "";
        lastModify = 0L;
    }

    @Override
    public final boolean isInitialized()
    {
        // Only the first call does the checks; the result, 0 or 1, is cached for every later call.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1)
        {
            return true;
        }
        if (isInitialized == 0)
        {
            return false;
        }
        // Presence of fields 1 to 3 is all that is checked: presentBits 0x7 gives true, while 0x3
        // lacks phoneMark and gives false.
        if (!hasListType())
        {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasPhoneName())
        {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasPhoneMark())
        {
            memoizedIsInitialized = 0;
            return false;
        } else
        {
            memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException
    {
        // Fills memoizedSerializedSize before writing; the returned value is not used here.
        getSerializedSize();
        if ((presentBits & 1) == 1)
        {
            // Field numbers 1 to 9 match the tags decoded in the stream constructor, so a written
            // message parses back to the same values.
            output.writeBytes(1, getListTypeBytes());
        }
        if ((presentBits & 2) == 2)
        {
            output.writeBytes(2, getPhoneNameBytes());
        }
        if ((presentBits & 4) == 4)
        {
            output.writeBytes(3, getPhoneMarkBytes());
        }
        if ((presentBits & 8) == 8)
        {
            output.writeBytes(4, getRemarkBytes());
        }
        if ((presentBits & 0x10) == 16)
        {
            output.writeInt32(5, blockedType);
        }
        if ((presentBits & 0x20) == 32)
        {
            output.writeInt64(6, time);
        }
        if ((presentBits & 0x40) == 64)
        {
            output.writeBytes(7, getOperStateBytes());
        }
        if ((presentBits & 0x80) == 128)
        {
            output.writeBytes(8, getPrefixBytes());
        }
        if ((presentBits & 256) == 256)
        {
            output.writeInt64(9, lastModify);
        }
        // Unknown fields go last, already encoded, so they reach the output byte for byte.
        output.writeRawBytes(unknownFields);
    }

    /**
     * Size of what writeTo(output) writes. Each branch must match a branch there, so adding a field
     * means editing both methods.
     */
    @Override
    public int getSerializedSize()
    {
        // The memo is never cleared, so the first call must come after the field values are final.
        int size = memoizedSerializedSize;
        if (size != -1)
        {
            return size;
        }
        size = 0;
        if ((presentBits & 1) == 1)
        {
            size += CodedOutputStream.computeBytesSize(1, getListTypeBytes());
        }
        if ((presentBits & 2) == 2)
        {
            // computeBytesSize counts tag, length prefix and payload: a two-byte phoneName as
            // field 2 costs 1 + 1 + 2 = 4 bytes.
            size += CodedOutputStream.computeBytesSize(2, getPhoneNameBytes());
        }
        if ((presentBits & 4) == 4)
        {
            size += CodedOutputStream.computeBytesSize(3, getPhoneMarkBytes());
        }
        if ((presentBits & 8) == 8)
        {
            size += CodedOutputStream.computeBytesSize(4, getRemarkBytes());
        }
        if ((presentBits & 0x10) == 16)
        {
            size += CodedOutputStream.computeInt32Size(5, blockedType);
        }
        if ((presentBits & 0x20) == 32)
        {
            // int64 values are varints: a time of 0 adds 2 bytes, tag and value, while a negative
            // time adds 11.
            size += CodedOutputStream.computeInt64Size(6, time);
        }
        if ((presentBits & 0x40) == 64)
        {
            size += CodedOutputStream.computeBytesSize(7, getOperStateBytes());
        }
        if ((presentBits & 0x80) == 128)
        {
            size += CodedOutputStream.computeBytesSize(8, getPrefixBytes());
        }
        if ((presentBits & 256) == 256)
        {
            size += CodedOutputStream.computeInt64Size(9, lastModify);
        }
        // Unknown bytes count at their raw length, matching the writeRawBytes call in writeTo.
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public static ListEntryMessage parseFrom(byte data[])
        throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(data);
    }

    public static ListEntryMessageBuilder newBuilder()
    {
        return ListEntryMessageBuilder.create();
    }

    public static ListEntryMessageBuilder newBuilder(ListEntryMessage prototype)
    {
        // Starts from an empty builder and merges prototype into it; toBuilder uses this on the
        // current message.
        return newBuilder().mergeFrom(prototype);
    }

    public ListEntryMessageBuilder toBuilder()
    {
        return newBuilder(this);
    }

    public ListEntryMessageBuilder newBuilderForType()
    {
        return newBuilder();
    }

    public ListEntryMessage getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    /**
     * Built with the constructor that has no builder, so unknownFields is ByteString.EMPTY and
     * every has*() is false.
     */
    static 
    {
        // Runs at class load, so getDefaultInstance returns this object from the start; initFields
        // then sets text fields to "" and numbers to 0.
        defaultInstance = new ListEntryMessage(true);
        defaultInstance.initFields();
    }
}
