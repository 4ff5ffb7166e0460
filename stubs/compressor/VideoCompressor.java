package compressor;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import java.nio.ByteBuffer;

/**
 * Stand-in for the video compressor library the app calls before an upload. It rewrites the
 * input into a fresh MP4 at outputPath by copying its audio and video samples (no re-encoding,
 * so the size stays about the same), reporting progress by the presentation time reached.
 */
public class VideoCompressor {

    public interface CompressionListener {
        void onStart();

        void onSuccess(String outputPath);

        void onFailure();

        void onProgress(float progressPercent);
    }

    public static void compress(Context context, Uri input, String outputPath, CompressionListener listener) {
        listener.onStart();
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(context, input, null);
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] trackMap = new int[extractor.getTrackCount()];
            long durationUs = 0;
            int bufferSize = 1 << 20;
            for (int i = 0; i < trackMap.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                trackMap[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    trackMap[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
                    }
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int size;
            while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME);
                muxer.writeSampleData(trackMap[extractor.getSampleTrackIndex()], buffer, info);
                if (durationUs > 0) {
                    listener.onProgress(Math.min(100f, info.presentationTimeUs * 100f / durationUs));
                }
                extractor.advance();
            }
            muxer.stop();
            listener.onProgress(100f);
            listener.onSuccess(outputPath);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure();
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
