/*
 * Lets a reader pass over a value it has no use for by recursing through its type code, so the
 * stream stays aligned on whatever comes next.
 */
package org.ixdavik;

import java.io.IOException;

/**
 * Helpers over a Protocol.
 */
public final class ProtocolUtil {

    private ProtocolUtil() {
    }

    /**
     * Consumes one value of the given type code, with all the values nested in it.
     */
    public static void skip(Protocol protocol, byte type) throws ProtocolException {
        // The codes handled are 2 bool, 4 double, 8 i32, 10 i64, 11 string, 12 struct, 13 map and
        // 15 list.
        switch (type) {
            case 2:
                protocol.readBool();
                break;
            case 4:
                protocol.readDouble();
                break;
            case 8:
                protocol.readI32();
                break;
            case 10:
                protocol.readI64();
                break;
            case 11:
                protocol.readString();
                break;
            case 12:
                protocol.readStructBegin();
                while (true) {
                    FieldDesc field = protocol.readFieldBegin();
                    // The stop field ends the struct without a readFieldEnd, the same order
                    // AdPlacement.read uses.
                    if (field.type == 0) break;
                    skip(protocol, field.type);
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                break;
            case 13:
                MapHeader map = protocol.readMapBegin();
                // Example: a map of 2 string-to-i32 pairs skips a string, an i32, a string, an
                // i32, in that order.
                for (int i = 0; i < map.size; i++) {
                    skip(protocol, map.keyType);
                    skip(protocol, map.valueType);
                }
                protocol.readMapEnd();
                break;
            case 15:
                ListHeader list = protocol.readListBegin();
                for (int i = 0; i < list.size; i++) {
                    skip(protocol, list.elemType);
                }
                protocol.readListEnd();
                break;
            default:
                // A value of unknown type cannot be measured, so the stream cannot be realigned
                // and the whole read fails.
                throw new ProtocolException(new IOException("cannot skip type " + type));
        }
    }
}
