/*
 * Holds one record of 33 values, 14 of them int or long and 19 of them strings, and converts it to
 * and from two forms: a JSONObject through toJson and fromJson, and a stream of tagged fields
 * through write and read on a Protocol. Each value's JSON key, stream id and stream type byte come
 * from the static FieldDesc constants, so those constants and the four conversion methods must
 * stay in step. A string counts as absent while it is null and is then left out of both outputs,
 * while primitives are always emitted. The primitive setters and both readers raise a per-field
 * flag in presenceFlags when they assign a value. matchesRecord, reached through equals, compares
 * all 33 values, and validate is called by each conversion method.
 */
package org.ixdavik;

import org.json.JSONObject;

public class MetaRecord implements StructLike {
  /**
   * write passes this descriptor to writeStructBegin. One static instance serves every record.
   */
  private static final StructDesc EMPTY_STRUCT = new StructDesc("");
  /**
   * Each descriptor pairs a key with a type code and a short number. The number is the value
   * read switches on. The code is 11 for the fields read with readString, 8 for readI32 and
   * 10 for readI64. Changing either value for a field changes what read accepts for it.
   */
  public static final FieldDesc NAME_FIELD = new FieldDesc("E3038DFD849F7978D6559F8A7AD0CE5A", (byte) 11,
      (short) 1, SecureCipher.getInstance());
  /**
   * Ids run from 1 through 33 with no gaps and must agree with the case labels in read. Each type
   * byte must also agree with the write call used for that field in write. For example, the 8
   * given here pairs with writeI32 in write and with readI32 in read.
   */
  public static final FieldDesc LEVEL_FIELD = new FieldDesc("82BA69DE91945116F21F3C44178BFF9D", (byte) 8,
      (short) 2, SecureCipher.getInstance());
  /**
   * toJson and fromJson use whatever getName returns for each descriptor as the JSON key. Changing
   * a key string, or how FieldDesc produces its name, therefore changes the key on the writing
   * side and the reading side together.
   */
  public static final FieldDesc LABEL_FIELD = new FieldDesc("F26DEDE5EE4140793B688354D4BF3BAC", (byte) 11,
      (short) 3, SecureCipher.getInstance());
  public static final FieldDesc DETAIL_FIELD = new FieldDesc("BF14791A6E44CB6E99952680A9E2C804", (byte) 11,
      (short) 4, SecureCipher.getInstance());
  public static final FieldDesc START_TIME_FIELD = new FieldDesc("93235D8E15D22E9ED4B393251EEEAE3D", (byte) 10,
      (short) 5, SecureCipher.getInstance());
  public static final FieldDesc END_TIME_FIELD = new FieldDesc("D53B6866227DA6B9EF4CF489DC08B59D", (byte) 10,
      (short) 6, SecureCipher.getInstance());
  public static final FieldDesc HOST_FIELD = new FieldDesc("2AC53B20EAF5EE056EAECC63E7FF00AF", (byte) 11,
      (short) 7, SecureCipher.getInstance());
  public static final FieldDesc PATH_FIELD = new FieldDesc("4F054AEB1FA855221A2DCC01D979B911", (byte) 11,
      (short) 8, SecureCipher.getInstance());
  public static final FieldDesc REGION_FIELD = new FieldDesc(
      "43DC2E53031B7B687007353904A6F1754249837DD883DAB38DF10D00382F265F", (byte) 11,
      (short) 9, SecureCipher.getInstance());
  public static final FieldDesc ZONE_FIELD = new FieldDesc("E2036CF880E6DF4E076115B75F496838", (byte) 11,
      (short) 10, SecureCipher.getInstance());
  public static final FieldDesc SIZE_FIELD = new FieldDesc("30591FD149E6FB2BFC8711A477F084F5", (byte) 10,
      (short) 11, SecureCipher.getInstance());
  public static final FieldDesc MODE_FIELD = new FieldDesc("42B373C2FE03B75859C438DA7C5A8CD0", (byte) 11,
      (short) 12, SecureCipher.getInstance());
  public static final FieldDesc OFFSET_FIELD = new FieldDesc("5F39A37668C86DB831DC0D7AF3EC8828", (byte) 10,
      (short) 13, SecureCipher.getInstance());
  public static final FieldDesc LIMIT_FIELD = new FieldDesc("B8F985DC9DA60501F00422730B3185E4", (byte) 10,
      (short) 14, SecureCipher.getInstance());
  public static final FieldDesc TOTAL_FIELD = new FieldDesc("4B83BE900077FA8671D692109E71C3CD", (byte) 10,
      (short) 15, SecureCipher.getInstance());
  public static final FieldDesc KIND_FIELD = new FieldDesc("0724B96CD824E5408A3C416BC22863CA", (byte) 11,
      (short) 16, SecureCipher.getInstance());
  public static final FieldDesc STATUS_FIELD = new FieldDesc("271E5054C7186D5B76BFB3F677C050F6", (byte) 11,
      (short) 17, SecureCipher.getInstance());
  public static final FieldDesc RANK_FIELD = new FieldDesc("B17574CC737CB045CF15C62B8A3B488C", (byte) 8,
      (short) 18, SecureCipher.getInstance());
  public static final FieldDesc OWNER_FIELD = new FieldDesc("A62610EE6974C49DB2D0B989EA8D523C", (byte) 11,
      (short) 19, SecureCipher.getInstance());
  public static final FieldDesc SOURCE_FIELD = new FieldDesc("A3FB95BBC2743B9DFDC0AC2EE101D1E7", (byte) 11,
      (short) 20, SecureCipher.getInstance());
  public static final FieldDesc PRIORITY_FIELD = new FieldDesc("695A79A7533DEC626C31635F9E9C6F0B", (byte) 8,
      (short) 21, SecureCipher.getInstance());
  public static final FieldDesc TARGET_FIELD = new FieldDesc("B33BDE78F76C5388C9B531923002FA73", (byte) 11,
      (short) 22, SecureCipher.getInstance());
  public static final FieldDesc WEIGHT_FIELD = new FieldDesc("44A8CE7ADE43E33350499BCEE7348DF0", (byte) 8,
      (short) 23, SecureCipher.getInstance());
  public static final FieldDesc NOTE_FIELD = new FieldDesc("AF4310953267853B80AECEC63551EC73", (byte) 11,
      (short) 24, SecureCipher.getInstance());
  public static final FieldDesc ALIAS_FIELD = new FieldDesc(
      "0DEBD87AE605480B6C6486B30E455C37422E9DC7865F440CE3F7EF0C68E0B098", (byte) 11,
      (short) 25, SecureCipher.getInstance());
  public static final FieldDesc SCORE_FIELD = new FieldDesc("8325CE38BB2D4448DA71599679184611", (byte) 8,
      (short) 26, SecureCipher.getInstance());
  public static final FieldDesc SUMMARY_FIELD = new FieldDesc("A18D2FE89CC33D324AA640F513482AF9", (byte) 11,
      (short) 27, SecureCipher.getInstance());
  public static final FieldDesc DEADLINE_FIELD = new FieldDesc("E3C344F9C1EBF46C4A344FD5264140B1", (byte) 10,
      (short) 28, SecureCipher.getInstance());
  public static final FieldDesc TAG_FIELD = new FieldDesc("CFC09F1D440A957F549EB42A7505A912", (byte) 11,
      (short) 29, SecureCipher.getInstance());
  public static final FieldDesc RETRIES_FIELD = new FieldDesc("1F399FA026E94C99E5750BE50F4B4411", (byte) 8,
      (short) 30, SecureCipher.getInstance());
  public static final FieldDesc REASON_FIELD = new FieldDesc("5127EC1501B734885ACE2F8A4586D5F1", (byte) 11,
      (short) 31, SecureCipher.getInstance());
  public static final FieldDesc ATTEMPTS_FIELD = new FieldDesc("BD3E70DAED123A81B624E01C90AC1441", (byte) 8,
      (short) 32, SecureCipher.getInstance());
  public static final FieldDesc CODE_FIELD = new FieldDesc("F92B4A9BE9F3AFCBE644B2645A8E0CDA", (byte) 11,
      (short) 33, SecureCipher.getInstance());
  /**
   * Until they are assigned, long and int fields hold 0 and String fields hold null. The has
   * methods, toJson and write all treat null as "absent".
   */
  private long startTime;
  private long endTime;
  private String host;
  private String path;
  private String region;
  private String zone;
  private long size;
  private String mode;
  private long offset;
  private long limit;
  private long total;
  private String kind;
  private String status;
  private int rank;
  private String owner;
  private String source;
  private int priority;
  private String target;
  private int weight;
  private String note;
  private String alias;
  private int score;
  private String summary;
  private long deadline;
  private String tag;
  private int retries;
  private String reason;
  private int attempts;
  private String code;
  /**
   * These four fields carry ids 1 to 4 and are handled first by every conversion method, even
   * though they are declared last.
   */
  private String name;
  private int level;
  private String label;
  private String detail;
  // Records which primitive fields have been assigned
  private boolean[] presenceFlags = new boolean[14];

