/*
 * Holds one book entry made of string fields and numeric fields, and converts it between a
 * field-tagged binary stream through Protocol and a flat JSONObject. Each field has a static
 * FieldDesc. write() passes that descriptor to the Protocol, toJson() and fromJson() use its
 * getName() as the JSON key, and read() matches incoming field ids against a switch whose case
 * labels must agree with the descriptor ids. read() and fromJson() assign only the fields they
 * find, so any value set before the call survives unless the input overwrites it. validate() runs
 * on all four conversion paths, before the work in write(), toJson() and fromJson() and after the
 * struct end in read(). equals() mirrors the presence rules the writers use, so two records
 * compare equal when their written output carries the same values.
 */
package org.ixdavik;

import org.json.JSONObject;

/**
 * Record type that serializes one book entry two ways: as a binary field stream through Protocol
 * (read/write) and as a flat JSONObject (fromJson/toJson). Absence is tracked differently by
 * field kind. String fields are absent when null. Primitive fields keep a flag in presence, but
 * only revision's flag changes what is written or compared. Every other primitive is always
 * written and compared by value, even when it was never assigned.
 */
public class BookRecord implements StructLike {


    /**
     * write() hands this same descriptor to writeStructBegin on every call, and read() never looks
     * at it. Its only constructor argument is an empty name.
     */
    private static final StructDesc EMPTY_STRUCT = new StructDesc("");
    /**
     * Each descriptor holds a key string, a one-byte type code, a short field id and the instance
     * returned by SecureCipher.getInstance(). write() passes the whole descriptor to
     * writeFieldBegin, and toJson() and fromJson() use only getName() as the JSON key. read()
     * dispatches on the incoming numeric id, so changing an id here without changing the matching
     * case in read() would make that field arrive in the skip branch. This class pairs type 11
     * with writeString and readString.
     */
    public static final FieldDesc TITLE_FIELD = new FieldDesc("B25E2898C35BEA86A19494F8BFD441F3", (byte) 11, (short) 1, SecureCipher.getInstance());
    public static final FieldDesc AUTHOR_FIELD = new FieldDesc("A64B3481BF12401DDA6688C6DD97D919", (byte) 11, (short) 2, SecureCipher.getInstance());
    public static final FieldDesc ISBN_FIELD = new FieldDesc("6B795A9BEA8F9E2EEAB065124353B93E", (byte) 11, (short) 3, SecureCipher.getInstance());
    /**
     * This class pairs type 8 with writeI32 and readI32. read() accepts field 4 only when its
     * header carries type 8, and any other type is skipped.
     */
    public static final FieldDesc PAGES_FIELD = new FieldDesc("21E126AF1432BA6BE8EB2DE9F948C26F", (byte) 8, (short) 4, SecureCipher.getInstance());
    public static final FieldDesc PUBLISHER_FIELD = new FieldDesc("A48FB1B377C393D8199C303601A567D3", (byte) 11, (short) 5, SecureCipher.getInstance());
    public static final FieldDesc YEAR_FIELD = new FieldDesc("E6150E4284E7E9D68012A55A842FD44A", (byte) 8, (short) 6, SecureCipher.getInstance());
    public static final FieldDesc LANGUAGE_FIELD = new FieldDesc("BA3DFB4C7CF80A713018592A92F97CBF", (byte) 11, (short) 7, SecureCipher.getInstance());
    /**
     * Type 10 is the code paired with writeI64 and readI64. The four long fields createdAt,
     * updatedAt, size and version all use it.
     */
    public static final FieldDesc CREATED_AT_FIELD = new FieldDesc("CB9E0AA225066BF565D84F18CF1501CD", (byte) 10, (short) 8, SecureCipher.getInstance());
    public static final FieldDesc UPDATED_AT_FIELD = new FieldDesc("2D74DDB5CE52929252A68F3A95927BD0", (byte) 10, (short) 9, SecureCipher.getInstance());
    public static final FieldDesc COVER_FIELD = new FieldDesc("0BC1C5ABA6DDFA475716464D63ECDC5A", (byte) 11, (short) 10, SecureCipher.getInstance());
    /**
     * Id 11 has no descriptor. An incoming field 11 lands in read()'s skip branch together with
     * every other unassigned id.
     */
    public static final FieldDesc RATING_FIELD = new FieldDesc("F25DF258A6F7D72FAEEE2FFE9DF04A1E", (byte) 8, (short) 12, SecureCipher.getInstance());
    public static final FieldDesc SUMMARY_FIELD = new FieldDesc("2FBCD6964FADD23862AE5CC85E72867D4A4C08F94131792B8202924AD820CFF5", (byte) 11, (short) 13, SecureCipher.getInstance());
    public static final FieldDesc SIZE_FIELD = new FieldDesc("502A50338DE2B7A7D6E7779858858220", (byte) 10, (short) 14, SecureCipher.getInstance());
    public static final FieldDesc VERSION_FIELD = new FieldDesc("B8ABA7BA081BC5BFF5960697519CD613", (byte) 10, (short) 15, SecureCipher.getInstance());
    /**
     * Ids jump from 15 to 20 here. Ids 16 to 19 are listed among the skip labels in read() and
     * behave like unknown ids.
     */
    public static final FieldDesc GENRE_FIELD = new FieldDesc("4FB95C06CAA7C00FC95EF47D31AED746", (byte) 11, (short) 20, SecureCipher.getInstance());
    public static final FieldDesc SERIES_FIELD = new FieldDesc("375272AAA90DAB9CABB312452542BACA", (byte) 11, (short) 21, SecureCipher.getInstance());
    public static final FieldDesc EDITION_FIELD = new FieldDesc("3F23F62AE731E6AEB72D507D83599D1F", (byte) 11, (short) 22, SecureCipher.getInstance());
    public static final FieldDesc FORMAT_FIELD = new FieldDesc("041D181C5FC47C1389D0F7AB41E15644", (byte) 11, (short) 23, SecureCipher.getInstance());
    public static final FieldDesc BINDING_FIELD = new FieldDesc("124036B01964E1D0EF506D29612306AB", (byte) 11, (short) 24, SecureCipher.getInstance());
    public static final FieldDesc NOTES_FIELD = new FieldDesc("752D86D0D364FAF57BE6FCF869CFCA54", (byte) 11, (short) 25, SecureCipher.getInstance());
    public static final FieldDesc COPIES_FIELD = new FieldDesc("53CBE5D629625BCBB86CA8972C9DD1F4", (byte) 8, (short) 26, SecureCipher.getInstance());
    public static final FieldDesc LOCATION_FIELD = new FieldDesc("9750F0E647E71C069ECEE1B51EC14680", (byte) 11, (short) 27, SecureCipher.getInstance());
    public static final FieldDesc SHELF_FIELD = new FieldDesc("4317926474AF233F1D3629FB38FB1046", (byte) 11, (short) 28, SecureCipher.getInstance());
    public static final FieldDesc BARCODE_FIELD = new FieldDesc("89084E297FEADE69F0F78DC64C65D9DB", (byte) 11, (short) 29, SecureCipher.getInstance());
    public static final FieldDesc TAG_FIELD = new FieldDesc("54461DADCD82880BC3CAD0304024BABB", (byte) 11, (short) 30, SecureCipher.getInstance());
    public static final FieldDesc WEIGHT_FIELD = new FieldDesc("F643BDFDE6E940FFC317F05C897D0A1B", (byte) 8, (short) 31, SecureCipher.getInstance());
    public static final FieldDesc HEIGHT_FIELD = new FieldDesc("F6E42A9C8F8C8231457043E52EDA70D1", (byte) 8, (short) 32, SecureCipher.getInstance());
    public static final FieldDesc OWNER_FIELD = new FieldDesc("2A4A4051D2A594C10C12CC652096EAF9", (byte) 11, (short) 33, SecureCipher.getInstance());
    public static final FieldDesc COVER_URL_FIELD = new FieldDesc("FF1BC57085D6DF62B401AD27C0C673E6", (byte) 11, (short) 35, SecureCipher.getInstance());
    public static final FieldDesc IMAGE_URL_FIELD = new FieldDesc("93F88D7D72F5022A29B169FE13CE2BB8", (byte) 11, (short) 36, SecureCipher.getInstance());
    public static final FieldDesc THUMB_URL_FIELD = new FieldDesc("A79A5122462191F3F29FF3F0BEBA218C", (byte) 11, (short) 37, SecureCipher.getInstance());
    public static final FieldDesc SOURCE_URL_FIELD = new FieldDesc("1C8F1B0319A94D1019EBDD239EBED668", (byte) 11, (short) 38, SecureCipher.getInstance());
    public static final FieldDesc LICENSE_FIELD = new FieldDesc("1647CAD7EA18C55928C80064017AF473", (byte) 11, (short) 39, SecureCipher.getInstance());
    /**
     * This descriptor is declared ahead of ids 40 to 47, but declaration order has no effect on
     * output. write() emits fields in ascending id order, and read() accepts them in whatever
     * order the stream holds.
     */
    public static final FieldDesc CHECKSUM_FIELD = new FieldDesc("AC56ACD87A6ABC047FD3B1777E619700", (byte) 11, (short) 90, SecureCipher.getInstance());
    /**
     * This is the one type-8 field whose presence slot (10) decides whether write() and toJson()
     * emit it at all.
     */
    public static final FieldDesc REVISION_FIELD = new FieldDesc("3C4E9C43527FC4FC66C02951ADB1D78B", (byte) 8, (short) 91, SecureCipher.getInstance());
    public static final FieldDesc OWNER_NOTE_FIELD = new FieldDesc("6AFC426207579B1AB034760516DF88C6", (byte) 11, (short) 92, SecureCipher.getInstance());
    public static final FieldDesc PUBLISHER_URL_FIELD = new FieldDesc("23B4241AF86C07FF077FDFC670F71F98", (byte) 11, (short) 40, SecureCipher.getInstance());
    public static final FieldDesc AUTHOR_URL_FIELD = new FieldDesc("0547A6BC9A8A734602AACC711560F491", (byte) 11, (short) 41, SecureCipher.getInstance());
    public static final FieldDesc TRANSLATOR_FIELD = new FieldDesc("43BBF5CAB6941C5E11DF6CA3AEF76B56", (byte) 11, (short) 42, SecureCipher.getInstance());
    public static final FieldDesc ILLUSTRATOR_FIELD = new FieldDesc("8D484A90091E77007A6DF2C4AB5B77B0", (byte) 11, (short) 43, SecureCipher.getInstance());
    public static final FieldDesc EDITOR_FIELD = new FieldDesc("8727AD7D8160EC4DC06DFE8FDF78C4C2", (byte) 11, (short) 44, SecureCipher.getInstance());
    /**
     * Type 4 is the code paired with writeDouble and readDouble. price and discount are the two
     * fields that use it.
     */
    public static final FieldDesc PRICE_FIELD = new FieldDesc("4F6CEA3367B8450582CA53FBE81CE1DE", (byte) 4, (short) 45, SecureCipher.getInstance());
    public static final FieldDesc DISCOUNT_FIELD = new FieldDesc("E8C20540CFC33EEDA829A8A9B1AB73A1", (byte) 4, (short) 46, SecureCipher.getInstance());
    public static final FieldDesc CURRENCY_FIELD = new FieldDesc("76AB185E6C5C379BC53B3428B474A3AE", (byte) 11, (short) 47, SecureCipher.getInstance());
    /**
     * Ids 48 to 59 have no descriptor and are skipped by read(). Field ids resume at 60 with this
     * quantity field.
     */
    public static final FieldDesc QUANTITY_FIELD = new FieldDesc("DA4616C480BA9D0960FB592AF4FAD15A", (byte) 8, (short) 60, SecureCipher.getInstance());
    public static final FieldDesc REGION_FIELD = new FieldDesc("489C178F5B49D7F9FE5A056835809712", (byte) 11, (short) 61, SecureCipher.getInstance());
    public static final FieldDesc MIN_AGE_FIELD = new FieldDesc("B0DC4A7F56F579398A574EDF00EC9BA2", (byte) 8, (short) 62, SecureCipher.getInstance());
    public static final FieldDesc MAX_AGE_FIELD = new FieldDesc("B99FA3A6163AD5061C94198F2901DB08", (byte) 8, (short) 63, SecureCipher.getInstance());
    public static final FieldDesc DEPTH_FIELD = new FieldDesc("73BA3956A45DA82FC9195D4A6D02EB9A", (byte) 8, (short) 64, SecureCipher.getInstance());
    public static final FieldDesc LENGTH_FIELD = new FieldDesc("2B91CD1BFECF99A112ACAC9BCFEF26DB", (byte) 8, (short) 65, SecureCipher.getInstance());
    public static final FieldDesc WIDTH_FIELD = new FieldDesc("84AB6CE8B7987535601BEF835558EC19", (byte) 8, (short) 66, SecureCipher.getInstance());
    public static final FieldDesc STOCK_FIELD = new FieldDesc("07AF8BC1A2A88A8F4761AAAC2CE9F397", (byte) 8, (short) 67, SecureCipher.getInstance());
    public static final FieldDesc RESERVED_FIELD = new FieldDesc("B5DA4B2EC46EB5B2D57B9D9103EC8E50", (byte) 8, (short) 68, SecureCipher.getInstance());
    public static final FieldDesc DAMAGED_FIELD = new FieldDesc("EA71E8054CD1B55EF15681596FADA22B", (byte) 8, (short) 69, SecureCipher.getInstance());
    public static final FieldDesc SOLD_FIELD = new FieldDesc("3A628CA8B8C5882BD35005083CAB621D", (byte) 8, (short) 70, SecureCipher.getInstance());
    public static final FieldDesc RETURNED_FIELD = new FieldDesc("DBB1024DD7A0C119AD12F49A8285844D", (byte) 8, (short) 71, SecureCipher.getInstance());
    public static final FieldDesc KEYWORDS_FIELD = new FieldDesc("BDDA726A1E17DA1D2AB2110DDDBE8BBC", (byte) 11, (short) 72, SecureCipher.getInstance());
    public static final FieldDesc SUBTITLE_FIELD = new FieldDesc("8428986E5B27C0EAD60EA0FB991C1EDE", (byte) 11, (short) 73, SecureCipher.getInstance());
    public static final FieldDesc SERIES_NUMBER_FIELD = new FieldDesc("10BC19EF3445E1FF86B33A0B2231503E", (byte) 11, (short) 74, SecureCipher.getInstance());
    public static final FieldDesc REMARKS_FIELD = new FieldDesc("DB5F1154622524F5C14FAAEEDAB38EDD", (byte) 11, (short) 75, SecureCipher.getInstance());
    /**
     * Ids 76 to 79 have no descriptor and are routed to the skip branch in read().
     */
    public static final FieldDesc PRIORITY_FIELD = new FieldDesc("EDEE2FBEF9BF2965DA8115376C37E6A7", (byte) 8, (short) 80, SecureCipher.getInstance());
    public static final FieldDesc COMMENT_FIELD = new FieldDesc("E25EC56ABE26F0CB91D07B61D01F3E2A", (byte) 11, (short) 81, SecureCipher.getInstance());
    public static final FieldDesc REFERENCE_FIELD = new FieldDesc("03E9408066FD2198D42BAB72273AFC7C", (byte) 11, (short) 82, SecureCipher.getInstance());
    /**
     * This is the highest id declared here. write() emits it last, immediately before
     * writeFieldStop.
     */
    public static final FieldDesc FLAGS_FIELD = new FieldDesc("4611D716EFEE6D0E6FC4DBEFAB98EAEC", (byte) 8, (short) 100, SecureCipher.getInstance());
    /**
     * Long field 15, tracked in presence slot 6. It is written, exported and compared whatever
     * that slot holds.
     */
    private long version;
    private String genre;
    private String series;
    private String edition;
    private String format;
    private String binding;
    private String notes;
    private int copies;
    private String location;
    private String shelf;
    private String barcode;
    private String tag;
    private int weight;
    private int height;
    private String owner;
    private String coverUrl;
    private String imageUrl;
    private String thumbUrl;
    private String sourceUrl;
    private String license;
    private String checksum;
    /**
     * Int field 91. write(), toJson() and equals() consult this value only while presence[10] is
     * true, so a stored revision with a cleared flag is carried in memory but never leaves the
     * object.
     */
    private int revision;
    private String ownerNote;
    private String publisherUrl;
    private String authorUrl;
    private String translator;
    /**
     * String field 1. Null marks the field absent. An empty string counts as present and is
     * written, exported and compared like any other value.
     */
    private String title;
    private String author;
    private String isbn;
    private int pages;
    private String publisher;
    private int year;
    private String language;
    private long createdAt;
    private long updatedAt;
    private String cover;
    private int rating;
    private String summary;
    private long size;
    private String illustrator;
    private String editor;
    /**
     * Double field 45, tracked in presence slot 11. It is written by writeDouble and exported by
     * toJson() whatever that slot holds.
     */
    private double price;
    private double discount;
    private String currency;
    private int quantity;
    private String region;
    private int minAge;
    private int maxAge;
    private int depth;
    private int length;
    private int width;
    private int stock;
    private int reserved;
    private int damaged;
    private int sold;
    private int returned;
    private String keywords;
    private String subtitle;
    private String seriesNumber;
    private String remarks;
    private int priority;
    private String comment;
    private String reference;
    /**
     * Int field 100, tracked in presence slot 25. Comparing it is the final step of equals().
     */
    private int flags;
    // One "assigned" flag per primitive field.
    private boolean[] presence = new boolean[26];

