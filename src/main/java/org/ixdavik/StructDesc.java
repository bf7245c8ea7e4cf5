package org.ixdavik;

/**
 * Names a struct as it is written through a Protocol.
 */
public class StructDesc {

    public final String name;

    public StructDesc(String name) {
        this.name = name;
    }
}
