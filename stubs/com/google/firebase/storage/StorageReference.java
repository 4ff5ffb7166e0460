// Stand-in for Cloud Storage for Firebase's StorageReference: one file under the app's files dir.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String p = (path.isEmpty() ? "" : path + "/") + pathString;
        p = p.replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(storage, p);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    /** A file: Uri of the stored object; fails with ERROR_OBJECT_NOT_FOUND when nothing is stored there. */
    public Task<Uri> getDownloadUrl() {
        File file = storage.fileFor(path);
        if (path.isEmpty() || !file.isFile()) {
            return Tasks.forException(StorageException.notFound(getPath()));
        }
        // Cloud Storage gives an https download URL, while this hands back a local file: Uri that
        // other devices cannot open.
        return Tasks.forResult(Uri.fromFile(file));
    }

    public Task<UploadTask.TaskSnapshot> putBytes(byte[] bytes) {
        try {
            // Written synchronously before returning, while Cloud Storage uploads in the
            // background and returns an UploadTask with progress and pause controls.
            return Tasks.forResult(write(new java.io.ByteArrayInputStream(bytes)));
        } catch (IOException e) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage()));
        }
    }

    public Task<UploadTask.TaskSnapshot> putFile(Uri uri) {
        try (InputStream in = FirebaseApp.getInstance().getApplicationContext().getContentResolver().openInputStream(uri)) {
            return Tasks.forResult(write(in));
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, String.valueOf(e.getMessage())));
        }
    }

    public Task<Void> delete() {
        File file = storage.fileFor(path);
        if (path.isEmpty() || !file.isFile()) {
            return Tasks.forException(StorageException.notFound(getPath()));
        }
        return file.delete() ? Tasks.forResult(null)
                : Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, "Could not delete " + getPath()));
    }

    private UploadTask.TaskSnapshot write(InputStream in) throws IOException {
        if (in == null) throw new IOException("Nothing to read for " + getPath());
        File file = storage.fileFor(path);
        file.getParentFile().mkdirs();
        long total = 0;
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                total += n;
            }
        }
        return new UploadTask.TaskSnapshot(this, total);
    }
}