    /**
     * Primitive setters store the value and mark the field present. For every primitive except
     * revision, that mark does not change what write(), toJson() or equals() do.
     */
    public void setPages(int pages) {
        this.pages = pages;
        setPagesIsSet(true);
    }

    public void setCreatedAt(long createdAt) {
        // The value lands in the long field, and the next call marks presence slot 2.
        this.createdAt = createdAt;
        setCreatedAtIsSet(true);
    }

    /**
     * String setters touch no presence slot. Passing null makes the field absent, so it is left
     * out of write() and toJson() and treated as unset by equals().
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws ProtocolException {
        // validate() runs here before any key is read, while read() calls it only after consuming
        // the whole struct. With the current empty body the two paths behave alike. A check added
        // to validate() would, however, see the record's prior state on this path and the freshly
        // read state on the binary path.
        validate();
        try {
            // Each block runs only when its key exists. Keys missing from the JSON leave both the
            // current value and the presence slot as they were, so calling fromJson on a record
            // that already holds data merges the input into it rather than replacing it.
            if (jsonObject.has(TITLE_FIELD.getName())) {
                // optString gives back a string even when the stored value is a number or boolean,
                // so such a key still assigns a text form instead of failing. A JSON null under
                // the key yields an empty string, not null, and the field therefore becomes
                // present.
                title = jsonObject.optString(TITLE_FIELD.getName());
            }
            if (jsonObject.has(AUTHOR_FIELD.getName())) {
                author = jsonObject.optString(AUTHOR_FIELD.getName());
            }
            if (jsonObject.has(ISBN_FIELD.getName())) {
                isbn = jsonObject.optString(ISBN_FIELD.getName());
            }
            if (jsonObject.has(PAGES_FIELD.getName())) {
                // optInt falls back to 0 for a value it cannot read as a number, and presence slot
                // 0 is set anyway. For example, a pages key holding "x" leaves pages at 0 with its
                // flag true.
                pages = jsonObject.optInt(PAGES_FIELD.getName());
                setPagesIsSet(true);
            }
            if (jsonObject.has(PUBLISHER_FIELD.getName())) {
                publisher = jsonObject.optString(PUBLISHER_FIELD.getName());
            }
            if (jsonObject.has(YEAR_FIELD.getName())) {
                year = jsonObject.optInt(YEAR_FIELD.getName());
                setYearIsSet(true);
            }
            if (jsonObject.has(LANGUAGE_FIELD.getName())) {
                language = jsonObject.optString(LANGUAGE_FIELD.getName());
            }
            if (jsonObject.has(CREATED_AT_FIELD.getName())) {
                // The long fields use optLong, which follows the same rule: an unreadable value
                // becomes 0, and the slot (2 here) is still marked.
                createdAt = jsonObject.optLong(CREATED_AT_FIELD.getName());
                setCreatedAtIsSet(true);
            }
            if (jsonObject.has(UPDATED_AT_FIELD.getName())) {
                updatedAt = jsonObject.optLong(UPDATED_AT_FIELD.getName());
                setUpdatedAtIsSet(true);
            }
            if (jsonObject.has(COVER_FIELD.getName())) {
                cover = jsonObject.optString(COVER_FIELD.getName());
            }
            if (jsonObject.has(RATING_FIELD.getName())) {
                rating = jsonObject.optInt(RATING_FIELD.getName());
                setRatingIsSet(true);
            }
            if (jsonObject.has(SUMMARY_FIELD.getName())) {
                summary = jsonObject.optString(SUMMARY_FIELD.getName());
            }
            if (jsonObject.has(SIZE_FIELD.getName())) {
                // size is imported as a long, so a JSON number beyond the int range keeps its full
                // value rather than being narrowed.
                size = jsonObject.optLong(SIZE_FIELD.getName());
                setSizeIsSet(true);
            }
            if (jsonObject.has(VERSION_FIELD.getName())) {
                // version comes in as a long and marks presence slot 6, which has no effect on
                // later output because version is always written.
                version = jsonObject.optLong(VERSION_FIELD.getName());
                setVersionIsSet(true);
            }
            if (jsonObject.has(GENRE_FIELD.getName())) {
                genre = jsonObject.optString(GENRE_FIELD.getName());
            }
            if (jsonObject.has(SERIES_FIELD.getName())) {
                series = jsonObject.optString(SERIES_FIELD.getName());
            }
            if (jsonObject.has(EDITION_FIELD.getName())) {
                edition = jsonObject.optString(EDITION_FIELD.getName());
            }
            if (jsonObject.has(FORMAT_FIELD.getName())) {
                format = jsonObject.optString(FORMAT_FIELD.getName());
            }
            if (jsonObject.has(BINDING_FIELD.getName())) {
                binding = jsonObject.optString(BINDING_FIELD.getName());
            }
            if (jsonObject.has(NOTES_FIELD.getName())) {
                notes = jsonObject.optString(NOTES_FIELD.getName());
            }
            if (jsonObject.has(COPIES_FIELD.getName())) {
                copies = jsonObject.optInt(COPIES_FIELD.getName());
                setCopiesIsSet(true);
            }
            if (jsonObject.has(LOCATION_FIELD.getName())) {
                location = jsonObject.optString(LOCATION_FIELD.getName());
            }
            if (jsonObject.has(SHELF_FIELD.getName())) {
                shelf = jsonObject.optString(SHELF_FIELD.getName());
            }
            if (jsonObject.has(BARCODE_FIELD.getName())) {
                barcode = jsonObject.optString(BARCODE_FIELD.getName());
            }
            if (jsonObject.has(TAG_FIELD.getName())) {
                tag = jsonObject.optString(TAG_FIELD.getName());
            }
            if (jsonObject.has(WEIGHT_FIELD.getName())) {
                weight = jsonObject.optInt(WEIGHT_FIELD.getName());
                setWeightIsSet(true);
            }
            if (jsonObject.has(HEIGHT_FIELD.getName())) {
                height = jsonObject.optInt(HEIGHT_FIELD.getName());
                setHeightIsSet(true);
            }
            if (jsonObject.has(OWNER_FIELD.getName())) {
                owner = jsonObject.optString(OWNER_FIELD.getName());
            }
            if (jsonObject.has(COVER_URL_FIELD.getName())) {
                coverUrl = jsonObject.optString(COVER_URL_FIELD.getName());
            }
            if (jsonObject.has(IMAGE_URL_FIELD.getName())) {
                imageUrl = jsonObject.optString(IMAGE_URL_FIELD.getName());
            }
            if (jsonObject.has(THUMB_URL_FIELD.getName())) {
                thumbUrl = jsonObject.optString(THUMB_URL_FIELD.getName());
            }
            if (jsonObject.has(SOURCE_URL_FIELD.getName())) {
                sourceUrl = jsonObject.optString(SOURCE_URL_FIELD.getName());
            }
            if (jsonObject.has(LICENSE_FIELD.getName())) {
                license = jsonObject.optString(LICENSE_FIELD.getName());
            }
            if (jsonObject.has(PUBLISHER_URL_FIELD.getName())) {
                publisherUrl = jsonObject.optString(PUBLISHER_URL_FIELD.getName());
            }
            if (jsonObject.has(AUTHOR_URL_FIELD.getName())) {
                authorUrl = jsonObject.optString(AUTHOR_URL_FIELD.getName());
            }
            if (jsonObject.has(TRANSLATOR_FIELD.getName())) {
                translator = jsonObject.optString(TRANSLATOR_FIELD.getName());
            }
            if (jsonObject.has(ILLUSTRATOR_FIELD.getName())) {
                illustrator = jsonObject.optString(ILLUSTRATOR_FIELD.getName());
            }
            if (jsonObject.has(EDITOR_FIELD.getName())) {
                editor = jsonObject.optString(EDITOR_FIELD.getName());
            }
            if (jsonObject.has(PRICE_FIELD.getName())) {
                // optDouble() yields NaN for a value it cannot read as a number, and the presence
                // flag is still set. A later toJson() then fails on that NaN, because
                // JSONObject rejects non-finite numbers.
                price = jsonObject.optDouble(PRICE_FIELD.getName());
                setPriceIsSet(true);
            }
            if (jsonObject.has(DISCOUNT_FIELD.getName())) {
                discount = jsonObject.optDouble(DISCOUNT_FIELD.getName());
                setDiscountIsSet(true);
            }
            if (jsonObject.has(CURRENCY_FIELD.getName())) {
                currency = jsonObject.optString(CURRENCY_FIELD.getName());
            }
            if (jsonObject.has(QUANTITY_FIELD.getName())) {
                quantity = jsonObject.optInt(QUANTITY_FIELD.getName());
                setQuantityIsSet(true);
            }
            if (jsonObject.has(REGION_FIELD.getName())) {
                region = jsonObject.optString(REGION_FIELD.getName());
            }
            if (jsonObject.has(MIN_AGE_FIELD.getName())) {
                minAge = jsonObject.optInt(MIN_AGE_FIELD.getName());
                setMinAgeIsSet(true);
            }
            if (jsonObject.has(MAX_AGE_FIELD.getName())) {
                maxAge = jsonObject.optInt(MAX_AGE_FIELD.getName());
                setMaxAgeIsSet(true);
            }
            if (jsonObject.has(DEPTH_FIELD.getName())) {
                depth = jsonObject.optInt(DEPTH_FIELD.getName());
                setDepthIsSet(true);
            }
            if (jsonObject.has(LENGTH_FIELD.getName())) {
                length = jsonObject.optInt(LENGTH_FIELD.getName());
                setLengthIsSet(true);
            }
            if (jsonObject.has(WIDTH_FIELD.getName())) {
                width = jsonObject.optInt(WIDTH_FIELD.getName());
                setWidthIsSet(true);
            }
            if (jsonObject.has(STOCK_FIELD.getName())) {
                stock = jsonObject.optInt(STOCK_FIELD.getName());
                setStockIsSet(true);
            }
            if (jsonObject.has(RESERVED_FIELD.getName())) {
                reserved = jsonObject.optInt(RESERVED_FIELD.getName());
                setReservedIsSet(true);
            }
            if (jsonObject.has(DAMAGED_FIELD.getName())) {
                damaged = jsonObject.optInt(DAMAGED_FIELD.getName());
                setDamagedIsSet(true);
            }
            if (jsonObject.has(SOLD_FIELD.getName())) {
                sold = jsonObject.optInt(SOLD_FIELD.getName());
                setSoldIsSet(true);
            }
            if (jsonObject.has(RETURNED_FIELD.getName())) {
                returned = jsonObject.optInt(RETURNED_FIELD.getName());
                setReturnedIsSet(true);
            }
            if (jsonObject.has(KEYWORDS_FIELD.getName())) {
                keywords = jsonObject.optString(KEYWORDS_FIELD.getName());
            }
            if (jsonObject.has(SUBTITLE_FIELD.getName())) {
                subtitle = jsonObject.optString(SUBTITLE_FIELD.getName());
            }
            if (jsonObject.has(SERIES_NUMBER_FIELD.getName())) {
                seriesNumber = jsonObject.optString(SERIES_NUMBER_FIELD.getName());
            }
            if (jsonObject.has(REMARKS_FIELD.getName())) {
                remarks = jsonObject.optString(REMARKS_FIELD.getName());
            }
            if (jsonObject.has(PRIORITY_FIELD.getName())) {
                priority = jsonObject.optInt(PRIORITY_FIELD.getName());
                setPriorityIsSet(true);
            }
            if (jsonObject.has(COMMENT_FIELD.getName())) {
                comment = jsonObject.optString(COMMENT_FIELD.getName());
            }
            if (jsonObject.has(REFERENCE_FIELD.getName())) {
                reference = jsonObject.optString(REFERENCE_FIELD.getName());
            }
            if (jsonObject.has(CHECKSUM_FIELD.getName())) {
                checksum = jsonObject.optString(CHECKSUM_FIELD.getName());
            }
            if (jsonObject.has(REVISION_FIELD.getName())) {
                // Marking slot 10 here is what makes the imported revision appear in later write()
                // and toJson() output. A JSON object without this key leaves the flag untouched,
                // so a record that never had a revision keeps omitting field 91.
                revision = jsonObject.optInt(REVISION_FIELD.getName());
                setRevisionIsSet(true);
            }
            if (jsonObject.has(OWNER_NOTE_FIELD.getName())) {
                ownerNote = jsonObject.optString(OWNER_NOTE_FIELD.getName());
            }
            if (jsonObject.has(FLAGS_FIELD.getName())) {
                // This is the last key handled. Each block reads a distinct key, so the order of
                // the blocks does not change the final state.
                flags = jsonObject.optInt(FLAGS_FIELD.getName());
                setFlagsIsSet(true);
            }
        } catch (Exception e) {
            // Any exception raised inside the try, including a NullPointerException from a null
            // jsonObject, is rethrown as ProtocolException. Fields assigned before the failure
            // keep their new values and nothing is rolled back, so a failed import can leave the
            // record half updated.
            throw new ProtocolException(e);
        }
    }

    @Override
    public void read(Protocol protocol) throws ProtocolException {
        // Like fromJson(), this method assigns only the fields it meets in the stream. A reused
        // record keeps its old values and presence slots for every field the stream does not
        // carry. Protocol exceptions propagate unwrapped, unlike the JSON paths.
        protocol.readStructBegin();
        while (true) {
            // Each pass consumes one field header. The loop returns only on a header whose type is
            // 0. Every other header, known or not, has its value consumed, either read or skipped,
            // and is then closed with readFieldEnd.
            FieldDesc field = protocol.readFieldBegin();
            // A type-0 header ends the field list. readStructEnd is called to mirror the
            // writeStructEnd that write() issues, and validate() then sees the fully read record
            // before the method returns.
            if (field.type == 0) {
                protocol.readStructEnd();
                validate();
                return;
            }
            // Dispatch uses the id alone. The name carried in the incoming descriptor is not
            // consulted, so a stream written with different key strings but matching ids and types
            // reads the same.
            switch (field.id) {
                case 1:
                    // The expected type guards each known id: field 1 is read as a string only
                    // when its header says 11. For any other type the value is skipped according
                    // to the type the stream declares. A field 1 arriving as type 8 therefore
                    // leaves title unchanged and keeps the stream aligned, instead of misreading
                    // the value.
                    if (field.type == 11) {
                        title = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    // readFieldEnd follows both the read branch and the skip branch, so each field
                    // is closed exactly once whichever branch ran.
                    protocol.readFieldEnd();
                    break;
                case 2:
                    if (field.type == 11) {
                        author = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 3:
                    if (field.type == 11) {
                        isbn = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 4:
                    if (field.type == 8) {
                        // A type-8 field 4 sets both the value and presence slot 0. A mismatched
                        // type goes to the skip branch, which touches neither.
                        pages = protocol.readI32();
                        setPagesIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 5:
                    if (field.type == 11) {
                        publisher = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 6:
                    if (field.type == 8) {
                        year = protocol.readI32();
                        setYearIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 7:
                    if (field.type == 11) {
                        language = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 8:
                    if (field.type == 10) {
                        // The long fields are read with readI64 only under type 10. An int-typed
                        // field 8 is skipped rather than widened into createdAt.
                        createdAt = protocol.readI64();
                        setCreatedAtIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 9:
                    if (field.type == 10) {
                        updatedAt = protocol.readI64();
                        setUpdatedAtIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 10:
                    if (field.type == 11) {
                        cover = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 12:
                    if (field.type == 8) {
                        rating = protocol.readI32();
                        setRatingIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 13:
                    if (field.type == 11) {
                        summary = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 14:
                    if (field.type == 10) {
                        size = protocol.readI64();
                        setSizeIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 15:
                    if (field.type == 10) {
                        version = protocol.readI64();
                        setVersionIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                // These labels are the ids below 100 that have no field: 11, 16 to 19, 34, 48 to
                // 59, 76 to 79, 83 to 89 and 93 to 99. They share the default body, so they behave
                // exactly like any other unknown id, and listing them changes nothing at runtime.
                case 11:
                case 16:
                case 17:
                case 18:
                case 19:
                case 34:
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 57:
                case 58:
                case 59:
                case 76:
                case 77:
                case 78:
                case 79:
                case 83:
                case 84:
                case 85:
                case 86:
                case 87:
                case 88:
                case 89:
                case 93:
                case 94:
                case 95:
                case 96:
                case 97:
                case 98:
                case 99:
                // Where default sits among the cases does not affect matching, and the labels
                // after it (20 onward) are still chosen by their own values. Unknown ids,
                // including those above 100 and negative ones, are skipped by their declared type
                // and closed with readFieldEnd.
                default:
                    ProtocolUtil.skip(protocol, field.type);
                    protocol.readFieldEnd();
                    break;
                case 20:
                    if (field.type == 11) {
                        genre = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 21:
                    if (field.type == 11) {
                        series = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 22:
                    if (field.type == 11) {
                        edition = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 23:
                    if (field.type == 11) {
                        format = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 24:
                    if (field.type == 11) {
                        binding = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 25:
                    if (field.type == 11) {
                        notes = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 26:
                    if (field.type == 8) {
                        copies = protocol.readI32();
                        setCopiesIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 27:
                    if (field.type == 11) {
                        location = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 28:
                    if (field.type == 11) {
                        shelf = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 29:
                    if (field.type == 11) {
                        barcode = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 30:
                    if (field.type == 11) {
                        tag = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 31:
                    if (field.type == 8) {
                        weight = protocol.readI32();
                        setWeightIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 32:
                    if (field.type == 8) {
                        height = protocol.readI32();
                        setHeightIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 33:
                    if (field.type == 11) {
                        owner = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 35:
                    if (field.type == 11) {
                        coverUrl = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 36:
                    if (field.type == 11) {
                        imageUrl = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 37:
                    if (field.type == 11) {
                        thumbUrl = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 38:
                    if (field.type == 11) {
                        sourceUrl = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 39:
                    if (field.type == 11) {
                        license = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 40:
                    if (field.type == 11) {
                        publisherUrl = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 41:
                    if (field.type == 11) {
                        authorUrl = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 42:
                    if (field.type == 11) {
                        translator = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 43:
                    if (field.type == 11) {
                        illustrator = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 44:
                    if (field.type == 11) {
                        editor = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 45:
                    if (field.type == 4) {
                        // A price tagged with any type other than 4 is skipped, and presence slot
                        // 11 keeps whatever it held before.
                        price = protocol.readDouble();
                        setPriceIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 46:
                    if (field.type == 4) {
                        discount = protocol.readDouble();
                        setDiscountIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 47:
                    if (field.type == 11) {
                        currency = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 60:
                    if (field.type == 8) {
                        quantity = protocol.readI32();
                        setQuantityIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 61:
                    if (field.type == 11) {
                        region = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 62:
                    if (field.type == 8) {
                        minAge = protocol.readI32();
                        setMinAgeIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 63:
                    if (field.type == 8) {
                        maxAge = protocol.readI32();
                        setMaxAgeIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 64:
                    if (field.type == 8) {
                        depth = protocol.readI32();
                        setDepthIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 65:
                    if (field.type == 8) {
                        length = protocol.readI32();
                        setLengthIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 66:
                    if (field.type == 8) {
                        width = protocol.readI32();
                        setWidthIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 67:
                    if (field.type == 8) {
                        stock = protocol.readI32();
                        setStockIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 68:
                    if (field.type == 8) {
                        reserved = protocol.readI32();
                        setReservedIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 69:
                    if (field.type == 8) {
                        damaged = protocol.readI32();
                        setDamagedIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 70:
                    if (field.type == 8) {
                        sold = protocol.readI32();
                        setSoldIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 71:
                    if (field.type == 8) {
                        returned = protocol.readI32();
                        setReturnedIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 72:
                    if (field.type == 11) {
                        keywords = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 73:
                    if (field.type == 11) {
                        subtitle = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 74:
                    if (field.type == 11) {
                        seriesNumber = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 75:
                    if (field.type == 11) {
                        remarks = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 80:
                    if (field.type == 8) {
                        priority = protocol.readI32();
                        setPriorityIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 81:
                    if (field.type == 11) {
                        comment = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 82:
                    if (field.type == 11) {
                        reference = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 90:
                    if (field.type == 11) {
                        checksum = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 91:
                    if (field.type == 8) {
                        // This is the one read in this switch whose flag changes later behaviour.
                        // With slot 10 set, a following write() or toJson() emits revision, and
                        // equals() starts comparing it.
                        revision = protocol.readI32();
                        setRevisionIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                case 92:
                    if (field.type == 11) {
                        ownerNote = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
                // Field 100 is the largest id the switch recognises. It is read as an int and
                // marks presence slot 25.
                case 100:
                    if (field.type == 8) {
                        flags = protocol.readI32();
                        setFlagsIsSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                    break;
            }
        }
    }

    public void setPagesIsSet(boolean value) {
        // Slot 0 belongs to pages. Each setXIsSet method writes one fixed slot, and the 26 slots,
        // 0 to 25, map one to one onto the 26 primitive fields.
        presence[0] = value;
    }

    public boolean isSetTitle() {
        // A string's presence is derived from the value itself, and no separate flag exists for
        // it. setTitle(null) is the way to mark title absent.
        return title != null;
    }

    /**
     * This is the typed overload, chosen directly when the argument's static type is BookRecord.
     * It checks every field and returns false at the first mismatch. String fields follow a
     * three-way presence rule, revision follows its flag, and the other primitives compare by
     * value alone. The presence array itself is never compared.
     */
    public boolean equals(BookRecord bookRecord) {
        if (bookRecord == null) {
            return false;
        }
        boolean thisTitle = isSetTitle();
        boolean thatTitle = bookRecord.isSetTitle();
        // If both sides are null the check passes, if exactly one is null it fails, and if both
        // are set the decision falls to String.equals. For example, title "A" against null gives
        // thisTitle true and thatTitle false, so !thatTitle makes the condition true and the
        // method returns false. The null tests run first, so title.equals is reached only with a
        // non-null receiver and argument.
        if ((thisTitle || thatTitle) && (!thisTitle || !thatTitle || !title.equals(bookRecord.title))) {
            return false;
        }
        boolean thisAuthor = isSetAuthor();
        boolean thatAuthor = bookRecord.isSetAuthor();
        if ((thisAuthor || thatAuthor) && (!thisAuthor || !thatAuthor || !author.equals(bookRecord.author))) {
            return false;
        }
        boolean thisIsbn = isSetIsbn();
        boolean thatIsbn = bookRecord.isSetIsbn();
        if ((thisIsbn || thatIsbn) && (!thisIsbn || !thatIsbn || !isbn.equals(bookRecord.isbn))) {
            return false;
        }
        // This primitive comparison ignores presence. A record after setPages(0) equals a fresh
        // record whose pages was never set, because both hold 0.
        if (pages != bookRecord.pages) {
            return false;
        }
        boolean thisPublisher = isSetPublisher();
        boolean thatPublisher = bookRecord.isSetPublisher();
        if ((thisPublisher || thatPublisher) && (!thisPublisher || !thatPublisher || !publisher.equals(bookRecord.publisher))) {
            return false;
        }
        if (year != bookRecord.year) {
            return false;
        }
        boolean thisLanguage = isSetLanguage();
        boolean thatLanguage = bookRecord.isSetLanguage();
        if ((thisLanguage || thatLanguage) && (!thisLanguage || !thatLanguage || !language.equals(bookRecord.language))) {
            return false;
        }
        // The timestamps are compared by exact value, with no tolerance.
        if (createdAt != bookRecord.createdAt) {
            return false;
        }
        if (updatedAt != bookRecord.updatedAt) {
            return false;
        }
        boolean thisCover = isSetCover();
        boolean thatCover = bookRecord.isSetCover();
        if ((thisCover || thatCover) && (!thisCover || !thatCover || !cover.equals(bookRecord.cover))) {
            return false;
        }
        if (rating != bookRecord.rating) {
            return false;
        }
        boolean thisSummary = isSetSummary();
        boolean thatSummary = bookRecord.isSetSummary();
        if ((thisSummary || thatSummary) && (!thisSummary || !thatSummary || !summary.equals(bookRecord.summary))) {
            return false;
        }
        if (size != bookRecord.size) {
            return false;
        }
        if (version != bookRecord.version) {
            return false;
        }
        boolean thisGenre = isSetGenre();
        boolean thatGenre = bookRecord.isSetGenre();
        if ((thisGenre || thatGenre) && (!thisGenre || !thatGenre || !genre.equals(bookRecord.genre))) {
            return false;
        }
        boolean thisSeries = isSetSeries();
        boolean thatSeries = bookRecord.isSetSeries();
        if ((thisSeries || thatSeries) && (!thisSeries || !thatSeries || !series.equals(bookRecord.series))) {
            return false;
        }
        boolean thisEdition = isSetEdition();
        boolean thatEdition = bookRecord.isSetEdition();
        if ((thisEdition || thatEdition) && (!thisEdition || !thatEdition || !edition.equals(bookRecord.edition))) {
            return false;
        }
        boolean thisFormat = isSetFormat();
        boolean thatFormat = bookRecord.isSetFormat();
        if ((thisFormat || thatFormat) && (!thisFormat || !thatFormat || !format.equals(bookRecord.format))) {
            return false;
        }
        boolean thisBinding = isSetBinding();
        boolean thatBinding = bookRecord.isSetBinding();
        if ((thisBinding || thatBinding) && (!thisBinding || !thatBinding || !binding.equals(bookRecord.binding))) {
            return false;
        }
        boolean thisNotes = isSetNotes();
        boolean thatNotes = bookRecord.isSetNotes();
        if ((thisNotes || thatNotes) && (!thisNotes || !thatNotes || !notes.equals(bookRecord.notes))) {
            return false;
        }
        if (copies != bookRecord.copies) {
            return false;
        }
        boolean thisLocation = isSetLocation();
        boolean thatLocation = bookRecord.isSetLocation();
        if ((thisLocation || thatLocation) && (!thisLocation || !thatLocation || !location.equals(bookRecord.location))) {
            return false;
        }
        boolean thisShelf = isSetShelf();
        boolean thatShelf = bookRecord.isSetShelf();
        if ((thisShelf || thatShelf) && (!thisShelf || !thatShelf || !shelf.equals(bookRecord.shelf))) {
            return false;
        }
        boolean thisBarcode = isSetBarcode();
        boolean thatBarcode = bookRecord.isSetBarcode();
        if ((thisBarcode || thatBarcode) && (!thisBarcode || !thatBarcode || !barcode.equals(bookRecord.barcode))) {
            return false;
        }
        boolean thisTag = isSetTag();
        boolean thatTag = bookRecord.isSetTag();
        if ((thisTag || thatTag) && (!thisTag || !thatTag || !tag.equals(bookRecord.tag))) {
            return false;
        }
        if (weight != bookRecord.weight) {
            return false;
        }
        if (height != bookRecord.height) {
            return false;
        }
        boolean thisOwner = isSetOwner();
        boolean thatOwner = bookRecord.isSetOwner();
        if ((thisOwner || thatOwner) && (!thisOwner || !thatOwner || !owner.equals(bookRecord.owner))) {
            return false;
        }
        boolean thisCoverUrl = isSetCoverUrl();
        boolean thatCoverUrl = bookRecord.isSetCoverUrl();
        if ((thisCoverUrl || thatCoverUrl) && (!thisCoverUrl || !thatCoverUrl || !coverUrl.equals(bookRecord.coverUrl))) {
            return false;
        }
        boolean thisImageUrl = isSetImageUrl();
        boolean thatImageUrl = bookRecord.isSetImageUrl();
        if ((thisImageUrl || thatImageUrl) && (!thisImageUrl || !thatImageUrl || !imageUrl.equals(bookRecord.imageUrl))) {
            return false;
        }
        boolean thisThumbUrl = isSetThumbUrl();
        boolean thatThumbUrl = bookRecord.isSetThumbUrl();
        if ((thisThumbUrl || thatThumbUrl) && (!thisThumbUrl || !thatThumbUrl || !thumbUrl.equals(bookRecord.thumbUrl))) {
            return false;
        }
        boolean thisSourceUrl = isSetSourceUrl();
        boolean thatSourceUrl = bookRecord.isSetSourceUrl();
        if ((thisSourceUrl || thatSourceUrl) && (!thisSourceUrl || !thatSourceUrl || !sourceUrl.equals(bookRecord.sourceUrl))) {
            return false;
        }
        boolean thisLicense = isSetLicense();
        boolean thatLicense = bookRecord.isSetLicense();
        if ((thisLicense || thatLicense) && (!thisLicense || !thatLicense || !license.equals(bookRecord.license))) {
            return false;
        }
        boolean thisChecksum = isSetChecksum();
        boolean thatChecksum = bookRecord.isSetChecksum();
        if ((thisChecksum || thatChecksum) && (!thisChecksum || !thatChecksum || !checksum.equals(bookRecord.checksum))) {
            return false;
        }
        boolean thisRevision = isSetRevision();
        boolean thatRevision = bookRecord.isSetRevision();
        // This is the string rule, driven by presence[10] instead of null. After setRevision(0), a
        // record still differs from a fresh one: both store 0, yet thisRevision is true and
        // thatRevision false. When both flags are false, differing stored revision values are
        // ignored.
        if ((thisRevision || thatRevision) && (!thisRevision || !thatRevision || revision != bookRecord.revision)) {
            return false;
        }
        boolean thisOwnerNote = isSetOwnerNote();
        boolean thatOwnerNote = bookRecord.isSetOwnerNote();
        if ((thisOwnerNote || thatOwnerNote) && (!thisOwnerNote || !thatOwnerNote || !ownerNote.equals(bookRecord.ownerNote))) {
            return false;
        }
        boolean thisPublisherUrl = isSetPublisherUrl();
        boolean thatPublisherUrl = bookRecord.isSetPublisherUrl();
        if ((thisPublisherUrl || thatPublisherUrl) && (!thisPublisherUrl || !thatPublisherUrl || !publisherUrl.equals(bookRecord.publisherUrl))) {
            return false;
        }
        boolean thisAuthorUrl = isSetAuthorUrl();
        boolean thatAuthorUrl = bookRecord.isSetAuthorUrl();
        if ((thisAuthorUrl || thatAuthorUrl) && (!thisAuthorUrl || !thatAuthorUrl || !authorUrl.equals(bookRecord.authorUrl))) {
            return false;
        }
        boolean thisTranslator = isSetTranslator();
        boolean thatTranslator = bookRecord.isSetTranslator();
        if ((thisTranslator || thatTranslator) && (!thisTranslator || !thatTranslator || !translator.equals(bookRecord.translator))) {
            return false;
        }
        boolean thisIllustrator = isSetIllustrator();
        boolean thatIllustrator = bookRecord.isSetIllustrator();
        if ((thisIllustrator || thatIllustrator) && (!thisIllustrator || !thatIllustrator || !illustrator.equals(bookRecord.illustrator))) {
            return false;
        }
        boolean thisEditor = isSetEditor();
        boolean thatEditor = bookRecord.isSetEditor();
        if ((thisEditor || thatEditor) && (!thisEditor || !thatEditor || !editor.equals(bookRecord.editor))) {
            return false;
        }
        // The doubles are compared with !=. A NaN on either side makes the comparison fail, even
        // when a record is compared with itself, while 0.0 and -0.0 count as equal.
        if (price != bookRecord.price) {
            return false;
        }
        if (discount != bookRecord.discount) {
            return false;
        }
        boolean thisCurrency = isSetCurrency();
        boolean thatCurrency = bookRecord.isSetCurrency();
        if ((thisCurrency || thatCurrency) && (!thisCurrency || !thatCurrency || !currency.equals(bookRecord.currency))) {
            return false;
        }
        if (quantity != bookRecord.quantity) {
            return false;
        }
        boolean thisRegion = isSetRegion();
        boolean thatRegion = bookRecord.isSetRegion();
        if ((thisRegion || thatRegion) && (!thisRegion || !thatRegion || !region.equals(bookRecord.region))) {
            return false;
        }
        if (minAge != bookRecord.minAge) {
            return false;
        }
        if (maxAge != bookRecord.maxAge) {
            return false;
        }
        if (depth != bookRecord.depth) {
            return false;
        }
        if (length != bookRecord.length) {
            return false;
        }
        if (width != bookRecord.width) {
            return false;
        }
        if (stock != bookRecord.stock) {
            return false;
        }
        if (reserved != bookRecord.reserved) {
            return false;
        }
        if (damaged != bookRecord.damaged) {
            return false;
        }
        if (sold != bookRecord.sold) {
            return false;
        }
        if (returned != bookRecord.returned) {
            return false;
        }
        boolean thisKeywords = isSetKeywords();
        boolean thatKeywords = bookRecord.isSetKeywords();
        if ((thisKeywords || thatKeywords) && (!thisKeywords || !thatKeywords || !keywords.equals(bookRecord.keywords))) {
            return false;
        }
        boolean thisSubtitle = isSetSubtitle();
        boolean thatSubtitle = bookRecord.isSetSubtitle();
        if ((thisSubtitle || thatSubtitle) && (!thisSubtitle || !thatSubtitle || !subtitle.equals(bookRecord.subtitle))) {
            return false;
        }
        boolean thisSeriesNumber = isSetSeriesNumber();
        boolean thatSeriesNumber = bookRecord.isSetSeriesNumber();
        if ((thisSeriesNumber || thatSeriesNumber) && (!thisSeriesNumber || !thatSeriesNumber || !seriesNumber.equals(bookRecord.seriesNumber))) {
            return false;
        }
        boolean thisRemarks = isSetRemarks();
        boolean thatRemarks = bookRecord.isSetRemarks();
        if ((thisRemarks || thatRemarks) && (!thisRemarks || !thatRemarks || !remarks.equals(bookRecord.remarks))) {
            return false;
        }
        if (priority != bookRecord.priority) {
            return false;
        }
        boolean thisComment = isSetComment();
        boolean thatComment = bookRecord.isSetComment();
        if ((thisComment || thatComment) && (!thisComment || !thatComment || !comment.equals(bookRecord.comment))) {
            return false;
        }
        boolean thisReference = isSetReference();
        boolean thatReference = bookRecord.isSetReference();
        if ((thisReference || thatReference) && (!thisReference || !thatReference || !reference.equals(bookRecord.reference))) {
            return false;
        }
        // Reaching this check means every other field matched, so the flags values alone decide
        // the result.
        return flags == bookRecord.flags;
    }

