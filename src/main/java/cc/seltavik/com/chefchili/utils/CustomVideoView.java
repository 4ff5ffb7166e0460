/*
 * Wraps VideoView so that one registered listener hears of each start and pause call, after the
 * superclass has acted on it.
 */
package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells a listener when playback is started or paused, whether by code or by
 * its media controls.
 */
public class CustomVideoView extends VideoView {
    /**
     * Null until setPlayPauseListener is called; passing null stops the callbacks again.
     */
    private PlayPauseListener playPauseListener;

    public interface PlayPauseListener {
        void onPause();

        void onPlay();
    }

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayPauseListener(PlayPauseListener listener) {
        this.playPauseListener = listener;
    }

    @Override
    public void pause() {
        super.pause();
        // Without a listener, pausing still works and simply notifies no one.
        if (playPauseListener != null) {
            playPauseListener.onPause();
        }
    }

    @Override
    public void start() {
        super.start();
        if (playPauseListener != null) {
            playPauseListener.onPlay();
        }
    }
}
