/*
 * Encodes records as bytes over DataOutputStream and decodes them over DataInputStream. Every
 * stream call passes through two helpers that turn an IOException into a ProtocolException. The
 * struct, field-end, list-end and map-end calls read and write nothing, so the bytes consist only
 * of field headers, stop bytes, collection headers and values. Either stream may be null, leaving
 * only the other direction usable.
 */
package org.ixdavik;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The binary Protocol over streams, big-endian. A field begins with its type code (one byte) and
 * id (two bytes); the stop field is the type code 0 alone. A list begins with its element type
 * and size (four bytes), a map with its key type, value type and size. A bool is one byte, a
 * double its IEEE 754 bits as an i64, a string its UTF-8 length (four bytes) and bytes. Structs
 * add nothing of their own.
 */
public class BinaryProtocol extends Protocol {

    private final DataInputStream in;
    private final DataOutputStream out;

    public BinaryProtocol(InputStream in, OutputStream out) {
        // Wrapping supplies the big-endian primitive reads and writes used below, and a null
        // stream stays null.
        this.in = in == null ? null : new DataInputStream(in);
        this.out = out == null ? null : new DataOutputStream(out);
    }

    private interface Write {
        void run() throws IOException;
    }

    private interface Read<T> {
        T run() throws IOException;
    }

    /**
     * Routes a write through read, so both directions share one place that wraps IOException.
     */
    private static void write(Write write) throws ProtocolException {
        read(() -> {
            write.run();
            return null;
        });
    }

    /**
     * Every stream call ends up here, and an IOException becomes a ProtocolException that keeps
     * the original as its cause.
     */
    private static <T> T read(Read<T> read) throws ProtocolException {
        try {
            return read.run();
        } catch (IOException e) {
            throw new ProtocolException(e);
        }
    }

    @Override
    public void writeStructBegin(StructDesc struct) {
    }

    @Override
    public void writeStructEnd() {
    }

    @Override
    public void writeFieldBegin(FieldDesc field) throws ProtocolException {
        write(() -> {
            // Example: field id 1 of type 11 becomes the three bytes 0x0B 0x00 0x01.
            out.writeByte(field.type);
            out.writeShort(field.id);
        });
    }

    @Override
    public void writeFieldEnd() {
    }

    @Override
    public void writeFieldStop() throws ProtocolException {
        // A lone zero byte, after which readFieldBegin sees type 0 and reads no id.
        write(() -> out.writeByte(0));
    }

    @Override
    public void writeListBegin(ListHeader list) throws ProtocolException {
        write(() -> {
            out.writeByte(list.elemType);
            // The size is a four-byte int, so a list of 3 strings begins 0x0B 0x00 0x00 0x00 0x03.
            out.writeInt(list.size);
        });
    }

    @Override
    public void writeListEnd() {
    }

    @Override
    public void writeMapBegin(MapHeader map) throws ProtocolException {
        write(() -> {
            out.writeByte(map.keyType);
            out.writeByte(map.valueType);
            // A map header is therefore six bytes: two type codes, then a four-byte count of
            // pairs.
            out.writeInt(map.size);
        });
    }

    @Override
    public void writeMapEnd() {
    }

    @Override
    public void writeBool(boolean value) throws ProtocolException {
        write(() -> out.writeBoolean(value));
    }

    @Override
    public void writeI32(int value) throws ProtocolException {
        write(() -> out.writeInt(value));
    }

    @Override
    public void writeI64(long value) throws ProtocolException {
        write(() -> out.writeLong(value));
    }

    @Override
    public void writeDouble(double value) throws ProtocolException {
        // The bits go out as a big-endian long, and readDouble reads them back through readI64 and
        // converts them.
        write(() -> out.writeLong(Double.doubleToLongBits(value)));
    }

    @Override
    public void writeString(String value) throws ProtocolException {
        // The length written is the UTF-8 byte count, not the char count, so a two-byte character
        // adds 2 to the length.
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        write(() -> {
            out.writeInt(bytes.length);
            out.write(bytes);
        });
    }

    @Override
    public StructDesc readStructBegin() {
        // Nothing was written for a struct, so there is no name to recover and an empty descriptor
        // is returned.
        return new StructDesc("");
    }

    @Override
    public void readStructEnd() {
    }

    @Override
    public FieldDesc readFieldBegin() throws ProtocolException {
        return read(() -> {
            byte type = in.readByte();
            // A stop field has no id on the wire, so reading one here would consume bytes that
            // belong to what follows. Its id is reported as 0 instead.
            short id = type == 0 ? 0 : in.readShort();
            // The descriptor read back has an empty name and no cipher, and callers go by its type
            // and id alone.
            return new FieldDesc("", type, id, null);
        });
    }

    @Override
    public void readFieldEnd() {
    }

    @Override
    public ListHeader readListBegin() throws ProtocolException {
        // Java evaluates arguments left to right, so the element type byte is read before the
        // size, matching writeListBegin.
        return read(() -> new ListHeader(in.readByte(), in.readInt()));
    }

    @Override
    public void readListEnd() {
    }

    @Override
    public MapHeader readMapBegin() throws ProtocolException {
        // Left-to-right evaluation reads the key type, then the value type, then the size, in the
        // order writeMapBegin wrote them.
        return read(() -> new MapHeader(in.readByte(), in.readByte(), in.readInt()));
    }

    @Override
    public void readMapEnd() {
    }

    @Override
    public boolean readBool() throws ProtocolException {
        return read(() -> in.readBoolean());
    }

    @Override
    public int readI32() throws ProtocolException {
        return read(() -> in.readInt());
    }

    @Override
    public long readI64() throws ProtocolException {
        return read(() -> in.readLong());
    }

    @Override
    public double readDouble() throws ProtocolException {
        return Double.longBitsToDouble(readI64());
    }

    @Override
    public String readString() throws ProtocolException {
        return read(() -> {
            // The length prefix sizes the buffer, and readFully fails if the stream ends before
            // that many bytes arrive.
            byte[] bytes = new byte[in.readInt()];
            in.readFully(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        });
    }
}
