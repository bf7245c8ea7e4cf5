/*
 * Holds a record of 23 fields, 16 strings and 7 ints, and moves it between a Protocol stream, a
 * JSONObject and other Book instances. write and toJson emit each string only while it is non-null
 * and every int always; read and fromJson set only the fields their input carries and leave the
 * rest as they were. On the wire a field is known by the id in its static FieldDesc, and in JSON
 * by that descriptor's getName. String presence is tracked by null, while each int has a slot in
 * setFlags that its setter, read and fromJson raise. validate runs on entry to fromJson, toJson
 * and write, and on exit from read.
 */
package org.ixdavik;

import org.json.JSONObject;

public class Book
  implements StructLike
{
  /**
   * Used only by write, as the argument to writeStructBegin; read never consults it.
   */
  private static final StructDesc STRUCT_DESC = new StructDesc("");
  /**
   * Each descriptor pairs a type code with a wire id. read reads type 8 with readI32 and type
   * 11 with readString. Ids are not contiguous (1–7, 20, 24–32, 40, 47, 80–82, 100). Since
   * read dispatches on them, an id must not be given to a different field.
   */
  public static final FieldDesc TITLE_DESC = new FieldDesc("B25E2898C35BEA86A19494F8BFD441F3", (byte)11, (short)1, SecureCipher.getInstance());
  public static final FieldDesc AUTHOR_DESC = new FieldDesc("A64B3481BF12401DDA6688C6DD97D919", (byte)11, (short)2, SecureCipher.getInstance());
  public static final FieldDesc SUMMARY_DESC = new FieldDesc("6B795A9BEA8F9E2EEAB065124353B93E", (byte)11, (short)3, SecureCipher.getInstance());
  public static final FieldDesc PAGES_DESC = new FieldDesc("21E126AF1432BA6BE8EB2DE9F948C26F", (byte)8, (short)4, SecureCipher.getInstance());
  public static final FieldDesc PUBLISHER_DESC = new FieldDesc("A48FB1B377C393D8199C303601A567D3", (byte)11, (short)5, SecureCipher.getInstance());
  public static final FieldDesc EDITION_DESC = new FieldDesc("E6150E4284E7E9D68012A55A842FD44A", (byte)8, (short)6, SecureCipher.getInstance());
  public static final FieldDesc ISBN_DESC = new FieldDesc("BA3DFB4C7CF80A713018592A92F97CBF", (byte)11, (short)7, SecureCipher.getInstance());
  public static final FieldDesc LANGUAGE_DESC = new FieldDesc("4FB95C06CAA7C00FC95EF47D31AED746", (byte)11, (short)20, SecureCipher.getInstance());
  public static final FieldDesc SERIES_DESC = new FieldDesc("124036B01964E1D0EF506D29612306AB", (byte)11, (short)24, SecureCipher.getInstance());
  public static final FieldDesc VOLUME_DESC = new FieldDesc("752D86D0D364FAF57BE6FCF869CFCA54", (byte)11, (short)25, SecureCipher.getInstance());
  public static final FieldDesc RATING_DESC = new FieldDesc("53CBE5D629625BCBB86CA8972C9DD1F4", (byte)8, (short)26, SecureCipher.getInstance());
  public static final FieldDesc GENRE_DESC = new FieldDesc("9750F0E647E71C069ECEE1B51EC14680", (byte)11, (short)27, SecureCipher.getInstance());
  public static final FieldDesc COVER_URL_DESC = new FieldDesc("4317926474AF233F1D3629FB38FB1046", (byte)11, (short)28, SecureCipher.getInstance());
  public static final FieldDesc TAGS_DESC = new FieldDesc("89084E297FEADE69F0F78DC64C65D9DB", (byte)11, (short)29, SecureCipher.getInstance());
  public static final FieldDesc NOTE_DESC = new FieldDesc("54461DADCD82880BC3CAD0304024BABB", (byte)11, (short)30, SecureCipher.getInstance());
  public static final FieldDesc YEAR_DESC = new FieldDesc("F643BDFDE6E940FFC317F05C897D0A1B", (byte)8, (short)31, SecureCipher.getInstance());
  public static final FieldDesc COPIES_DESC = new FieldDesc("F6E42A9C8F8C8231457043E52EDA70D1", (byte)8, (short)32, SecureCipher.getInstance());
  public static final FieldDesc LOCATION_DESC = new FieldDesc("23B4241AF86C07FF077FDFC670F71F98", (byte)11, (short)40, SecureCipher.getInstance());
  public static final FieldDesc SHELF_DESC = new FieldDesc("76AB185E6C5C379BC53B3428B474A3AE", (byte)11, (short)47, SecureCipher.getInstance());
  public static final FieldDesc PRIORITY_DESC = new FieldDesc("EDEE2FBEF9BF2965DA8115376C37E6A7", (byte)8, (short)80, SecureCipher.getInstance());
  public static final FieldDesc FORMAT_DESC = new FieldDesc("E25EC56ABE26F0CB91D07B61D01F3E2A", (byte)11, (short)81, SecureCipher.getInstance());
  public static final FieldDesc COMMENT_DESC = new FieldDesc("03E9408066FD2198D42BAB72273AFC7C", (byte)11, (short)82, SecureCipher.getInstance());
  public static final FieldDesc WEIGHT_DESC = new FieldDesc("4611D716EFEE6D0E6FC4DBEFAB98EAEC", (byte)8, (short)100, SecureCipher.getInstance());
  /**
   * String fields count as absent while null. The int fields start at 0 and have no absent state
   * as far as write, toJson and isEqualTo are concerned.
   */
  private String note;
  private int year;
  private int copies;
  private String location;
  private String shelf;
  private int priority;
  private String format;
  private String comment;
  private int weight;
  private String title;
  private String author;
  private String summary;
  private int pages;
  private String publisher;
  private int edition;
  private String isbn;
  private String language;
  private String series;
  private String volume;
  private int rating;
  private String genre;
  private String coverUrl;
  private String tags;
  /**
   * One slot per int field: 0 pages, 1 edition, 2 rating, 3 year, 4 copies, 5 priority, 6 weight.
   * A new int field with its own flag setter needs the length raised, or that setter throws
   * ArrayIndexOutOfBoundsException.
   */
  private boolean[] setFlags = new boolean[7];

  /**
   * Raises slot 0 as well, so a deliberate 0 is recorded as assigned, just as read or fromJson
   * would record it.
   */
  public void setPages(int pages)
  {
    this.pages = pages;
    setPagesSet(true);
  }

  /**
   * A null argument makes the field absent: write and toJson skip it and hasTitle returns
   * false.
   */
  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Only keys present in obj change this object; missing keys keep earlier values, so calling it
   * on a used instance merges rather than replaces. optString stores a non-string value's text and
   * optInt yields 0 for a value it cannot read as a number, so a type mismatch does not throw. Any
   * exception raised in the block comes out as ProtocolException.
   */
  @Override
  public void fromJson(JSONObject obj) throws ProtocolException {
    validate();
    try {
      // Keys are the same getName values toJson writes, so toJson output read back here restores
      // every field that toJson emitted.
      if (obj.has(TITLE_DESC.getName())) {
        // A JSON number such as 5 is kept as the string "5", since optString returns the value's
        // text form.
        this.title = obj.optString(TITLE_DESC.getName());
      }
      if (obj.has(AUTHOR_DESC.getName())) {
        this.author = obj.optString(AUTHOR_DESC.getName());
      }
      if (obj.has(SUMMARY_DESC.getName())) {
        this.summary = obj.optString(SUMMARY_DESC.getName());
      }
      if (obj.has(PAGES_DESC.getName())) {
        // The flag is raised whenever the key exists, even when optInt falls back to 0 for a
        // non-numeric value.
        this.pages = obj.optInt(PAGES_DESC.getName());
        setPagesSet(true);
      }
      if (obj.has(PUBLISHER_DESC.getName())) {
        this.publisher = obj.optString(PUBLISHER_DESC.getName());
      }
      if (obj.has(EDITION_DESC.getName())) {
        this.edition = obj.optInt(EDITION_DESC.getName());
        setEditionSet(true);
      }
      if (obj.has(ISBN_DESC.getName())) {
        this.isbn = obj.optString(ISBN_DESC.getName());
      }
      if (obj.has(LANGUAGE_DESC.getName())) {
        this.language = obj.optString(LANGUAGE_DESC.getName());
      }
      if (obj.has(SERIES_DESC.getName())) {
        this.series = obj.optString(SERIES_DESC.getName());
      }
      if (obj.has(VOLUME_DESC.getName())) {
        this.volume = obj.optString(VOLUME_DESC.getName());
      }
      if (obj.has(RATING_DESC.getName())) {
        this.rating = obj.optInt(RATING_DESC.getName());
        setRatingSet(true);
      }
      if (obj.has(GENRE_DESC.getName())) {
        this.genre = obj.optString(GENRE_DESC.getName());
      }
      if (obj.has(COVER_URL_DESC.getName())) {
        this.coverUrl = obj.optString(COVER_URL_DESC.getName());
      }
      if (obj.has(TAGS_DESC.getName())) {
        this.tags = obj.optString(TAGS_DESC.getName());
      }
      if (obj.has(NOTE_DESC.getName())) {
        this.note = obj.optString(NOTE_DESC.getName());
      }
      if (obj.has(YEAR_DESC.getName())) {
        this.year = obj.optInt(YEAR_DESC.getName());
        setYearSet(true);
      }
      if (obj.has(COPIES_DESC.getName())) {
        this.copies = obj.optInt(COPIES_DESC.getName());
        setCopiesSet(true);
      }
      if (obj.has(LOCATION_DESC.getName())) {
        this.location = obj.optString(LOCATION_DESC.getName());
      }
      if (obj.has(SHELF_DESC.getName())) {
        this.shelf = obj.optString(SHELF_DESC.getName());
      }
      if (obj.has(PRIORITY_DESC.getName())) {
        this.priority = obj.optInt(PRIORITY_DESC.getName());
        setPrioritySet(true);
      }
      if (obj.has(FORMAT_DESC.getName())) {
        this.format = obj.optString(FORMAT_DESC.getName());
      }
      if (obj.has(COMMENT_DESC.getName())) {
        this.comment = obj.optString(COMMENT_DESC.getName());
      }
      if (obj.has(WEIGHT_DESC.getName())) {
        this.weight = obj.optInt(WEIGHT_DESC.getName());
        setWeightSet(true);
      }
    }catch (Exception e) {
      // The cause is kept inside the ProtocolException, so callers see one exception type for JSON
      // errors.
      throw new ProtocolException(e); 
    }
  }

  /**
   * Consumes one struct from iprot, setting each field whose id and type both match and skipping
   * everything else. Fields that do not appear keep their current values, and an int raises its
   * flag only when it is actually read. Example: id 4 with type 8 sets pages and slot 0; id 4 with
   * type 11, or an id with no case such as 9, goes to ProtocolUtil.skip and changes nothing.
   */
  @Override
  public void read(Protocol iprot) throws ProtocolException
  {
    // Must be paired with readStructEnd after the loop, mirroring writeStructBegin and
    // writeStructEnd in write.
    iprot.readStructBegin();
    // A repeated id is simply handled again, so its last occurrence in the stream wins.
    while (true) {
      // The returned descriptor's type and id drive the switch; its name is not used.
      FieldDesc schemeField = iprot.readFieldBegin();
      // Type 0 marks the end of the field list, which writeFieldStop emits in write. Nothing
      // after it belongs to this struct.
      if (schemeField.type == 0) {
        break;
      }
      // Cases are not in id order; the switch matches by value, so their order here has no effect.
      switch (schemeField.id) {
      case 26:
        if (schemeField.type == 8) {
          this.rating = iprot.readI32();
          setRatingSet(true);
        } else {
          // A known id with an unexpected type is skipped by its actual type so the stream stays
          // positioned at the next field.
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 1:
        if (schemeField.type == 11) {
          this.title = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 2:
        if (schemeField.type == 11) {
          this.author = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 3:
        if (schemeField.type == 11) {
          this.summary = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 4:
        if (schemeField.type == 8) {
          this.pages = iprot.readI32();
          setPagesSet(true);
        } else {
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 5:
        if (schemeField.type == 11) {
          this.publisher = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 6:
        if (schemeField.type == 8) {
          this.edition = iprot.readI32();
          setEditionSet(true);
        } else {
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 7:
        if (schemeField.type == 11) {
          this.isbn = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 20:
        if (schemeField.type == 11) {
          this.language = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 24:
        if (schemeField.type == 11) {
          this.series = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 25:
        if (schemeField.type == 11) {
          this.volume = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 27:
        if (schemeField.type == 11) {
          this.genre = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 28:
        if (schemeField.type == 11) {
          this.coverUrl = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 29:
        if (schemeField.type == 11) {
          this.tags = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 30:
        if (schemeField.type == 11) {
          this.note = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 31:
        if (schemeField.type == 8) {
          this.year = iprot.readI32();
          setYearSet(true);
        } else {
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 32:
        if (schemeField.type == 8) {
          this.copies = iprot.readI32();
          setCopiesSet(true);
        } else {
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 40:
        if (schemeField.type == 11) {
          this.location = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 47:
        if (schemeField.type == 11) {
          this.shelf = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 80:
        if (schemeField.type == 8) {
          this.priority = iprot.readI32();
          setPrioritySet(true);
        } else {
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 81:
        if (schemeField.type == 11) {
          this.format = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 82:
        if (schemeField.type == 11) {
          this.comment = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 100:
        if (schemeField.type == 8) {
          this.weight = iprot.readI32();
          setWeightSet(true);
        } else {
          ProtocolUtil.skip(iprot, schemeField.type);
        }break;
      // Any id without a case is skipped by type, so extra fields in the stream do not break the
      // loop.
      default:
        ProtocolUtil.skip(iprot, schemeField.type);
      }

      // Runs after every field, skipped ones included, matching the writeFieldEnd that write puts
      // after each field.
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // Runs only after the whole struct is consumed, so it sees the final field values.
    validate();
  }

  /**
   * Touches only the flag; pages keeps its value. Passing false clears slot 0.
   */
  public void setPagesSet(boolean value) {
    this.setFlags[0] = value;
  }

  /**
   * Presence is the null test alone; every has method below follows the same rule for its own
   * string field.
   */
  public boolean hasTitle() {
    return this.title != null;
  }

  /**
   * Compares field by field and returns false at the first difference. A string pair matches when
   * both are null, or both are non-null and equal; one null and one set is a mismatch. Ints are
   * compared by value only and setFlags plays no part, so a set 0 equals an unset 0. Example:
   * titles null and "A" give false at once; both null moves on to author.
   */
  public boolean isEqualTo(Book other) {
    if (other == null) {
      return false;
    }
    boolean thisPresent = hasTitle();
    boolean otherPresent = other.hasTitle();

    // Skipped when both are absent; past the inner check both are non-null, so the equals call
    // cannot meet null.
    if ((thisPresent) || (otherPresent)) {
      if (!(thisPresent) || !(otherPresent)) {
        return false;
      }
      if (!this.title.equals(other.title)) {
        return false;
      }
    }
    thisPresent = hasAuthor();
    otherPresent = other.hasAuthor();

    if ((thisPresent) || (otherPresent)) {
      if (!(thisPresent) || !(otherPresent)) {
        return false;
      }
      if (!this.author.equals(other.author)) {
        return false;
      }
    }
    thisPresent = hasSummary();
    otherPresent = other.hasSummary();

    if ((thisPresent) || (otherPresent)) {
      if (!(thisPresent) || !(otherPresent)) {
        return false;
      }
      if (!this.summary.equals(other.summary)) {
        return false;
      }
    }
    // Ints have no null state, so they are compared directly with no presence step.
    if (this.pages != other.pages) {
      return false;
    }
    thisPresent = hasPublisher();
    otherPresent = other.hasPublisher();

    if ((thisPresent) || (otherPresent)) {
      if (!(thisPresent) || !(otherPresent)) {
        return false;
      }
      if (!this.publisher.equals(other.publisher)) {
        return false;
      }
    }
    if (this.edition != other.edition) {
      return false;
    }
    thisPresent = hasIsbn();
    otherPresent = other.hasIsbn();

    if ((thisPresent) || (otherPresent)) {
      if (!(thisPresent) || !(otherPresent)) {
        return false;
      }
      if (!this.isbn.equals(other.isbn)) {
        return false;
      }
    }
    thisPresent = hasLanguage();
    otherPresent = other.hasLanguage();

    if ((thisPresent) || (otherPresent)) {
      if (!(thisPresent) || !(otherPresent)) {
        return false;
      }
      if (!this.language.equals(other.language)) {
        return false;
      }
    }
    thisPresent = hasSeries();
    otherPresent = other.hasSeries();

    if ((thisPresent) || (otherPresent)) {
      if (!(thisPresent) || !(otherPresent)) {
        return false;
      }
      if (!this.series.equals(other.series)) {
        return false;
      }
    }
    thisPresent = hasVolume();
    otherPresent = other.hasVolume();

    if ((thisPresent) || (otherPresent)) {
      if (!(thisPresent) || !(otherPresent)) {
        return false;
      }
      if (!this.volume.equals(other.volume)) {
        return false;
      }
    }
    if (this.rating != other.rating) {
      return false;
    }
    thisPresent = hasGenre();
    otherPresent = other.hasGenre();

    if ((thisPresent) || (otherPresent)) {
      if (!(thisPresent) || !(otherPresent)) {
        return false;
      }
      if (!this.genre.equals(other.genre)) {
        return false;
      }
    }
    thisPresent = hasCoverUrl();
    otherPresent = other.hasCoverUrl();

    if ((thisPresent) || (otherPresent)) {
      if (!(thisPresent) || !(otherPresent)) {
        return false;
      }
      if (!this.coverUrl.equals(other.coverUrl)) {
        return false;
      }
    }
    thisPresent = hasTags();
    otherPresent = other.hasTags();

    if ((thisPresent) || (otherPresent)) {
      if (!(thisPresent) || !(otherPresent)) {
        return false;
      }
      if (!this.tags.equals(other.tags)) {
        return false;
      }
    }
    thisPresent = hasNote();
    otherPresent = other.hasNote();

    if ((thisPresent) || (otherPresent)) {
      if (!(thisPresent) || !(otherPresent)) {
        return false;
      }
      if (!this.note.equals(other.note)) {
        return false;
      }
    }
    if (this.year != other.year) {
      return false;
    }
    if (this.copies != other.copies) {
      return false;
    }
    thisPresent = hasLocation();
    otherPresent = other.hasLocation();

    if ((thisPresent) || (otherPresent)) {
      if (!(thisPresent) || !(otherPresent)) {
        return false;
      }
      if (!this.location.equals(other.location)) {
        return false;
      }
    }
    thisPresent = hasShelf();
    otherPresent = other.hasShelf();

    if ((thisPresent) || (otherPresent)) {
      if (!(thisPresent) || !(otherPresent)) {
        return false;
      }
      if (!this.shelf.equals(other.shelf)) {
        return false;
      }
    }
    if (this.priority != other.priority) {
      return false;
    }
    thisPresent = hasFormat();
    otherPresent = other.hasFormat();

    if ((thisPresent) || (otherPresent)) {
      if (!(thisPresent) || !(otherPresent)) {
        return false;
      }
      if (!this.format.equals(other.format)) {
        return false;
      }
    }
    thisPresent = hasComment();
    otherPresent = other.hasComment();

    if ((thisPresent) || (otherPresent)) {
      if (!(thisPresent) || !(otherPresent)) {
        return false;
      }
      if (!this.comment.equals(other.comment)) {
        return false;
      }
    }
    if (this.weight != other.weight)
    {
      return false;
    }
    // Reached only when all 16 string fields and all 7 int fields match.
    return true;
  }

  /**
   * Like every string setter, null makes the field absent; no flag is kept for strings.
   */
  public void setComment(String comment) {
    this.comment = comment;
  }

  public boolean hasFormat() {
    return this.format != null;
  }

  public void setShelf(String shelf) {
    this.shelf = shelf;
  }

  public boolean hasLocation() {
    return this.location != null;
  }

  /**
   * Raises slot 3 so the year counts as assigned.
   */
  public void setYear(int year) {
    this.year = year;
    setYearSet(true);
  }

  public void setPublisher(String publisher) {
    this.publisher = publisher;
  }

  /**
   * Touches only slot 3; year keeps its value.
   */
  public void setYearSet(boolean value) {
    this.setFlags[3] = value;
  }

  public boolean hasPublisher() {
    return this.publisher != null;
  }

  public void setGenre(String genre) {
    this.genre = genre;
  }

  public boolean hasVolume() {
    return this.volume != null;
  }

  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public boolean hasGenre() {
    return this.genre != null;
  }

  public boolean hasComment() {
    return this.comment != null;
  }

  /**
   * Raises slot 1 so the edition counts as assigned.
   */
  public void setEdition(int edition) {
    this.edition = edition;
    setEditionSet(true);
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  /**
   * Adds this record's fields to a JSONObject the caller supplies, which may already hold other
   * keys; put replaces any key of the same name. Strings are left out while null and ints always
   * go in, so an int never assigned is written as 0. JSON exceptions surface as ProtocolException.
   */
  @Override
  public void toJson(JSONObject json) throws ProtocolException {
    validate();
    try {
      // Leaving a null string out means fromJson on this output leaves that field as it was in the
      // target instead of clearing it.
      if (this.title != null) {
        json.put(TITLE_DESC.getName(), this.title);
      }
      if (this.author != null) {
        json.put(AUTHOR_DESC.getName(), this.author);
      }
      if (this.summary != null) {
        json.put(SUMMARY_DESC.getName(), this.summary);
      }
      // Written whatever slot 0 holds, since ints have no absent state here.
      json.put(PAGES_DESC.getName(), this.pages);
      if (this.publisher != null) {
        json.put(PUBLISHER_DESC.getName(), this.publisher);
      }
      json.put(EDITION_DESC.getName(), this.edition);
      if (this.isbn != null) {
        json.put(ISBN_DESC.getName(), this.isbn);
      }
      if (this.language != null) {
        json.put(LANGUAGE_DESC.getName(), this.language);
      }
      if (this.series != null) {
        json.put(SERIES_DESC.getName(), this.series);
      }
      if (this.volume != null) {
        json.put(VOLUME_DESC.getName(), this.volume);
      }
      json.put(RATING_DESC.getName(), this.rating);
      if (this.genre != null) {
        json.put(GENRE_DESC.getName(), this.genre);
      }
      if (this.coverUrl != null) {
        json.put(COVER_URL_DESC.getName(), this.coverUrl);
      }
      if (this.tags != null) {
        json.put(TAGS_DESC.getName(), this.tags);
      }
      if (this.note != null) {
        json.put(NOTE_DESC.getName(), this.note);
      }
      json.put(YEAR_DESC.getName(), this.year);
      json.put(COPIES_DESC.getName(), this.copies);
      if (this.location != null) {
        json.put(LOCATION_DESC.getName(), this.location);
      }
      if (this.shelf != null) {
        json.put(SHELF_DESC.getName(), this.shelf);
      }
      json.put(PRIORITY_DESC.getName(), this.priority);
      if (this.format != null) {
        json.put(FORMAT_DESC.getName(), this.format);
      }
      if (this.comment != null) {
        json.put(COMMENT_DESC.getName(), this.comment);
      }
      json.put(WEIGHT_DESC.getName(), this.weight);
    } catch (Exception e) {
      throw new ProtocolException(e);
    }
  }

  /**
   * Emits the struct as begin, fields, stop, end. Strings are skipped while null, and each int is
   * written as an i32 even if never assigned, so the smallest output still carries all 7 int
   * fields.
   */
  @Override
  public void write(Protocol oprot) throws ProtocolException {
    validate();

    // Fields go out in ascending id order. read accepts any order, since it switches on the
    // id.
    oprot.writeStructBegin(STRUCT_DESC);
    if (this.title != null) {
      // Each field is framed by writeFieldBegin and writeFieldEnd, and the descriptor's id and
      // type are what read uses to route it.
      oprot.writeFieldBegin(TITLE_DESC);
      oprot.writeString(this.title);
      oprot.writeFieldEnd();
    }
    if (this.author != null) {
      oprot.writeFieldBegin(AUTHOR_DESC);
      oprot.writeString(this.author);
      oprot.writeFieldEnd();
    }
    if (this.summary != null) {
      oprot.writeFieldBegin(SUMMARY_DESC);
      oprot.writeString(this.summary);
      oprot.writeFieldEnd();
    }
    // Always written, so read on the receiving side always sets pages and raises slot 0.
    oprot.writeFieldBegin(PAGES_DESC);
    oprot.writeI32(this.pages);
    oprot.writeFieldEnd();
    if (this.publisher != null) {
      oprot.writeFieldBegin(PUBLISHER_DESC);
      oprot.writeString(this.publisher);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldBegin(EDITION_DESC);
    oprot.writeI32(this.edition);
    oprot.writeFieldEnd();
    if (this.isbn != null) {
      oprot.writeFieldBegin(ISBN_DESC);
      oprot.writeString(this.isbn);
      oprot.writeFieldEnd();
    }
    if (this.language != null) {
      oprot.writeFieldBegin(LANGUAGE_DESC);
      oprot.writeString(this.language);
      oprot.writeFieldEnd();
    }
    if (this.series != null) {
      oprot.writeFieldBegin(SERIES_DESC);
      oprot.writeString(this.series);
      oprot.writeFieldEnd();
    }
    if (this.volume != null) {
      oprot.writeFieldBegin(VOLUME_DESC);
      oprot.writeString(this.volume);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldBegin(RATING_DESC);
    oprot.writeI32(this.rating);
    oprot.writeFieldEnd();
    if (this.genre != null) {
      oprot.writeFieldBegin(GENRE_DESC);
      oprot.writeString(this.genre);
      oprot.writeFieldEnd();
    }
    if (this.coverUrl != null) {
      oprot.writeFieldBegin(COVER_URL_DESC);
      oprot.writeString(this.coverUrl);
      oprot.writeFieldEnd();
    }
    if (this.tags != null) {
      oprot.writeFieldBegin(TAGS_DESC);
      oprot.writeString(this.tags);
      oprot.writeFieldEnd();
    }
    if (this.note != null) {
      oprot.writeFieldBegin(NOTE_DESC);
      oprot.writeString(this.note);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldBegin(YEAR_DESC);
    oprot.writeI32(this.year);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(COPIES_DESC);
    oprot.writeI32(this.copies);
    oprot.writeFieldEnd();
    if (this.location != null) {
      oprot.writeFieldBegin(LOCATION_DESC);
      oprot.writeString(this.location);
      oprot.writeFieldEnd();
    }
    if (this.shelf != null) {
      oprot.writeFieldBegin(SHELF_DESC);
      oprot.writeString(this.shelf);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldBegin(PRIORITY_DESC);
    oprot.writeI32(this.priority);
    oprot.writeFieldEnd();
    if (this.format != null) {
      oprot.writeFieldBegin(FORMAT_DESC);
      oprot.writeString(this.format);
      oprot.writeFieldEnd();
    }
    if (this.comment != null) {
      oprot.writeFieldBegin(COMMENT_DESC);
      oprot.writeString(this.comment);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldBegin(WEIGHT_DESC);
    oprot.writeI32(this.weight);
    oprot.writeFieldEnd();
    // Ends the field list. read's loop stops only at this type-0 field.
    oprot.writeFieldStop();
    // Closes what writeStructBegin opened; read's readStructEnd expects it after the stop field.
    oprot.writeStructEnd();
  }

  /**
   * Touches only slot 1; edition keeps its value.
   */
  public void setEditionSet(boolean value) {
    this.setFlags[1] = value;
  }

  public boolean hasAuthor() {
    return this.author != null;
  }

  public void setTags(String tags) {
    this.tags = tags;
  }

  public boolean hasCoverUrl() {
    return this.coverUrl != null;
  }

  /**
   * Raises slot 4 so the copy count counts as assigned.
   */
  public void setCopies(int copies) {
    this.copies = copies;
    setCopiesSet(true);
  }

  public void setIsbn(String isbn) {
    this.isbn = isbn;
  }

  /**
   * Touches only slot 4; copies keeps its value.
   */
  public void setCopiesSet(boolean value) {
    this.setFlags[4] = value;
  }

  public boolean hasIsbn() {
    return this.isbn != null;
  }

  public void setFormat(String format) {
    this.format = format;
  }

  public boolean hasShelf() {
    return this.shelf != null;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public boolean hasTags() {
    return this.tags != null;
  }

  /**
   * Any Book, subclasses included, goes to isEqualTo; null and every other type are unequal.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if ((that instanceof Book))
      return isEqualTo((Book)that);
    return false;
  }

  /**
   * Raises slot 5 so the priority counts as assigned.
   */
  public void setPriority(int priority) {
    this.priority = priority;
    setPrioritySet(true);
  }

  public void setSeries(String series) {
    this.series = series;
  }

  /**
   * Touches only slot 5; priority keeps its value.
   */
  public void setPrioritySet(boolean value) {
    this.setFlags[5] = value;
  }

  public boolean hasLanguage() {
    return this.language != null;
  }

  /**
   * Returns the same value for every instance, so any two Books that equals calls equal also share
   * a hash.
   */
  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Raises slot 2 so the rating counts as assigned.
   */
  public void setRating(int rating) {
    this.rating = rating;
    setRatingSet(true);
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  /**
   * Touches only slot 2; rating keeps its value.
   */
  public void setRatingSet(boolean value) {
    this.setFlags[2] = value;
  }

  public boolean hasSummary() {
    return this.summary != null;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public boolean hasNote() {
    return this.note != null;
  }

  /**
   * Raises slot 6 so the weight counts as assigned.
   */
  public void setWeight(int weight) {
    this.weight = weight;
    setWeightSet(true);
  }

  public void setVolume(String volume) {
    this.volume = volume;
  }

  /**
   * Touches only slot 6; weight keeps its value.
   */
  public void setWeightSet(boolean value) {
    this.setFlags[6] = value;
  }

  public boolean hasSeries() {
    return this.series != null;
  }

  /**
   * Called at the start of fromJson, toJson and write and at the end of read, so any check placed
   * here runs on all four paths. It declares no checked exceptions, so with this signature a
   * failure it raised would have to be unchecked.
   */
  public void validate()
  {
  }
}
