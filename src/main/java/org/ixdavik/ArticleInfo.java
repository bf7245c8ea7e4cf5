/*
 * Holds one article record of six optional strings and three numbers, and converts it to and from
 * a field-tagged Protocol stream and a JSONObject keyed by the static FieldDesc names. write()
 * emits each non-null string, then always the three numbers, then a stop marker. read() consumes
 * tagged fields until that marker and skips any whose id or type code it does not expect. toJson
 * and fromJson use the same layout, leaving a string key out when it is null. A null string means
 * absent; the numbers have separate set-flags that setters, read() and fromJson raise but that
 * output and equality ignore.
 */
package org.ixdavik;

import org.json.JSONObject;

public class ArticleInfo implements StructLike {
    /**
     * Passed to writeStructBegin, so the struct is written under an empty name; read() never
     * checks a name.
     */
    private static final StructDesc EMPTY_NAME;
    public static final FieldDesc TITLE_FIELD;
    public static final FieldDesc SUBTITLE_FIELD;
    public static final FieldDesc URL_FIELD;
    public static final FieldDesc THUMBNAIL_FIELD;
    public static final FieldDesc AUTHOR_FIELD;
    public static final FieldDesc SUMMARY_FIELD;
    public static final FieldDesc PAGE_COUNT_FIELD;
    public static final FieldDesc OFFSET_FIELD;
    public static final FieldDesc TIMESTAMP_FIELD;
    /**
     * For every string field, null means absent: the has*() methods test for null, write() and
     * toJson() leave it out, and isSameAs treats two nulls as equal.
     */
    private String author;
    private String url;
    private String summary;
    private String thumbnail;
    /**
     * The three numbers have no null state. An unset one holds 0 and is still written and
     * compared; presenceFlags only records whether it was assigned.
     */
    private long timestamp;
    private long offset;
    private int pageCount;
    private String title;
    private String subtitle;
    // Set-flags for the primitive fields: page count, offset, timestamp.
    private boolean[] presenceFlags = new boolean[3];

    static {
        EMPTY_NAME = new StructDesc("");
        // Each descriptor pairs a name that goes through SecureCipher with a type code and a
        // field id. read() dispatches on the id and code, so changing either makes existing data
        // unreadable. Type 11 is the code that read() pairs with readString.
        TITLE_FIELD = new FieldDesc("7D80C0C770C78FC448EDBA94D3015825", (byte) 11, (short) 1, SecureCipher.getInstance());
        SUBTITLE_FIELD = new FieldDesc("B7E70D59ABABBA5072ADFBD91FE5D5DD", (byte) 11, (short) 2, SecureCipher.getInstance());
        URL_FIELD = new FieldDesc("972AE20A5C5EF681F95D1D95CA9FE31B", (byte) 11, (short) 3, SecureCipher.getInstance());
        THUMBNAIL_FIELD = new FieldDesc("F2F2A5FA86D3D861296E499FA6576851", (byte) 11, (short) 4, SecureCipher.getInstance());
        AUTHOR_FIELD = new FieldDesc("A75F01C3821C57EA6177662C51B8546D", (byte) 11, (short) 5, SecureCipher.getInstance());
        SUMMARY_FIELD = new FieldDesc("1A6EF8EA147458C83C5E840BC1DC5EB2", (byte) 11, (short) 6, SecureCipher.getInstance());
        // Type 8 is the code read() pairs with readI32. Type 10, here and below, is the code it
        // pairs with readI64.
        PAGE_COUNT_FIELD = new FieldDesc("CD157DB01CA3A37BAB3B0AABB65ABF124E4F1114A06D37A47CA70A09C1C340E9", (byte) 8, (short) 7, SecureCipher.getInstance());
        OFFSET_FIELD = new FieldDesc("4975C9F24772B42233E2C7B28618D4A2", (byte) 10, (short) 8, SecureCipher.getInstance());
        TIMESTAMP_FIELD = new FieldDesc("A4940C7C6DF4EC062F6C32B0564D4DF5", (byte) 10, (short) 9, SecureCipher.getInstance());
    }

