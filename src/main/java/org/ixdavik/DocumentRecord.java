/*
 * Holds one record of many optional string, int, long and double values plus a list of ArticleInfo
 * objects, and moves it between memory, a JSONObject and a field-tagged Protocol stream. fromJson
 * and toJson key each value by its descriptor's name, while read and write key it by the
 * descriptor's numeric id and check its type tag. write emits fields in ascending id order and
 * ends with a stop marker, and read loops over field headers until that marker appears. A 27-slot
 * boolean array is shared by setters, fromJson and read to record which primitives were given a
 * value. Only flags lets that array decide output and comparison; isEqualTo, equals and hashCode
 * work from the field values.
 */
package org.ixdavik;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A record written two ways: as JSON through toJson and fromJson, with descriptor names as keys,
 * and through a Protocol with write and read, with numeric ids. Strings and items count as
 * present when non-null. Primitives are always written except flags, which goes out only when its
 * presence bit is set.
 */
public class DocumentRecord implements StructLike {
    /**
     * Descriptor handed to writeStructBegin as the first step of write. read opens the struct with
     * a bare readStructBegin and takes no descriptor, so nothing on the read side depends on this
     * value.
     */
    private static final StructDesc STRUCT_INFO = new StructDesc("");
    /**
     * Each descriptor pairs a JSON key, read back through getName(), with a type tag and a field
     * id. The tag must match the read and write calls for that field in read and write, and
     * the id must match its case label there, or read skips the field. Ids must stay unique
     * within the record.
     */
    public static final FieldDesc KEY_RECORD_ID = new FieldDesc("728DF3ED2503AA8FCD2FC84EA8737D40", (byte) 10, (short) 1, SecureCipher.getInstance());
    /**
     * Tag 11 pairs with writeString and readString. A string field has no presence slot: toJson
     * and write skip it when null, and isEqualTo treats two nulls as matching and one null as a
     * difference.
     */
    public static final FieldDesc KEY_TITLE = new FieldDesc("B25E2898C35BEA86A19494F8BFD441F3", (byte) 11, (short) 101, SecureCipher.getInstance());
    public static final FieldDesc KEY_SUBTITLE = new FieldDesc("A64B3481BF12401DDA6688C6DD97D919", (byte) 11, (short) 102, SecureCipher.getInstance());
    public static final FieldDesc KEY_AUTHOR = new FieldDesc("6B795A9BEA8F9E2EEAB065124353B93E", (byte) 11, (short) 103, SecureCipher.getInstance());
    /**
     * Tag 8 marks a 32-bit int that is written with writeI32 and read with readI32. Each tag-8
     * field is a primitive with its own slot in the presence array; revision uses slot 1.
     */
    public static final FieldDesc KEY_REVISION = new FieldDesc("21E126AF1432BA6BE8EB2DE9F948C26F", (byte) 8, (short) 104, SecureCipher.getInstance());
    public static final FieldDesc KEY_SUMMARY = new FieldDesc("A48FB1B377C393D8199C303601A567D3", (byte) 11, (short) 105, SecureCipher.getInstance());
    public static final FieldDesc KEY_COUNT = new FieldDesc("E6150E4284E7E9D68012A55A842FD44A", (byte) 8, (short) 106, SecureCipher.getInstance());
    public static final FieldDesc KEY_LABEL = new FieldDesc("BA3DFB4C7CF80A713018592A92F97CBF", (byte) 11, (short) 107, SecureCipher.getInstance());
    /**
     * Tag 10 marks a 64-bit long, matching writeI64 and readI64. recordId, createdAt, updatedAt,
     * startTime and endTime are the only fields with this tag.
     */
    public static final FieldDesc KEY_CREATED_AT = new FieldDesc("CB9E0AA225066BF565D84F18CF1501CD", (byte) 10, (short) 108, SecureCipher.getInstance());
    public static final FieldDesc KEY_UPDATED_AT = new FieldDesc("2D74DDB5CE52929252A68F3A95927BD0", (byte) 10, (short) 109, SecureCipher.getInstance());
    public static final FieldDesc KEY_CATEGORY = new FieldDesc("0BC1C5ABA6DDFA475716464D63ECDC5A", (byte) 11, (short) 110, SecureCipher.getInstance());
    /**
     * Ids need not be contiguous. No descriptor uses 111, and later none uses 134. read sends any
     * id without a case label to ProtocolUtil.skip, so such gaps cost nothing.
     */
    public static final FieldDesc KEY_PRIORITY = new FieldDesc("F25DF258A6F7D72FAEEE2FFE9DF04A1E", (byte) 8, (short) 112, SecureCipher.getInstance());
    public static final FieldDesc KEY_NOTE = new FieldDesc("2FBCD6964FADD23862AE5CC85E72867D4A4C08F94131792B8202924AD820CFF5", (byte) 11, (short) 113, SecureCipher.getInstance());
    public static final FieldDesc KEY_START_TIME = new FieldDesc("502A50338DE2B7A7D6E7779858858220", (byte) 10, (short) 114, SecureCipher.getInstance());
    public static final FieldDesc KEY_END_TIME = new FieldDesc("B8ABA7BA081BC5BFF5960697519CD613", (byte) 10, (short) 115, SecureCipher.getInstance());
    public static final FieldDesc KEY_CODE = new FieldDesc("4FB95C06CAA7C00FC95EF47D31AED746", (byte) 11, (short) 120, SecureCipher.getInstance());
    public static final FieldDesc KEY_PATH = new FieldDesc("375272AAA90DAB9CABB312452542BACA", (byte) 11, (short) 121, SecureCipher.getInstance());
    public static final FieldDesc KEY_URL = new FieldDesc("3F23F62AE731E6AEB72D507D83599D1F", (byte) 11, (short) 122, SecureCipher.getInstance());
    public static final FieldDesc KEY_HOST = new FieldDesc("041D181C5FC47C1389D0F7AB41E15644", (byte) 11, (short) 123, SecureCipher.getInstance());
    public static final FieldDesc KEY_REGION = new FieldDesc("124036B01964E1D0EF506D29612306AB", (byte) 11, (short) 124, SecureCipher.getInstance());
    public static final FieldDesc KEY_LANGUAGE = new FieldDesc("752D86D0D364FAF57BE6FCF869CFCA54", (byte) 11, (short) 125, SecureCipher.getInstance());
    public static final FieldDesc KEY_LEVEL = new FieldDesc("53CBE5D629625BCBB86CA8972C9DD1F4", (byte) 8, (short) 126, SecureCipher.getInstance());
    public static final FieldDesc KEY_COLOR = new FieldDesc("9750F0E647E71C069ECEE1B51EC14680", (byte) 11, (short) 127, SecureCipher.getInstance());
    public static final FieldDesc KEY_SOURCE = new FieldDesc("4317926474AF233F1D3629FB38FB1046", (byte) 11, (short) 128, SecureCipher.getInstance());
    public static final FieldDesc KEY_TARGET = new FieldDesc("89084E297FEADE69F0F78DC64C65D9DB", (byte) 11, (short) 129, SecureCipher.getInstance());
    public static final FieldDesc KEY_FORMAT = new FieldDesc("54461DADCD82880BC3CAD0304024BABB", (byte) 11, (short) 130, SecureCipher.getInstance());
    public static final FieldDesc KEY_WIDTH = new FieldDesc("F643BDFDE6E940FFC317F05C897D0A1B", (byte) 8, (short) 131, SecureCipher.getInstance());
    public static final FieldDesc KEY_HEIGHT = new FieldDesc("F6E42A9C8F8C8231457043E52EDA70D1", (byte) 8, (short) 132, SecureCipher.getInstance());
    public static final FieldDesc KEY_MIME_TYPE = new FieldDesc("2A4A4051D2A594C10C12CC652096EAF9", (byte) 11, (short) 133, SecureCipher.getInstance());
    public static final FieldDesc KEY_ENCODING = new FieldDesc("FF1BC57085D6DF62B401AD27C0C673E6", (byte) 11, (short) 135, SecureCipher.getInstance());
    public static final FieldDesc KEY_CHECKSUM = new FieldDesc("93F88D7D72F5022A29B169FE13CE2BB8", (byte) 11, (short) 136, SecureCipher.getInstance());
    public static final FieldDesc KEY_SIGNATURE = new FieldDesc("A79A5122462191F3F29FF3F0BEBA218C", (byte) 11, (short) 137, SecureCipher.getInstance());
    public static final FieldDesc KEY_DIGEST = new FieldDesc("1C8F1B0319A94D1019EBDD239EBED668", (byte) 11, (short) 138, SecureCipher.getInstance());
    public static final FieldDesc KEY_SALT = new FieldDesc("1647CAD7EA18C55928C80064017AF473", (byte) 11, (short) 139, SecureCipher.getInstance());
    /**
     * Declared before owner but numbered 190. write goes by id, so tag, flags and comment come out
     * after nonce (182) and before kind (200), not in declaration order.
     */
    public static final FieldDesc KEY_TAG = new FieldDesc("AC56ACD87A6ABC047FD3B1777E619700", (byte) 11, (short) 190, SecureCipher.getInstance());
    /**
     * The one tag-8 field that toJson and write emit only when its presence slot 11 is raised.
     * Every other int goes out unconditionally.
     */
    public static final FieldDesc KEY_FLAGS = new FieldDesc("3C4E9C43527FC4FC66C02951ADB1D78B", (byte) 8, (short) 191, SecureCipher.getInstance());
    public static final FieldDesc KEY_COMMENT = new FieldDesc("6AFC426207579B1AB034760516DF88C6", (byte) 11, (short) 192, SecureCipher.getInstance());
    /**
     * Id 140 follows salt's 139 in the id sequence. That is why write places owner right after
     * salt even though this descriptor is declared after comment.
     */
    public static final FieldDesc KEY_OWNER = new FieldDesc("23B4241AF86C07FF077FDFC670F71F98", (byte) 11, (short) 140, SecureCipher.getInstance());
    public static final FieldDesc KEY_GROUP = new FieldDesc("0547A6BC9A8A734602AACC711560F491", (byte) 11, (short) 141, SecureCipher.getInstance());
    public static final FieldDesc KEY_DEPARTMENT = new FieldDesc("43BBF5CAB6941C5E11DF6CA3AEF76B56", (byte) 11, (short) 142, SecureCipher.getInstance());
    public static final FieldDesc KEY_LOCATION = new FieldDesc("8D484A90091E77007A6DF2C4AB5B77B0", (byte) 11, (short) 143, SecureCipher.getInstance());
    public static final FieldDesc KEY_ZONE = new FieldDesc("8727AD7D8160EC4DC06DFE8FDF78C4C2", (byte) 11, (short) 144, SecureCipher.getInstance());
    /**
     * Tag 4 is the one read and write pair with readDouble and writeDouble. Only latitude
     * and longitude use it.
     */
    public static final FieldDesc KEY_LATITUDE = new FieldDesc("4F6CEA3367B8450582CA53FBE81CE1DE", (byte) 4, (short) 145, SecureCipher.getInstance());
    public static final FieldDesc KEY_LONGITUDE = new FieldDesc("E8C20540CFC33EEDA829A8A9B1AB73A1", (byte) 4, (short) 146, SecureCipher.getInstance());
    public static final FieldDesc KEY_DESCRIPTION = new FieldDesc("76AB185E6C5C379BC53B3428B474A3AE", (byte) 11, (short) 147, SecureCipher.getInstance());
    public static final FieldDesc KEY_RANK = new FieldDesc("DA4616C480BA9D0960FB592AF4FAD15A", (byte) 8, (short) 160, SecureCipher.getInstance());
    public static final FieldDesc KEY_NAME = new FieldDesc("489C178F5B49D7F9FE5A056835809712", (byte) 11, (short) 161, SecureCipher.getInstance());
    public static final FieldDesc KEY_SCORE = new FieldDesc("B0DC4A7F56F579398A574EDF00EC9BA2", (byte) 8, (short) 162, SecureCipher.getInstance());
    public static final FieldDesc KEY_WEIGHT = new FieldDesc("B99FA3A6163AD5061C94198F2901DB08", (byte) 8, (short) 163, SecureCipher.getInstance());
    public static final FieldDesc KEY_OFFSET = new FieldDesc("73BA3956A45DA82FC9195D4A6D02EB9A", (byte) 8, (short) 164, SecureCipher.getInstance());
    public static final FieldDesc KEY_MODE = new FieldDesc("2B91CD1BFECF99A112ACAC9BCFEF26DB", (byte) 8, (short) 165, SecureCipher.getInstance());
    public static final FieldDesc KEY_RETRIES = new FieldDesc("84AB6CE8B7987535601BEF835558EC19", (byte) 8, (short) 166, SecureCipher.getInstance());
    public static final FieldDesc KEY_LIMIT = new FieldDesc("07AF8BC1A2A88A8F4761AAAC2CE9F397", (byte) 8, (short) 167, SecureCipher.getInstance());
    public static final FieldDesc KEY_MAX_SIZE = new FieldDesc("B5DA4B2EC46EB5B2D57B9D9103EC8E50", (byte) 8, (short) 168, SecureCipher.getInstance());
    public static final FieldDesc KEY_MIN_SIZE = new FieldDesc("EA71E8054CD1B55EF15681596FADA22B", (byte) 8, (short) 169, SecureCipher.getInstance());
    public static final FieldDesc KEY_DEPTH = new FieldDesc("3A628CA8B8C5882BD35005083CAB621D", (byte) 8, (short) 170, SecureCipher.getInstance());
    public static final FieldDesc KEY_TTL = new FieldDesc("DBB1024DD7A0C119AD12F49A8285844D", (byte) 8, (short) 171, SecureCipher.getInstance());
    public static final FieldDesc KEY_VERSION = new FieldDesc("EDEE2FBEF9BF2965DA8115376C37E6A7", (byte) 8, (short) 180, SecureCipher.getInstance());
    public static final FieldDesc KEY_TOKEN = new FieldDesc("E25EC56ABE26F0CB91D07B61D01F3E2A", (byte) 11, (short) 181, SecureCipher.getInstance());
    public static final FieldDesc KEY_NONCE = new FieldDesc("03E9408066FD2198D42BAB72273AFC7C", (byte) 11, (short) 182, SecureCipher.getInstance());
    /**
     * Id 200 is the highest id, so kind is the last field write emits before the stop marker. In
     * read its case label comes before 190 to 192; switch matches by value, so that order has no
     * effect.
     */
    public static final FieldDesc KEY_KIND = new FieldDesc("4611D716EFEE6D0E6FC4DBEFAB98EAEC", (byte) 8, (short) 200, SecureCipher.getInstance());
    /**
     * Tag 15 marks a list. read reads it only under id 21 with that tag, and write sends it
     * right after recordId.
     */
    public static final FieldDesc KEY_ITEMS = new FieldDesc("D991D9BAABB39C5867BED637F1E79F87", (byte) 15, (short) 21, SecureCipher.getInstance());
    /**
     * From here to zone, and for title through note further down, a string field counts as present
     * only by being non-null. Any non-null value, even one with no characters, is written and
     * compared.
     */
    private String code;
    private String path;
    private String url;
    private String host;
    private String region;
    private String language;
    /**
     * Presence slot 8. Like every primitive except flags, level is written by toJson and write
     * even when its slot is clear, so an unset level goes out as 0.
     */
    private int level;
    private String color;
    private String source;
    private String target;
    private String format;
    /**
     * width and height use slots 9 and 10. Both are always written and always compared by value.
     */
    private int width;
    private int height;
    private String mimeType;
    private String encoding;
    private String checksum;
    private String signature;
    private String digest;
    private String salt;
    private String tag;
    /**
     * Slot 11. This is the only primitive whose slot decides whether the value is written by
     * toJson and write and compared by isEqualTo.
     */
    private int flags;
    private String comment;
    private String owner;
    private String group;
    private String department;
    private String location;
    private String zone;
    /**
     * latitude and longitude use slots 12 and 13. They are the only double fields, carried as tag
     * 4 in the stream and through optDouble and put in JSON.
     */
    private double latitude;
    private double longitude;
    private String description;
    /**
     * Slots 14 to 26 follow field order from rank to kind without a gap: rank 14, score 15, weight
     * 16, offset 17, mode 18, retries 19, limit 20, maxSize 21, minSize 22, depth 23, ttl 24,
     * version 25, kind 26.
     */
    private int rank;
    private String name;
    private int score;
    private int weight;
    private int offset;
    private int mode;
    private int retries;
    private int limit;
    private int maxSize;
    private int minSize;
    private int depth;
    private int ttl;
    private int version;
    private String token;
    private String nonce;
    private int kind;
    /**
     * Raw Vector meant to hold only ArticleInfo objects. Nothing checks that on insert; only the
     * casts in toJson and write do.
     */
    private Vector items;
    // One "is set" bit per primitive field
    private boolean[] presence = new boolean[27];
    /**
     * Slots 0 to 7 belong, in order, to recordId, revision, count, createdAt, updatedAt, priority,
     * startTime and endTime. Each field's mark method writes its slot.
     */
    private long recordId;
    private String title;
    private String subtitle;
    private String author;
    private int revision;
    private String summary;
    private int count;
    private String label;
    private long createdAt;
    private long updatedAt;
    private String category;
    private int priority;
    private String note;
    private long startTime;
    private long endTime;

