/*
 * Holds a placement id and a user id and moves them between a JSON object and a Protocol, using
 * the two field descriptors for both. The descriptor names serve as the JSON keys, and their ids
 * and type codes tag the fields on the wire. read accepts exactly what write emits, so a placement
 * written and then read back through the same protocol compares equal.
 */
package org.ixdavik;

import org.json.JSONObject;

/**
 * An ad placement: the network's placement id and the user it serves, following the same wire and
 * JSON rules as the other structs here. ServerConfig holds these in rows.
 */
public class AdPlacement implements StructLike {
    /**
     * write passes this to writeStructBegin, so the struct always goes out with an empty name.
     */
    private static final StructDesc EMPTY_NAME = new StructDesc("");
    /**
     * Id 1 with type code 11, so the placement id is carried as a string.
     */
    public static final FieldDesc PLACEMENT_ID_FIELD = new FieldDesc("placementId", (byte) 11, (short) 1, SecureCipher.getInstance());
    /**
     * Id 2 with type code 10, so the user id is carried as an i64. The cipher is handed to
     * FieldDesc, which does not apply it to the name.
     */
    public static final FieldDesc USER_ID_FIELD = new FieldDesc("userId", (byte) 10, (short) 2, SecureCipher.getInstance());
    private String placementId;
    private long userId;

    public String getPlacementId() {
        return this.placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public void fromJson(JSONObject json) throws ProtocolException {
        try {
            // An absent key leaves the field as it was, so an object naming only one key updates
            // only that field.
            if (json.has(PLACEMENT_ID_FIELD.getName())) {
                this.placementId = json.optString(PLACEMENT_ID_FIELD.getName());
            }
            if (json.has(USER_ID_FIELD.getName())) {
                this.userId = json.optLong(USER_ID_FIELD.getName());
            }
        } catch (Exception e) {
            // Any JSON failure is wrapped, so callers handle a single exception type for JSON and
            // wire errors.
            throw new ProtocolException(e);
        }
    }

    @Override
    public void toJson(JSONObject json) throws ProtocolException {
        try {
            // A null placement id is left out rather than written. The user id has no null state
            // and is always written.
            if (this.placementId != null) {
                json.put(PLACEMENT_ID_FIELD.getName(), this.placementId);
            }
            json.put(USER_ID_FIELD.getName(), this.userId);
        } catch (Exception e) {
            throw new ProtocolException(e);
        }
    }

    @Override
    public void read(Protocol protocol) throws ProtocolException {
        protocol.readStructBegin();
        while (true) {
            FieldDesc field = protocol.readFieldBegin();
            // Type 0 is the stop field that write emits last, and it ends the struct.
            if (field.type == 0) {
                protocol.readStructEnd();
                return;
            }
            // A field is taken only when its id and type code both match. Anything else, including
            // a known id with another type, is skipped whole so the stream stays aligned.
            if (field.id == 1 && field.type == 11) {
                this.placementId = protocol.readString();
            } else if (field.id == 2 && field.type == 10) {
                this.userId = protocol.readI64();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            protocol.readFieldEnd();
        }
    }

    @Override
    public void write(Protocol protocol) throws ProtocolException {
        protocol.writeStructBegin(EMPTY_NAME);
        // As in toJson, a null placement id writes no field, and read then leaves it null.
        if (this.placementId != null) {
            protocol.writeFieldBegin(PLACEMENT_ID_FIELD);
            protocol.writeString(this.placementId);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(USER_ID_FIELD);
        protocol.writeI64(this.userId);
        protocol.writeFieldEnd();
        // The stop must follow the last field, or read would go on consuming the bytes that come
        // after the struct.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AdPlacement)) {
            return false;
        }
        AdPlacement that = (AdPlacement) other;
        // Two placements are equal when their ids are both null or equal and their user ids match.
        return (this.placementId == null ? that.placementId == null : this.placementId.equals(that.placementId))
                && this.userId == that.userId;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
