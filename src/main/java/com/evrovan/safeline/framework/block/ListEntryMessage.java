package com.evrovan.safeline.framework.block;

import com.a.b.z;

import java.io.IOException;

/**
 * Immutable message with nine fields, numbered 1 to 9. Bit (n-1) of presentBits records that field
 * n was set. Unset fields keep the defaults from initFields.
 */
public final class ListEntryMessage extends com.a.b.o
    implements ListEntryMessageOrBuilder
{

    public static z PARSER = new ListEntryMessageParser();
    private static final ListEntryMessage defaultInstance;
    /**
     * Cache for e(): -1 means not yet computed, 0 means false, 1 means true.
     */
    private byte memoizedIsInitialized;
    /**
     * Cache for d(). -1 means not yet computed; any other value is returned as is.
     */
    private int memoizedSerializedSize;
    final com.a.b.g unknownFields;
    /**
     * Field bits: 1 phoneNumber, 2 phoneName, 4 phoneMark, 8 remark, 0x10 blockedType, 0x20 time,
     * 0x40 operState, 0x80 note, 0x100 lastModify.
     */
    int presentBits;
    /**
     * Text fields hold either a String or a com.a.b.g. The getters switch between the two forms
     * and store the result back into the field.
     */
    Object phoneNumber;
    Object phoneName;
    Object phoneMark;
    Object remark;
    int blockedType;
    long time;
    Object operState;
    Object note;
    long lastModify;

    ListEntryMessage(com.a.b.p builder)
    {
        super(builder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        unknownFields = builder.c();
    }

    private ListEntryMessage(boolean noInit)
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        unknownFields = com.a.b.g.a;
    }

    public static ListEntryMessage getDefaultInstance()
    {
        return defaultInstance;
    }

    ListEntryMessage(com.a.b.j input, com.a.b.n extensionRegistry)
        throws com.a.b.r
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        // Defaults are set before reading, so a field absent from the input reads as "" or 0 while
        // its has*() stays false.
        initFields();
        com.a.b.i unknownFieldsBuilder = com.a.b.g.h();
        com.a.b.l output = com.a.b.l.a(unknownFieldsBuilder);
        try
        {
            boolean done = false;
            while (!done)
            {
                // Tag is the field number shifted left by 3, plus the wire type
                int tag = input.a();
                // Worked tags: 10 = (1<<3)|2 and 40 = (5<<3)|0, while 72 = (9<<3)|0. A field that
                // appears twice keeps the value read last.
                switch (tag)
                {
                    // Tag 0 ends the loop.
                    case 0:
                        done = true;
                        break;

                    case 10:
                    {
                        com.a.b.g bs = input.d();
                        presentBits |= 1;
                        phoneNumber = bs;
                        break;
                    }

                    case 18:
                    {
                        com.a.b.g bs = input.d();
                        presentBits |= 2;
                        phoneName = bs;
                        break;
                    }

                    case 26:
                    {
                        com.a.b.g bs = input.d();
                        presentBits |= 4;
                        phoneMark = bs;
                        break;
                    }

                    case 34:
                    {
                        com.a.b.g bs = input.d();
                        presentBits |= 8;
                        remark = bs;
                        break;
                    }

                    case 40:
                        presentBits |= 0x10;
                        blockedType = input.c();
                        break;

                    case 48:
                        presentBits |= 0x20;
                        time = input.b();
                        break;

                    case 58:
                    {
                        com.a.b.g bs = input.d();
                        presentBits |= 0x40;
                        operState = bs;
                        break;
                    }

                    case 66:
                    {
                        com.a.b.g bs = input.d();
                        presentBits |= 0x80;
                        note = bs;
                        break;
                    }

                    case 72:
                        presentBits |= 256;
                        lastModify = input.b();
                        break;

                    // Any other tag goes to a(...), which writes into output and so into the
                    // unknown-field bytes. A false result stops the loop.
                    default:
                        if (!a(input, output, extensionRegistry, tag))
                        {
                            done = true;
                        }
                        break;
                }
            }
        }
        catch (com.a.b.r e)
        {
            throw e.a(this);
        }
        catch (IOException e)
        {
            throw (new com.a.b.r(e.getMessage())).a(this);
        }
        finally
        {
            // Runs on success and on failure, so unknownFields is always assigned before the
            // constructor returns or throws.
            try
            {
                output.a();
            }
            catch (IOException e) { }
            finally
            {
                unknownFields = unknownFieldsBuilder.a();
            }
            c();
        }
    }

    public boolean hasPhoneNumber()
    {
        return (presentBits & 1) == 1;
    }

    /**
     * A cached String is swapped for its bytes form. The next String getter then has to decode it
     * again.
     */
    public com.a.b.g getPhoneNumberBytes()
    {
        Object ref = phoneNumber;
        if (ref instanceof String)
        {
            com.a.b.g b = com.a.b.g.a((String)ref);
            phoneNumber = b;
            return b;
        } else
        {
            return (com.a.b.g)ref;
        }
    }

    public boolean hasPhoneName()
    {
        return (presentBits & 2) == 2;
    }

    /**
     * The decoded String is stored back only when bs.g() is true. Otherwise it is decoded again on
     * every call.
     */
    public String getPhoneName()
    {
        Object ref = phoneName;
        if (ref instanceof String)
        {
            return (String)ref;
        } else
        {
            com.a.b.g bs = (com.a.b.g)ref;
            String s = bs.f();
            if (bs.g())
            {
                phoneName = s;
            }
            return s;
        }
    }

    public com.a.b.g getPhoneNameBytes()
    {
        Object ref = phoneName;
        if (ref instanceof String)
        {
            com.a.b.g b = com.a.b.g.a((String)ref);
            phoneName = b;
            return b;
        } else
        {
            return (com.a.b.g)ref;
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
            com.a.b.g bs = (com.a.b.g)ref;
            String s = bs.f();
            if (bs.g())
            {
                phoneMark = s;
            }
            return s;
        }
    }

    public com.a.b.g getPhoneMarkBytes()
    {
        Object ref = phoneMark;
        if (ref instanceof String)
        {
            com.a.b.g b = com.a.b.g.a((String)ref);
            phoneMark = b;
            return b;
        } else
        {
            return (com.a.b.g)ref;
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
            com.a.b.g bs = (com.a.b.g)ref;
            String s = bs.f();
            if (bs.g())
            {
                remark = s;
            }
            return s;
        }
    }

    public com.a.b.g getRemarkBytes()
    {
        Object ref = remark;
        if (ref instanceof String)
        {
            com.a.b.g b = com.a.b.g.a((String)ref);
            remark = b;
            return b;
        } else
        {
            return (com.a.b.g)ref;
        }
    }

    public boolean hasBlockedType()
    {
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
            com.a.b.g bs = (com.a.b.g)ref;
            String s = bs.f();
            if (bs.g())
            {
                operState = s;
            }
            return s;
        }
    }

    public com.a.b.g getOperStateBytes()
    {
        Object ref = operState;
        if (ref instanceof String)
        {
            com.a.b.g b = com.a.b.g.a((String)ref);
            operState = b;
            return b;
        } else
        {
            return (com.a.b.g)ref;
        }
    }

    public boolean hasNote()
    {
        return (presentBits & 0x80) == 128;
    }

    public com.a.b.g getNoteBytes()
    {
        Object ref = note;
        if (ref instanceof String)
        {
            com.a.b.g b = com.a.b.g.a((String)ref);
            note = b;
            return b;
        } else
        {
            return (com.a.b.g)ref;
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
     * "" and 0 are the defaults. Only has*() tells an unset field apart from one explicitly set to
     * these values.
     */
    private void initFields()
    {
        phoneNumber = "";
        phoneName = "";
        phoneMark = "";
        remark = "";
        blockedType = 0;
        time = 0L;
        operState = "";
        note = "";
        lastModify = 0L;
    }

    /**
     * Fields 1, 2 and 3 are required. The answer is cached; in this class presentBits is written
     * only while parsing. The default instance has presentBits 0, so it returns false.
     */
    @Override
    public final boolean e()
    {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1)
        {
            return true;
        }
        if (isInitialized == 0)
        {
            return false;
        }
        if (!hasPhoneNumber())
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

    /**
     * Fields are written in number order, 1 through 9, and only when their bit is set. An unset
     * field is left out even though it holds a default.
     */
    @Override
    public void a(com.a.b.l output)
        throws IOException
    {
        // Fills the size cache before anything is written.
        d();
        if ((presentBits & 1) == 1)
        {
            output.a(1, getPhoneNumberBytes());
        }
        if ((presentBits & 2) == 2)
        {
            output.a(2, getPhoneNameBytes());
        }
        if ((presentBits & 4) == 4)
        {
            output.a(3, getPhoneMarkBytes());
        }
        if ((presentBits & 8) == 8)
        {
            output.a(4, getRemarkBytes());
        }
        if ((presentBits & 0x10) == 16)
        {
            output.a(5, blockedType);
        }
        if ((presentBits & 0x20) == 32)
        {
            output.a(6, time);
        }
        if ((presentBits & 0x40) == 64)
        {
            output.a(7, getOperStateBytes());
        }
        if ((presentBits & 0x80) == 128)
        {
            output.a(8, getNoteBytes());
        }
        if ((presentBits & 256) == 256)
        {
            output.a(9, lastModify);
        }
        // Unknown fields read while parsing are written back out after the known ones.
        output.c(unknownFields);
    }

    /**
     * Size of what a(output) writes. Each branch must match a branch there, so adding a field
     * means editing both methods.
     */
    @Override
    public int d()
    {
        int size = memoizedSerializedSize;
        if (size != -1)
        {
            return size;
        }
        size = 0;
        if ((presentBits & 1) == 1)
        {
            size += com.a.b.l.b(1, getPhoneNumberBytes());
        }
        if ((presentBits & 2) == 2)
        {
            size += com.a.b.l.b(2, getPhoneNameBytes());
        }
        if ((presentBits & 4) == 4)
        {
            size += com.a.b.l.b(3, getPhoneMarkBytes());
        }
        if ((presentBits & 8) == 8)
        {
            size += com.a.b.l.b(4, getRemarkBytes());
        }
        if ((presentBits & 0x10) == 16)
        {
            size += com.a.b.l.b(5, blockedType);
        }
        if ((presentBits & 0x20) == 32)
        {
            size += com.a.b.l.b(6, time);
        }
        if ((presentBits & 0x40) == 64)
        {
            size += com.a.b.l.b(7, getOperStateBytes());
        }
        if ((presentBits & 0x80) == 128)
        {
            size += com.a.b.l.b(8, getNoteBytes());
        }
        if ((presentBits & 256) == 256)
        {
            size += com.a.b.l.b(9, lastModify);
        }
        // Unknown fields count toward the size as well.
        size += unknownFields.a();
        memoizedSerializedSize = size;
        return size;
    }

    public static ListEntryMessage parseFrom(byte data[])
        throws com.a.b.r
    {
        return (ListEntryMessage)((ListEntryMessage)PARSER.b(data));
    }

    public static ListEntryMessageBuilder newBuilder()
    {
        return ListEntryMessageBuilder.create();
    }

    public static ListEntryMessageBuilder newBuilder(ListEntryMessage prototype)
    {
        return newBuilder().a(prototype);
    }

    public ListEntryMessageBuilder toBuilder()
    {
        return newBuilder(this);
    }

    /**
     * Built with the constructor that has no builder, so unknownFields is com.a.b.g.a and every
     * has*() is false.
     */
    static 
    {
        defaultInstance = new ListEntryMessage(true);
        defaultInstance.initFields();
    }
}