    /**
     * Raises slot 1 together with the value, so setRevision(0) still counts as set. toJson, write
     * and isEqualTo treat revision the same whether or not the slot is raised.
     */
    public void setRevision(int revision) {
        this.revision = revision;
        markRevisionSet(true);
    }

    /**
     * Slot 0 is raised here and by fromJson and read. toJson, write and isEqualTo use recordId
     * whether or not the slot is set.
     */
    public void setRecordId(long recordId) {
        this.recordId = recordId;
        markRecordIdSet(true);
    }

    /**
     * Passing null makes the title absent for toJson, write and isEqualTo. hasTitle reads this
     * field directly, with no slot involved.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the caller's Vector itself, so later changes to it show in this record. Null removes
     * items from toJson and write output.
     */
    public void setItems(Vector items) {
        this.items = items;
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws ProtocolException {
        // Keys are tested with has. A key missing from the JSON leaves its field and slot as they
        // were. A key that is present with any value, even JSON null, is taken, and for a
        // primitive it raises the slot.
        this.reset();

        JSONArray items;
        int i;

        // One try covers every step. Any exception, whether from the JSON library, an items entry
        // or ArticleInfo.fromJson, surfaces as a ProtocolException, and fields assigned before the
        // failure keep their new values.
        try {
            if (jsonObject.has(KEY_RECORD_ID.getName())) {
                // optLong converts numeric values where it can and returns 0 instead of throwing
                // when it cannot. Slot 0 is raised in either case because the key was present.
                this.recordId = jsonObject.optLong(KEY_RECORD_ID.getName());
                markRecordIdSet(true);
            }
        if (jsonObject.has(KEY_ITEMS.getName())) {
            // optJSONArray returns null when the key holds something other than an array. The
            // length call that follows then throws, and the catch rethrows that as
            // ProtocolException before this.items is replaced.
            items = jsonObject.optJSONArray(KEY_ITEMS.getName());
            // A new Vector replaces any existing list and is sized to the array length. Elements
            // are added in array order, so index i of the JSON array becomes element i, matching
            // the order toJson writes them in.
            this.items = new Vector(items.length());
            for (i = 0; i < items.length(); i++) {
                // Each element gets a fresh ArticleInfo filled by its own fromJson. No element of
                // the previous list is reused or merged.
                ArticleInfo item = new ArticleInfo();
                item.fromJson(items.optJSONObject(i));
                this.items.addElement(item);
            }
        }
        if (jsonObject.has(KEY_TITLE.getName())) {
            // optString stores the text form of whatever the key holds, so a number under this key
            // becomes its string form rather than causing a failure.
            this.title = jsonObject.optString(KEY_TITLE.getName());
        }
        if (jsonObject.has(KEY_SUBTITLE.getName())) {
            this.subtitle = jsonObject.optString(KEY_SUBTITLE.getName());
        }
        if (jsonObject.has(KEY_AUTHOR.getName())) {
            this.author = jsonObject.optString(KEY_AUTHOR.getName());
        }
        if (jsonObject.has(KEY_REVISION.getName())) {
            // optInt converts where it can, so a JSON value of 3.7 becomes 3, and it yields 0 when
            // conversion fails. Either way slot 1 goes up because the key was present.
            this.revision = jsonObject.optInt(KEY_REVISION.getName());
            markRevisionSet(true);
        }
        if (jsonObject.has(KEY_SUMMARY.getName())) {
            this.summary = jsonObject.optString(KEY_SUMMARY.getName());
        }
        if (jsonObject.has(KEY_COUNT.getName())) {
            // Same pattern as revision: the key's presence, not its value, raises slot 2. A count
            // of 0 read from JSON is therefore marked set.
            this.count = jsonObject.optInt(KEY_COUNT.getName());
            markCountSet(true);
        }
        if (jsonObject.has(KEY_LABEL.getName())) {
            this.label = jsonObject.optString(KEY_LABEL.getName());
        }
        if (jsonObject.has(KEY_CREATED_AT.getName())) {
            // createdAt and updatedAt are read with optLong, so values beyond the int range
            // survive where optInt would not keep them. They raise slots 3 and 4.
            this.createdAt = jsonObject.optLong(KEY_CREATED_AT.getName());
            markCreatedAtSet(true);
        }
        if (jsonObject.has(KEY_UPDATED_AT.getName())) {
            this.updatedAt = jsonObject.optLong(KEY_UPDATED_AT.getName());
            markUpdatedAtSet(true);
        }
        if (jsonObject.has(KEY_CATEGORY.getName())) {
            this.category = jsonObject.optString(KEY_CATEGORY.getName());
        }
        if (jsonObject.has(KEY_PRIORITY.getName())) {
            this.priority = jsonObject.optInt(KEY_PRIORITY.getName());
            markPrioritySet(true);
        }
        if (jsonObject.has(KEY_NOTE.getName())) {
            this.note = jsonObject.optString(KEY_NOTE.getName());
        }
        if (jsonObject.has(KEY_START_TIME.getName())) {
            // startTime and endTime raise slots 6 and 7. No check ties them together, so an end
            // before the start is stored as given.
            this.startTime = jsonObject.optLong(KEY_START_TIME.getName());
            markStartTimeSet(true);
        }
        if (jsonObject.has(KEY_END_TIME.getName())) {
            this.endTime = jsonObject.optLong(KEY_END_TIME.getName());
            markEndTimeSet(true);
        }
        if (jsonObject.has(KEY_CODE.getName())) {
            this.code = jsonObject.optString(KEY_CODE.getName());
        }
        if (jsonObject.has(KEY_PATH.getName())) {
            this.path = jsonObject.optString(KEY_PATH.getName());
        }
        if (jsonObject.has(KEY_URL.getName())) {
            this.url = jsonObject.optString(KEY_URL.getName());
        }
        if (jsonObject.has(KEY_HOST.getName())) {
            this.host = jsonObject.optString(KEY_HOST.getName());
        }
        if (jsonObject.has(KEY_REGION.getName())) {
            this.region = jsonObject.optString(KEY_REGION.getName());
        }
        if (jsonObject.has(KEY_LANGUAGE.getName())) {
            this.language = jsonObject.optString(KEY_LANGUAGE.getName());
        }
        if (jsonObject.has(KEY_LEVEL.getName())) {
            this.level = jsonObject.optInt(KEY_LEVEL.getName());
            markLevelSet(true);
        }
        if (jsonObject.has(KEY_COLOR.getName())) {
            this.color = jsonObject.optString(KEY_COLOR.getName());
        }
        if (jsonObject.has(KEY_SOURCE.getName())) {
            this.source = jsonObject.optString(KEY_SOURCE.getName());
        }
        if (jsonObject.has(KEY_TARGET.getName())) {
            this.target = jsonObject.optString(KEY_TARGET.getName());
        }
        if (jsonObject.has(KEY_FORMAT.getName())) {
            this.format = jsonObject.optString(KEY_FORMAT.getName());
        }
        if (jsonObject.has(KEY_WIDTH.getName())) {
            this.width = jsonObject.optInt(KEY_WIDTH.getName());
            markWidthSet(true);
        }
        if (jsonObject.has(KEY_HEIGHT.getName())) {
            this.height = jsonObject.optInt(KEY_HEIGHT.getName());
            markHeightSet(true);
        }
        if (jsonObject.has(KEY_MIME_TYPE.getName())) {
            this.mimeType = jsonObject.optString(KEY_MIME_TYPE.getName());
        }
        if (jsonObject.has(KEY_ENCODING.getName())) {
            this.encoding = jsonObject.optString(KEY_ENCODING.getName());
        }
        if (jsonObject.has(KEY_CHECKSUM.getName())) {
            this.checksum = jsonObject.optString(KEY_CHECKSUM.getName());
        }
        if (jsonObject.has(KEY_SIGNATURE.getName())) {
            this.signature = jsonObject.optString(KEY_SIGNATURE.getName());
        }
        if (jsonObject.has(KEY_DIGEST.getName())) {
            this.digest = jsonObject.optString(KEY_DIGEST.getName());
        }
        if (jsonObject.has(KEY_SALT.getName())) {
            this.salt = jsonObject.optString(KEY_SALT.getName());
        }
        if (jsonObject.has(KEY_OWNER.getName())) {
            this.owner = jsonObject.optString(KEY_OWNER.getName());
        }
        if (jsonObject.has(KEY_GROUP.getName())) {
            this.group = jsonObject.optString(KEY_GROUP.getName());
        }
        if (jsonObject.has(KEY_DEPARTMENT.getName())) {
            this.department = jsonObject.optString(KEY_DEPARTMENT.getName());
        }
        if (jsonObject.has(KEY_LOCATION.getName())) {
            this.location = jsonObject.optString(KEY_LOCATION.getName());
        }
        if (jsonObject.has(KEY_ZONE.getName())) {
            this.zone = jsonObject.optString(KEY_ZONE.getName());
        }
        if (jsonObject.has(KEY_LATITUDE.getName())) {
            // optDouble returns NaN rather than 0 when the value cannot be converted, unlike the
            // int and long getters. Slot 12 is still raised.
            this.latitude = jsonObject.optDouble(KEY_LATITUDE.getName());
            markLatitudeSet(true);
        }
        if (jsonObject.has(KEY_LONGITUDE.getName())) {
            this.longitude = jsonObject.optDouble(KEY_LONGITUDE.getName());
            markLongitudeSet(true);
        }
        if (jsonObject.has(KEY_DESCRIPTION.getName())) {
            this.description = jsonObject.optString(KEY_DESCRIPTION.getName());
        }
        if (jsonObject.has(KEY_RANK.getName())) {
            this.rank = jsonObject.optInt(KEY_RANK.getName());
            markRankSet(true);
        }
        if (jsonObject.has(KEY_NAME.getName())) {
            this.name = jsonObject.optString(KEY_NAME.getName());
        }
        if (jsonObject.has(KEY_SCORE.getName())) {
            this.score = jsonObject.optInt(KEY_SCORE.getName());
            markScoreSet(true);
        }
        if (jsonObject.has(KEY_WEIGHT.getName())) {
            this.weight = jsonObject.optInt(KEY_WEIGHT.getName());
            markWeightSet(true);
        }
        if (jsonObject.has(KEY_OFFSET.getName())) {
            this.offset = jsonObject.optInt(KEY_OFFSET.getName());
            markOffsetSet(true);
        }
        if (jsonObject.has(KEY_MODE.getName())) {
            this.mode = jsonObject.optInt(KEY_MODE.getName());
            markModeSet(true);
        }
        if (jsonObject.has(KEY_RETRIES.getName())) {
            this.retries = jsonObject.optInt(KEY_RETRIES.getName());
            markRetriesSet(true);
        }
        if (jsonObject.has(KEY_LIMIT.getName())) {
            this.limit = jsonObject.optInt(KEY_LIMIT.getName());
            markLimitSet(true);
        }
        if (jsonObject.has(KEY_MAX_SIZE.getName())) {
            this.maxSize = jsonObject.optInt(KEY_MAX_SIZE.getName());
            markMaxSizeSet(true);
        }
        if (jsonObject.has(KEY_MIN_SIZE.getName())) {
            this.minSize = jsonObject.optInt(KEY_MIN_SIZE.getName());
            markMinSizeSet(true);
        }
        if (jsonObject.has(KEY_DEPTH.getName())) {
            this.depth = jsonObject.optInt(KEY_DEPTH.getName());
            markDepthSet(true);
        }
        if (jsonObject.has(KEY_TTL.getName())) {
            this.ttl = jsonObject.optInt(KEY_TTL.getName());
            markTtlSet(true);
        }
        if (jsonObject.has(KEY_VERSION.getName())) {
            this.version = jsonObject.optInt(KEY_VERSION.getName());
            markVersionSet(true);
        }
        if (jsonObject.has(KEY_TOKEN.getName())) {
            this.token = jsonObject.optString(KEY_TOKEN.getName());
        }
        if (jsonObject.has(KEY_NONCE.getName())) {
            this.nonce = jsonObject.optString(KEY_NONCE.getName());
        }
        // tag, flags and comment are looked up late here. Key order inside the JSON object is
        // irrelevant because each lookup is by name.
        if (jsonObject.has(KEY_TAG.getName())) {
            this.tag = jsonObject.optString(KEY_TAG.getName());
        }
        if (jsonObject.has(KEY_FLAGS.getName())) {
            // Along with setFlags, markFlagsSet and read, this is a way to raise slot 11. Once it
            // is raised, the next toJson or write emits flags.
            this.flags = jsonObject.optInt(KEY_FLAGS.getName());
            markFlagsSet(true);
        }
        if (jsonObject.has(KEY_COMMENT.getName())) {
            this.comment = jsonObject.optString(KEY_COMMENT.getName());
        }
        if (jsonObject.has(KEY_KIND.getName())) {
            this.kind = jsonObject.optInt(KEY_KIND.getName());
            markKindSet(true);
        }
    } catch (Exception e) {
        // The caught exception becomes the cause of the ProtocolException, so callers can still
        // see which step failed.
        throw new ProtocolException(e);
    }
}

@Override
public void read(Protocol protocol) throws ProtocolException {
    // Opens the struct. Each loop pass then reads one field header, dispatches on its id and
    // closes it with readFieldEnd, until a header with type 0 arrives.
    protocol.readStructBegin();

    while (true) {
        FieldDesc field = protocol.readFieldBegin();
        // Type 0 is the stop marker that write emits through writeFieldStop, and it ends the
        // field list.
        if (field.type == 0) {
            break;
        }
        // Dispatch is by id first, then by type. An id arriving with an unexpected type goes to
        // ProtocolUtil.skip instead of being read with the wrong call, so a tag mismatch drops
        // that field.
        switch (field.id) {
        case 1:
            if (field.type == 10) {
                recordId = protocol.readI64();
                markRecordIdSet(true);
            } else {
                // With a non-long tag under id 1, the value goes to ProtocolUtil.skip with its
                // wire type, and recordId and slot 0 stay as they were before read.
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 21:
            if (field.type != 15) {
                ProtocolUtil.skip(protocol, field.type);

            } else {
                ListHeader itemsHeader = protocol.readListBegin();
                // A size of 0 passes and yields an empty Vector. A negative size ends read with a
                // ProtocolException before items is touched.
                if (itemsHeader.size < 0) {
                    throw new ProtocolException(new IllegalArgumentException("Negative list size: " + itemsHeader.size));
                }
                // items is replaced before its elements are read. If ArticleInfo.read throws
                // midway, this record keeps a partly filled list.
                this.items = new Vector();
                // The loop is driven by itemsHeader.size alone. The element type in the header is
                // not examined, and each counted element is read as an ArticleInfo struct.
                for (int i = 0; i < itemsHeader.size; i++) {
                    ArticleInfo item = new ArticleInfo();
                    item.read(protocol);
                    items.addElement(item);
                }
                protocol.readListEnd();
            }
            break;
        case 101:
            if (field.type == 11) {
                // readString's result is stored as returned. Strings have no slot, so a string
                // read here counts as present only through being non-null.
                title = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 102:
            if (field.type == 11) {
                subtitle = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 103:
            if (field.type == 11) {
                author = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 104:
            if (field.type == 8) {
                // Reading the value raises slot 1. Because write always emits revision, any record
                // that passes through write and read arrives with slot 1 raised.
                revision = protocol.readI32();
                markRevisionSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 105:
            if (field.type == 11) {
                summary = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 106:
            if (field.type == 8) {
                // count follows the revision pattern with slot 2: read raises it whenever id 106
                // arrives with tag 8, including for a value of 0.
                count = protocol.readI32();
                markCountSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 107:
            if (field.type == 11) {
                label = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 108:
            if (field.type == 10) {
                createdAt = protocol.readI64();
                markCreatedAtSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 109:
            if (field.type == 10) {
                updatedAt = protocol.readI64();
                markUpdatedAtSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 110:
            if (field.type == 11) {
                category = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 112:
            if (field.type == 8) {
                priority = protocol.readI32();
                markPrioritySet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 113:
            if (field.type == 11) {
                note = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 114:
            if (field.type == 10) {
                startTime = protocol.readI64();
                markStartTimeSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 115:
            if (field.type == 10) {
                endTime = protocol.readI64();
                markEndTimeSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 120:
            if (field.type == 11) {
                code = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 121:
            if (field.type == 11) {
                path = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 122:
            if (field.type == 11) {
                url = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 123:
            if (field.type == 11) {
                host = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 124:
            if (field.type == 11) {
                region = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 125:
            if (field.type == 11) {
                language = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 126:
            if (field.type == 8) {
                level = protocol.readI32();
                markLevelSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 127:
            if (field.type == 11) {
                color = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 128:
            if (field.type == 11) {
                source = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 129:
            if (field.type == 11) {
                target = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 130:
            if (field.type == 11) {
                format = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 131:
            if (field.type == 8) {
                width = protocol.readI32();
                markWidthSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 132:
            if (field.type == 8) {
                height = protocol.readI32();
                markHeightSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 133:
            if (field.type == 11) {
                mimeType = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 135:
            if (field.type == 11) {
                encoding = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 136:
            if (field.type == 11) {
                checksum = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 137:
            if (field.type == 11) {
                signature = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 138:
            if (field.type == 11) {
                digest = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 139:
            if (field.type == 11) {
                salt = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 140:
            if (field.type == 11) {
                owner = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 141:
            if (field.type == 11) {
                group = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 142:
            if (field.type == 11) {
                department = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 143:
            if (field.type == 11) {
                location = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 144:
            if (field.type == 11) {
                zone = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 145:
            if (field.type == 4) {
                // Tag-4 values go through readDouble. A value arriving under id 145 with another
                // tag, such as an int, is skipped rather than converted, and slot 12 is left
                // alone.
                latitude = protocol.readDouble();
                markLatitudeSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 146:
            if (field.type == 4) {
                longitude = protocol.readDouble();
                markLongitudeSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 147:
            if (field.type == 11) {
                description = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 160:
            if (field.type == 8) {
                rank = protocol.readI32();
                markRankSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 161:
            if (field.type == 11) {
                name = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 162:
            if (field.type == 8) {
                score = protocol.readI32();
                markScoreSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 163:
            if (field.type == 8) {
                weight = protocol.readI32();
                markWeightSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 164:
            if (field.type == 8) {
                offset = protocol.readI32();
                markOffsetSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 165:
            if (field.type == 8) {
                mode = protocol.readI32();
                markModeSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 166:
            if (field.type == 8) {
                retries = protocol.readI32();
                markRetriesSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 167:
            if (field.type == 8) {
                limit = protocol.readI32();
                markLimitSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 168:
            if (field.type == 8) {
                maxSize = protocol.readI32();
                markMaxSizeSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 169:
            if (field.type == 8) {
                minSize = protocol.readI32();
                markMinSizeSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 170:
            if (field.type == 8) {
                depth = protocol.readI32();
                markDepthSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 171:
            if (field.type == 8) {
                ttl = protocol.readI32();
                markTtlSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 180:
            if (field.type == 8) {
                version = protocol.readI32();
                markVersionSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 181:
            if (field.type == 11) {
                token = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 182:
            if (field.type == 11) {
                nonce = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        // This case label sits before 190 to 192. switch matches by value, so the order of cases
        // has no effect on which branch runs.
        case 200:
            if (field.type == 8) {
                kind = protocol.readI32();
                markKindSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 190:
            if (field.type == 11) {
                tag = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 191:
            // Slot 11 is raised only when the stream carried flags, which write does only when the
            // sender's slot 11 was raised. A record written without flags leaves the receiver's
            // slot as it was.
            if (field.type == 8) {
                flags = protocol.readI32();
                markFlagsSet(true);
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        case 192:
            if (field.type == 11) {
                comment = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            break;
        // Any id without a case, including the unused 111 and 134, is skipped by wire type. That
        // lets a stream carry ids this class has no field for.
        default:
            ProtocolUtil.skip(protocol, field.type);
        }
        // readFieldEnd runs after every field, whether it was read, skipped or unknown, keeping
        // field begin and end calls paired.
        protocol.readFieldEnd();
    }
    protocol.readStructEnd();

    // reset has an empty body, so the values just read stay in place.
    reset();
}

/**
 * Slot 0 records whether recordId was given a value. Passing false lowers the slot without
 * changing recordId, and no output changes with it.
 */
public void markRecordIdSet(boolean present) {
    this.presence[0] = present;
}

/**
 * Presence is the null test alone. isEqualTo relies on this, while toJson and write repeat the
 * same null test inline.
 */
public boolean hasTitle() {
    return title != null;
}

/**
 * Fields are checked in a fixed order, and the method returns false at the first difference.
 * Primitives other than flags are compared by value whatever their slots say, so records that
 * differ only in raised slots are still equal.
 */
public boolean isEqualTo(DocumentRecord other) {
    if (other == null)
        return false;

    // Compared directly. A record whose recordId was never set, and so holds 0, equals one whose
    // recordId was explicitly set to 0.
    if (recordId != other.recordId)
        return false;

        boolean this_present_title = hasTitle();
        boolean other_present_title = other.hasTitle();
        // Strings use a three-way check. Both null passes; exactly one null returns false; both
        // present defers to String.equals, which is case-sensitive, so title "A" against "a" is
        // unequal.
        if (this_present_title || other_present_title) {
            if (!(this_present_title && other_present_title))
                return false;

            if (!title.equals(other.title))
                return false;
        }
        boolean this_present_subtitle = hasSubtitle();
        boolean other_present_subtitle = other.hasSubtitle();
        if (this_present_subtitle || other_present_subtitle) {
            if (!(this_present_subtitle && other_present_subtitle))
                return false;

            if (!subtitle.equals(other.subtitle))
                return false;
        }
        boolean this_present_author = hasAuthor();
        boolean other_present_author = other.hasAuthor();
        if (this_present_author || other_present_author) {
            if (!(this_present_author && other_present_author))
                return false;

            if (!author.equals(other.author))
                return false;
        }

    // revision is compared without looking at slot 1. For example, 0 left unset against 0 set
    // explicitly passes.
    if (revision != other.revision)
        return false;


        boolean this_present_summary = hasSummary();
        boolean other_present_summary = other.hasSummary();
        if (this_present_summary || other_present_summary) {
            if (!(this_present_summary && other_present_summary))
                return false;

            if (!summary.equals(other.summary))
                return false;
        }

    if (count != other.count)
        return false;


        boolean this_present_label = hasLabel();
        boolean other_present_label = other.hasLabel();
        if (this_present_label || other_present_label) {
            if (!(this_present_label && other_present_label))
                return false;

            if (!label.equals(other.label))
                return false;
        }

    if (createdAt != other.createdAt)
        return false;


    if (updatedAt != other.updatedAt)
        return false;


        boolean this_present_category = hasCategory();
        boolean other_present_category = other.hasCategory();
        if (this_present_category || other_present_category) {
            if (!(this_present_category && other_present_category))
                return false;

            if (!category.equals(other.category))
                return false;
        }

    if (priority != other.priority)
        return false;


        boolean this_present_note = hasNote();
        boolean other_present_note = other.hasNote();
        if (this_present_note || other_present_note) {
            if (!(this_present_note && other_present_note))
                return false;

            if (!note.equals(other.note))
                return false;
        }

    if (startTime != other.startTime)
        return false;


    if (endTime != other.endTime)
        return false;


        boolean this_present_code = hasCode();
        boolean other_present_code = other.hasCode();
        if (this_present_code || other_present_code) {
            if (!(this_present_code && other_present_code))
                return false;

            if (!code.equals(other.code))
                return false;
        }
        boolean this_present_path = hasPath();
        boolean other_present_path = other.hasPath();
        if (this_present_path || other_present_path) {
            if (!(this_present_path && other_present_path))
                return false;

            if (!path.equals(other.path))
                return false;
        }
        boolean this_present_url = hasUrl();
        boolean other_present_url = other.hasUrl();
        if (this_present_url || other_present_url) {
            if (!(this_present_url && other_present_url))
                return false;

            if (!url.equals(other.url))
                return false;
        }
        boolean this_present_host = hasHost();
        boolean other_present_host = other.hasHost();
        if (this_present_host || other_present_host) {
            if (!(this_present_host && other_present_host))
                return false;

            if (!host.equals(other.host))
                return false;
        }
        boolean this_present_region = hasRegion();
        boolean other_present_region = other.hasRegion();
        if (this_present_region || other_present_region) {
            if (!(this_present_region && other_present_region))
                return false;

            if (!region.equals(other.region))
                return false;
        }
        boolean this_present_language = hasLanguage();
        boolean other_present_language = other.hasLanguage();
        if (this_present_language || other_present_language) {
            if (!(this_present_language && other_present_language))
                return false;

            if (!language.equals(other.language))
                return false;
        }

    if (level != other.level)
        return false;


        boolean this_present_color = hasColor();
        boolean other_present_color = other.hasColor();
        if (this_present_color || other_present_color) {
            if (!(this_present_color && other_present_color))
                return false;

            if (!color.equals(other.color))
                return false;
        }
        boolean this_present_source = hasSource();
        boolean other_present_source = other.hasSource();
        if (this_present_source || other_present_source) {
            if (!(this_present_source && other_present_source))
                return false;

            if (!source.equals(other.source))
                return false;
        }
        boolean this_present_target = hasTarget();
        boolean other_present_target = other.hasTarget();
        if (this_present_target || other_present_target) {
            if (!(this_present_target && other_present_target))
                return false;

            if (!target.equals(other.target))
                return false;
        }
        boolean this_present_format = hasFormat();
        boolean other_present_format = other.hasFormat();
        if (this_present_format || other_present_format) {
            if (!(this_present_format && other_present_format))
                return false;

            if (!format.equals(other.format))
                return false;
        }

    if (width != other.width)
        return false;


    if (height != other.height)
        return false;


        boolean this_present_mimeType = hasMimeType();
        boolean other_present_mimeType = other.hasMimeType();
        if (this_present_mimeType || other_present_mimeType) {
            if (!(this_present_mimeType && other_present_mimeType))
                return false;

            if (!mimeType.equals(other.mimeType))
                return false;
        }
        boolean this_present_encoding = hasEncoding();
        boolean other_present_encoding = other.hasEncoding();
        if (this_present_encoding || other_present_encoding) {
            if (!(this_present_encoding && other_present_encoding))
                return false;

            if (!encoding.equals(other.encoding))
                return false;
        }
        boolean this_present_checksum = hasChecksum();
        boolean other_present_checksum = other.hasChecksum();
        if (this_present_checksum || other_present_checksum) {
            if (!(this_present_checksum && other_present_checksum))
                return false;

            if (!checksum.equals(other.checksum))
                return false;
        }
        boolean this_present_signature = hasSignature();
        boolean other_present_signature = other.hasSignature();
        if (this_present_signature || other_present_signature) {
            if (!(this_present_signature && other_present_signature))
                return false;

            if (!signature.equals(other.signature))
                return false;
        }
        boolean this_present_digest = hasDigest();
        boolean other_present_digest = other.hasDigest();
        if (this_present_digest || other_present_digest) {
            if (!(this_present_digest && other_present_digest))
                return false;

            if (!digest.equals(other.digest))
                return false;
        }
        boolean this_present_salt = hasSalt();
        boolean other_present_salt = other.hasSalt();
        if (this_present_salt || other_present_salt) {
            if (!(this_present_salt && other_present_salt))
                return false;

            if (!salt.equals(other.salt))
                return false;
        }
        boolean this_present_tag = hasTag();
        boolean other_present_tag = other.hasTag();
        if (this_present_tag || other_present_tag) {
            if (!(this_present_tag && other_present_tag))
                return false;

            if (!tag.equals(other.tag))
                return false;
        }

            // flags is compared only when at least one side has slot 11 raised. If only one does,
            // the records differ; if both do, the values must match. For example, 3 unset against
            // 7 unset passes, and 5 set against 5 unset fails.
            boolean this_present_flags = hasFlags();
            boolean other_present_flags = other.hasFlags();
            if (this_present_flags || other_present_flags) {
                if (!(this_present_flags && other_present_flags))
                    return false;

            if (flags != other.flags)
                return false;
        }

        boolean this_present_comment = hasComment();
        boolean other_present_comment = other.hasComment();
        if (this_present_comment || other_present_comment) {
            if (!(this_present_comment && other_present_comment))
                return false;

            if (!comment.equals(other.comment))
                return false;
        }
        boolean this_present_owner = hasOwner();
        boolean other_present_owner = other.hasOwner();
        if (this_present_owner || other_present_owner) {
            if (!(this_present_owner && other_present_owner))
                return false;

            if (!owner.equals(other.owner))
                return false;
        }
        boolean this_present_group = hasGroup();
        boolean other_present_group = other.hasGroup();
        if (this_present_group || other_present_group) {
            if (!(this_present_group && other_present_group))
                return false;

            if (!group.equals(other.group))
                return false;
        }
        boolean this_present_department = hasDepartment();
        boolean other_present_department = other.hasDepartment();
        if (this_present_department || other_present_department) {
            if (!(this_present_department && other_present_department))
                return false;

            if (!department.equals(other.department))
                return false;
        }
        boolean this_present_location = hasLocation();
        boolean other_present_location = other.hasLocation();
        if (this_present_location || other_present_location) {
            if (!(this_present_location && other_present_location))
                return false;

            if (!location.equals(other.location))
                return false;
        }
        boolean this_present_zone = hasZone();
        boolean other_present_zone = other.hasZone();
        if (this_present_zone || other_present_zone) {
            if (!(this_present_zone && other_present_zone))
                return false;

            if (!zone.equals(other.zone))
                return false;
        }

    // Doubles are compared with !=, so 0.0 and -0.0 count as equal here.
    if (latitude != other.latitude)
        return false;


    if (longitude != other.longitude)
        return false;


        boolean this_present_description = hasDescription();
        boolean other_present_description = other.hasDescription();
        if (this_present_description || other_present_description) {
            if (!(this_present_description && other_present_description))
                return false;

            if (!description.equals(other.description))
                return false;
        }

    if (rank != other.rank)
        return false;


        boolean this_present_name = hasName();
        boolean other_present_name = other.hasName();
        if (this_present_name || other_present_name) {
            if (!(this_present_name && other_present_name))
                return false;

            if (!name.equals(other.name))
                return false;
        }

    if (score != other.score)
        return false;


    if (weight != other.weight)
        return false;


    if (offset != other.offset)
        return false;


        {
            // mode sits in its own block but is checked like every other int, with no slot test.
            if (mode != other.mode)
                return false;
        }

    if (retries != other.retries)
        return false;


    if (limit != other.limit)
        return false;


    if (maxSize != other.maxSize)
        return false;


    if (minSize != other.minSize)
        return false;


    if (depth != other.depth)
        return false;


    if (ttl != other.ttl)
        return false;


    if (version != other.version)
        return false;


        boolean this_present_token = hasToken();
        boolean other_present_token = other.hasToken();
        if (this_present_token || other_present_token) {
            if (!(this_present_token && other_present_token))
                return false;

            if (!token.equals(other.token))
                return false;
        }
        boolean this_present_nonce = hasNonce();
        boolean other_present_nonce = other.hasNonce();
        if (this_present_nonce || other_present_nonce) {
            if (!(this_present_nonce && other_present_nonce))
                return false;

            if (!nonce.equals(other.nonce))
                return false;
        }
    if (kind != other.kind)
        return false;


        // items is checked last. When both lists exist, Vector.equals compares them element by
        // element in order using each element's equals. The same entries in another order are
        // unequal, and an empty list differs from null.
        boolean this_present_items = hasItems();
        boolean other_present_items = other.hasItems();
        if (this_present_items || other_present_items) {
            if (!(this_present_items && other_present_items))
                return false;

            if (!items.equals(other.items))
                return false;
        }
    // Reached only when every field above matched.
    return true;
}

/**
 * Raises slot 21. Like the other int setters, this has no effect on output beyond the stored
 * value, because maxSize is always written.
 */
public void setMaxSize(int maxSize) {
    this.maxSize = maxSize;
    markMaxSizeSet(true);
}

/**
 * Null removes checksum from toJson and write output. It also makes checksum count as absent in
 * isEqualTo.
 */
public void setChecksum(String checksum) {
    this.checksum = checksum;
}

public void markRankSet(boolean present) {
    // Slot 14 is raised by setRank, fromJson and read. Lowering it changes nothing in toJson,
    // write or isEqualTo.
    this.presence[14] = present;
}

public boolean hasSource() {
    return source != null;
}

public void setRetries(int retries) {
    this.retries = retries;
    markRetriesSet(true);
}

public void setFormat(String format) {
    this.format = format;
}

/**
 * Slot 12 belongs to latitude, and longitude uses 13. Both doubles are written and compared
 * regardless of these slots.
 */
public void markLatitudeSet(boolean present) {
    this.presence[12] = present;
}

public boolean hasLanguage() {
    return language != null;
}

public void setLevel(int level) {
    this.level = level;
    markLevelSet(true);
}

public void setStartTime(long startTime) {
    this.startTime = startTime;
    markStartTimeSet(true);
}

public void setSummary(String summary) {
    this.summary = summary;
}

/**
 * Slot 3 is raised by setCreatedAt, fromJson and read, and lowering it leaves output unchanged.
 */
public void markCreatedAtSet(boolean present) {
    this.presence[3] = present;
}

public boolean hasSummary() {
    return summary != null;
}

public void setRank(int rank) {
    this.rank = rank;
    markRankSet(true);
}

public void setRegion(String region) {
    this.region = region;
}

/**
 * Slot 7 belongs to endTime, and startTime uses slot 6.
 */
public void markEndTimeSet(boolean present) {
    this.presence[7] = present;
}

/**
 * isEqualTo uses this test for code. toJson and write test code != null inline, which gives the
 * same answer.
 */
public boolean hasCode() {
    return code != null;
}

public void setScore(int score) {
    this.score = score;
    markScoreSet(true);
}

public void setLanguage(String language) {
    this.language = language;
}

/**
 * Slot 8 belongs to level, which sits between endTime (7) and width (9) in the slot order.
 */
public void markLevelSet(boolean present) {
    this.presence[8] = present;
}

public boolean hasPath() {
    return path != null;
}

public void setNonce(String nonce) {
    this.nonce = nonce;
}

/**
 * Slots 21 and 22 belong to maxSize and minSize. No check relates the two values when either is
 * set.
 */
public void markMaxSizeSet(boolean present) {
    this.presence[21] = present;
}

public boolean hasDigest() {
    return digest != null;
}

public void setMinSize(int minSize) {
    this.minSize = minSize;
    markMinSizeSet(true);
}

public void setSalt(String salt) {
    this.salt = salt;
}

/**
 * Slot 15 belongs to score.
 */
public void markScoreSet(boolean present) {
    this.presence[15] = present;
}

public boolean hasTarget() {
    return target != null;
}

/**
 * Raises slot 2. setCount(0) therefore counts as set even though the stored value matches the
 * default.
 */
public void setCount(int count) {
    this.count = count;
    markCountSet(true);
}

public void setCreatedAt(long createdAt) {
    this.createdAt = createdAt;
    markCreatedAtSet(true);
}

public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
}

@Override
public void toJson(JSONObject json) throws ProtocolException{
    // reset does nothing, so serialising leaves the record unchanged. put overwrites any keys json
    // already holds under these names and leaves its other keys in place.
    reset();
    try {
            // recordId goes out first and unconditionally as a long. With slot 0 clear it still
            // writes 0.
            json.put(KEY_RECORD_ID.getName(), this.recordId);

            if (this.items != null) {
                JSONArray itemsArray = new JSONArray();
                // Elements are emitted in Vector order, each into its own new JSONObject. The
                // array index matches the Vector index that fromJson rebuilds.
                Enumeration itemEnum = this.items.elements();
                while (itemEnum.hasMoreElements()) {
                    // The cast throws ClassCastException for an element that is not an
                    // ArticleInfo, and the catch turns it into a ProtocolException. Keys put into
                    // json before that point stay there.
                    ArticleInfo item = (ArticleInfo) itemEnum.nextElement();
                    JSONObject itemJson = new JSONObject();
                    item.toJson(itemJson);
                    itemsArray.put(itemJson);
                }
                json.put(KEY_ITEMS.getName(), itemsArray);
            }
            if (this.title != null) {
                json.put(KEY_TITLE.getName(), this.title);
            }
            if (this.subtitle != null) {
                json.put(KEY_SUBTITLE.getName(), this.subtitle);
            }
            if (this.author != null) {
                json.put(KEY_AUTHOR.getName(), this.author);
            }

            // revision is put as an int whether or not slot 1 is raised. A fresh record writes 0
            // here, and fromJson on this output then raises slot 1.
            json.put(KEY_REVISION.getName(), this.revision);
            if (this.summary != null) {
                json.put(KEY_SUMMARY.getName(), this.summary);
            }

            json.put(KEY_COUNT.getName(), this.count);
            if (this.label != null) {
                json.put(KEY_LABEL.getName(), this.label);
            }

            // createdAt and updatedAt go out as longs every time, so JSON output always carries
            // both keys even when neither was set.
            json.put(KEY_CREATED_AT.getName(), this.createdAt);

            json.put(KEY_UPDATED_AT.getName(), this.updatedAt);
            if (this.category != null) {
                json.put(KEY_CATEGORY.getName(), this.category);
            }

            json.put(KEY_PRIORITY.getName(), this.priority);
            if (this.note != null) {
                json.put(KEY_NOTE.getName(), this.note);
            }

            json.put(KEY_START_TIME.getName(), this.startTime);

            json.put(KEY_END_TIME.getName(), this.endTime);
            if (this.code != null) {
                json.put(KEY_CODE.getName(), this.code);
            }
            if (this.path != null) {
                json.put(KEY_PATH.getName(), this.path);
            }
            if (this.url != null) {
                json.put(KEY_URL.getName(), this.url);
            }
            if (this.host != null) {
                json.put(KEY_HOST.getName(), this.host);
            }
            if (this.region != null) {
                json.put(KEY_REGION.getName(), this.region);
            }
            if (this.language != null) {
                json.put(KEY_LANGUAGE.getName(), this.language);
            }

            json.put(KEY_LEVEL.getName(), this.level);
            if (this.color != null) {
                json.put(KEY_COLOR.getName(), this.color);
            }
            if (this.source != null) {
                json.put(KEY_SOURCE.getName(), this.source);
            }
            if (this.target != null) {
                json.put(KEY_TARGET.getName(), this.target);
            }
            if (this.format != null) {
                json.put(KEY_FORMAT.getName(), this.format);
            }

            json.put(KEY_WIDTH.getName(), this.width);

            json.put(KEY_HEIGHT.getName(), this.height);
            if (this.mimeType != null) {
                json.put(KEY_MIME_TYPE.getName(), this.mimeType);
            }
            if (this.encoding != null) {
                json.put(KEY_ENCODING.getName(), this.encoding);
            }
            if (this.checksum != null) {
                json.put(KEY_CHECKSUM.getName(), this.checksum);
            }
            if (this.signature != null) {
                json.put(KEY_SIGNATURE.getName(), this.signature);
            }
            if (this.digest != null) {
                json.put(KEY_DIGEST.getName(), this.digest);
            }
            if (this.salt != null) {
                json.put(KEY_SALT.getName(), this.salt);
            }
            if (this.owner != null) {
                json.put(KEY_OWNER.getName(), this.owner);
            }
            if (this.group != null) {
                json.put(KEY_GROUP.getName(), this.group);
            }
            if (this.department != null) {
                json.put(KEY_DEPARTMENT.getName(), this.department);
            }
            if (this.location != null) {
                json.put(KEY_LOCATION.getName(), this.location);
            }
            if (this.zone != null) {
                json.put(KEY_ZONE.getName(), this.zone);
            }

            // put rejects a NaN or infinite latitude, since JSON has no such numbers. The catch
            // reports that as a ProtocolException and stops toJson partway.
            json.put(KEY_LATITUDE.getName(), this.latitude);

            json.put(KEY_LONGITUDE.getName(), this.longitude);
            if (this.description != null) {
                json.put(KEY_DESCRIPTION.getName(), this.description);
            }

            json.put(KEY_RANK.getName(), this.rank);
            if (this.name != null) {
                json.put(KEY_NAME.getName(), this.name);
            }

            json.put(KEY_SCORE.getName(), this.score);

            json.put(KEY_WEIGHT.getName(), this.weight);

            json.put(KEY_OFFSET.getName(), this.offset);

            json.put(KEY_MODE.getName(), this.mode);

            json.put(KEY_RETRIES.getName(), this.retries);

            json.put(KEY_LIMIT.getName(), this.limit);

            json.put(KEY_MAX_SIZE.getName(), this.maxSize);

            json.put(KEY_MIN_SIZE.getName(), this.minSize);

            json.put(KEY_DEPTH.getName(), this.depth);

            json.put(KEY_TTL.getName(), this.ttl);

            json.put(KEY_VERSION.getName(), this.version);
            if (this.token != null) {
                json.put(KEY_TOKEN.getName(), this.token);
            }
            if (this.nonce != null) {
                json.put(KEY_NONCE.getName(), this.nonce);
            }
            if (this.tag != null) {
                json.put(KEY_TAG.getName(), this.tag);
            }



                // flags is the only primitive gated by its presence bit. With the bit clear,
                // neither toJson nor write emits it, whatever value it holds.
                if (hasFlags()) {
                    json.put(KEY_FLAGS.getName(), this.flags);
                }
                if (this.comment != null) {
                    json.put(KEY_COMMENT.getName(), this.comment);
                }

            // kind is the last key put. Key order in a JSONObject carries no meaning, so this
            // order only decides which puts have happened when an exception stops toJson.
            json.put(KEY_KIND.getName(), this.kind);
        } catch (Exception e) {
            throw new ProtocolException(e);
        }
    }

/**
 * Writes the struct header, then the fields in ascending id order, then the stop marker.
 * Everything written here read reads back, with primitives coming back marked set.
 */
@Override
public void write(Protocol protocol) throws ProtocolException {
    // reset has no effect. write only reads fields, so a record can be written any number of times
    // with the same result.
    reset();
    protocol.writeStructBegin(STRUCT_INFO);

    // recordId is always the first field, even at 0 with slot 0 clear, so every written record
    // carries id 1.
    protocol.writeFieldBegin(KEY_RECORD_ID);
    protocol.writeI64(recordId);
    protocol.writeFieldEnd();

        // An empty Vector writes a list header with count 0. read turns that into an empty
        // Vector, not null.
        if (this.items != null) {
            protocol.writeFieldBegin(KEY_ITEMS);
            // Element type 12 is written for the list. The count is items.size() taken before the
            // loop, and exactly that many ArticleInfo structs follow. read reads them back by
            // calling ArticleInfo.read once per counted element.
            protocol.writeListBegin(new ListHeader((byte) 12, items.size()));
            Enumeration itemEnum = this.items.elements();
            // Every element must be an ArticleInfo: another type throws ClassCastException and a
            // null element throws NullPointerException. Nothing in write catches these, so the
            // protocol is left inside an open list.
            while (itemEnum.hasMoreElements()) {
                ((ArticleInfo) itemEnum.nextElement()).write(protocol);
            }
            protocol.writeListEnd();
            protocol.writeFieldEnd();
        }
        if (this.title != null) {
            protocol.writeFieldBegin(KEY_TITLE);
            // Written only when non-null. A null title is absent from the stream, and read then
            // leaves the receiver's title as it was.
            protocol.writeString(title);
            protocol.writeFieldEnd();
        }
        if (this.subtitle != null) {
            protocol.writeFieldBegin(KEY_SUBTITLE);
            protocol.writeString(subtitle);
            protocol.writeFieldEnd();
        }
        if (this.author != null) {
            protocol.writeFieldBegin(KEY_AUTHOR);
            protocol.writeString(author);
            protocol.writeFieldEnd();
        }
            // Unconditional. A revision of 0 with slot 1 clear still goes out, and read brings it
            // back with slot 1 raised.
            protocol.writeFieldBegin(KEY_REVISION);
            protocol.writeI32(revision);
            protocol.writeFieldEnd();

        if (this.summary != null) {
            protocol.writeFieldBegin(KEY_SUMMARY);
            protocol.writeString(summary);
            protocol.writeFieldEnd();
        }
            protocol.writeFieldBegin(KEY_COUNT);
            protocol.writeI32(count);
            protocol.writeFieldEnd();

        if (this.label != null) {
            protocol.writeFieldBegin(KEY_LABEL);
            protocol.writeString(label);
            protocol.writeFieldEnd();
        }
            protocol.writeFieldBegin(KEY_CREATED_AT);
            protocol.writeI64(createdAt);
            protocol.writeFieldEnd();

            protocol.writeFieldBegin(KEY_UPDATED_AT);
            protocol.writeI64(updatedAt);
            protocol.writeFieldEnd();

        if (this.category != null) {
            protocol.writeFieldBegin(KEY_CATEGORY);
            protocol.writeString(category);
            protocol.writeFieldEnd();
        }
            protocol.writeFieldBegin(KEY_PRIORITY);
            protocol.writeI32(priority);
            protocol.writeFieldEnd();

        if (this.note != null) {
            protocol.writeFieldBegin(KEY_NOTE);
            protocol.writeString(note);
            protocol.writeFieldEnd();
        }
            protocol.writeFieldBegin(KEY_START_TIME);
            protocol.writeI64(startTime);
            protocol.writeFieldEnd();

            protocol.writeFieldBegin(KEY_END_TIME);
            protocol.writeI64(endTime);
            protocol.writeFieldEnd();

        if (this.code != null) {
            protocol.writeFieldBegin(KEY_CODE);
            protocol.writeString(code);
            protocol.writeFieldEnd();
        }
        if (this.path != null) {
            protocol.writeFieldBegin(KEY_PATH);
            protocol.writeString(path);
            protocol.writeFieldEnd();
        }
        if (this.url != null) {
            protocol.writeFieldBegin(KEY_URL);
            protocol.writeString(url);
            protocol.writeFieldEnd();
        }
        if (this.host != null) {
            protocol.writeFieldBegin(KEY_HOST);
            protocol.writeString(host);
            protocol.writeFieldEnd();
        }
        if (this.region != null) {
            protocol.writeFieldBegin(KEY_REGION);
            protocol.writeString(region);
            protocol.writeFieldEnd();
        }
        if (this.language != null) {
            protocol.writeFieldBegin(KEY_LANGUAGE);
            protocol.writeString(language);
            protocol.writeFieldEnd();
        }
            protocol.writeFieldBegin(KEY_LEVEL);
            protocol.writeI32(level);
            protocol.writeFieldEnd();

        if (this.color != null) {
            protocol.writeFieldBegin(KEY_COLOR);
            protocol.writeString(color);
            protocol.writeFieldEnd();
        }
        if (this.source != null) {
            protocol.writeFieldBegin(KEY_SOURCE);
            protocol.writeString(source);
            protocol.writeFieldEnd();
        }
        if (this.target != null) {
            protocol.writeFieldBegin(KEY_TARGET);
            protocol.writeString(target);
            protocol.writeFieldEnd();
        }
        if (this.format != null) {
            protocol.writeFieldBegin(KEY_FORMAT);
            protocol.writeString(format);
            protocol.writeFieldEnd();
        }
            protocol.writeFieldBegin(KEY_WIDTH);
            protocol.writeI32(width);
            protocol.writeFieldEnd();

            protocol.writeFieldBegin(KEY_HEIGHT);
            protocol.writeI32(height);
            protocol.writeFieldEnd();

        if (this.mimeType != null) {
            protocol.writeFieldBegin(KEY_MIME_TYPE);
            protocol.writeString(mimeType);
            protocol.writeFieldEnd();
        }
        if (this.encoding != null) {
            protocol.writeFieldBegin(KEY_ENCODING);
            protocol.writeString(encoding);
            protocol.writeFieldEnd();
        }
        if (this.checksum != null) {
            protocol.writeFieldBegin(KEY_CHECKSUM);
            protocol.writeString(checksum);
            protocol.writeFieldEnd();
        }
        if (this.signature != null) {
            protocol.writeFieldBegin(KEY_SIGNATURE);
            protocol.writeString(signature);
            protocol.writeFieldEnd();
        }
        if (this.digest != null) {
            protocol.writeFieldBegin(KEY_DIGEST);
            protocol.writeString(digest);
            protocol.writeFieldEnd();
        }
        if (this.salt != null) {
            protocol.writeFieldBegin(KEY_SALT);
            protocol.writeString(salt);
            protocol.writeFieldEnd();
        }
        if (this.owner != null) {
            protocol.writeFieldBegin(KEY_OWNER);
            protocol.writeString(owner);
            protocol.writeFieldEnd();
        }
        if (this.group != null) {
            protocol.writeFieldBegin(KEY_GROUP);
            protocol.writeString(group);
            protocol.writeFieldEnd();
        }
        if (this.department != null) {
            protocol.writeFieldBegin(KEY_DEPARTMENT);
            protocol.writeString(department);
            protocol.writeFieldEnd();
        }
        if (this.location != null) {
            protocol.writeFieldBegin(KEY_LOCATION);
            protocol.writeString(location);
            protocol.writeFieldEnd();
        }
        if (this.zone != null) {
            protocol.writeFieldBegin(KEY_ZONE);
            protocol.writeString(zone);
            protocol.writeFieldEnd();
        }
            // Written with writeDouble under tag 4, matching the readDouble in read's case 145.
            protocol.writeFieldBegin(KEY_LATITUDE);
            protocol.writeDouble(latitude);
            protocol.writeFieldEnd();

            protocol.writeFieldBegin(KEY_LONGITUDE);
            protocol.writeDouble(longitude);
            protocol.writeFieldEnd();

        if (this.description != null) {
            protocol.writeFieldBegin(KEY_DESCRIPTION);
            protocol.writeString(description);
            protocol.writeFieldEnd();
        }
            protocol.writeFieldBegin(KEY_RANK);
            protocol.writeI32(rank);
            protocol.writeFieldEnd();

        if (this.name != null) {
            protocol.writeFieldBegin(KEY_NAME);
            protocol.writeString(name);
            protocol.writeFieldEnd();
        }
            protocol.writeFieldBegin(KEY_SCORE);
            protocol.writeI32(score);
            protocol.writeFieldEnd();

            protocol.writeFieldBegin(KEY_WEIGHT);
            protocol.writeI32(weight);
            protocol.writeFieldEnd();

            protocol.writeFieldBegin(KEY_OFFSET);
            protocol.writeI32(offset);
            protocol.writeFieldEnd();

            protocol.writeFieldBegin(KEY_MODE);
            protocol.writeI32(mode);
            protocol.writeFieldEnd();

            protocol.writeFieldBegin(KEY_RETRIES);
            protocol.writeI32(retries);
            protocol.writeFieldEnd();

            protocol.writeFieldBegin(KEY_LIMIT);
            protocol.writeI32(limit);
            protocol.writeFieldEnd();

            protocol.writeFieldBegin(KEY_MAX_SIZE);
            protocol.writeI32(maxSize);
            protocol.writeFieldEnd();

            protocol.writeFieldBegin(KEY_MIN_SIZE);
            protocol.writeI32(minSize);
            protocol.writeFieldEnd();

            protocol.writeFieldBegin(KEY_DEPTH);
            protocol.writeI32(depth);
            protocol.writeFieldEnd();

            protocol.writeFieldBegin(KEY_TTL);
            protocol.writeI32(ttl);
            protocol.writeFieldEnd();

            protocol.writeFieldBegin(KEY_VERSION);
            protocol.writeI32(version);
            protocol.writeFieldEnd();

        if (this.token != null) {
            protocol.writeFieldBegin(KEY_TOKEN);
            protocol.writeString(token);
            protocol.writeFieldEnd();
        }
        if (this.nonce != null) {
            protocol.writeFieldBegin(KEY_NONCE);
            protocol.writeString(nonce);
            protocol.writeFieldEnd();
        }
        if (this.tag != null) {
            protocol.writeFieldBegin(KEY_TAG);
            protocol.writeString(tag);
            protocol.writeFieldEnd();
        }
            // Gated on slot 11, matching toJson. For example, setFlags(0) followed by write emits
            // flags as 0, while calling markFlagsSet(false) afterwards makes the next write leave
            // it out.
            if (hasFlags()) {
                protocol.writeFieldBegin(KEY_FLAGS);
                protocol.writeI32(flags);
                protocol.writeFieldEnd();
            }
            if (this.comment != null) {
                protocol.writeFieldBegin(KEY_COMMENT);
                protocol.writeString(comment);
                protocol.writeFieldEnd();
            }

            // kind has id 200, the highest, so it is the last field before the stop marker.
            protocol.writeFieldBegin(KEY_KIND);
            protocol.writeI32(kind);
            protocol.writeFieldEnd();
    // This stop marker is what ends read's loop. read accepts the fields in any order, not
    // only the ascending order used here.
    protocol.writeFieldStop();
    // Closes the struct opened by writeStructBegin. read's readStructEnd pairs with it on the
    // other side.
    protocol.writeStructEnd();
}

/**
 * Slot 1 belongs to revision. setRevision, fromJson and read raise it.
 */
public void markRevisionSet(boolean present) {
    this.presence[1] = present;
}

public boolean hasSubtitle() {
    return subtitle != null;
}

public void setWeight(int weight) {
    this.weight = weight;
    markWeightSet(true);
}

public void setColor(String color) {
    this.color = color;
}

public void markWidthSet(boolean present) {
    // Slot 9 belongs to width, and height uses slot 10.
    this.presence[9] = present;
}

public boolean hasUrl() {
    return url != null;
}

public void setPriority(int priority) {
    this.priority = priority;
    markPrioritySet(true);
}

public void setUpdatedAt(long updatedAt) {
    this.updatedAt = updatedAt;
    markUpdatedAtSet(true);
}

public void setAuthor(String author) {
    this.author = author;
}

/**
 * Slot 2 belongs to count.
 */
public void markCountSet(boolean present) {
    this.presence[2] = present;
}

public boolean hasAuthor() {
    return author != null;
}

public void setWidth(int width) {
    this.width = width;
    markWidthSet(true);
}

public void setEndTime(long endTime) {
    this.endTime = endTime;
    markEndTimeSet(true);
}

public void setLabel(String label) {
    this.label = label;
}

/**
 * Slot 4 belongs to updatedAt.
 */
public void markUpdatedAtSet(boolean present) {
    this.presence[4] = present;
}

public boolean hasLabel() {
    return label != null;
}

public void setLimit(int limit) {
    this.limit = limit;
    markLimitSet(true);
}

public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
}

/**
 * Slot 13 belongs to longitude.
 */
public void markLongitudeSet(boolean present) {
    this.presence[13] = present;
}

public boolean hasColor() {
    return color != null;
}

public void markMinSizeSet(boolean present) {
    // Slot 22 belongs to minSize.
    this.presence[22] = present;
}

public boolean hasSalt() {
    return salt != null;
}

/**
 * Raises slot 26, the last index of the 27-slot presence array.
 */
public void setKind(int kind) {
    this.kind = kind;
    markKindSet(true);
}

public void setName(String name) {
    this.name = name;
}

/**
 * Slot 19 belongs to retries.
 */
public void markRetriesSet(boolean present) {
    this.presence[19] = present;
}

public boolean hasChecksum() {
    return checksum != null;
}

public void setOffset(int offset) {
    this.offset = offset;
    markOffsetSet(true);
}

public void setSource(String source) {
    this.source = source;
}

/**
 * Slot 10 belongs to height.
 */
public void markHeightSet(boolean present) {
    this.presence[10] = present;
}

public boolean hasHost() {
    return host != null;
}

public void markTtlSet(boolean present) {
    // Slot 24 belongs to ttl.
    this.presence[24] = present;
}

// flags is optional: its presence is tracked by its bit, not by a null check
public boolean hasFlags() {
    return this.presence[11];
}

@Override
public boolean equals(Object obj) {
    // A null argument is not equal. instanceof also accepts subclasses, which are then compared
    // only on the fields declared here.
    if (obj == null)
        return false;
    if (obj instanceof DocumentRecord) {
        return this.isEqualTo((DocumentRecord) obj);
    }
    return false;
}

public void setHeight(int height) {
    this.height = height;
    markHeightSet(true);
}

public void setCategory(String category) {
    this.category = category;
}

/**
 * Slot 5 belongs to priority, which sits between updatedAt (4) and startTime (6).
 */
public void markPrioritySet(boolean present) {
    this.presence[5] = present;
}

public boolean hasCategory() {
    return category != null;
}

public void markVersionSet(boolean present) {
    // Slot 25 belongs to version.
    this.presence[25] = present;
}

/**
 * isEqualTo uses this test for comment. toJson and write test comment != null inline.
 */
public boolean hasComment() {
    return comment != null;
}

public void markKindSet(boolean present) {
    // Index 26 is the highest valid slot, since the array has 27 entries.
    this.presence[26] = present;
}

public boolean hasOwner() {
    return owner != null;
}

@Override
public int hashCode() {
    // Returns 0 for every instance. Any two records that equals reports as equal therefore share a
    // hash code, whatever their fields hold.
    return 0;
}

public void setTtl(int ttl) {
    this.ttl = ttl;
    markTtlSet(true);
}

public void setOwner(String owner) {
    this.owner = owner;
}

/**
 * Slot 17 belongs to offset.
 */
public void markOffsetSet(boolean present) {
    this.presence[17] = present;
}

public boolean hasMimeType() {
    return mimeType != null;
}

public boolean hasGroup() {
    return group != null;
}

public void setPriority_unusedGuard() {
}

public void setVersion(int version) {
    this.version = version;
    markVersionSet(true);
}

public void setDescription(String description) {
    this.description = description;
}

/**
 * Slot 18 belongs to mode.
 */
public void markModeSet(boolean present) {
    this.presence[18] = present;
}

public boolean hasEncoding() {
    return encoding != null;
}

public boolean hasDepartment() {
    return department != null;
}

public boolean hasLocation() {
    return location != null;
}

public boolean hasZone() {
    return zone != null;
}

public boolean hasDescription() {
    return description != null;
}

public void setMode(int mode) {
    this.mode = mode;
    markModeSet(true);
}

public void setTarget(String target) {
    this.target = target;
}

/**
 * Clearing this bit drops flags from toJson, write and isEqualTo without touching the stored
 * value.
 */
public void markFlagsSet(boolean present) {
    this.presence[11] = present;
}

public boolean hasRegion() {
    return region != null;
}

public boolean hasName() {
    return name != null;
}

public boolean hasToken() {
    return token != null;
}

public boolean hasNonce() {
    return nonce != null;
}

/**
 * An empty Vector counts as present. toJson then writes an empty array, and write writes a list
 * header with count 0.
 */
public boolean hasItems() {
    return items != null;
}

/**
 * Has an empty body, so the calls from fromJson, read, toJson and write change no field.
 * fromJson and read therefore clear nothing first. A field missing from the input keeps the
 * value and presence bit this instance already had.
 */
public void reset() {}

/**
 * Raising slot 11 is what makes toJson and write emit flags and isEqualTo compare it. A value of
 * 0 still counts as set.
 */
public void setFlags(int flags) {
    this.flags = flags;
    markFlagsSet(true);
}

public void setNote(String note) {
    this.note = note;
}

/**
 * Slot 6 belongs to startTime.
 */
public void markStartTimeSet(boolean present) {
    this.presence[6] = present;
}

public boolean hasNote() {
    return note != null;
}

public void setToken(String token) {
    this.token = token;
}

/**
 * Slot 20 belongs to limit.
 */
public void markLimitSet(boolean present) {
    this.presence[20] = present;
}

public boolean hasSignature() {
    return signature != null;
}

public void setDepth(int depth) {
    this.depth = depth;
    markDepthSet(true);
}

public void setComment(String comment) {
    this.comment = comment;
}

/**
 * Slot 16 belongs to weight.
 */
public void markWeightSet(boolean present) {
    this.presence[16] = present;
}

public boolean hasFormat() {
    return format != null;
}

/**
 * Slot 23 belongs to depth.
 */
public void markDepthSet(boolean present) {
    this.presence[23] = present;
}

public boolean hasTag() {
    return tag != null;
}
}
