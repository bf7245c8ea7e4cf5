/*
 * Runs three tests on each of twelve record classes: a binary write and read, a JSON write and
 * parse, and a read past an unknown field and a mistyped field placed ahead of a real record.
 * Records come from RecordFixtures.filled. They are compared field by field first and then with
 * equals.
 */
package org.ixdavik;

import static org.ixdavik.RecordFixtures.assertSameFields;
import static org.ixdavik.RecordFixtures.bytes;
import static org.ixdavik.RecordFixtures.filled;
import static org.ixdavik.RecordFixtures.read;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

/**
 * Each record, filled in every field, comes back the same through the binary protocol and
 * through JSON, and skips what it does not know in a stream.
 */
@RunWith(Parameterized.class)
public class RecordRoundTripTest {

    /**
     * The first element of each row only names the run in the report; the second is the record
     * class passed to the constructor.
     */
    @Parameterized.Parameters(name = "{0}")
    public static List<Object[]> records() {
        return Arrays.asList(new Object[][] {
                {"AdPlacement", AdPlacement.class}, {"ArticleInfo", ArticleInfo.class}, {"Book", Book.class},
                {"BookRecord", BookRecord.class}, {"ChunkBatch", ChunkBatch.class}, {"ChunkInfo", ChunkInfo.class},
                {"DocumentRecord", DocumentRecord.class}, {"MetaRecord", MetaRecord.class},
                {"ServerConfig", ServerConfig.class}, {"SessionData", SessionData.class},
                {"StringMap", StringMap.class}, {"SyncConfig", SyncConfig.class}});
    }

    private final Class<? extends StructLike> type;

    public RecordRoundTripTest(String name, Class<? extends StructLike> type) {
        this.type = type;
    }

    @Test
    public void binaryRoundTrip() throws Exception {
        // The field-by-field comparison runs before equals, so a mismatch names the lost field.
        StructLike record = filled(type);
        StructLike back = read(type, bytes(record));
        assertSameFields(record, back);
        assertEquals(record, back);
    }

    @Test
    public void jsonRoundTrip() throws Exception {
        StructLike record = filled(type);
        JSONObject json = new JSONObject();
        record.toJson(json);
        StructLike back = type.getDeclaredConstructor().newInstance();
        back.fromJson(new JSONObject(json.toString()));
        assertSameFields(record, back);
        assertEquals(record, back);
    }

    @Test
    public void skipsUnknownAndMistypedFields() throws Exception {
        // The first static FieldDesc found gives a field id that the reader knows, for the
        // wrong-type case below.
        FieldDesc known = (FieldDesc) Arrays.stream(type.getDeclaredFields())
                .filter(f -> f.getType() == FieldDesc.class).peek(f -> f.setAccessible(true)).findFirst().get().get(null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BinaryProtocol protocol = new BinaryProtocol(null, out);
        // An unknown id holding a list of structs with a map inside.
        protocol.writeFieldBegin(new FieldDesc("", (byte) 15, (short) 999, null));
        protocol.writeListBegin(new ListHeader((byte) 12, 1));
        protocol.writeFieldBegin(new FieldDesc("", (byte) 13, (short) 1, null));
        protocol.writeMapBegin(new MapHeader((byte) 11, (byte) 4, 1));
        protocol.writeString("k");
        protocol.writeDouble(2.5);
        protocol.writeFieldStop();
        // A known id with the wrong type.
        protocol.writeFieldBegin(new FieldDesc("", known.type == 11 ? (byte) 8 : (byte) 11, known.id, null));
        if (known.type == 11) protocol.writeI32(7); else protocol.writeString("wrong");
        StructLike record = filled(type);
        // The real record's bytes follow both extra fields, so the fields read back match only if
        // both extras were skipped by exactly their length.
        out.write(bytes(record));

        StructLike back = read(type, out.toByteArray());
        assertSameFields(record, back);
    }
}
