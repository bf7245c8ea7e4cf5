package org.ixdavik;

import org.json.JSONObject;

/**
 * A record that reads and writes itself through a Protocol and as a JSON object.
 */
public interface StructLike {

    void read(Protocol protocol) throws ProtocolException;

    void write(Protocol protocol) throws ProtocolException;

    void fromJson(JSONObject json) throws ProtocolException;

    void toJson(JSONObject json) throws ProtocolException;
}
