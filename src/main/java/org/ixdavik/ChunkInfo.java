/*
 * Represents one chunk with two optional strings and four 64-bit numbers, and converts it to and
 * from a Protocol stream and a JSONObject in the same pattern as ArticleInfo. The strings are
 * present only when non-null. The numbers are always written and compared, while presenceFlags
 * records which were assigned by a setter, the full constructor, read() or fromJson. ChunkBatch
 * reads, writes, converts and compares lists of these objects through the same methods and equals.
 */
package org.ixdavik;

import org.json.JSONObject;

public class ChunkInfo implements StructLike {
    private static final StructDesc EMPTY_NAME;
    public static final FieldDesc NAME_FIELD;
    public static final FieldDesc NOTE_FIELD;
    public static final FieldDesc START_TIME_FIELD;
    public static final FieldDesc END_TIME_FIELD;
    public static final FieldDesc SIZE_FIELD;
    public static final FieldDesc VERSION_FIELD;
    private String name;
    private String note;
    private long startTime;
    private long endTime;
    private long size;
    private long version;
    // Set-flags for start time, end time, size and version.
    private boolean[] presenceFlags;

    /**
     * Allocates the four flags. Every other constructor must run this first, since each mark
     * method indexes the array.
     */
    public ChunkInfo() {
        this.presenceFlags = new boolean[4];
    }

    static {
        EMPTY_NAME = new StructDesc("");
        // Descriptor names go through SecureCipher. Ids and type codes must match the cases in
        // read().
        NAME_FIELD = new FieldDesc("2087BEF4BB8FB42D259BFF3B367672C3", (byte) 11, (short) 1, SecureCipher.getInstance());
        NOTE_FIELD = new FieldDesc("1F94DAD868DC5366AEDFEA8336EBD2FF", (byte) 11, (short) 2, SecureCipher.getInstance());
        START_TIME_FIELD = new FieldDesc("92F037E049C2119B6D218F1BE3227052", (byte) 10, (short) 3, SecureCipher.getInstance());
        END_TIME_FIELD = new FieldDesc("C33351613E2698A5378C80BDF6BB0477", (byte) 10, (short) 4, SecureCipher.getInstance());
        SIZE_FIELD = new FieldDesc("037F0261FACB8F5669CB8328B2204736", (byte) 10, (short) 5, SecureCipher.getInstance());
        VERSION_FIELD = new FieldDesc("84D6C5EB05FF985921DEE3AE88A59C5A", (byte) 10, (short) 6, SecureCipher.getInstance());
    }

    /**
     * Flag indices are 0 start time, 1 end time, 2 size, 3 version. Only the flag changes: false
     * leaves the value in place, and write() still sends it.
     */
    public void markVersionSet(boolean isSet) {
        this.presenceFlags[3] = isSet;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
        markEndTimeSet(true);
    }

    @Override
    public void fromJson(JSONObject json) throws ProtocolException {
        prepare();
        try {
            if (json.has(NAME_FIELD.getName())) {
                this.name = json.optString(NAME_FIELD.getName());
            }
            if (json.has(NOTE_FIELD.getName())) {
                this.note = json.optString(NOTE_FIELD.getName());
            }
            if (json.has(START_TIME_FIELD.getName())) {
                this.startTime = json.optLong(START_TIME_FIELD.getName());
                markStartTimeSet(true);
            }
            if (json.has(END_TIME_FIELD.getName())) {
                this.endTime = json.optLong(END_TIME_FIELD.getName());
                markEndTimeSet(true);
            }
            if (json.has(SIZE_FIELD.getName())) {
                this.size = json.optLong(SIZE_FIELD.getName());
                markSizeSet(true);
            }
            if (json.has(VERSION_FIELD.getName())) {
                this.version = json.optLong(VERSION_FIELD.getName());
                markVersionSet(true);
            }
        } catch (Exception e) {
            throw new ProtocolException(e);
        }
    }

    @Override
    public void toJson(JSONObject json) throws ProtocolException {
        prepare();
        try {
            if (this.name != null) {
                json.put(NAME_FIELD.getName(), this.name);
            }
            if (this.note != null) {
                json.put(NOTE_FIELD.getName(), this.note);
            }
            json.put(START_TIME_FIELD.getName(), this.startTime);
            json.put(END_TIME_FIELD.getName(), this.endTime);
            json.put(SIZE_FIELD.getName(), this.size);
            json.put(VERSION_FIELD.getName(), this.version);
        } catch (Exception e) {
            throw new ProtocolException(e);
        }
    }

