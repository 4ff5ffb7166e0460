// Stand-in for Cloud Firestore's FieldValue: increment, array union/remove, delete and server time, applied by the in-process store.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class FieldValue {
    static final int DELETE = 0, INCREMENT = 1, UNION = 2, REMOVE = 3, TIMESTAMP = 4;
    final int kind;
    private final Object operand;

    private FieldValue(int kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    public static FieldValue delete() {
        return new FieldValue(DELETE, null);
    }

    public static FieldValue serverTimestamp() {
        return new FieldValue(TIMESTAMP, null);
    }

    public static FieldValue increment(long l) {
        return new FieldValue(INCREMENT, l);
    }

    public static FieldValue increment(double d) {
        return new FieldValue(INCREMENT, d);
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(UNION, FirebaseFirestore.normalize(Arrays.asList(elements)));
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue(REMOVE, FirebaseFirestore.normalize(Arrays.asList(elements)));
    }

    /** The new value of a field that held current. */
    Object resolve(Object current) {
        switch (kind) {
            case INCREMENT:
                Number base = current instanceof Number ? (Number) current : 0L;
                if (operand instanceof Double || base instanceof Double) {
                    return base.doubleValue() + ((Number) operand).doubleValue();
                }
                return base.longValue() + ((Number) operand).longValue();
            case UNION:
            case REMOVE:
                List<Object> list = current instanceof List ? new ArrayList<>((List<?>) current) : new ArrayList<>();
                for (Object o : (List<?>) operand) {
                    if (kind == UNION) {
                        boolean present = false;
                        for (Object x : list) present |= Query.compare(x, o) == 0;
                        if (!present) list.add(o);
                    } else {
                        list.removeIf(x -> Query.compare(x, o) == 0);
                    }
                }
                return list;
            case TIMESTAMP:
                // This is the device clock's time, stored as a Date at once. Firestore fills in
                // the server's time and returns it as a Timestamp.
                return new Date();
            default:
                return null;
        }
    }
}
