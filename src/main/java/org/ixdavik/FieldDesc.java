package org.ixdavik;

/**
 * Describes one field of a record: its name, which is also its JSON key, its type code and its
 * id. The name is kept as it is stored; the cipher it comes with is not applied to it.
 */
public class FieldDesc {

    private final String name;
    public final byte type;
    public final short id;

    public FieldDesc(String name, byte type, short id, CipherBase cipher) {
        this.name = name;
        this.type = type;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String resolve() {
        return name;
    }
}
