/*
 * Pairs an optional BookRecord header with an optional Vector of ChunkInfo items. It serializes
 * both to a Protocol stream or a JSONObject by delegating to each nested object's own write/read
 * or toJson/fromJson. The header travels as field id 1 with type code 12, the same code used for
 * each list element. The items travel as field id 20 with type code 15, followed by a list header
 * and that many nested structs. Either part may be null, and a null part is omitted from both
 * forms.
 */
package org.ixdavik;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChunkBatch implements StructLike {
    private static final StructDesc EMPTY_NAME;
    public static final FieldDesc HEADER_FIELD;
    public static final FieldDesc ITEMS_FIELD;
    private BookRecord header;
    /**
     * Must hold only ChunkInfo objects, because write() and toJson() cast every element. setItems
     * stores the caller's Vector itself, so later changes the caller makes to it show here.
     */
    private Vector items;

    static {
        EMPTY_NAME = new StructDesc("");
        HEADER_FIELD = new FieldDesc("F69A612D47127CA7B2722C45D49E1766", (byte) 12, (short) 1, SecureCipher.getInstance());
        ITEMS_FIELD = new FieldDesc("BD13833F3A89098336DAE81B4E41FCD8", (byte) 15, (short) 20, SecureCipher.getInstance());
    }

    public void setItems(Vector items) {
        this.items = items;
    }

    public void prepare() {
    }

    @Override
    public void fromJson(JSONObject json) throws ProtocolException {
        prepare();
        try {
            if (json.has(HEADER_FIELD.getName())) {
                this.header = new BookRecord();
                this.header.fromJson(json.optJSONObject(HEADER_FIELD.getName()));
            }
            if (json.has(ITEMS_FIELD.getName())) {
                JSONArray items = json.optJSONArray(ITEMS_FIELD.getName());
                this.items = new Vector(items.length());
                for (int i = 0; i < items.length(); i++) {
                    ChunkInfo item = new ChunkInfo();
                    item.fromJson(items.optJSONObject(i));
                    this.items.addElement(item);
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
            if (this.header != null) {
                JSONObject headerJson = new JSONObject();
                this.header.toJson(headerJson);
                json.put(HEADER_FIELD.getName(), headerJson);
            }
            if (this.items != null) {
                JSONArray itemsJson = new JSONArray();
                Enumeration itemEnum = this.items.elements();
                while (itemEnum.hasMoreElements()) {
                    ChunkInfo item = (ChunkInfo) itemEnum.nextElement();
                    JSONObject itemJson = new JSONObject();
                    item.toJson(itemJson);
                    itemsJson.put(itemJson);
                }
                json.put(ITEMS_FIELD.getName(), itemsJson);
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
            }
            switch (field.id) {
                case 1:
                    if (field.type != 12) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    }
                    this.header = new BookRecord();
                    this.header.read(protocol);
                    break;
                case 20:
                    if (field.type != 15) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    }
                    // Only the size from the list header is used. It sets the Vector capacity and
                    // the number of nested ChunkInfo reads.
                    ListHeader lheader = protocol.readListBegin();
                    this.items = new Vector(lheader.size);
                    for (int i = 0; i < lheader.size; i++) {
                        ChunkInfo item = new ChunkInfo();
                        item.read(protocol);
                        this.items.addElement(item);
                    }
                    protocol.readListEnd();
                    break;
                default:
                    ProtocolUtil.skip(protocol, field.type);
                    break;
            }
            protocol.readFieldEnd();
        }
    }

    public void setHeader(BookRecord header) {
        this.header = header;
    }

    public boolean hasHeader() {
        return this.header != null;
    }

    /**
     * The header is compared through BookRecord.equals. Items use Vector.equals, which applies
     * ChunkInfo.equals element by element in order, so the same chunks in another order differ. An
     * empty list differs from null.
     */
    public boolean isSameAs(ChunkBatch that) {
        if (that == null) {
            return false;
        }
        boolean hh = hasHeader();
        boolean oh = that.hasHeader();
        if (hh || oh) {
            if (!hh || !oh) {
                return false;
            }
            if (!this.header.equals(that.header)) {
                return false;
            }
        }
        boolean hi = hasItems();
        boolean oi = that.hasItems();
        if (hi || oi) {
            if (!hi || !oi) {
                return false;
            }
            if (!this.items.equals(that.items)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void write(Protocol protocol) throws ProtocolException {
        prepare();
        protocol.writeStructBegin(EMPTY_NAME);
        if (this.header != null) {
            protocol.writeFieldBegin(HEADER_FIELD);
            this.header.write(protocol);
            protocol.writeFieldEnd();
        }
        if (this.items != null) {
            protocol.writeFieldBegin(ITEMS_FIELD);
            protocol.writeListBegin(new ListHeader((byte) 12, this.items.size()));
            Enumeration itemEnum = this.items.elements();
            while (itemEnum.hasMoreElements()) {
                ((ChunkInfo) itemEnum.nextElement()).write(protocol);
            }
            protocol.writeListEnd();
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public boolean hasItems() {
        return this.items != null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other instanceof ChunkBatch) {
            return isSameAs((ChunkBatch) other);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