  /**
   * Stores the value and raises flag 0. Only the primitive setters record presence in a flag; the
   * string setters, such as setName, do not.
   */
  public void setLevel(int level) {
    this.level = level;
    setLevelSet(true);
  }

  /**
   * Raises flag 1. The value may be any long, including negative ones, because nothing here checks
   * a range.
   */
  public void setStartTime(long startTime) {
    this.startTime = startTime;
    setStartTimeSet(true);
  }

  /**
   * Sets no flag, because a string's presence is judged by nullness alone. Passing null makes
   * hasName return false and drops name from both toJson and write.
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Merges the keys that are present in json into this record. A key that is absent leaves the
   * current value and its flag untouched, so a reused record keeps values from earlier calls. Any
   * exception inside the try, including the NullPointerException that a null json would cause at
   * the first has call, is rethrown wrapped in a ProtocolException.
   */
  @Override
  public void fromJson(JSONObject json) throws ProtocolException {
    validate();
    try {
      if (json.has(NAME_FIELD.getName())) {
        // optString returns the string form of whatever value the key holds, so a number stored
        // under this key is kept as text rather than rejected.
        this.name = json.optString(NAME_FIELD.getName());
      }
      if (json.has(LEVEL_FIELD.getName())) {
        // optInt falls back to 0 when the value cannot be read as a number. For example, a
        // non-numeric string here stores level 0 and still raises flag 0 on the next line.
        this.level = json.optInt(LEVEL_FIELD.getName());
        setLevelSet(true);
      }
      if (json.has(LABEL_FIELD.getName())) {
        this.label = json.optString(LABEL_FIELD.getName());
      }
      if (json.has(DETAIL_FIELD.getName())) {
        this.detail = json.optString(DETAIL_FIELD.getName());
      }
      if (json.has(START_TIME_FIELD.getName())) {
        // optLong keeps only the integer part of a fractional number, so a JSON value of 3.9 is
        // stored as 3.
        this.startTime = json.optLong(START_TIME_FIELD.getName());
        setStartTimeSet(true);
      }
      if (json.has(END_TIME_FIELD.getName())) {
        this.endTime = json.optLong(END_TIME_FIELD.getName());
        setEndTimeSet(true);
      }
      if (json.has(HOST_FIELD.getName())) {
        this.host = json.optString(HOST_FIELD.getName());
      }
      if (json.has(PATH_FIELD.getName())) {
        this.path = json.optString(PATH_FIELD.getName());
      }
      if (json.has(REGION_FIELD.getName())) {
        this.region = json.optString(REGION_FIELD.getName());
      }
      if (json.has(ZONE_FIELD.getName())) {
        this.zone = json.optString(ZONE_FIELD.getName());
      }
      if (json.has(SIZE_FIELD.getName())) {
        this.size = json.optLong(SIZE_FIELD.getName());
        setSizeSet(true);
      }
      if (json.has(MODE_FIELD.getName())) {
        this.mode = json.optString(MODE_FIELD.getName());
      }
      if (json.has(OFFSET_FIELD.getName())) {
        this.offset = json.optLong(OFFSET_FIELD.getName());
        setOffsetSet(true);
      }
      if (json.has(LIMIT_FIELD.getName())) {
        this.limit = json.optLong(LIMIT_FIELD.getName());
        setLimitSet(true);
      }
      if (json.has(TOTAL_FIELD.getName())) {
        this.total = json.optLong(TOTAL_FIELD.getName());
        setTotalSet(true);
      }
      if (json.has(KIND_FIELD.getName())) {
        this.kind = json.optString(KIND_FIELD.getName());
      }
      if (json.has(STATUS_FIELD.getName())) {
        this.status = json.optString(STATUS_FIELD.getName());
      }
      if (json.has(RANK_FIELD.getName())) {
        this.rank = json.optInt(RANK_FIELD.getName());
        setRankSet(true);
      }
      if (json.has(OWNER_FIELD.getName())) {
        this.owner = json.optString(OWNER_FIELD.getName());
      }
      if (json.has(SOURCE_FIELD.getName())) {
        this.source = json.optString(SOURCE_FIELD.getName());
      }
      if (json.has(PRIORITY_FIELD.getName())) {
        this.priority = json.optInt(PRIORITY_FIELD.getName());
        setPrioritySet(true);
      }
      if (json.has(TARGET_FIELD.getName())) {
        this.target = json.optString(TARGET_FIELD.getName());
      }
      if (json.has(WEIGHT_FIELD.getName())) {
        this.weight = json.optInt(WEIGHT_FIELD.getName());
        setWeightSet(true);
      }
      if (json.has(NOTE_FIELD.getName())) {
        this.note = json.optString(NOTE_FIELD.getName());
      }
      if (json.has(ALIAS_FIELD.getName())) {
        this.alias = json.optString(ALIAS_FIELD.getName());
      }
      if (json.has(SCORE_FIELD.getName())) {
        this.score = json.optInt(SCORE_FIELD.getName());
        setScoreSet(true);
      }
      if (json.has(SUMMARY_FIELD.getName())) {
        this.summary = json.optString(SUMMARY_FIELD.getName());
      }
      if (json.has(DEADLINE_FIELD.getName())) {
        this.deadline = json.optLong(DEADLINE_FIELD.getName());
        setDeadlineSet(true);
      }
      if (json.has(TAG_FIELD.getName())) {
        this.tag = json.optString(TAG_FIELD.getName());
      }
      if (json.has(RETRIES_FIELD.getName())) {
        this.retries = json.optInt(RETRIES_FIELD.getName());
        setRetriesSet(true);
      }
      if (json.has(REASON_FIELD.getName())) {
        this.reason = json.optString(REASON_FIELD.getName());
      }
      if (json.has(ATTEMPTS_FIELD.getName())) {
        this.attempts = json.optInt(ATTEMPTS_FIELD.getName());
        setAttemptsSet(true);
      }
      // Each key is checked on its own, so the order of these blocks does not matter, and a JSON
      // object carrying only this key changes code and nothing else.
      if (json.has(CODE_FIELD.getName())) {
        this.code = json.optString(CODE_FIELD.getName());
      }
    } catch (Exception exp) {
      // Wrapping the exception means callers handle one checked type, whatever failed inside the
      // try.
      throw new ProtocolException(exp);
    }
  }

