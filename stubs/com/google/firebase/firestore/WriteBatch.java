// Stand-in for Cloud Firestore's WriteBatch: writes applied together to the in-process store on commit.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<FirebaseFirestore.Write> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference ref, Object data) {
        return set(ref, data, SetOptions.overwrite());
    }

    public WriteBatch set(DocumentReference ref, Object data, SetOptions options) {
        writes.add(new FirebaseFirestore.Write(ref.getPath(), FirebaseFirestore.Write.SET, DocumentReference.toMap(data), options.merge));
        return this;
    }

    public WriteBatch update(DocumentReference ref, Map<String, Object> data) {
        writes.add(new FirebaseFirestore.Write(ref.getPath(), FirebaseFirestore.Write.UPDATE, DocumentReference.toMap(data), false));
        return this;
    }

    public WriteBatch update(DocumentReference ref, String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        // An odd trailing argument is dropped silently here, while Firestore throws
        // IllegalArgumentException when names and values don't pair up.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            data.put(String.valueOf(moreFieldsAndValues[i]), moreFieldsAndValues[i + 1]);
        }
        return update(ref, data);
    }

    public WriteBatch delete(DocumentReference ref) {
        writes.add(new FirebaseFirestore.Write(ref.getPath(), FirebaseFirestore.Write.DELETE, null, false));
        return this;
    }

    /**
     * The batch stays usable after commit here, while Firestore throws once commit() has run.
     */
    public Task<Void> commit() {
        return firestore.commit(new ArrayList<>(writes));
    }
}