    @Override
    public void read(Protocol protocol) throws ProtocolException {
        protocol.readStructBegin();
        while (true) {
            FieldDesc field = protocol.readFieldBegin();
            if (field.type == 0) {
                protocol.readStructEnd();
                prepare();
                return;
            }
            switch (field.id) {
                case 1:
                    if (field.type != 11) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    }
                    this.name = protocol.readString();
                    break;
                case 2:
                    if (field.type != 11) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    }
                    this.note = protocol.readString();
                    break;
                case 3:
                    if (field.type != 10) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    }
                    this.startTime = protocol.readI64();
                    markStartTimeSet(true);
                    break;
                case 4:
                    if (field.type != 10) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    }
                    this.endTime = protocol.readI64();
                    markEndTimeSet(true);
                    break;
                case 5:
                    if (field.type != 10) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    }
                    this.size = protocol.readI64();
                    markSizeSet(true);
                    break;
                case 6:
                    if (field.type != 10) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    }
                    this.version = protocol.readI64();
                    markVersionSet(true);
                    break;
                default:
                    ProtocolUtil.skip(protocol, field.type);
                    break;
            }
            protocol.readFieldEnd();
        }
    }

    public void markStartTimeSet(boolean isSet) {
        this.presenceFlags[0] = isSet;
    }

    /**
     * Marks all four numbers as set, even when they are passed as 0, because each assignment is
     * followed by its mark call. Calling this() first creates presenceFlags; without it, the mark
     * calls would dereference null.
     */
    public ChunkInfo(String name, String note, long startTime, long endTime, long size, long version) {
        this();
        this.name = name;
        this.note = note;
        this.startTime = startTime;
        markStartTimeSet(true);
        this.endTime = endTime;
        markEndTimeSet(true);
        this.size = size;
        markSizeSet(true);
        this.version = version;
        markVersionSet(true);
    }

    public boolean hasName() {
        return this.name != null;
    }

    /**
     * name and note match only when both are null or equal as strings. The four numbers compare by
     * value, and the flags are ignored. For example, new ChunkInfo() equals new ChunkInfo(null,
     * null, 0, 0, 0, 0), although only the second has its flags set.
     */
    public boolean isSameAs(ChunkInfo that) {
        if (that == null) {
            return false;
        }
        boolean hn = hasName();
        boolean on = that.hasName();
        if (hn || on) {
            if (!hn || !on) {
                return false;
            }
            if (!this.name.equals(that.name)) {
                return false;
            }
        }
        boolean hn2 = hasNote();
        boolean on2 = that.hasNote();
        if (hn2 || on2) {
            if (!hn2 || !on2) {
                return false;
            }
            if (!this.note.equals(that.note)) {
                return false;
            }
        }
        if (this.startTime != that.startTime) {
            return false;
        }
        if (this.endTime != that.endTime) {
            return false;
        }
        if (this.size != that.size) {
            return false;
        }
        if (this.version != that.version) {
            return false;
        }
        return true;
    }

    public void setVersion(long version) {
        this.version = version;
        markVersionSet(true);
    }

    public void prepare() {
    }

    @Override
    public void write(Protocol protocol) throws ProtocolException {
        prepare();
        protocol.writeStructBegin(EMPTY_NAME);
        if (this.name != null) {
            protocol.writeFieldBegin(NAME_FIELD);
            protocol.writeString(this.name);
            protocol.writeFieldEnd();
        }
        if (this.note != null) {
            protocol.writeFieldBegin(NOTE_FIELD);
            protocol.writeString(this.note);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(START_TIME_FIELD);
        protocol.writeI64(this.startTime);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(END_TIME_FIELD);
        protocol.writeI64(this.endTime);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(SIZE_FIELD);
        protocol.writeI64(this.size);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(VERSION_FIELD);
        protocol.writeI64(this.version);
        protocol.writeFieldEnd();
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public boolean hasNote() {
        return this.note != null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other instanceof ChunkInfo) {
            return isSameAs((ChunkInfo) other);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public void markEndTimeSet(boolean isSet) {
        this.presenceFlags[1] = isSet;
    }

    public void markSizeSet(boolean isSet) {
        this.presenceFlags[2] = isSet;
    }
}
