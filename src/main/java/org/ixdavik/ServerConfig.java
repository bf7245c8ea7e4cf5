/*
 * Holds a server configuration record and moves it between a tagged binary field protocol and
 * JSON. read walks tagged fields until a stop marker and stores each one whose id and type code
 * match, skipping the rest. write emits fields in ascending id order: the booleans and numbers
 * always, and the four strings and the nested entries only when non-null. fromJson and toJson do
 * the same through keys taken from each FieldDesc's getName(). Entries are rows of AdPlacement
 * structs, and each placement converts itself through its own read, write, fromJson and toJson.
 */
package org.ixdavik;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerConfig implements StructLike {
  /**
   * Descriptor passed to writeStructBegin; its name is empty, so nothing in write depends on a
   * struct name.
   */
  private static final StructDesc STRUCT_NAME = new StructDesc("");
  /**
   * In each FieldDesc the byte is the type code and the short is the field id; read's switch
   * checks the same pairs, so changing one here without changing read makes that field unreadable
   * on the way back in.
   */
  public static final FieldDesc ACTIVE_FIELD = new FieldDesc("A291CA6F5AA5942DBA7A8162E9B6B8B4", (byte) 2, (short) 1, SecureCipher.getInstance());
  public static final FieldDesc ACCEPTING_FIELD = new FieldDesc("435174C9CC8BC13DE74E2D5A4FDA0B293444555E82EA49D19A488AAB3CC5355D", (byte) 2, (short) 2, SecureCipher.getInstance());
  public static final FieldDesc LABEL_FIELD = new FieldDesc("7D7F67BC65B3F82CC14AB50E068C77911AACC755E9553EA8155B1945738454F5", (byte) 11, (short) 3, SecureCipher.getInstance());
  public static final FieldDesc TIMEOUT_FIELD = new FieldDesc("9E81BD2815F18120D0914A2C2735CC7B", (byte) 10, (short) 30, SecureCipher.getInstance());
  public static final FieldDesc RETRY_COUNT_FIELD = new FieldDesc("B6D833FF7E982493253772840139996CFF410FD939E9E4A5194A0657734CF57A", (byte) 8, (short) 31, SecureCipher.getInstance());
  public static final FieldDesc LAST_SEEN_FIELD = new FieldDesc("9B1D38D7708923F687ED5CB286D22A75", (byte) 10, (short) 32, SecureCipher.getInstance());
  public static final FieldDesc PRIORITY_FIELD = new FieldDesc("771854D98743243CFBEC7F7A4BE05D333E53E6ACBE460B1DDE97B1CB5927ABFF", (byte) 8, (short) 33, SecureCipher.getInstance());
  public static final FieldDesc WEIGHT_FIELD = new FieldDesc("1445536A02C1E8FC3D19F33425D213B734AC008CF2CD8B0F2A04D39F98914D0E", (byte) 8, (short) 34, SecureCipher.getInstance());
  public static final FieldDesc OFFSET_TIME_FIELD = new FieldDesc("01209F0801147E0D49EC33A8F48CAB43", (byte) 10, (short) 35, SecureCipher.getInstance());
  public static final FieldDesc LIMIT_FIELD = new FieldDesc("EF79995854AA530ED1522839E9520541", (byte) 8, (short) 36, SecureCipher.getInstance());
  public static final FieldDesc VERSION_FIELD = new FieldDesc("A5F614DCFC1945C4A9B014263AEEBB0B", (byte) 8, (short) 60, SecureCipher.getInstance());
  public static final FieldDesc HOST_FIELD = new FieldDesc("45A7B4F08B51E34B48B3B2DB96E6E01A", (byte) 11, (short) 61, SecureCipher.getInstance());
  public static final FieldDesc NAME_FIELD = new FieldDesc("5323190DDBF448F75645064AA0214474", (byte) 11, (short) 62, SecureCipher.getInstance());
  public static final FieldDesc TOKEN_FIELD = new FieldDesc("68E0BF03B48BF69EE3BD915434F301D5", (byte) 11, (short) 63, SecureCipher.getInstance());
  /**
   * Type 15 marks a list; write nests lists of type 12 structs inside it.
   */
  public static final FieldDesc ENTRIES_FIELD = new FieldDesc("F71A6CF00972E66A82542A13515922F3", (byte) 15, (short) 100, SecureCipher.getInstance());
  /**
   * One flag per primitive field, indexed 0 to 9 in declaration order from active to version;
   * strings and entries carry no flag and count as present when non-null.
   */
  private boolean[] __isset = new boolean[10];
  /**
   * Defaults stay when read or fromJson never sees the field: true for both booleans, -1 for the
   * numeric fields and 1 for version. Because write always sends primitives, an untouched object
   * goes out with these values.
   */
  private boolean active = true;
  private boolean accepting = true;
  private String label;
  private long timeout = -1L;
  private int retryCount = -1;
  private long lastSeen = -1L;
  private int priority = -1;
  private int weight = -1;
  private long offsetTime = -1L;
  private int limit = -1;
  private int version = 1;
  private String host;
  private String name;
  private String token;
  /**
   * Vector of rows, each row a Vector of AdPlacement; null means absent, which write, toJson and
   * isEqualTo treat differently from an empty Vector.
   */
  private Vector entries;

  /**
   * Empty hook, run after read finishes and before write, fromJson and toJson start.
   */
  public void initialize() {
  }

  // The setX(boolean) methods record whether the primitive field was set.
  public void setActive(boolean isSet) {
    this.__isset[0] = isSet;
  }

  /**
   * Returns the stored value, not the flag setActive writes; nothing in this class assigns active
   * except read and fromJson.
   */
  public boolean getActive() {
    return this.active;
  }

  /**
   * Primitives are compared directly whatever the __isset flags say, so two objects that differ
   * only in which flag setters were called are equal. For reference fields, null on both sides
   * counts as equal, null on one side as different, and otherwise equals decides; entries use
   * Vector.equals, which compares sizes and then elements pairwise in order, recursing into each
   * row Vector.
   */
  public boolean isEqualTo(ServerConfig that) {
    if (that == null) {
      return false;
    }
    if (this.active != that.active) {
      return false;
    }
    if (this.accepting != that.accepting) {
      return false;
    }
    boolean hasLabelThis = this.hasLabel();
    boolean hasLabelThat = that.hasLabel();
    if (hasLabelThis || hasLabelThat) {
      if (!hasLabelThis || !hasLabelThat) {
        return false;
      }
      if (!this.label.equals(that.label)) {
        return false;
      }
    }
    if (this.timeout != that.timeout) {
      return false;
    }
    if (this.retryCount != that.retryCount) {
      return false;
    }
    if (this.lastSeen != that.lastSeen) {
      return false;
    }
    if (this.priority != that.priority) {
      return false;
    }
    if (this.weight != that.weight) {
      return false;
    }
    if (this.offsetTime != that.offsetTime) {
      return false;
    }
    if (this.limit != that.limit) {
      return false;
    }
    if (this.version != that.version) {
      return false;
    }
    boolean hasHostThis = this.hasHost();
    boolean hasHostThat = that.hasHost();
    if (hasHostThis || hasHostThat) {
      if (!hasHostThis || !hasHostThat) {
        return false;
      }
      if (!this.host.equals(that.host)) {
        return false;
      }
    }
    boolean hasNameThis = this.hasName();
    boolean hasNameThat = that.hasName();
    if (hasNameThis || hasNameThat) {
      if (!hasNameThis || !hasNameThat) {
        return false;
      }
      if (!this.name.equals(that.name)) {
        return false;
      }
    }
    boolean hasTokenThis = this.hasToken();
    boolean hasTokenThat = that.hasToken();
    if (hasTokenThis || hasTokenThat) {
      if (!hasTokenThis || !hasTokenThat) {
        return false;
      }
      if (!this.token.equals(that.token)) {
        return false;
      }
    }
    boolean hasEntriesThis = this.hasEntries();
    boolean hasEntriesThat = that.hasEntries();
    if (hasEntriesThis || hasEntriesThat) {
      if (!hasEntriesThis || !hasEntriesThat) {
        return false;
      }
      if (!this.entries.equals(that.entries)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean equals(Object that) {
    // A null or non-ServerConfig argument gives false; anything else defers to isEqualTo.
    if (that == null) {
      return false;
    } else {
      return that instanceof ServerConfig ? this.isEqualTo((ServerConfig) that) : false;
    }
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public void setAccepting(boolean isSet) {
    this.__isset[1] = isSet;
  }

  public boolean isAccepting() {
    return this.accepting;
  }

  public boolean hasLabel() {
    return this.label != null;
  }

  public String getLabel() {
    return this.label;
  }

  public void setTimeout(boolean isSet) {
    this.__isset[2] = isSet;
  }

  public long getTimeout() {
    return this.timeout;
  }

  public void setRetryCount(boolean isSet) {
    this.__isset[3] = isSet;
  }

  public int getRetryCount() {
    return this.retryCount;
  }

  public void setLastSeen(boolean isSet) {
    this.__isset[4] = isSet;
  }

  public long getLastSeen() {
    return this.lastSeen;
  }

  public void setPriority(boolean isSet) {
    this.__isset[5] = isSet;
  }

  public int getPriority() {
    return this.priority;
  }

  public void setWeight(boolean isSet) {
    this.__isset[6] = isSet;
  }

  public int getWeight() {
    return this.weight;
  }

  public void setOffsetTime(boolean isSet) {
    this.__isset[7] = isSet;
  }

  public long getOffsetTime() {
    return this.offsetTime;
  }

  public void setLimit(boolean isSet) {
    this.__isset[8] = isSet;
  }

  public int getLimit() {
    return this.limit;
  }

  public void setVersion(boolean isSet) {
    this.__isset[9] = isSet;
  }

  public int getVersion() {
    return this.version;
  }

  public boolean hasHost() {
    return this.host != null;
  }

  public String getHost() {
    return this.host;
  }

  public boolean hasName() {
    return this.name != null;
  }

  public boolean hasToken() {
    return this.token != null;
  }

  public boolean hasEntries() {
    return this.entries != null;
  }

  /**
   * Returns 0 both for a null and an empty Vector, so use hasEntries to tell them apart.
   */
  public int entryCount() {
    return this.entries == null ? 0 : this.entries.size();
  }

  /**
   * Returns the stored Vector itself, so changes made through it show up in the next write or
   * toJson.
   */
  public Vector getEntries() {
    return this.entries;
  }

  @Override
  public void read(Protocol _iprot) throws ProtocolException {
    _iprot.readStructBegin();

    while (true) {
      // A field type of 0 is the stop marker that write emits with writeFieldStop.
      FieldDesc field = _iprot.readFieldBegin();
      if (field.type == 0) {
        _iprot.readStructEnd();
        // initialize runs only on the normal stop path; an exception thrown mid-read leaves the
        // fields read so far in place.
        this.initialize();
        return;
      }

      // A field that was read leaves this block; unknown or mistyped fields fall through to the skip.
      fieldRead:
      {
        // A case whose type code does not match breaks out of the switch only and lands on the
        // skip below; for example id 3 arriving with type 8 is consumed as unknown and label stays
        // unchanged, as does any id not listed here, such as 7.
        switch (field.id) {
          case 1:
            if (field.type == 2) {
              this.active = _iprot.readBool();
              this.setActive(true);
              break fieldRead;
            }
            break;
          case 2:
            if (field.type == 2) {
              this.accepting = _iprot.readBool();
              this.setAccepting(true);
              break fieldRead;
            }
            break;
          case 3:
            if (field.type == 11) {
              // String fields set no __isset flag; being non-null is what marks them present.
              this.label = _iprot.readString();
              break fieldRead;
            }
            break;
          case 30:
            if (field.type == 10) {
              this.timeout = _iprot.readI64();
              this.setTimeout(true);
              break fieldRead;
            }
            break;
          case 31:
            if (field.type == 8) {
              this.retryCount = _iprot.readI32();
              this.setRetryCount(true);
              break fieldRead;
            }
            break;
          case 32:
            if (field.type == 10) {
              this.lastSeen = _iprot.readI64();
              this.setLastSeen(true);
              break fieldRead;
            }
            break;
          case 33:
            if (field.type == 8) {
              this.priority = _iprot.readI32();
              this.setPriority(true);
              break fieldRead;
            }
            break;
          case 34:
            if (field.type == 8) {
              this.weight = _iprot.readI32();
              this.setWeight(true);
              break fieldRead;
            }
            break;
          case 35:
            if (field.type == 10) {
              this.offsetTime = _iprot.readI64();
              this.setOffsetTime(true);
              break fieldRead;
            }
            break;
          case 36:
            if (field.type == 8) {
              this.limit = _iprot.readI32();
              this.setLimit(true);
              break fieldRead;
            }
            break;
          case 60:
            if (field.type == 8) {
              this.version = _iprot.readI32();
              this.setVersion(true);
              break fieldRead;
            }
            break;
          case 61:
            if (field.type == 11) {
              this.host = _iprot.readString();
              break fieldRead;
            }
            break;
          case 62:
            if (field.type == 11) {
              this.name = _iprot.readString();
              break fieldRead;
            }
            break;
          case 63:
            if (field.type == 11) {
              this.token = _iprot.readString();
              break fieldRead;
            }
            break;
          case 100:
            // The element type codes in both list headers are not checked; every outer element is
            // read as a list and every inner element as an AdPlacement.
            if (field.type != 15) {
              break;
            }

            ListHeader outerHeader = _iprot.readListBegin();
            // A repeated field 100 replaces the whole Vector rather than appending to it.
            this.entries = new Vector(outerHeader.size);

            // Example: outer size 2 with inner sizes 3 and 0 yields two rows, the first holding
            // three placements and the second empty.
            for (int i = 0; i < outerHeader.size; ++i) {
              ListHeader innerHeader = _iprot.readListBegin();
              Vector row = new Vector(innerHeader.size);

              for (int j = 0; j < innerHeader.size; ++j) {
                AdPlacement placement = new AdPlacement();
                placement.read(_iprot);
                row.addElement(placement);
              }

              _iprot.readListEnd();
              this.entries.addElement(row);
            }

            _iprot.readListEnd();
            break fieldRead;
        }

        // Consumes the value of an unread field by its type code so the next readFieldBegin starts
        // at the following field.
        ProtocolUtil.skip(_iprot, field.type);
      }
      _iprot.readFieldEnd();
    }
  }

  @Override
  public void write(Protocol _oprot) throws ProtocolException {
    // Fields go out in ascending id order: 1, 2, 3, 30 to 36, 60 to 63, then 100.
    this.initialize();
    _oprot.writeStructBegin(STRUCT_NAME);
    // Booleans and numeric fields are written unconditionally, ignoring __isset, so a default -1
    // is sent as a real value.
    _oprot.writeFieldBegin(ACTIVE_FIELD);
    _oprot.writeBool(this.active);
    _oprot.writeFieldEnd();
    _oprot.writeFieldBegin(ACCEPTING_FIELD);
    _oprot.writeBool(this.accepting);
    _oprot.writeFieldEnd();
    // A null string is omitted, which read treats as absent, leaving the receiver's field
    // untouched.
    if (this.label != null) {
      _oprot.writeFieldBegin(LABEL_FIELD);
      _oprot.writeString(this.label);
      _oprot.writeFieldEnd();
    }

    _oprot.writeFieldBegin(TIMEOUT_FIELD);
    _oprot.writeI64(this.timeout);
    _oprot.writeFieldEnd();
    _oprot.writeFieldBegin(RETRY_COUNT_FIELD);
    _oprot.writeI32(this.retryCount);
    _oprot.writeFieldEnd();
    _oprot.writeFieldBegin(LAST_SEEN_FIELD);
    _oprot.writeI64(this.lastSeen);
    _oprot.writeFieldEnd();
    _oprot.writeFieldBegin(PRIORITY_FIELD);
    _oprot.writeI32(this.priority);
    _oprot.writeFieldEnd();
    _oprot.writeFieldBegin(WEIGHT_FIELD);
    _oprot.writeI32(this.weight);
    _oprot.writeFieldEnd();
    _oprot.writeFieldBegin(OFFSET_TIME_FIELD);
    _oprot.writeI64(this.offsetTime);
    _oprot.writeFieldEnd();
    _oprot.writeFieldBegin(LIMIT_FIELD);
    _oprot.writeI32(this.limit);
    _oprot.writeFieldEnd();
    _oprot.writeFieldBegin(VERSION_FIELD);
    _oprot.writeI32(this.version);
    _oprot.writeFieldEnd();
    if (this.host != null) {
      _oprot.writeFieldBegin(HOST_FIELD);
      _oprot.writeString(this.host);
      _oprot.writeFieldEnd();
    }

    if (this.name != null) {
      _oprot.writeFieldBegin(NAME_FIELD);
      _oprot.writeString(this.name);
      _oprot.writeFieldEnd();
    }

    if (this.token != null) {
      _oprot.writeFieldBegin(TOKEN_FIELD);
      _oprot.writeString(this.token);
      _oprot.writeFieldEnd();
    }

    if (this.entries != null) {
      _oprot.writeFieldBegin(ENTRIES_FIELD);
      // The outer header's type 15 says each element is itself a list; each inner header uses 12
      // for structs. Example: entries [[a, b], []] writes outer size 2, then inner size 2 with a
      // and b, then inner size 0.
      _oprot.writeListBegin(new ListHeader((byte) 15, this.entries.size()));
      Enumeration rows = this.entries.elements();

      while (rows.hasMoreElements()) {
        // Each row must be a Vector and each element an AdPlacement; anything else fails here with
        // ClassCastException, which is not a ProtocolException.
        Vector row = (Vector) rows.nextElement();
        _oprot.writeListBegin(new ListHeader((byte) 12, row.size()));
        Enumeration placements = row.elements();

        while (placements.hasMoreElements()) {
          AdPlacement placement = (AdPlacement) placements.nextElement();
          placement.write(_oprot);
        }

        _oprot.writeListEnd();
      }

      _oprot.writeListEnd();
      _oprot.writeFieldEnd();
    }

    // This stop marker is what ends read's loop on the receiving side.
    _oprot.writeFieldStop();
    _oprot.writeStructEnd();
  }

  @Override
  public void fromJson(JSONObject _iobj) throws ProtocolException {
    this.initialize();

    try {
      if (_iobj.has(ACTIVE_FIELD.getName())) {
        // has and optBoolean use the same getName() key that toJson writes, so toJson followed by
        // fromJson restores each field.
        this.active = _iobj.optBoolean(ACTIVE_FIELD.getName());
        this.setActive(true);
      }

      if (_iobj.has(ACCEPTING_FIELD.getName())) {
        this.accepting = _iobj.optBoolean(ACCEPTING_FIELD.getName());
        this.setAccepting(true);
      }

      if (_iobj.has(LABEL_FIELD.getName())) {
        this.label = _iobj.optString(LABEL_FIELD.getName());
      }

      if (_iobj.has(TIMEOUT_FIELD.getName())) {
        this.timeout = _iobj.optLong(TIMEOUT_FIELD.getName());
        this.setTimeout(true);
      }

      if (_iobj.has(RETRY_COUNT_FIELD.getName())) {
        this.retryCount = _iobj.optInt(RETRY_COUNT_FIELD.getName());
        this.setRetryCount(true);
      }

      if (_iobj.has(LAST_SEEN_FIELD.getName())) {
        this.lastSeen = _iobj.optLong(LAST_SEEN_FIELD.getName());
        this.setLastSeen(true);
      }

      if (_iobj.has(PRIORITY_FIELD.getName())) {
        this.priority = _iobj.optInt(PRIORITY_FIELD.getName());
        this.setPriority(true);
      }

      if (_iobj.has(WEIGHT_FIELD.getName())) {
        this.weight = _iobj.optInt(WEIGHT_FIELD.getName());
        this.setWeight(true);
      }

      if (_iobj.has(OFFSET_TIME_FIELD.getName())) {
        this.offsetTime = _iobj.optLong(OFFSET_TIME_FIELD.getName());
        this.setOffsetTime(true);
      }

      if (_iobj.has(LIMIT_FIELD.getName())) {
        this.limit = _iobj.optInt(LIMIT_FIELD.getName());
        this.setLimit(true);
      }

      if (_iobj.has(VERSION_FIELD.getName())) {
        this.version = _iobj.optInt(VERSION_FIELD.getName());
        this.setVersion(true);
      }

      if (_iobj.has(HOST_FIELD.getName())) {
        this.host = _iobj.optString(HOST_FIELD.getName());
      }

      if (_iobj.has(NAME_FIELD.getName())) {
        this.name = _iobj.optString(NAME_FIELD.getName());
      }

      if (_iobj.has(TOKEN_FIELD.getName())) {
        this.token = _iobj.optString(TOKEN_FIELD.getName());
      }

      if (_iobj.has(ENTRIES_FIELD.getName())) {
        // optJSONArray gives null when the value is not an array, and the length call then throws;
        // the catch below turns that into a ProtocolException.
        JSONArray entriesArray = _iobj.optJSONArray(ENTRIES_FIELD.getName());
        this.entries = new Vector(entriesArray.length());

        for (int i = 0; i < entriesArray.length(); ++i) {
          JSONArray rowArray = entriesArray.optJSONArray(i);
          Vector row = new Vector(rowArray.length());

          for (int j = 0; j < rowArray.length(); ++j) {
            AdPlacement placement = new AdPlacement();
            // Each element is handed to AdPlacement.fromJson as optJSONObject returns it, which is
            // null for a non-object element.
            placement.fromJson(rowArray.optJSONObject(j));
            row.addElement(placement);
          }

          this.entries.addElement(row);
        }
      }

    } catch (Exception e) {
      // Wraps any failure, including runtime errors from malformed values, as a ProtocolException;
      // fields assigned before the failure keep their new values.
      throw new ProtocolException(e);
    }
  }

  @Override
  public void toJson(JSONObject _oobj) throws ProtocolException {
    this.initialize();

    try {
      // As in write, primitives always appear and null references are left out, so fromJson on the
      // result leaves those reference fields untouched.
      _oobj.put(ACTIVE_FIELD.getName(), this.active);
      _oobj.put(ACCEPTING_FIELD.getName(), this.accepting);
      if (this.label != null) {
        _oobj.put(LABEL_FIELD.getName(), this.label);
      }

      _oobj.put(TIMEOUT_FIELD.getName(), this.timeout);
      _oobj.put(RETRY_COUNT_FIELD.getName(), this.retryCount);
      _oobj.put(LAST_SEEN_FIELD.getName(), this.lastSeen);
      _oobj.put(PRIORITY_FIELD.getName(), this.priority);
      _oobj.put(WEIGHT_FIELD.getName(), this.weight);
      _oobj.put(OFFSET_TIME_FIELD.getName(), this.offsetTime);
      _oobj.put(LIMIT_FIELD.getName(), this.limit);
      _oobj.put(VERSION_FIELD.getName(), this.version);
      if (this.host != null) {
        _oobj.put(HOST_FIELD.getName(), this.host);
      }

      if (this.name != null) {
        _oobj.put(NAME_FIELD.getName(), this.name);
      }

      if (this.token != null) {
        _oobj.put(TOKEN_FIELD.getName(), this.token);
      }

      if (this.entries != null) {
        // Rows become nested arrays and each placement a JSON object filled by its own toJson, the
        // same shape fromJson expects.
        JSONArray entriesArray = new JSONArray();
        Enumeration rows = this.entries.elements();

        while (rows.hasMoreElements()) {
          Vector row = (Vector) rows.nextElement();
          JSONArray rowArray = new JSONArray();
          Enumeration placements = row.elements();

          while (placements.hasMoreElements()) {
            AdPlacement placement = (AdPlacement) placements.nextElement();
            JSONObject placementObject = new JSONObject();
            placement.toJson(placementObject);
            rowArray.put(placementObject);
          }

          entriesArray.put(rowArray);
        }

        _oobj.put(ENTRIES_FIELD.getName(), entriesArray);
      }

    } catch (Exception e) {
      // Any exception from put or from a placement's toJson reaches the caller as a
      // ProtocolException, with earlier keys already written into _oobj.
      throw new ProtocolException(e);
    }
  }
}