    /**
     * Has an empty body. write(), toJson() and fromJson() call it first and read() calls it last,
     * so code placed here runs on every serialization path.
     */
    public void prepare() {
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public boolean hasAuthor() {
        return this.author != null;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        markTimestampSet(true);
    }

    /**
     * Changes only the flag at index 2. Passing false does not reset timestamp, and write() still
     * sends the stored value.
     */
    public void markTimestampSet(boolean isSet) {
        this.presenceFlags[2] = isSet;
    }

    @Override
    public void fromJson(JSONObject json) throws ProtocolException {
        prepare();
        try {
            if (json.has(TITLE_FIELD.getName())) {
                this.title = json.optString(TITLE_FIELD.getName());
            }
            if (json.has(SUBTITLE_FIELD.getName())) {
                this.subtitle = json.optString(SUBTITLE_FIELD.getName());
            }
            if (json.has(URL_FIELD.getName())) {
                this.url = json.optString(URL_FIELD.getName());
            }
            if (json.has(THUMBNAIL_FIELD.getName())) {
                this.thumbnail = json.optString(THUMBNAIL_FIELD.getName());
            }
            if (json.has(AUTHOR_FIELD.getName())) {
                this.author = json.optString(AUTHOR_FIELD.getName());
            }
            if (json.has(SUMMARY_FIELD.getName())) {
                this.summary = json.optString(SUMMARY_FIELD.getName());
            }
            if (json.has(PAGE_COUNT_FIELD.getName())) {
                this.pageCount = json.optInt(PAGE_COUNT_FIELD.getName());
                markPageCountSet(true);
            }
            if (json.has(OFFSET_FIELD.getName())) {
                this.offset = json.optLong(OFFSET_FIELD.getName());
                markOffsetSet(true);
            }
            if (json.has(TIMESTAMP_FIELD.getName())) {
                this.timestamp = json.optLong(TIMESTAMP_FIELD.getName());
                markTimestampSet(true);
            }
        } catch (Exception e) {
            throw new ProtocolException(e);
        }
    }

    @Override
    public void toJson(JSONObject json) throws ProtocolException {
        prepare();
        try {
            if (this.title != null) {
                json.put(TITLE_FIELD.getName(), this.title);
            }
            if (this.subtitle != null) {
                json.put(SUBTITLE_FIELD.getName(), this.subtitle);
            }
            if (this.url != null) {
                json.put(URL_FIELD.getName(), this.url);
            }
            if (this.thumbnail != null) {
                json.put(THUMBNAIL_FIELD.getName(), this.thumbnail);
            }
            if (this.author != null) {
                json.put(AUTHOR_FIELD.getName(), this.author);
            }
            if (this.summary != null) {
                json.put(SUMMARY_FIELD.getName(), this.summary);
            }
            // The numbers are put even when never set, matching write(). A later fromJson of this
            // output therefore marks all three flags set.
            json.put(PAGE_COUNT_FIELD.getName(), this.pageCount);
            json.put(OFFSET_FIELD.getName(), this.offset);
            json.put(TIMESTAMP_FIELD.getName(), this.timestamp);
        } catch (Exception e) {
            throw new ProtocolException(e);
        }
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        markPageCountSet(true);
    }

    /**
     * Flag indices are fixed: 0 page count, 1 offset, 2 timestamp. Like the other mark methods,
     * this leaves the value itself unchanged.
     */
    public void markPageCountSet(boolean isSet) {
        this.presenceFlags[0] = isSet;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void read(Protocol protocol) throws ProtocolException {
        protocol.readStructBegin();
        while (true) {
            FieldDesc field = protocol.readFieldBegin();
            // Type 0 is the stop marker that write() emits through writeFieldStop. It has no
            // matching readFieldEnd, so the loop breaks before that call.
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                case 1:
                    if (field.type != 11) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    }
                    this.title = protocol.readString();
                    break;
                case 2:
                    if (field.type != 11) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    }
                    this.subtitle = protocol.readString();
                    break;
                case 3:
                    if (field.type != 11) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    }
                    this.url = protocol.readString();
                    break;
                case 4:
                    if (field.type != 11) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    }
                    this.thumbnail = protocol.readString();
                    break;
                case 5:
                    if (field.type != 11) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    }
                    this.author = protocol.readString();
                    break;
                case 6:
                    if (field.type != 11) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    }
                    this.summary = protocol.readString();
                    break;
                case 7:
                    if (field.type != 8) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    }
                    this.pageCount = protocol.readI32();
                    markPageCountSet(true);
                    break;
                case 8:
                    if (field.type != 10) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    }
                    this.offset = protocol.readI64();
                    markOffsetSet(true);
                    break;
                case 9:
                    if (field.type != 10) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    }
                    this.timestamp = protocol.readI64();
                    markTimestampSet(true);
                    break;
                default:
                    ProtocolUtil.skip(protocol, field.type);
                    break;
            }
            // Runs after every consumed or skipped field, unknown ids included.
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
        prepare();
    }

    public boolean hasTitle() {
        return this.title != null;
    }

    /**
     * A string matches only when both sides are null or both are equal by String.equals, so null
     * and "" differ. The numbers compare by value alone, without their flags. An object whose page
     * count was never set therefore equals one on which setPageCount(0) was called.
     */
    public boolean isSameAs(ArticleInfo that) {
        if (that == null) {
            return false;
        }
        boolean ht = hasTitle();
        boolean ot = that.hasTitle();
        if (ht || ot) {
            if (!ht || !ot) {
                return false;
            }
            if (!this.title.equals(that.title)) {
                return false;
            }
        }
        boolean hst = hasSubtitle();
        boolean ost = that.hasSubtitle();
        if (hst || ost) {
            if (!hst || !ost) {
                return false;
            }
            if (!this.subtitle.equals(that.subtitle)) {
                return false;
            }
        }
        boolean hu = hasUrl();
        boolean ou = that.hasUrl();
        if (hu || ou) {
            if (!hu || !ou) {
                return false;
            }
            if (!this.url.equals(that.url)) {
                return false;
            }
        }
        boolean ht2 = hasThumbnail();
        boolean ot2 = that.hasThumbnail();
        if (ht2 || ot2) {
            if (!ht2 || !ot2) {
                return false;
            }
            if (!this.thumbnail.equals(that.thumbnail)) {
                return false;
            }
        }
        boolean ha = hasAuthor();
        boolean oa = that.hasAuthor();
        if (ha || oa) {
            if (!ha || !oa) {
                return false;
            }
            if (!this.author.equals(that.author)) {
                return false;
            }
        }
        boolean hs = hasSummary();
        boolean os = that.hasSummary();
        if (hs || os) {
            if (!hs || !os) {
                return false;
            }
            if (!this.summary.equals(that.summary)) {
                return false;
            }
        }
        if (this.pageCount != that.pageCount) {
            return false;
        }
        if (this.offset != that.offset) {
            return false;
        }
        if (this.timestamp != that.timestamp) {
            return false;
        }
        return true;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean hasSummary() {
        return this.summary != null;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean hasThumbnail() {
        return this.thumbnail != null;
    }

    @Override
    public void write(Protocol protocol) throws ProtocolException {
        prepare();
        protocol.writeStructBegin(EMPTY_NAME);
        if (this.title != null) {
            protocol.writeFieldBegin(TITLE_FIELD);
            protocol.writeString(this.title);
            protocol.writeFieldEnd();
        }
        if (this.subtitle != null) {
            protocol.writeFieldBegin(SUBTITLE_FIELD);
            protocol.writeString(this.subtitle);
            protocol.writeFieldEnd();
        }
        if (this.url != null) {
            protocol.writeFieldBegin(URL_FIELD);
            protocol.writeString(this.url);
            protocol.writeFieldEnd();
        }
        if (this.thumbnail != null) {
            protocol.writeFieldBegin(THUMBNAIL_FIELD);
            protocol.writeString(this.thumbnail);
            protocol.writeFieldEnd();
        }
        if (this.author != null) {
            protocol.writeFieldBegin(AUTHOR_FIELD);
            protocol.writeString(this.author);
            protocol.writeFieldEnd();
        }
        if (this.summary != null) {
            protocol.writeFieldBegin(SUMMARY_FIELD);
            protocol.writeString(this.summary);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(PAGE_COUNT_FIELD);
        protocol.writeI32(this.pageCount);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(OFFSET_FIELD);
        protocol.writeI64(this.offset);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(TIMESTAMP_FIELD);
        protocol.writeI64(this.timestamp);
        protocol.writeFieldEnd();
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public void markOffsetSet(boolean isSet) {
        this.presenceFlags[1] = isSet;
    }

    public boolean hasSubtitle() {
        return this.subtitle != null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other instanceof ArticleInfo) {
            return isSameAs((ArticleInfo) other);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public void setOffset(long offset) {
        this.offset = offset;
        markOffsetSet(true);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean hasUrl() {
        return this.url != null;
    }
}
