/*
 * Declares the paired calls a record uses to write itself to a stream and read itself back. Writes
 * bracket each struct, field, list and map with begin and end calls, and reads make the same calls
 * in the same order. Which of these calls produce bytes is left to each subclass, so callers make
 * every call even where one subclass writes nothing. Every method may throw ProtocolException.
 */
package org.ixdavik;

/**
 * Reads and writes the parts of a record: structs, fields, lists, maps and plain values. A
 * struct's fields end with a field of type 0 (stop).
 */
public abstract class Protocol {

    public abstract void writeStructBegin(StructDesc struct) throws ProtocolException;

    public abstract void writeStructEnd() throws ProtocolException;

    public abstract void writeFieldBegin(FieldDesc field) throws ProtocolException;

    public abstract void writeFieldEnd() throws ProtocolException;

    public abstract void writeFieldStop() throws ProtocolException;

    public abstract void writeListBegin(ListHeader list) throws ProtocolException;

    public abstract void writeListEnd() throws ProtocolException;

    public abstract void writeMapBegin(MapHeader map) throws ProtocolException;

    public abstract void writeMapEnd() throws ProtocolException;

    public abstract void writeBool(boolean value) throws ProtocolException;

    public abstract void writeI32(int value) throws ProtocolException;

    public abstract void writeI64(long value) throws ProtocolException;

    public abstract void writeDouble(double value) throws ProtocolException;

    public abstract void writeString(String value) throws ProtocolException;

    /**
     * Returns the struct's descriptor. A protocol that writes no name may return one with an empty
     * name.
     */
    public abstract StructDesc readStructBegin() throws ProtocolException;

    public abstract void readStructEnd() throws ProtocolException;

    /**
     * A returned type of 0 marks the stop field. The caller then ends the struct and reads no
     * value.
     */
    public abstract FieldDesc readFieldBegin() throws ProtocolException;

    public abstract void readFieldEnd() throws ProtocolException;

    /**
     * The header's size tells how many elements follow, and the caller reads exactly that many
     * before readListEnd.
     */
    public abstract ListHeader readListBegin() throws ProtocolException;

    public abstract void readListEnd() throws ProtocolException;

    public abstract MapHeader readMapBegin() throws ProtocolException;

    public abstract void readMapEnd() throws ProtocolException;

    public abstract boolean readBool() throws ProtocolException;

    public abstract int readI32() throws ProtocolException;

    public abstract long readI64() throws ProtocolException;

    public abstract double readDouble() throws ProtocolException;

    public abstract String readString() throws ProtocolException;
}
