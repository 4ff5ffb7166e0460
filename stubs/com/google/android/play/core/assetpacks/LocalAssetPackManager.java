// Part of the Play Asset Delivery stand-in: serves the pack folders of the app's own assets, copying one to files/assetpacks/<name> on fetch.
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.assetpacks.model.AssetPackErrorCode;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class LocalAssetPackManager implements AssetPackManager {
    private final AssetManager assets;
    private final File root;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final List<AssetPackStateUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, AssetPackState> running = new ConcurrentHashMap<>();
    private final Set<String> cancelled = ConcurrentHashMap.newKeySet();

    LocalAssetPackManager(Context context) {
        this.assets = context.getAssets();
        this.root = new File(context.getFilesDir(), "assetpacks");
    }

    @Override
    public Task<AssetPackStates> fetch(List<String> packNames) {
        for (String name : packNames) {
            if (new File(root, name).isDirectory() || running.containsKey(name)) {
                continue;
            }
            cancelled.remove(name);
            publish(new AssetPackState(name, AssetPackStatus.PENDING, AssetPackErrorCode.NO_ERROR, 0, 0));
            worker.execute(() -> install(name));
        }
        return getPackStates(packNames);
    }

    @Override
    public AssetPackStates cancel(List<String> packNames) {
        cancelled.addAll(packNames);
        return states(packNames);
    }

    @Override
    public void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(AssetPackStateUpdateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public Task<AssetPackStates> getPackStates(List<String> packNames) {
        return Tasks.forResult(states(packNames));
    }

    @Override
    public AssetPackLocation getPackLocation(String packName) {
        File dir = new File(root, packName);
        return dir.isDirectory() ? new AssetPackLocation(dir.getPath()) : null;
    }

    /** Packs are copied from the app itself, so no download over a mobile network needs confirming. */
    @Override
    public boolean showConfirmationDialog(ActivityResultLauncher<IntentSenderRequest> launcher) {
        return false;
    }

    @Override
    public Task<Void> removePack(String packName) {
        // Deletion finishes before this returns; Play removes the pack in the background and
        // completes the task later.
        deleteRecursively(new File(root, packName));
        return Tasks.forResult(null);
    }

    private AssetPackStates states(List<String> packNames) {
        Map<String, AssetPackState> map = new HashMap<>();
        for (String name : packNames) {
            AssetPackState state = running.get(name);
            if (state == null) {
                long size = sizeOf(name);
                if (new File(root, name).isDirectory()) {
                    state = new AssetPackState(name, AssetPackStatus.COMPLETED, AssetPackErrorCode.NO_ERROR, size, size);
                } else if (size > 0) {
                    state = new AssetPackState(name, AssetPackStatus.NOT_INSTALLED, AssetPackErrorCode.NO_ERROR, 0, size);
                } else {
                    state = new AssetPackState(name, AssetPackStatus.FAILED, AssetPackErrorCode.PACK_UNAVAILABLE, 0, 0);
                }
            }
            map.put(name, state);
        }
        return new AssetPackStates(map);
    }

    private void install(String name) {
        long total = sizeOf(name);
        if (total <= 0) {
            finish(new AssetPackState(name, AssetPackStatus.FAILED, AssetPackErrorCode.PACK_UNAVAILABLE, 0, 0));
            return;
        }
        File partial = new File(root, name + ".part");
        deleteRecursively(partial);
        long[] copied = {0};
        try {
            copy(name, name, partial, copied, total);
        } catch (IOException e) {
            deleteRecursively(partial);
            finish(new AssetPackState(name, cancelled.contains(name) ? AssetPackStatus.CANCELED : AssetPackStatus.FAILED,
                    cancelled.contains(name) ? AssetPackErrorCode.NO_ERROR : AssetPackErrorCode.INTERNAL_ERROR, copied[0], total));
            return;
        }
        if (!partial.renameTo(new File(root, name))) {
            deleteRecursively(partial);
            finish(new AssetPackState(name, AssetPackStatus.FAILED, AssetPackErrorCode.INTERNAL_ERROR, copied[0], total));
            return;
        }
        // Goes from DOWNLOADING straight to COMPLETED; Play also reports TRANSFERRING in between.
        finish(new AssetPackState(name, AssetPackStatus.COMPLETED, AssetPackErrorCode.NO_ERROR, total, total));
    }

    private void copy(String pack, String assetPath, File target, long[] copied, long total) throws IOException {
        String[] children = assets.list(assetPath);
        if (children != null && children.length > 0) {
            for (String child : children) {
                copy(pack, assetPath + "/" + child, new File(target, child), copied, total);
            }
            return;
        }
        target.getParentFile().mkdirs();
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (cancelled.contains(pack)) {
                    throw new IOException("cancelled");
                }
                out.write(buffer, 0, n);
                copied[0] += n;
            }
        }
        // Progress comes once per whole file here, not in the periodic updates Play sends during a
        // download.
        publish(new AssetPackState(pack, AssetPackStatus.DOWNLOADING, AssetPackErrorCode.NO_ERROR, copied[0], total));
    }

    /** Total bytes of the pack's files in the app's assets; 0 when there is no such pack. */
    private long sizeOf(String assetPath) {
        // Every byte of every asset is read to count the size, which Play reports without reading
        // the files.
        try {
            String[] children = assets.list(assetPath);
            if (children != null && children.length > 0) {
                long sum = 0;
                for (String child : children) {
                    sum += sizeOf(assetPath + "/" + child);
                }
                return sum;
            }
            try (InputStream in = assets.open(assetPath)) {
                long sum = 0;
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    sum += n;
                }
                return sum;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private void publish(AssetPackState state) {
        running.put(state.name(), state);
        mainHandler.post(() -> {
            for (AssetPackStateUpdateListener listener : listeners) {
                listener.onStateUpdate(state);
            }
        });
    }

    private void finish(AssetPackState state) {
        mainHandler.post(() -> {
            running.remove(state.name());
            for (AssetPackStateUpdateListener listener : listeners) {
                listener.onStateUpdate(state);
            }
        });
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
