/*
 * Builds fully populated instances of the StructLike records by reflection and compares two
 * records field by field, for the round-trip tests. filled sets each instance field from a rising
 * counter, recursing into nested records and calling list for each known Vector field. fields is
 * the field lister both sides use, and bytes and read pass a record through BinaryProtocol in each
 * direction.
 */
package org.ixdavik;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Objects;
import java.util.Vector;

/**
 * Fills a record's every field with a distinct value of its kind, and compares records field by
 * field, so that a field lost on the way names itself.
 */
final class RecordFixtures {

    private RecordFixtures() {
    }

    /**
     * A counter n rises by one for each field, so a record whose third field is an int gets 103
     * there. Longs start above 5_000_000_000, beyond int range, and doubles carry .25, so a value
     * cut down to a smaller type fails the comparison. Booleans are flipped from what the fresh
     * record holds. A field type not handled here ends in an AssertionError.
     */
    static <T extends StructLike> T filled(Class<T> type) throws Exception {
        T record = type.getDeclaredConstructor().newInstance();
        int n = 1;
        for (Field field : fields(type)) {
            Class<?> kind = field.getType();
            Object value;
            if (kind == String.class) value = field.getName() + "-" + n;
            else if (kind == int.class) value = 100 + n;
            else if (kind == long.class) value = 5_000_000_000L + n;
            else if (kind == double.class) value = n + 0.25;
            else if (kind == boolean.class) value = !(Boolean) field.get(record);
            else if (kind == boolean[].class) {
                // The array is taken from the fresh record and filled in place, so the record's
                // constructor must have allocated it; its length stays as the record set it.
                boolean[] flags = (boolean[]) field.get(record);
                Arrays.fill(flags, true);
                value = flags;
            } else if (kind == Hashtable.class) {
                // Two entries, so a map reader that keeps only one entry fails the comparison.
                Hashtable<String, String> map = new Hashtable<>();
                map.put("k1", "v1");
                map.put("k2", "v2");
                value = map;
            } else if (kind == Vector.class) value = list(type.getSimpleName() + "." + field.getName());
            else if (StructLike.class.isAssignableFrom(kind)) value = filled(kind.asSubclass(StructLike.class));
            else throw new AssertionError("no value for " + field);
            // A nested record was filled by its own recursive call, with its counter starting
            // again at 1.
            field.set(record, value);
            n++;
        }
        return record;
    }

    /**
     * Each Vector field is looked up by its owner's class name and field name; a new Vector field
     * needs a case here, or filled fails.
     */
    private static Vector<Object> list(String owner) throws Exception {
        Vector<Object> list = new Vector<>();
        switch (owner) {
            case "ChunkBatch.items":
                list.add(filled(ChunkInfo.class));
                // The second element passes null for the string given second, so a list item with
                // an unset string is covered too.
                list.add(new ChunkInfo("second", null, 1, 2, 3, 4));
                break;
            case "DocumentRecord.items":
                list.add(filled(ArticleInfo.class));
                list.add(new ArticleInfo());
                break;
            case "ServerConfig.entries":
                AdPlacement placement = new AdPlacement();
                placement.setPlacementId("P1");
                placement.setUserId(42L);
                // entries is a list of lists: one inner list holds two placements and the other is
                // empty, so an empty nested list must round-trip as well.
                list.add(new Vector<>(Arrays.asList(placement, filled(AdPlacement.class))));
                list.add(new Vector<>());
                break;
            case "SyncConfig.hosts":
                list.add("a.example");
                list.add("b.example");
                break;
            default:
                throw new AssertionError("no list for " + owner);
        }
        return list;
    }

    /**
     * Only instance fields are listed, so the static FieldDesc constants are neither filled nor
     * compared. Inherited fields are not included, and access is opened so that private fields can
     * be read and set.
     */
    static Field[] fields(Class<?> type) {
        return Arrays.stream(type.getDeclaredFields())
                .filter(f -> !Modifier.isStatic(f.getModifiers()))
                .peek(f -> f.setAccessible(true))
                .toArray(Field[]::new);
    }

    static void assertSameFields(Object expected, Object actual) throws Exception {
        // The classes must match exactly. deepEquals compares arrays such as boolean[] by content,
        // and a failure names the record's class and field.
        assertTrue(expected.getClass() == actual.getClass());
        for (Field field : fields(expected.getClass())) {
            Object e = field.get(expected);
            Object a = field.get(actual);
            if (!Objects.deepEquals(e, a)) {
                fail(expected.getClass().getSimpleName() + "." + field.getName() + ": expected " + e + " but was " + a);
            }
        }
    }

    static byte[] bytes(StructLike record) throws ProtocolException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        record.write(new BinaryProtocol(null, out));
        return out.toByteArray();
    }

    /**
     * A fresh record is made with the no-argument constructor, then read from the bytes with the
     * input side only.
     */
    static <T extends StructLike> T read(Class<T> type, byte[] bytes) throws Exception {
        T record = type.getDeclaredConstructor().newInstance();
        record.read(new BinaryProtocol(new ByteArrayInputStream(bytes), null));
        return record;
    }
}