    public boolean isSetReference() {
        return reference != null;
    }

    /**
     * Holds no checks. read(), write(), fromJson() and toJson() all call it, so any rule added
     * here runs on every one of those paths.
     */
    public void validate() {
    }

    public void setReserved(int reserved) {
        // The value is stored, and the call below marks presence slot 20.
        this.reserved = reserved;
        setReservedIsSet(true);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMinAgeIsSet(boolean value) {
        // Slot 14 belongs to minAge. write(), toJson() and equals() never consult it.
        presence[14] = value;
    }

    public boolean isSetShelf() {
        return shelf != null;
    }

    public void setWidth(int width) {
        // The value is stored, and presence slot 18 is marked.
        this.width = width;
        setWidthIsSet(true);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Slot 12 of presence. discount is still written, so a NaN stored here still makes toJson()
     * fail whatever this flag says.
     */
    public void setDiscountIsSet(boolean value) {
        presence[12] = value;
    }

    public boolean isSetNotes() {
        return notes != null;
    }

    public void setCopies(int copies) {
        this.copies = copies;
        setCopiesIsSet(true);
    }

    public void setVersion(long version) {
        // version is written as a type-10 field. This setter marks presence slot 6, which does not
        // affect output.
        this.version = version;
        setVersionIsSet(true);
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    /**
     * Slot 3 of presence. Clearing it does not stop updatedAt from being written, because write()
     * and toJson() emit it unconditionally.
     */
    public void setUpdatedAtIsSet(boolean value) {
        presence[3] = value;
    }

    public boolean isSetPublisher() {
        return publisher != null;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
        setQuantityIsSet(true);
    }

    public void setBinding(String binding) {
        this.binding = binding;
    }

    public void setCopiesIsSet(boolean value) {
        // Slot 7 belongs to copies.
        presence[7] = value;
    }

    public boolean isSetGenre() {
        return genre != null;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
        setMinAgeIsSet(true);
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setWeightIsSet(boolean value) {
        // Slot 8 belongs to weight.
        presence[8] = value;
    }

    public boolean isSetSeries() {
        return series != null;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDamagedIsSet(boolean value) {
        // Slot 21 belongs to damaged.
        presence[21] = value;
    }

    public boolean isSetSourceUrl() {
        return sourceUrl != null;
    }

    public void setDamaged(int damaged) {
        this.damaged = damaged;
        setDamagedIsSet(true);
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setMaxAgeIsSet(boolean value) {
        // Slot 15 belongs to maxAge.
        presence[15] = value;
    }

    public boolean isSetBarcode() {
        return barcode != null;
    }

    public void setYear(int year) {
        this.year = year;
        setYearIsSet(true);
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
        setUpdatedAtIsSet(true);
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    @Override
    public void toJson(JSONObject jsonObject) throws ProtocolException {
        // The method writes into the caller's JSONObject instead of a new one. put replaces keys
        // of the same name, but keys for strings that are now null are not removed. An object
        // reused from an earlier call can therefore still carry an old value for a field this
        // record has cleared.
        validate();
        try {
            // Null strings are left out of the JSON entirely rather than written as JSON null, so
            // fromJson() on the result leaves those fields untouched.
            if (this.title != null) {
                jsonObject.put(TITLE_FIELD.getName(), this.title);
            }
            if (this.author != null) {
                jsonObject.put(AUTHOR_FIELD.getName(), this.author);
            }
            if (this.isbn != null) {
                jsonObject.put(ISBN_FIELD.getName(), this.isbn);
            }
            // Primitive keys are written unconditionally, so a freshly constructed record still
            // produces pages=0, year=0, and so on. If that JSON is fed back through fromJson(),
            // those presence flags become true even though nothing was ever set.
            jsonObject.put(PAGES_FIELD.getName(), this.pages);
            if (this.publisher != null) {
                jsonObject.put(PUBLISHER_FIELD.getName(), this.publisher);
            }
            jsonObject.put(YEAR_FIELD.getName(), this.year);
            if (this.language != null) {
                jsonObject.put(LANGUAGE_FIELD.getName(), this.language);
            }
            // The longs go in as JSON numbers, and fromJson() reads them back with optLong, so
            // values outside the int range survive the round trip.
            jsonObject.put(CREATED_AT_FIELD.getName(), this.createdAt);
            jsonObject.put(UPDATED_AT_FIELD.getName(), this.updatedAt);
            if (this.cover != null) {
                jsonObject.put(COVER_FIELD.getName(), this.cover);
            }
            jsonObject.put(RATING_FIELD.getName(), this.rating);
            if (this.summary != null) {
                jsonObject.put(SUMMARY_FIELD.getName(), this.summary);
            }
            jsonObject.put(SIZE_FIELD.getName(), this.size);
            // version is written whatever presence slot 6 holds.
            jsonObject.put(VERSION_FIELD.getName(), this.version);
            if (this.genre != null) {
                jsonObject.put(GENRE_FIELD.getName(), this.genre);
            }
            if (this.series != null) {
                jsonObject.put(SERIES_FIELD.getName(), this.series);
            }
            if (this.edition != null) {
                jsonObject.put(EDITION_FIELD.getName(), this.edition);
            }
            if (this.format != null) {
                jsonObject.put(FORMAT_FIELD.getName(), this.format);
            }
            if (this.binding != null) {
                jsonObject.put(BINDING_FIELD.getName(), this.binding);
            }
            if (this.notes != null) {
                jsonObject.put(NOTES_FIELD.getName(), this.notes);
            }
            jsonObject.put(COPIES_FIELD.getName(), this.copies);
            if (this.location != null) {
                jsonObject.put(LOCATION_FIELD.getName(), this.location);
            }
            if (this.shelf != null) {
                jsonObject.put(SHELF_FIELD.getName(), this.shelf);
            }
            if (this.barcode != null) {
                jsonObject.put(BARCODE_FIELD.getName(), this.barcode);
            }
            if (this.tag != null) {
                jsonObject.put(TAG_FIELD.getName(), this.tag);
            }
            jsonObject.put(WEIGHT_FIELD.getName(), this.weight);
            jsonObject.put(HEIGHT_FIELD.getName(), this.height);
            if (this.owner != null) {
                jsonObject.put(OWNER_FIELD.getName(), this.owner);
            }
            if (this.coverUrl != null) {
                jsonObject.put(COVER_URL_FIELD.getName(), this.coverUrl);
            }
            if (this.imageUrl != null) {
                jsonObject.put(IMAGE_URL_FIELD.getName(), this.imageUrl);
            }
            if (this.thumbUrl != null) {
                jsonObject.put(THUMB_URL_FIELD.getName(), this.thumbUrl);
            }
            if (this.sourceUrl != null) {
                jsonObject.put(SOURCE_URL_FIELD.getName(), this.sourceUrl);
            }
            if (this.license != null) {
                jsonObject.put(LICENSE_FIELD.getName(), this.license);
            }
            if (this.publisherUrl != null) {
                jsonObject.put(PUBLISHER_URL_FIELD.getName(), this.publisherUrl);
            }
            if (this.authorUrl != null) {
                jsonObject.put(AUTHOR_URL_FIELD.getName(), this.authorUrl);
            }
            if (this.translator != null) {
                jsonObject.put(TRANSLATOR_FIELD.getName(), this.translator);
            }
            if (this.illustrator != null) {
                jsonObject.put(ILLUSTRATOR_FIELD.getName(), this.illustrator);
            }
            if (this.editor != null) {
                jsonObject.put(EDITOR_FIELD.getName(), this.editor);
            }
            // put rejects NaN and infinite doubles. When that happens, every key put earlier in
            // this method stays in jsonObject, so the caller is left with a partly filled object
            // along with the ProtocolException.
            jsonObject.put(PRICE_FIELD.getName(), this.price);
            jsonObject.put(DISCOUNT_FIELD.getName(), this.discount);
            if (this.currency != null) {
                jsonObject.put(CURRENCY_FIELD.getName(), this.currency);
            }
            jsonObject.put(QUANTITY_FIELD.getName(), this.quantity);
            if (this.region != null) {
                jsonObject.put(REGION_FIELD.getName(), this.region);
            }
            jsonObject.put(MIN_AGE_FIELD.getName(), this.minAge);
            jsonObject.put(MAX_AGE_FIELD.getName(), this.maxAge);
            jsonObject.put(DEPTH_FIELD.getName(), this.depth);
            jsonObject.put(LENGTH_FIELD.getName(), this.length);
            jsonObject.put(WIDTH_FIELD.getName(), this.width);
            jsonObject.put(STOCK_FIELD.getName(), this.stock);
            jsonObject.put(RESERVED_FIELD.getName(), this.reserved);
            jsonObject.put(DAMAGED_FIELD.getName(), this.damaged);
            jsonObject.put(SOLD_FIELD.getName(), this.sold);
            jsonObject.put(RETURNED_FIELD.getName(), this.returned);
            if (this.keywords != null) {
                jsonObject.put(KEYWORDS_FIELD.getName(), this.keywords);
            }
            if (this.subtitle != null) {
                jsonObject.put(SUBTITLE_FIELD.getName(), this.subtitle);
            }
            if (this.seriesNumber != null) {
                jsonObject.put(SERIES_NUMBER_FIELD.getName(), this.seriesNumber);
            }
            if (this.remarks != null) {
                jsonObject.put(REMARKS_FIELD.getName(), this.remarks);
            }
            jsonObject.put(PRIORITY_FIELD.getName(), this.priority);
            if (this.comment != null) {
                jsonObject.put(COMMENT_FIELD.getName(), this.comment);
            }
            if (this.reference != null) {
                jsonObject.put(REFERENCE_FIELD.getName(), this.reference);
            }
            if (this.checksum != null) {
                jsonObject.put(CHECKSUM_FIELD.getName(), this.checksum);
            }
            // This is gated on presence[10], and it is the only primitive key that can be missing
            // from the output.
            if (isSetRevision()) {
                jsonObject.put(REVISION_FIELD.getName(), this.revision);
            }
            if (this.ownerNote != null) {
                jsonObject.put(OWNER_NOTE_FIELD.getName(), this.ownerNote);
            }
            // flags is put unconditionally as the last key, whatever slot 25 holds.
            jsonObject.put(FLAGS_FIELD.getName(), this.flags);
        } catch (Exception e) {
            // JSONException and any other failure are wrapped the same way fromJson() wraps them,
            // and whatever was already put stays in jsonObject.
            throw new ProtocolException(e);
        }
    }

    @Override
    public void write(Protocol protocol) throws ProtocolException {
        // validate() runs before any bytes go out, so a check added there would stop the write
        // with nothing emitted.
        validate();
        // writeStructBegin here pairs with writeFieldStop and writeStructEnd at the end of the
        // method. Between them the fields go out in ascending id order.
        protocol.writeStructBegin(EMPTY_STRUCT);
        // A null string emits nothing, not even an empty field. A record that reads this stream
        // keeps whatever title it already held.
        if (title != null) {
            protocol.writeFieldBegin(TITLE_FIELD);
            protocol.writeString(title);
            protocol.writeFieldEnd();
        }
        if (author != null) {
            protocol.writeFieldBegin(AUTHOR_FIELD);
            protocol.writeString(author);
            protocol.writeFieldEnd();
        }
        if (isbn != null) {
            protocol.writeFieldBegin(ISBN_FIELD);
            protocol.writeString(isbn);
            protocol.writeFieldEnd();
        }
        // Every primitive except revision gets a header, a value and an end unconditionally. On a
        // fresh record this writes pages as 0, and read() on the receiving side then marks slot 0
        // as set.
        protocol.writeFieldBegin(PAGES_FIELD);
        protocol.writeI32(pages);
        protocol.writeFieldEnd();
        if (publisher != null) {
            protocol.writeFieldBegin(PUBLISHER_FIELD);
            protocol.writeString(publisher);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(YEAR_FIELD);
        protocol.writeI32(year);
        protocol.writeFieldEnd();
        if (language != null) {
            protocol.writeFieldBegin(LANGUAGE_FIELD);
            protocol.writeString(language);
            protocol.writeFieldEnd();
        }
        // createdAt and updatedAt go out back to back as type-10 fields 8 and 9.
        protocol.writeFieldBegin(CREATED_AT_FIELD);
        protocol.writeI64(createdAt);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(UPDATED_AT_FIELD);
        protocol.writeI64(updatedAt);
        protocol.writeFieldEnd();
        if (cover != null) {
            protocol.writeFieldBegin(COVER_FIELD);
            protocol.writeString(cover);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(RATING_FIELD);
        protocol.writeI32(rating);
        protocol.writeFieldEnd();
        if (summary != null) {
            protocol.writeFieldBegin(SUMMARY_FIELD);
            protocol.writeString(summary);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(SIZE_FIELD);
        protocol.writeI64(size);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(VERSION_FIELD);
        protocol.writeI64(version);
        protocol.writeFieldEnd();
        if (genre != null) {
            protocol.writeFieldBegin(GENRE_FIELD);
            protocol.writeString(genre);
            protocol.writeFieldEnd();
        }
        if (series != null) {
            protocol.writeFieldBegin(SERIES_FIELD);
            protocol.writeString(series);
            protocol.writeFieldEnd();
        }
        if (edition != null) {
            protocol.writeFieldBegin(EDITION_FIELD);
            protocol.writeString(edition);
            protocol.writeFieldEnd();
        }
        if (format != null) {
            protocol.writeFieldBegin(FORMAT_FIELD);
            protocol.writeString(format);
            protocol.writeFieldEnd();
        }
        if (binding != null) {
            protocol.writeFieldBegin(BINDING_FIELD);
            protocol.writeString(binding);
            protocol.writeFieldEnd();
        }
        if (notes != null) {
            protocol.writeFieldBegin(NOTES_FIELD);
            protocol.writeString(notes);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(COPIES_FIELD);
        protocol.writeI32(copies);
        protocol.writeFieldEnd();
        if (location != null) {
            protocol.writeFieldBegin(LOCATION_FIELD);
            protocol.writeString(location);
            protocol.writeFieldEnd();
        }
        if (shelf != null) {
            protocol.writeFieldBegin(SHELF_FIELD);
            protocol.writeString(shelf);
            protocol.writeFieldEnd();
        }
        if (barcode != null) {
            protocol.writeFieldBegin(BARCODE_FIELD);
            protocol.writeString(barcode);
            protocol.writeFieldEnd();
        }
        if (tag != null) {
            protocol.writeFieldBegin(TAG_FIELD);
            protocol.writeString(tag);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(WEIGHT_FIELD);
        protocol.writeI32(weight);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(HEIGHT_FIELD);
        protocol.writeI32(height);
        protocol.writeFieldEnd();
        if (owner != null) {
            protocol.writeFieldBegin(OWNER_FIELD);
            protocol.writeString(owner);
            protocol.writeFieldEnd();
        }
        if (coverUrl != null) {
            protocol.writeFieldBegin(COVER_URL_FIELD);
            protocol.writeString(coverUrl);
            protocol.writeFieldEnd();
        }
        if (imageUrl != null) {
            protocol.writeFieldBegin(IMAGE_URL_FIELD);
            protocol.writeString(imageUrl);
            protocol.writeFieldEnd();
        }
        if (thumbUrl != null) {
            protocol.writeFieldBegin(THUMB_URL_FIELD);
            protocol.writeString(thumbUrl);
            protocol.writeFieldEnd();
        }
        if (sourceUrl != null) {
            protocol.writeFieldBegin(SOURCE_URL_FIELD);
            protocol.writeString(sourceUrl);
            protocol.writeFieldEnd();
        }
        if (license != null) {
            protocol.writeFieldBegin(LICENSE_FIELD);
            protocol.writeString(license);
            protocol.writeFieldEnd();
        }
        if (publisherUrl != null) {
            protocol.writeFieldBegin(PUBLISHER_URL_FIELD);
            protocol.writeString(publisherUrl);
            protocol.writeFieldEnd();
        }
        if (authorUrl != null) {
            protocol.writeFieldBegin(AUTHOR_URL_FIELD);
            protocol.writeString(authorUrl);
            protocol.writeFieldEnd();
        }
        if (translator != null) {
            protocol.writeFieldBegin(TRANSLATOR_FIELD);
            protocol.writeString(translator);
            protocol.writeFieldEnd();
        }
        if (illustrator != null) {
            protocol.writeFieldBegin(ILLUSTRATOR_FIELD);
            protocol.writeString(illustrator);
            protocol.writeFieldEnd();
        }
        if (editor != null) {
            protocol.writeFieldBegin(EDITOR_FIELD);
            protocol.writeString(editor);
            protocol.writeFieldEnd();
        }
        // price and discount are written with writeDouble under type 4, matching the type read()
        // expects for ids 45 and 46.
        protocol.writeFieldBegin(PRICE_FIELD);
        protocol.writeDouble(price);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(DISCOUNT_FIELD);
        protocol.writeDouble(discount);
        protocol.writeFieldEnd();
        if (currency != null) {
            protocol.writeFieldBegin(CURRENCY_FIELD);
            protocol.writeString(currency);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(QUANTITY_FIELD);
        protocol.writeI32(quantity);
        protocol.writeFieldEnd();
        if (region != null) {
            protocol.writeFieldBegin(REGION_FIELD);
            protocol.writeString(region);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(MIN_AGE_FIELD);
        protocol.writeI32(minAge);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(MAX_AGE_FIELD);
        protocol.writeI32(maxAge);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(DEPTH_FIELD);
        protocol.writeI32(depth);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(LENGTH_FIELD);
        protocol.writeI32(length);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(WIDTH_FIELD);
        protocol.writeI32(width);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(STOCK_FIELD);
        protocol.writeI32(stock);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(RESERVED_FIELD);
        protocol.writeI32(reserved);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(DAMAGED_FIELD);
        protocol.writeI32(damaged);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(SOLD_FIELD);
        protocol.writeI32(sold);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(RETURNED_FIELD);
        protocol.writeI32(returned);
        protocol.writeFieldEnd();
        if (keywords != null) {
            protocol.writeFieldBegin(KEYWORDS_FIELD);
            protocol.writeString(keywords);
            protocol.writeFieldEnd();
        }
        if (subtitle != null) {
            protocol.writeFieldBegin(SUBTITLE_FIELD);
            protocol.writeString(subtitle);
            protocol.writeFieldEnd();
        }
        if (seriesNumber != null) {
            protocol.writeFieldBegin(SERIES_NUMBER_FIELD);
            protocol.writeString(seriesNumber);
            protocol.writeFieldEnd();
        }
        if (remarks != null) {
            protocol.writeFieldBegin(REMARKS_FIELD);
            protocol.writeString(remarks);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(PRIORITY_FIELD);
        protocol.writeI32(priority);
        protocol.writeFieldEnd();
        if (comment != null) {
            protocol.writeFieldBegin(COMMENT_FIELD);
            protocol.writeString(comment);
            protocol.writeFieldEnd();
        }
        if (reference != null) {
            protocol.writeFieldBegin(REFERENCE_FIELD);
            protocol.writeString(reference);
            protocol.writeFieldEnd();
        }
        if (checksum != null) {
            protocol.writeFieldBegin(CHECKSUM_FIELD);
            protocol.writeString(checksum);
            protocol.writeFieldEnd();
        }
        // When slot 10 is false, field 91 is left out entirely. The reading record gets no
        // revision header, so its own revision value and flag stay as they were.
        if (isSetRevision()) {
            protocol.writeFieldBegin(REVISION_FIELD);
            protocol.writeI32(revision);
            protocol.writeFieldEnd();
        }
        if (ownerNote != null) {
            protocol.writeFieldBegin(OWNER_NOTE_FIELD);
            protocol.writeString(ownerNote);
            protocol.writeFieldEnd();
        }
        // flags, id 100, is the last field and is written unconditionally.
        protocol.writeFieldBegin(FLAGS_FIELD);
        protocol.writeI32(flags);
        protocol.writeFieldEnd();
        // This closes the field list. read() leaves its loop when readFieldBegin yields a type-0
        // header, then calls readStructEnd to mirror the writeStructEnd below.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public void setYearIsSet(boolean value) {
        // Slot 1 belongs to year.
        presence[1] = value;
    }

    public boolean isSetAuthor() {
        return author != null;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
        setMaxAgeIsSet(true);
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setHeightIsSet(boolean value) {
        // Slot 9 belongs to height.
        presence[9] = value;
    }

    public boolean isSetEdition() {
        return edition != null;
    }

    public void setWeight(int weight) {
        this.weight = weight;
        setWeightIsSet(true);
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRatingIsSet(boolean value) {
        // Slot 4 belongs to rating.
        presence[4] = value;
    }

    public boolean isSetLanguage() {
        return language != null;
    }

    public void setStock(int stock) {
        this.stock = stock;
        setStockIsSet(true);
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setQuantityIsSet(boolean value) {
        // Slot 13 belongs to quantity.
        presence[13] = value;
    }

    public boolean isSetLocation() {
        return location != null;
    }

    public void setSeriesNumber(String seriesNumber) {
        this.seriesNumber = seriesNumber;
    }

    public void setSoldIsSet(boolean value) {
        // Slot 22 belongs to sold.
        presence[22] = value;
    }

    public boolean isSetLicense() {
        return license != null;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReturnedIsSet(boolean value) {
        // Slot 23 belongs to returned.
        presence[23] = value;
    }

    public boolean isSetChecksum() {
        return checksum != null;
    }

    public void setFlags(int flags) {
        this.flags = flags;
        setFlagsIsSet(true);
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setStockIsSet(boolean value) {
        // Slot 19 belongs to stock.
        presence[19] = value;
    }

    public boolean isSetImageUrl() {
        return imageUrl != null;
    }

    public void setDepth(int depth) {
        this.depth = depth;
        setDepthIsSet(true);
    }

    public void setShelf(String shelf) {
        this.shelf = shelf;
    }

    /**
     * Slot 10 of presence. Clearing it with false leaves the stored revision value in place, but
     * write(), toJson() and equals() then behave as though no revision exists.
     */
    public void setRevisionIsSet(boolean value) {
        presence[10] = value;
    }

    public boolean isSetFormat() {
        return format != null;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPriorityIsSet(boolean value) {
        // Slot 24 belongs to priority.
        presence[24] = value;
    }

    /**
     * Revision is the only primitive whose presence flag the shown code consults. write() and
     * toJson() omit field 91 when this is false, and equals() treats the field as absent. A
     * revision of 0 that was set is therefore different from one that was never set. For any other
     * primitive, 0 set and 0 unset are indistinguishable on the wire and in equals().
     */
    public boolean isSetRevision() {
        return presence[10];
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument or one that is not a BookRecord returns false. Otherwise the typed
        // overload does the field-by-field work. The instanceof test also accepts subclass
        // instances.
        if (obj == null) {
            return false;
        }
        if (obj instanceof BookRecord) {
            return equals((BookRecord) obj);
        }
        return false;
    }

    public void setHeight(int height) {
        this.height = height;
        setHeightIsSet(true);
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setSizeIsSet(boolean value) {
        // Slot 5 belongs to size.
        presence[5] = value;
    }

    public boolean isSetCover() {
        return cover != null;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setFlagsIsSet(boolean value) {
        // Slot 25 belongs to flags, the last index of the 26-slot array.
        presence[25] = value;
    }

    public boolean isSetOwnerNote() {
        return ownerNote != null;
    }

    public boolean isSetPublisherUrl() {
        return publisherUrl != null;
    }

    @Override
    public int hashCode() {
        // The same value is returned for every record, so records equal under equals() always
        // share a hash code whatever their field contents.
        return 0;
    }

    public void setReturned(int returned) {
        this.returned = returned;
        setReturnedIsSet(true);
    }

    public void setPublisherUrl(String publisherUrl) {
        this.publisherUrl = publisherUrl;
    }

    public void setLengthIsSet(boolean value) {
        // Slot 17 belongs to length.
        presence[17] = value;
    }

    public boolean isSetOwner() {
        return owner != null;
    }

    public boolean isSetAuthorUrl() {
        return authorUrl != null;
    }

    public void setRating(int rating) {
        this.rating = rating;
        setRatingIsSet(true);
    }

    public void setSize(long size) {
        this.size = size;
        setSizeIsSet(true);
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public void setCreatedAtIsSet(boolean value) {
        // Slot 2 belongs to createdAt.
        presence[2] = value;
    }

    public boolean isSetIsbn() {
        return isbn != null;
    }

    public boolean isSetTranslator() {
        return translator != null;
    }

    public void setPriority(int priority) {
        this.priority = priority;
        setPriorityIsSet(true);
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setWidthIsSet(boolean value) {
        // Slot 18 belongs to width, and setWidth marks it.
        presence[18] = value;
    }

    public boolean isSetCoverUrl() {
        return coverUrl != null;
    }

    public boolean isSetIllustrator() {
        return illustrator != null;
    }

    public boolean isSetEditor() {
        return editor != null;
    }

    public boolean isSetCurrency() {
        return currency != null;
    }

    public void setLength(int length) {
        this.length = length;
        setLengthIsSet(true);
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setPriceIsSet(boolean value) {
        // Slot 11 belongs to price. Clearing it does not stop price from being written, exported
        // or compared.
        presence[11] = value;
    }

    public boolean isSetBinding() {
        return binding != null;
    }

    public boolean isSetRegion() {
        return region != null;
    }

    public boolean isSetKeywords() {
        return keywords != null;
    }

    public boolean isSetSubtitle() {
        return subtitle != null;
    }

    public boolean isSetSeriesNumber() {
        return seriesNumber != null;
    }

    public boolean isSetRemarks() {
        return remarks != null;
    }

    /**
     * Sets the value and slot 10 together. After this call, write() and toJson() include field
     * 91 and equals() compares it.
     */
    public void setRevision(int revision) {
        this.revision = revision;
        setRevisionIsSet(true);
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setVersionIsSet(boolean value) {
        // Slot 6 belongs to version.
        presence[6] = value;
    }

    public boolean isSetSummary() {
        return summary != null;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setReservedIsSet(boolean value) {
        // Slot 20 belongs to reserved.
        presence[20] = value;
    }

    public boolean isSetThumbUrl() {
        return thumbUrl != null;
    }

    public boolean isSetComment() {
        return comment != null;
    }

    public void setSold(int sold) {
        this.sold = sold;
        setSoldIsSet(true);
    }

    public void setOwnerNote(String ownerNote) {
        this.ownerNote = ownerNote;
    }

    public void setDepthIsSet(boolean value) {
        // Slot 16 belongs to depth.
        presence[16] = value;
    }

    public boolean isSetTag() {
        return tag != null;
    }
}
