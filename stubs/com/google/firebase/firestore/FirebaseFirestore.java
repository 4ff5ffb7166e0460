// Stand-in for Cloud Firestore's FirebaseFirestore: a local document store (one per running app, saved in the app's files dir as firebase_firestore.json) behind the real API names.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseApp owner;
    private static FirebaseFirestore instance;

    /** Document path ("col/doc/sub/doc") to its fields. */
    final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    final List<Watch> watches = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final File file;

    private FirebaseFirestore(File file) {
        this.file = file;
        load();
    }

    /**
     * This is a local store saved to a JSON file in the app's files dir, with no server behind it.
     * A new instance, loaded from that file, replaces the old one whenever FirebaseApp.getInstance
     * returns a different app object.
     */
    public static synchronized FirebaseFirestore getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || owner != app) {
            owner = app;
            instance = new FirebaseFirestore(app.getApplicationContext() == null ? null
                    : new File(app.getApplicationContext().getFilesDir(), "firebase_firestore.json"));
        }
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, trim(path));
    }

    public DocumentReference document(String path) {
        return new DocumentReference(this, trim(path));
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /**
     * Repeated, leading and trailing slashes are dropped here, and nothing checks that the number
     * of segments fits a collection or a document. Firestore rejects a path containing "//", or
     * one with the wrong number of segments, with an IllegalArgumentException.
     */
    static String trim(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    // ---- the store -------------------------------------------------------------------------

    synchronized DocumentSnapshot read(DocumentReference ref) {
        Map<String, Object> data = documents.get(ref.getPath());
        return new DocumentSnapshot(ref, data == null ? null : copy(data));
    }

    synchronized List<QueryDocumentSnapshot> read(Query query) {
        List<QueryDocumentSnapshot> list = new ArrayList<>();
        String prefix = query.collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> e : documents.tailMap(prefix).entrySet()) {
            String path = e.getKey();
            if (!path.startsWith(prefix)) break;
            if (path.indexOf('/', prefix.length()) >= 0) continue;
            list.add(new QueryDocumentSnapshot(new DocumentReference(this, path), copy(e.getValue())));
        }
        return query.apply(list);
    }

    /** One write of a batch: set (merge or not), update, or delete. */
    static final class Write {
        final String path; final int kind; final Map<String, Object> fields; final boolean merge;
        static final int SET = 0, UPDATE = 1, DELETE = 2;
        Write(String path, int kind, Map<String, Object> fields, boolean merge) {
            this.path = path; this.kind = kind; this.fields = fields; this.merge = merge;
        }
    }

    /**
     * The writes are applied and saved before this returns, so the returned task is already
     * complete. Firestore's commit task completes only once the server confirms.
     */
    Task<Void> commit(List<Write> writes) {
        List<String> changed = new ArrayList<>();
        synchronized (this) {
            for (Write w : writes) {
                if (w.kind == Write.UPDATE && !documents.containsKey(w.path)) {
                    return Tasks.forException(new FirebaseFirestoreException(
                            "NOT_FOUND: No document to update: " + w.path, FirebaseFirestoreException.Code.NOT_FOUND));
                }
            }
            for (Write w : writes) {
                if (w.kind == Write.DELETE) {
                    documents.remove(w.path);
                } else {
                    Map<String, Object> doc = documents.get(w.path);
                    Map<String, Object> target = (w.kind == Write.SET && !w.merge) || doc == null
                            ? new LinkedHashMap<>() : doc;
                    for (Map.Entry<String, Object> f : w.fields.entrySet()) {
                        apply(target, w.kind == Write.UPDATE ? f.getKey().split("\\.") : new String[]{f.getKey()},
                                0, f.getValue(), w.kind == Write.SET && w.merge);
                    }
                    documents.put(w.path, target);
                }
                changed.add(w.path);
            }
            save();
        }
        notifyWatches(changed);
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    private static void apply(Map<String, Object> target, String[] keys, int i, Object value, boolean mergeMaps) {
        String key = keys[i];
        if (i < keys.length - 1) {
            Object child = target.get(key);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                target.put(key, child);
            }
            apply((Map<String, Object>) child, keys, i + 1, value, mergeMaps);
            return;
        }
        if (value instanceof FieldValue) {
            FieldValue op = (FieldValue) value;
            // In a set without merge, FieldValue.delete() just removes the key here. Firestore
            // throws IllegalArgumentException in that case and allows it only in update or a merge
            // set.
            if (op.kind == FieldValue.DELETE) {
                target.remove(key);
            } else {
                target.put(key, op.resolve(target.get(key)));
            }
        } else if (mergeMaps && value instanceof Map && target.get(key) instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                apply((Map<String, Object>) target.get(key), new String[]{e.getKey()}, 0, e.getValue(), true);
            }
        } else {
            target.put(key, normalize(value));
        }
    }

    /** Stores values the way Firestore returns them: whole numbers as Long, decimals as Double, copies of maps and lists. */
    @SuppressWarnings("unchecked")
    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // A FieldValue inside a map value is left out here rather than applied, unless a
                // merge set reaches it by recursing into a map that is already stored. Firestore
                // applies such FieldValues at any depth of a map.
                if (!(e.getValue() instanceof FieldValue)) m.put(String.valueOf(e.getKey()), normalize(e.getValue()));
            }
            return m;
        }
        if (value instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<Object>) value) l.add(normalize(o));
            return l;
        }
        if (value instanceof Object[]) {
            List<Object> l = new ArrayList<>();
            for (Object o : (Object[]) value) l.add(normalize(o));
            return l;
        }
        // A Date stays a Date here, while Firestore stores it as a timestamp and returns a
        // Timestamp when it is read.
        if (value instanceof Date) return new Date(((Date) value).getTime());
        return value;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copy(Map<String, Object> data) {
        return (Map<String, Object>) normalize(data);
    }

    // ---- the files-dir copy -----------------------------------------------------------------

    private void save() {
        if (file == null) return;
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) json.put(e.getKey(), toJson(e.getValue()));
            Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private void load() {
        if (file == null || !file.isFile()) return;
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String path = keys.next();
                documents.put(path, (Map<String, Object>) normalize(fromJson(json.get(path))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** JSON of a stored value; a Date becomes {"__date": millis}. */
    private static Object toJson(Object value) throws JSONException {
        if (value instanceof Map) {
            JSONObject o = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) o.put(String.valueOf(e.getKey()), toJson(e.getValue()));
            return o;
        }
        if (value instanceof List) {
            JSONArray a = new JSONArray();
            for (Object o : (List<?>) value) a.put(toJson(o));
            return a;
        }
        if (value instanceof Date) return new JSONObject().put("__date", ((Date) value).getTime());
        return value == null ? JSONObject.NULL : value;
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject o = (JSONObject) json;
            if (o.length() == 1 && o.has("__date")) return new Date(o.getLong("__date"));
            Map<String, Object> m = new LinkedHashMap<>();
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                m.put(k, fromJson(o.get(k)));
            }
            return m;
        }
        if (json instanceof JSONArray) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) l.add(fromJson(((JSONArray) json).get(i)));
            return l;
        }
        return json == JSONObject.NULL ? null : json;
    }

    // ---- snapshot listeners ----------------------------------------------------------------

    /** A snapshot listener on one document (query == null) or on a query. */
    final class Watch implements ListenerRegistration {
        final DocumentReference document; final Query query;
        final EventListener<DocumentSnapshot> documentListener; final EventListener<QuerySnapshot> queryListener;
        volatile boolean active = true;

        Watch(DocumentReference document, EventListener<DocumentSnapshot> l) {
            this.document = document; this.documentListener = l; this.query = null; this.queryListener = null;
        }

        Watch(Query query, EventListener<QuerySnapshot> l) {
            this.query = query; this.queryListener = l; this.document = null; this.documentListener = null;
        }

        boolean concerns(String path) {
            if (document != null) return document.getPath().equals(path);
            int slash = path.lastIndexOf('/');
            return slash > 0 && path.substring(0, slash).equals(query.collectionPath);
        }

        void fire() {
            mainHandler.post(() -> {
                if (!active) return;
                if (document != null) {
                    documentListener.onEvent(read(document), null);
                } else {
                    queryListener.onEvent(new QuerySnapshot(read(query)), null);
                }
            });
        }

        @Override
        public void remove() {
            active = false;
            synchronized (FirebaseFirestore.this) {
                watches.remove(this);
            }
        }
    }

    ListenerRegistration watch(Watch w) {
        synchronized (this) {
            watches.add(w);
        }
        w.fire();
        return w;
    }

    private void notifyWatches(List<String> changed) {
        List<Watch> toFire = new ArrayList<>();
        synchronized (this) {
            for (Watch w : watches) {
                for (String path : changed) {
                    if (w.concerns(path)) {
                        toFire.add(w);
                        break;
                    }
                }
            }
        }
        for (Watch w : toFire) w.fire();
    }
}
