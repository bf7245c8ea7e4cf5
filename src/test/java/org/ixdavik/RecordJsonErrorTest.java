/*
 * Checks that fromJson rejects a plain string for each list or map field of five records. Each
 * record's static FieldDesc constants give every field's JSON name and type code.
 */
package org.ixdavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class RecordJsonErrorTest {

    /** A string where a record's list or map belongs ends in a ProtocolException. */
    @Test
    public void stringWhereListOrMapBelongsFails() throws Exception {
        int checked = 0;
        for (Class<? extends StructLike> type : Arrays.asList(ChunkBatch.class, DocumentRecord.class,
                ServerConfig.class, StringMap.class, SyncConfig.class)) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() != FieldDesc.class) continue;
                field.setAccessible(true);
                FieldDesc desc = (FieldDesc) field.get(null);
                // Only type codes 15 and 13 are tested; the round-trip test writes these before a
                // list and a map.
                if (desc.type != 13 && desc.type != 15) continue;
                JSONObject json = new JSONObject().put(desc.getName(), "not a list");
                StructLike record = type.getDeclaredConstructor().newInstance();
                assertThrows(type.getSimpleName(), ProtocolException.class, () -> record.fromJson(json));
                checked++;
            }
        }
        // Exactly five such fields across the five records, so a list or map field that is added,
        // removed or retyped changes this count.
        assertEquals(5, checked);
    }
}
