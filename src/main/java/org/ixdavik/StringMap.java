/*
 * Wraps an optional Hashtable from string keys to string values. It converts it to and from a
 * Protocol stream, as one map field with id 1 and type code 13, and a JSONObject, as a nested
 * object under that field's name. A null table means absent and is omitted from both forms, while
 * an empty table is still written. putEntry creates the table on first use.
 */
package org.ixdavik;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

public class StringMap implements StructLike {
    private static final StructDesc EMPTY_NAME;
    public static final FieldDesc MAP_FIELD;
    private Hashtable entries;

    static {
        EMPTY_NAME = new StructDesc("");
        MAP_FIELD = new FieldDesc("84C32623CC7A6047AD18119049991C17", (byte) 13, (short) 1, SecureCipher.getInstance());
    }

    public StringMap() {
    }

    /**
     * Copies the pairs into a new Hashtable, so later puts on either object do not affect the
     * other. If that has no table, this one stays null too. Passing null throws
     * NullPointerException.
     */
    public StringMap(StringMap that) {
        if (that.hasEntries()) {
            Hashtable hashtable = new Hashtable();
            Enumeration keyEnum = that.entries.keys();
            while (keyEnum.hasMoreElements()) {
                String key = (String) keyEnum.nextElement();
                hashtable.put(key, (String) that.entries.get(key));
            }
            this.entries = hashtable;
        }
    }

    /**
     * Returns the live table, not a copy. It is null until an entry is added or a map is read.
     */
    public Hashtable getEntries() {
        return this.entries;
    }

    /**
     * Hashtable rejects null keys and values with NullPointerException.
     */
    public void putEntry(String key, String value) {
        if (this.entries == null) {
            this.entries = new Hashtable();
        }
        this.entries.put(key, value);
    }

    @Override
    public void fromJson(JSONObject json) throws ProtocolException {
        prepare();
        try {
            if (json.has(MAP_FIELD.getName())) {
                JSONObject mmap = json.optJSONObject(MAP_FIELD.getName());
                // A capacity of twice the entry count keeps the load below Hashtable's default
                // 0.75 threshold.
                this.entries = new Hashtable(mmap.length() * 2);
                Iterator keys = mmap.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    String value = mmap.optString(key);
                    this.entries.put(key, value);
                }
            }
        } catch (Exception e) {
            throw new ProtocolException(e);
        }
    }

    @Override
    public void toJson(JSONObject json) throws ProtocolException {
        prepare();
        try {
            if (this.entries != null) {
                JSONObject mmap = new JSONObject();
                Enumeration keyEnum = this.entries.keys();
                while (keyEnum.hasMoreElements()) {
                    String key = (String) keyEnum.nextElement();
                    mmap.put(key, (String) this.entries.get(key));
                }
                json.put(MAP_FIELD.getName(), mmap);
            }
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
            } else if (field.id != 1 || field.type != 13) {
                ProtocolUtil.skip(protocol, field.type);
                protocol.readFieldEnd();
            } else {
                MapHeader mapHeader = protocol.readMapBegin();
                this.entries = new Hashtable(mapHeader.size * 2);
                for (int i = 0; i < mapHeader.size; i++) {
                    String key = protocol.readString();
                    String value = protocol.readString();
                    this.entries.put(key, value);
                }
                protocol.readMapEnd();
                protocol.readFieldEnd();
            }
        }
    }

    /**
     * Hashtable.equals matches pairs regardless of insertion or enumeration order. An empty table
     * still differs from a null one.
     */
    public boolean isSameAs(StringMap that) {
        if (that == null) {
            return false;
        }
        boolean he = hasEntries();
        boolean oe = that.hasEntries();
        if (he || oe) {
            if (!he || !oe) {
                return false;
            }
            if (!this.entries.equals(that.entries)) {
                return false;
            }
        }
        return true;
    }

    public void prepare() {
    }

    @Override
    public void write(Protocol protocol) throws ProtocolException {
        prepare();
        protocol.writeStructBegin(EMPTY_NAME);
        if (this.entries != null) {
            protocol.writeFieldBegin(MAP_FIELD);
            // Declares string key and value codes, 11, and the entry count before the pairs.
            // Hashtable enumeration order is unspecified, so equal maps may be written in
            // different orders; read() does not depend on that order.
            protocol.writeMapBegin(new MapHeader((byte) 11, (byte) 11, this.entries.size()));
            Enumeration keyEnum = this.entries.keys();
            while (keyEnum.hasMoreElements()) {
                String key = (String) keyEnum.nextElement();
                protocol.writeString(key);
                protocol.writeString((String) this.entries.get(key));
            }
            protocol.writeMapEnd();
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public boolean hasEntries() {
        return this.entries != null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other instanceof StringMap) {
            return isSameAs((StringMap) other);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
