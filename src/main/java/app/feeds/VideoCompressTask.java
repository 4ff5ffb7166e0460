/*
 * Compresses a video to outputPath on a background thread and forwards each compressor event to an
 * optional listener. The constructor picks the input: if no file exists at the given Uri's path
 * and a plain path was passed, a file Uri built from that path is used instead.
 */
package app.feeds;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import compressor.VideoCompressor;

public class VideoCompressTask extends BackgroundTask {

    private final Context context;
    private final Uri inputUri;
    private final VideoCompressor.CompressionListener listener;
    private final String outputPath;
    private final String inputPath;

    public VideoCompressTask(Context context, String inputPath, Uri inputUri, String outputPath, VideoCompressor.CompressionListener listener) {
        this.context = context;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.listener = listener;
        File videoInputFile = new File(inputUri.getPath());
        System.out.println("video compress: videoInputPath: " + inputPath + " videoInputUri: " + inputUri);
        // The given Uri is kept when its file exists, and also when inputPath is null even though
        // its file is missing.
        if (!videoInputFile.exists()) {
            if (inputPath != null) {
                inputUri = Uri.fromFile(new File(inputPath));
                System.out.println("video compress: videoInputUri file not exists, getting from videoInputPath: " + inputUri);
            }
        }
        this.inputUri = inputUri;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void doInBackground() {
        System.out.println("Compression : Video Uri : videoInputUri : " + inputUri);
        System.out.println("Compression : Video Uri : videoOutputPath : " + outputPath);
        VideoCompressor.compress(context, inputUri, outputPath, new VideoCompressor.CompressionListener() {
            @Override
            public void onStart() {
                // Each forward is skipped when no listener was given.
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onSuccess(String outputPath) {
                if (listener != null) {
                    listener.onSuccess(outputPath);
                }
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onProgress(float progressPercent) {
                if (listener != null) {
                    // Math.round turns the float into a whole percent, so 42.6 becomes 43 and 42.4
                    // becomes 42.
                    listener.onProgress(Math.round(progressPercent));
                }
            }
        });
    }

    @Override
    protected void onPostExecute() {

    }
}