  /**
   * Consumes fields in whatever order the stream supplies them, making one
   * readFieldBegin/readFieldEnd pair per field until the stop marker arrives. Fields missing from
   * the stream keep their previous values and flags, just as in fromJson. If the same id arrives
   * twice, the later value overwrites the earlier one.
   */
  @Override
  public void read(Protocol _p) throws ProtocolException {
    // Paired with the readStructEnd after the loop. The loop body must leave the stream positioned
    // at a field boundary each time it finishes.
    _p.readStructBegin();
    while (true) {
      // The loop ends only at a field whose type is 0. write emits that marker through
      // writeFieldStop.
      FieldDesc _fd = _p.readFieldBegin();
      if (_fd.type == 0) {
        break;
      }
      // Fields with an unknown id or an unexpected type are skipped
      switch (_fd.id) {
        // Example: a frame with id 1 but type 8 takes the else branch. name keeps its old value,
        // and skip consumes the int so that the next readFieldBegin starts at the following frame.
        case 1:
          if (_fd.type == 11) {
            this.name = _p.readString();
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 2:
          // A primitive's flag is raised only when the type matches. A level sent with the wrong
          // type is skipped and leaves flag 0 as it was.
          if (_fd.type == 8) {
            this.level = _p.readI32();
            setLevelSet(true);
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 3:
          if (_fd.type == 11) {
            this.label = _p.readString();
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 4:
          if (_fd.type == 11) {
            this.detail = _p.readString();
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 5:
          if (_fd.type == 10) {
            // Ids 5, 6, 11, 13, 14, 15 and 28 are the long fields and need type 10. Ids 2, 18, 21,
            // 23, 26, 30 and 32 are the int fields and need type 8.
            this.startTime = _p.readI64();
            setStartTimeSet(true);
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 6:
          if (_fd.type == 10) {
            this.endTime = _p.readI64();
            setEndTimeSet(true);
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 7:
          if (_fd.type == 11) {
            this.host = _p.readString();
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 8:
          if (_fd.type == 11) {
            this.path = _p.readString();
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 9:
          if (_fd.type == 11) {
            this.region = _p.readString();
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 10:
          if (_fd.type == 11) {
            this.zone = _p.readString();
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 11:
          if (_fd.type == 10) {
            this.size = _p.readI64();
            setSizeSet(true);
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 12:
          if (_fd.type == 11) {
            this.mode = _p.readString();
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 13:
          if (_fd.type == 10) {
            this.offset = _p.readI64();
            setOffsetSet(true);
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 14:
          if (_fd.type == 10) {
            this.limit = _p.readI64();
            setLimitSet(true);
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 15:
          if (_fd.type == 10) {
            this.total = _p.readI64();
            setTotalSet(true);
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 16:
          if (_fd.type == 11) {
            this.kind = _p.readString();
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 17:
          if (_fd.type == 11) {
            this.status = _p.readString();
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 18:
          if (_fd.type == 8) {
            this.rank = _p.readI32();
            setRankSet(true);
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 19:
          if (_fd.type == 11) {
            this.owner = _p.readString();
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 20:
          if (_fd.type == 11) {
            this.source = _p.readString();
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 21:
          if (_fd.type == 8) {
            this.priority = _p.readI32();
            setPrioritySet(true);
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 22:
          if (_fd.type == 11) {
            this.target = _p.readString();
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 23:
          if (_fd.type == 8) {
            this.weight = _p.readI32();
            setWeightSet(true);
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 24:
          if (_fd.type == 11) {
            this.note = _p.readString();
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 25:
          if (_fd.type == 11) {
            this.alias = _p.readString();
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 26:
          if (_fd.type == 8) {
            this.score = _p.readI32();
            setScoreSet(true);
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 27:
          if (_fd.type == 11) {
            this.summary = _p.readString();
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 28:
          if (_fd.type == 10) {
            this.deadline = _p.readI64();
            setDeadlineSet(true);
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 29:
          if (_fd.type == 11) {
            this.tag = _p.readString();
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 30:
          if (_fd.type == 8) {
            this.retries = _p.readI32();
            setRetriesSet(true);
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 31:
          if (_fd.type == 11) {
            this.reason = _p.readString();
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 32:
          if (_fd.type == 8) {
            this.attempts = _p.readI32();
            setAttemptsSet(true);
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        case 33:
          if (_fd.type == 11) {
            this.code = _p.readString();
          } else {
            ProtocolUtil.skip(_p, _fd.type);
          }
        break;
        // Ids above 33, or zero or negative ids with a nonzero type, end up here. skip consumes
        // the value according to its declared type, so the loop can carry on.
        default:
          ProtocolUtil.skip(_p, _fd.type);
      }
      // Runs for every frame except the stop marker, including frames that were skipped, so every
      // readFieldBegin has a matching end call.
      _p.readFieldEnd();
    }
    _p.readStructEnd();
    // Here validate() runs after the fields are read, the reverse of fromJson. With its empty body
    // neither call can reject a record.
    validate();
  }

  /**
   * Flag indices: 0 level, 1 startTime, 2 endTime, 3 size, 4 offset, 5 limit, 6 total, 7 rank, 8
   * priority, 9 weight, 10 score, 11 deadline, 12 retries, 13 attempts. These setters are public,
   * so a caller can also clear a flag without changing the stored value.
   */
  public void setLevelSet(boolean val) {
    presenceFlags[0] = val;
  }

  /**
   * There are has methods only for string fields. A primitive's presence is held only in
   * presenceFlags.
   */
  public boolean hasName() {
    return (this.name != null);
  }

  /**
   * Compares the 33 values in id order and returns false at the first difference. Strings match
   * when both are null, or when both are non-null and equal. Primitives are compared by value
   * alone, so the flags play no part: a record whose level was never set matches one on which
   * setLevel(0) was called. A null argument gives false.
   */
  public boolean matchesRecord(MetaRecord _cmp) {
    if (_cmp == null) {
      return false;
    }
    boolean thisHas = this.hasName();
    boolean otherHas = _cmp.hasName();
    // Example: if this.name is null and the other's is "a", thisHas is false and otherHas is true,
    // so the inner test returns false. If both are null the whole block is skipped, and the
    // comparison moves on to level.
    if (thisHas || otherHas) {
      if (!thisHas || !otherHas) {
        return false;
      }
      if (!this.name.equals(_cmp.name)) {
        return false;
      }
    }
    // Primitive values cannot be null, so they are compared directly with no presence check.
    if (!(this.level == _cmp.level)) {
      return false;
    }
    thisHas = this.hasLabel();
    otherHas = _cmp.hasLabel();
    if (thisHas || otherHas) {
      if (!thisHas || !otherHas) {
        return false;
      }
      if (!this.label.equals(_cmp.label)) {
        return false;
      }
    }
    thisHas = this.hasDetail();
    otherHas = _cmp.hasDetail();
    if (thisHas || otherHas) {
      if (!thisHas || !otherHas) {
        return false;
      }
      if (!this.detail.equals(_cmp.detail)) {
        return false;
      }
    }
    if (!(this.startTime == _cmp.startTime)) {
      return false;
    }
    if (!(this.endTime == _cmp.endTime)) {
      return false;
    }
    thisHas = this.hasHost();
    otherHas = _cmp.hasHost();
    if (thisHas || otherHas) {
      if (!thisHas || !otherHas) {
        return false;
      }
      if (!this.host.equals(_cmp.host)) {
        return false;
      }
    }
    thisHas = this.hasPath();
    otherHas = _cmp.hasPath();
    if (thisHas || otherHas) {
      if (!thisHas || !otherHas) {
        return false;
      }
      if (!this.path.equals(_cmp.path)) {
        return false;
      }
    }
    thisHas = this.hasRegion();
    otherHas = _cmp.hasRegion();
    if (thisHas || otherHas) {
      if (!thisHas || !otherHas) {
        return false;
      }
      if (!this.region.equals(_cmp.region)) {
        return false;
      }
    }
    thisHas = this.hasZone();
    otherHas = _cmp.hasZone();
    if (thisHas || otherHas) {
      if (!thisHas || !otherHas) {
        return false;
      }
      if (!this.zone.equals(_cmp.zone)) {
        return false;
      }
    }
    if (!(this.size == _cmp.size)) {
      return false;
    }
    thisHas = this.hasMode();
    otherHas = _cmp.hasMode();
    if (thisHas || otherHas) {
      if (!thisHas || !otherHas) {
        return false;
      }
      if (!this.mode.equals(_cmp.mode)) {
        return false;
      }
    }
    if (!(this.offset == _cmp.offset)) {
      return false;
    }
    if (!(this.limit == _cmp.limit)) {
      return false;
    }
    if (!(this.total == _cmp.total)) {
      return false;
    }
    thisHas = this.hasKind();
    otherHas = _cmp.hasKind();
    if (thisHas || otherHas) {
      if (!thisHas || !otherHas) {
        return false;
      }
      if (!this.kind.equals(_cmp.kind)) {
        return false;
      }
    }
    thisHas = this.hasStatus();
    otherHas = _cmp.hasStatus();
    if (thisHas || otherHas) {
      if (!thisHas || !otherHas) {
        return false;
      }
      if (!this.status.equals(_cmp.status)) {
        return false;
      }
    }
    if (!(this.rank == _cmp.rank)) {
      return false;
    }
    thisHas = this.hasOwner();
    otherHas = _cmp.hasOwner();
    if (thisHas || otherHas) {
      if (!thisHas || !otherHas) {
        return false;
      }
      if (!this.owner.equals(_cmp.owner)) {
        return false;
      }
    }
    thisHas = this.hasSource();
    otherHas = _cmp.hasSource();
    if (thisHas || otherHas) {
      if (!thisHas || !otherHas) {
        return false;
      }
      if (!this.source.equals(_cmp.source)) {
        return false;
      }
    }
    if (!(this.priority == _cmp.priority)) {
      return false;
    }
    thisHas = this.hasTarget();
    otherHas = _cmp.hasTarget();
    if (thisHas || otherHas) {
      if (!thisHas || !otherHas) {
        return false;
      }
      if (!this.target.equals(_cmp.target)) {
        return false;
      }
    }
    if (!(this.weight == _cmp.weight)) {
      return false;
    }
    thisHas = this.hasNote();
    otherHas = _cmp.hasNote();
    if (thisHas || otherHas) {
      if (!thisHas || !otherHas) {
        return false;
      }
      if (!this.note.equals(_cmp.note)) {
        return false;
      }
    }
    thisHas = this.hasAlias();
    otherHas = _cmp.hasAlias();
    if (thisHas || otherHas) {
      if (!thisHas || !otherHas) {
        return false;
      }
      if (!this.alias.equals(_cmp.alias)) {
        return false;
      }
    }
    if (!(this.score == _cmp.score)) {
      return false;
    }
    thisHas = this.hasSummary();
    otherHas = _cmp.hasSummary();
    if (thisHas || otherHas) {
      if (!thisHas || !otherHas) {
        return false;
      }
      if (!this.summary.equals(_cmp.summary)) {
        return false;
      }
    }
    if (!(this.deadline == _cmp.deadline)) {
      return false;
    }
    thisHas = this.hasTag();
    otherHas = _cmp.hasTag();
    if (thisHas || otherHas) {
      if (!thisHas || !otherHas) {
        return false;
      }
      if (!this.tag.equals(_cmp.tag)) {
        return false;
      }
    }
    if (!(this.retries == _cmp.retries)) {
      return false;
    }
    thisHas = this.hasReason();
    otherHas = _cmp.hasReason();
    if (thisHas || otherHas) {
      if (!thisHas || !otherHas) {
        return false;
      }
      if (!this.reason.equals(_cmp.reason)) {
        return false;
      }
    }
    if (!(this.attempts == _cmp.attempts)) {
      return false;
    }
    thisHas = this.hasCode();
    otherHas = _cmp.hasCode();
    if (thisHas || otherHas) {
      if (!thisHas || !otherHas) {
        return false;
      }
      if (!this.code.equals(_cmp.code)) {
        return false;
      }
    }
    // Reached only when all 33 checks pass. Every check is symmetric, so for non-null records
    // a.matchesRecord(b) and b.matchesRecord(a) always agree.
    return true;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public boolean hasAlias() {
    return (this.alias != null);
  }

  public void setTarget(String target) {
    this.target = target;
  }

  /**
   * Index 12 belongs to retries. setRetries calls this, as do fromJson and read when they store a
   * retries value.
   */
  public void setRetriesSet(boolean val) {
    presenceFlags[12] = val;
  }

  public boolean hasTarget() {
    return (this.target != null);
  }

  /**
   * Raises flag 9 through setWeightSet. Any int is accepted, zero and negative values included.
   */
  public void setWeight(int weight) {
    this.weight = weight;
    setWeightSet(true);
  }

  /**
   * Raises flag 4. offset is one of the long fields read under id 13 with type 10.
   */
  public void setOffset(long offset) {
    this.offset = offset;
    setOffsetSet(true);
  }

  public void setHost(String host) {
    this.host = host;
  }

  /**
   * Index 3 belongs to size. It is set by setSize and by both readers, and no method here lowers
   * it except a direct call with false.
   */
  public void setSizeSet(boolean val) {
    presenceFlags[3] = val;
  }

  public boolean hasHost() {
    return (this.host != null);
  }

  public void setMode(String mode) {
    this.mode = mode;
  }

  /**
   * Index 7 belongs to rank, the int field with id 18.
   */
  public void setRankSet(boolean val) {
    presenceFlags[7] = val;
  }

  public boolean hasMode() {
    return (this.mode != null);
  }

  public void setKind(String kind) {
    this.kind = kind;
  }

  /**
   * Index 8 belongs to priority, the int field with id 21.
   */
  public void setPrioritySet(boolean val) {
    presenceFlags[8] = val;
  }

  public boolean hasKind() {
    return (this.kind != null);
  }

  public void setReason(String reason) {
    this.reason = reason;
  }

  public boolean hasSummary() {
    return (this.summary != null);
  }

  /**
   * Raises flag 7. Like every primitive, rank is still written by toJson and write when its flag
   * is false.
   */
  public void setRank(int rank) {
    this.rank = rank;
    setRankSet(true);
  }

  /**
   * Raises flag 2. No check ties endTime to startTime; each is stored as it is given.
   */
  public void setEndTime(long endTime) {
    this.endTime = endTime;
    setEndTimeSet(true);
  }

  public void setLabel(String label) {
    this.label = label;
  }

  /**
   * Writes into the caller's json, replacing values already held under the same keys and leaving
   * all other keys alone. Because a null string adds no key, a key the caller's object already had
   * for that field keeps its old value. Any exception inside the try is rethrown wrapped in a
   * ProtocolException.
   */
  @Override
  public void toJson(JSONObject json) throws ProtocolException {
    validate();
    try {
      // Each string is put only when it is non-null, which keeps absent strings out of the output
      // rather than writing JSON nulls.
      if (this.name != null) {
        json.put(NAME_FIELD.getName(), this.name);
      }
      // Because all 14 primitives are always put, passing this output back through fromJson raises
      // every flag, even ones that were false here.
      json.put(LEVEL_FIELD.getName(), this.level);
      if (this.label != null) {
        json.put(LABEL_FIELD.getName(), this.label);
      }
      if (this.detail != null) {
        json.put(DETAIL_FIELD.getName(), this.detail);
      }
      json.put(START_TIME_FIELD.getName(), this.startTime);
      json.put(END_TIME_FIELD.getName(), this.endTime);
      if (this.host != null) {
        json.put(HOST_FIELD.getName(), this.host);
      }
      if (this.path != null) {
        json.put(PATH_FIELD.getName(), this.path);
      }
      if (this.region != null) {
        json.put(REGION_FIELD.getName(), this.region);
      }
      if (this.zone != null) {
        json.put(ZONE_FIELD.getName(), this.zone);
      }
      json.put(SIZE_FIELD.getName(), this.size);
      if (this.mode != null) {
        json.put(MODE_FIELD.getName(), this.mode);
      }
      json.put(OFFSET_FIELD.getName(), this.offset);
      json.put(LIMIT_FIELD.getName(), this.limit);
      json.put(TOTAL_FIELD.getName(), this.total);
      if (this.kind != null) {
        json.put(KIND_FIELD.getName(), this.kind);
      }
      if (this.status != null) {
        json.put(STATUS_FIELD.getName(), this.status);
      }
      json.put(RANK_FIELD.getName(), this.rank);
      if (this.owner != null) {
        json.put(OWNER_FIELD.getName(), this.owner);
      }
      if (this.source != null) {
        json.put(SOURCE_FIELD.getName(), this.source);
      }
      json.put(PRIORITY_FIELD.getName(), this.priority);
      if (this.target != null) {
        json.put(TARGET_FIELD.getName(), this.target);
      }
      json.put(WEIGHT_FIELD.getName(), this.weight);
      if (this.note != null) {
        json.put(NOTE_FIELD.getName(), this.note);
      }
      if (this.alias != null) {
        json.put(ALIAS_FIELD.getName(), this.alias);
      }
      json.put(SCORE_FIELD.getName(), this.score);
      if (this.summary != null) {
        json.put(SUMMARY_FIELD.getName(), this.summary);
      }
      json.put(DEADLINE_FIELD.getName(), this.deadline);
      if (this.tag != null) {
        json.put(TAG_FIELD.getName(), this.tag);
      }
      json.put(RETRIES_FIELD.getName(), this.retries);
      if (this.reason != null) {
        json.put(REASON_FIELD.getName(), this.reason);
      }
      json.put(ATTEMPTS_FIELD.getName(), this.attempts);
      if (this.code != null) {
        json.put(CODE_FIELD.getName(), this.code);
      }
    } catch (Exception exp) {
      throw new ProtocolException(exp);
    }
  }

  /**
   * Emits fields in ascending id order, 1 to 33. A null string produces no frame, so a reader of
   * this output leaves that field at its own current value rather than setting it to null. There
   * is no try block here, so exceptions thrown by the Protocol calls reach the caller unwrapped.
   */
  @Override
  public void write(Protocol _p) throws ProtocolException {
    this.validate();
    // Paired with writeStructEnd at the end, and every field frame goes between the two calls.
    _p.writeStructBegin(EMPTY_STRUCT);
    if (this.name != null) {
      // The descriptor passed to writeFieldBegin supplies the id and type byte that read checks.
      // If NAME_FIELD's type byte changed while writeString stayed, read would skip this field.
      _p.writeFieldBegin(NAME_FIELD);
      _p.writeString(this.name);
      _p.writeFieldEnd();
    }
    // Primitives are written whatever their flags say, including 0 for values never set, so read
    // on the other side receives all 14 and raises every flag.
    _p.writeFieldBegin(LEVEL_FIELD);
    _p.writeI32(this.level);
    _p.writeFieldEnd();
    if (this.label != null) {
      _p.writeFieldBegin(LABEL_FIELD);
      _p.writeString(this.label);
      _p.writeFieldEnd();
    }
    if (this.detail != null) {
      _p.writeFieldBegin(DETAIL_FIELD);
      _p.writeString(this.detail);
      _p.writeFieldEnd();
    }
    _p.writeFieldBegin(START_TIME_FIELD);
    _p.writeI64(this.startTime);
    _p.writeFieldEnd();
    _p.writeFieldBegin(END_TIME_FIELD);
    _p.writeI64(this.endTime);
    _p.writeFieldEnd();
    if (this.host != null) {
      _p.writeFieldBegin(HOST_FIELD);
      _p.writeString(this.host);
      _p.writeFieldEnd();
    }
    if (this.path != null) {
      _p.writeFieldBegin(PATH_FIELD);
      _p.writeString(this.path);
      _p.writeFieldEnd();
    }
    if (this.region != null) {
      _p.writeFieldBegin(REGION_FIELD);
      _p.writeString(this.region);
      _p.writeFieldEnd();
    }
    if (this.zone != null) {
      _p.writeFieldBegin(ZONE_FIELD);
      _p.writeString(this.zone);
      _p.writeFieldEnd();
    }
    _p.writeFieldBegin(SIZE_FIELD);
    _p.writeI64(this.size);
    _p.writeFieldEnd();
    if (this.mode != null) {
      _p.writeFieldBegin(MODE_FIELD);
      _p.writeString(this.mode);
      _p.writeFieldEnd();
    }
    _p.writeFieldBegin(OFFSET_FIELD);
    _p.writeI64(this.offset);
    _p.writeFieldEnd();
    _p.writeFieldBegin(LIMIT_FIELD);
    _p.writeI64(this.limit);
    _p.writeFieldEnd();
    _p.writeFieldBegin(TOTAL_FIELD);
    _p.writeI64(this.total);
    _p.writeFieldEnd();
    if (this.kind != null) {
      _p.writeFieldBegin(KIND_FIELD);
      _p.writeString(this.kind);
      _p.writeFieldEnd();
    }
    if (this.status != null) {
      _p.writeFieldBegin(STATUS_FIELD);
      _p.writeString(this.status);
      _p.writeFieldEnd();
    }
    _p.writeFieldBegin(RANK_FIELD);
    _p.writeI32(this.rank);
    _p.writeFieldEnd();
    if (this.owner != null) {
      _p.writeFieldBegin(OWNER_FIELD);
      _p.writeString(this.owner);
      _p.writeFieldEnd();
    }
    if (this.source != null) {
      _p.writeFieldBegin(SOURCE_FIELD);
      _p.writeString(this.source);
      _p.writeFieldEnd();
    }
    _p.writeFieldBegin(PRIORITY_FIELD);
    _p.writeI32(this.priority);
    _p.writeFieldEnd();
    if (this.target != null) {
      _p.writeFieldBegin(TARGET_FIELD);
      _p.writeString(this.target);
      _p.writeFieldEnd();
    }
    _p.writeFieldBegin(WEIGHT_FIELD);
    _p.writeI32(this.weight);
    _p.writeFieldEnd();
    if (this.note != null) {
      _p.writeFieldBegin(NOTE_FIELD);
      _p.writeString(this.note);
      _p.writeFieldEnd();
    }
    if (this.alias != null) {
      _p.writeFieldBegin(ALIAS_FIELD);
      _p.writeString(this.alias);
      _p.writeFieldEnd();
    }
    _p.writeFieldBegin(SCORE_FIELD);
    _p.writeI32(this.score);
    _p.writeFieldEnd();
    if (this.summary != null) {
      _p.writeFieldBegin(SUMMARY_FIELD);
      _p.writeString(this.summary);
      _p.writeFieldEnd();
    }
    _p.writeFieldBegin(DEADLINE_FIELD);
    _p.writeI64(this.deadline);
    _p.writeFieldEnd();
    if (this.tag != null) {
      _p.writeFieldBegin(TAG_FIELD);
      _p.writeString(this.tag);
      _p.writeFieldEnd();
    }
    _p.writeFieldBegin(RETRIES_FIELD);
    _p.writeI32(this.retries);
    _p.writeFieldEnd();
    if (this.reason != null) {
      _p.writeFieldBegin(REASON_FIELD);
      _p.writeString(this.reason);
      _p.writeFieldEnd();
    }
    _p.writeFieldBegin(ATTEMPTS_FIELD);
    _p.writeI32(this.attempts);
    _p.writeFieldEnd();
    if (this.code != null) {
      _p.writeFieldBegin(CODE_FIELD);
      _p.writeString(this.code);
      _p.writeFieldEnd();
    }
    // The stop marker must come after the last field and before writeStructEnd, since read
    // keeps looping until it sees it.
    _p.writeFieldStop();
    _p.writeStructEnd();
  }

  /**
   * Index 1 belongs to startTime, the long field with id 5.
   */
  public void setStartTimeSet(boolean val) {
    presenceFlags[1] = val;
  }

  public boolean hasLabel() {
    return (this.label != null);
  }

  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * Index 9 belongs to weight, which setWeight, fromJson and read all raise here.
   */
  public void setWeightSet(boolean val) {
    presenceFlags[9] = val;
  }

  public boolean hasStatus() {
    return (this.status != null);
  }

  /**
   * Raises flag 10. matchesRecord compares score by value, whatever this flag holds.
   */
  public void setScore(int score) {
    this.score = score;
    setScoreSet(true);
  }

  /**
   * Raises flag 5. No relation to offset or total is enforced.
   */
  public void setLimit(long limit) {
    this.limit = limit;
    setLimitSet(true);
  }

  public void setPath(String path) {
    this.path = path;
  }

  /**
   * Index 4 belongs to offset, the long field with id 13.
   */
  public void setOffsetSet(boolean val) {
    presenceFlags[4] = val;
  }

  public boolean hasPath() {
    return (this.path != null);
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  /**
   * Index 13 is the last slot in the 14-element flag array and belongs to attempts.
   */
  public void setAttemptsSet(boolean val) {
    presenceFlags[13] = val;
  }

  public boolean hasNote() {
    return (this.note != null);
  }

  /**
   * The body is empty. It is called at the start of fromJson, toJson and write, and at
   * the end of read.
   */
  public void validate() {
  }

  /**
   * No flag. A null owner is left out of toJson and write, and in matchesRecord it matches only
   * another null.
   */
  public void setOwner(String owner) {
    this.owner = owner;
  }

  /**
   * Index 10 belongs to score, the int field with id 26.
   */
  public void setScoreSet(boolean val) {
    presenceFlags[10] = val;
  }

  public boolean hasOwner() {
    return (this.owner != null);
  }

  /**
   * Any MetaRecord, a subclass instance included, is compared through matchesRecord. Null and all
   * other types give false.
   */
  @Override
  public boolean equals(Object other) {
    if (other == null) {
      return false;
    } else if (other instanceof MetaRecord) {
      return matchesRecord((MetaRecord) other);
    } else {
      return false;
    }
  }

  /**
   * Raises flag 12 through setRetriesSet.
   */
  public void setRetries(int retries) {
    this.retries = retries;
    setRetriesSet(true);
  }

  /**
   * Raises flag 6. total is written as a long under id 15.
   */
  public void setTotal(long total) {
    this.total = total;
    setTotalSet(true);
  }

  public void setRegion(String region) {
    this.region = region;
  }

  /**
   * Index 5 belongs to limit, the long field with id 14.
   */
  public void setLimitSet(boolean val) {
    presenceFlags[5] = val;
  }

  public boolean hasRegion() {
    return (this.region != null);
  }

  /**
   * Returns 0 for every record. This agrees with equals, because records that match always share a
   * hash, but the value does not depend on any field.
   */
  @Override
  public int hashCode() {
    return 0;
  }

  public boolean hasReason() {
    return (this.reason != null);
  }

  /**
   * Raises flag 8. priority travels as type 8, the int type.
   */
  public void setPriority(int priority) {
    this.priority = priority;
    setPrioritySet(true);
  }

  /**
   * Raises flag 3. size travels as a long under id 11.
   */
  public void setSize(long size) {
    this.size = size;
    setSizeSet(true);
  }

  public void setDetail(String detail) {
    this.detail = detail;
  }

  /**
   * Index 2 belongs to endTime, the long field with id 6.
   */
  public void setEndTimeSet(boolean val) {
    presenceFlags[2] = val;
  }

  public boolean hasDetail() {
    return (this.detail != null);
  }

  public boolean hasCode() {
    return (this.code != null);
  }

  public void setSource(String source) {
    this.source = source;
  }

  /**
   * Index 11 belongs to deadline, the long field with id 28.
   */
  public void setDeadlineSet(boolean val) {
    presenceFlags[11] = val;
  }

  public boolean hasSource() {
    return (this.source != null);
  }

  /**
   * Raises flag 13. attempts and retries are stored separately, and nothing here links the two.
   */
  public void setAttempts(int attempts) {
    this.attempts = attempts;
    setAttemptsSet(true);
  }

  /**
   * Raises flag 11. deadline is written by toJson and write whatever its value.
   */
  public void setDeadline(long deadline) {
    this.deadline = deadline;
    setDeadlineSet(true);
  }

  public void setZone(String zone) {
    this.zone = zone;
  }

  /**
   * Index 6 belongs to total. setTotal and both readers raise it.
   */
  public void setTotalSet(boolean val) {
    presenceFlags[6] = val;
  }

  public boolean hasZone() {
    return (this.zone != null);
  }

  /**
   * code has id 33 and is the last field write emits, when it is non-null, before the stop marker.
   */
  public void setCode(String code) {
    this.code = code;
  }

  public boolean hasTag() {
    return (this.tag != null);
  }
}
