// Stand-in for Cloud Firestore's Query: filters, orderBy, limit and startAfter over the in-process store.
package com.google.firebase.firestore;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Object[]> filters;   // {field, op, value}
    private final List<Object[]> orders;    // {field, Direction}
    private long limit = -1;
    private DocumentSnapshot startAfter;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = new ArrayList<>();
        this.orders = new ArrayList<>();
    }

    private Query with(Object[] filter, Object[] order) {
        Query q = new Query(firestore, collectionPath);
        q.filters.addAll(filters);
        q.orders.addAll(orders);
        q.limit = limit;
        q.startAfter = startAfter;
        if (filter != null) q.filters.add(filter);
        if (order != null) q.orders.add(order);
        return q;
    }

    public Query whereEqualTo(String field, Object value) {
        return with(new Object[]{field, "==", FirebaseFirestore.normalize(value)}, null);
    }

    public Query whereNotEqualTo(String field, Object value) {
        return with(new Object[]{field, "!=", FirebaseFirestore.normalize(value)}, null);
    }

    public Query whereGreaterThan(String field, Object value) {
        return with(new Object[]{field, ">", FirebaseFirestore.normalize(value)}, null);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return with(new Object[]{field, ">=", FirebaseFirestore.normalize(value)}, null);
    }

    public Query whereLessThan(String field, Object value) {
        return with(new Object[]{field, "<", FirebaseFirestore.normalize(value)}, null);
    }

    public Query whereArrayContains(String field, Object value) {
        return with(new Object[]{field, "array-contains", FirebaseFirestore.normalize(value)}, null);
    }

    /**
     * Nothing checks the list here, while Firestore rejects an empty list or one past its size cap
     * for 'in'; here an empty list just matches nothing.
     */
    public Query whereIn(String field, List<? extends Object> values) {
        return with(new Object[]{field, "in", FirebaseFirestore.normalize(values)}, null);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        return with(null, new Object[]{field, direction});
    }

    /**
     * Nothing checks the value here, while Firestore throws for a limit that is not positive; here
     * zero gives no documents and a negative value means no limit.
     */
    public Query limit(long limit) {
        Query q = with(null, null);
        q.limit = limit;
        return q;
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        Query q = with(null, null);
        q.startAfter = snapshot;
        return q;
    }

    public Task<QuerySnapshot> get() {
        // Reads the in-process store at once and returns an already completed task, while
        // Firestore's get() completes later, from the server or cache.
        return Tasks.forResult(new QuerySnapshot(firestore.read(this)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.watch(firestore.new Watch(this, listener));
    }

    /**
     * The activity is ignored here, so the listener is not removed when the activity stops as it
     * is in Firestore; the caller must call remove() on the registration.
     */
    public ListenerRegistration addSnapshotListener(Activity activity, EventListener<QuerySnapshot> listener) {
        return addSnapshotListener(listener);
    }

    List<QueryDocumentSnapshot> apply(List<QueryDocumentSnapshot> docs) {
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (QueryDocumentSnapshot d : docs) {
            if (matches(d)) out.add(d);
        }
        Comparator<DocumentSnapshot> order = (a, b) -> {
            for (Object[] o : orders) {
                int c = compare(a.get((String) o[0]), b.get((String) o[0]));
                if (c != 0) return o[1] == Direction.DESCENDING ? -c : c;
            }
            return a.getId().compareTo(b.getId());
        };
        Collections.sort(out, order);
        if (startAfter != null) {
            List<QueryDocumentSnapshot> after = new ArrayList<>();
            for (QueryDocumentSnapshot d : out) {
                if (order.compare(d, startAfter) > 0) after.add(d);
            }
            out = after;
        }
        if (limit >= 0 && out.size() > limit) out = new ArrayList<>(out.subList(0, (int) limit));
        return out;
    }

    private boolean matches(DocumentSnapshot d) {
        for (Object[] o : orders) {
            if (!d.contains((String) o[0])) return false;   // orderBy leaves out documents without the field
        }
        for (Object[] f : filters) {
            Object v = d.get((String) f[0]);
            Object want = f[2];
            switch ((String) f[1]) {
                case "==": if (compare(v, want) != 0 || (v == null) != (want == null)) return false; break;
                case "!=": if (v == null || compare(v, want) == 0) return false; break;
                case ">": if (v == null || compare(v, want) <= 0) return false; break;
                case ">=": if (v == null || compare(v, want) < 0) return false; break;
                case "<": if (v == null || compare(v, want) >= 0) return false; break;
                case "array-contains":
                    if (!(v instanceof List) || !containsValue((List<?>) v, want)) return false;
                    break;
                case "in":
                    if (v == null || !containsValue((List<?>) want, v)) return false;
                    break;
                default: return false;
            }
        }
        return true;
    }

    private static boolean containsValue(List<?> list, Object value) {
        for (Object o : list) {
            if (o != null && value != null && compare(o, value) == 0) return true;
        }
        return false;
    }

    /** Firestore's order of values: null, booleans, numbers, strings, then the rest by text. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a == null) return 0;
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Comparable && a.getClass() == b.getClass()) return ((Comparable<Object>) a).compareTo(b);
        if (a instanceof Map || a instanceof List) return a.equals(b) ? 0 : String.valueOf(a).compareTo(String.valueOf(b));
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof java.util.Date) return 3;
        if (v instanceof String) return 4;
        if (v instanceof List) return 6;
        if (v instanceof Map) return 7;
        return 5;
    }
}
