/*
 * Compresses a video and then uploads it, chained through callbacks. onStartCommand reads the
 * extras and runs VideoCompressTask. When compression succeeds, upload sends the file and, only
 * after that succeeds, publishes the record. Every path that ends the work clears isRunning and
 * calls stopSelf with its own startId. The static callback is shared by every start and must be
 * set through start before the service begins.
 */
package cc.seltavik.com.chefchili.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.feeds.VideoCompressTask;
import callbacks.CompressionCallback;
import callbacks.UploadCallback;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;
import compressor.VideoCompressor;
import model.PairRecord;

import com.google.gson.Gson;

import java.io.File;

/**
 * Compresses a recipe video (extras videoInputPath, videoInputPathUri as a String or a Uri,
 * videoOutputPath), uploads the result to storagePhotoPath and then publishes the contribution
 * record (extra mediaDataObject, a PairRecord as JSON). It is a started service, so the work goes
 * on after the screen that started it is closed. Every step is reported to the callback on the
 * main thread.
 */
public class CompressAndUploadRecipeVideoService extends Service {
    /**
     * Cleared on each path that ends the work: compression failure, upload success and upload
     * failure.
     */
    public static boolean isRunning;
    /**
     * Static so the service instance, which the system creates, can reach the callback passed to
     * start. A later start replaces it, also for work that is still running.
     */
    private static CompressionCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stores the callback before startService, so it is already in place when onStartCommand runs.
     */
    public static void start(Context context, Intent intent, CompressionCallback compressionCallback) {
        callback = compressionCallback;
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without an intent there are no extras to work on, so this start is stopped at once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String inputPath = intent.getStringExtra("videoInputPath");
        Object uriExtra = intent.getExtras() != null ? intent.getExtras().get("videoInputPathUri") : null;
        Uri inputUri = uriExtra instanceof Uri ? (Uri) uriExtra
                : uriExtra != null ? Uri.parse(uriExtra.toString()) : Uri.fromFile(new File(inputPath));
        String outputPath = intent.getStringExtra("videoOutputPath");
        String storagePath = intent.getStringExtra("storagePhotoPath");
        // Gson returns null for null input, so a missing mediaDataObject leaves record null.
        PairRecord record = new Gson().fromJson(intent.getStringExtra("mediaDataObject"), PairRecord.class);
        new VideoCompressTask(this, inputPath, inputUri, outputPath, new VideoCompressor.CompressionListener() {
            @Override
            public void onStart() {
                report(() -> callback.onCompressionStart());
            }

            @Override
            public void onSuccess(String compressedPath) {
                report(() -> callback.onCompressionComplete());
                // Falls back to the requested output path when the compressor reports no path.
                upload(new File(compressedPath != null ? compressedPath : outputPath), storagePath, record, startId);
            }

            @Override
            public void onFailure() {
                isRunning = false;
                report(() -> callback.onUploadFail(new Exception("Video compression failed")));
                // stopSelf with this startId stops the service only if no newer start has arrived
                // since, so a second video started meanwhile keeps it running.
                stopSelf(startId);
            }

            @Override
            public void onProgress(float progressPercent) {
                report(() -> callback.onCompressionProgress(progressPercent));
            }
        }).execute();
        // Not recreated after the system kills the process, so work that was cut off is lost, not
        // repeated.
        return START_NOT_STICKY;
    }

    private void upload(File video, String storagePath, PairRecord record, int startId) {
        ChannelFirestoreHelper.uploadStorageFile(storagePath, video, new UploadCallback() {
            @Override
            public void onUploadProgress(int progress) {
                report(() -> callback.onUploadProgress(progress));
            }

            @Override
            public void onUploadSuccess() {
                // Runs only after the upload succeeded, so a failed upload never publishes the
                // record.
                ChannelFirestoreHelper.publishReviewUpdate(record, false);
                isRunning = false;
                report(() -> callback.onUploadComplete());
                stopSelf(startId);
            }

            @Override
            public void onUploadFailed(Exception e) {
                isRunning = false;
                report(() -> callback.onUploadFail(e));
                stopSelf(startId);
            }
        });
    }

    /**
     * Posts to the main looper so callbacks can update views. A step is dropped when no callback
     * is set at posting time, and the posted lambda reads the static callback again when it runs.
     */
    private void report(Runnable step) {
        if (callback != null) {
            mainHandler.post(step);
        }
    }
}
