// Stand-in for androidx.activity 1.6's PickVisualMediaRequest (that version needs a newer androidx.core than this build takes).
package androidx.activity.result;

import androidx.activity.result.contract.PickVisualMedia;

public final class PickVisualMediaRequest {
    private final PickVisualMedia.VisualMediaType mediaType;

    private PickVisualMediaRequest(PickVisualMedia.VisualMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public PickVisualMedia.VisualMediaType getMediaType() {
        return mediaType;
    }

    public static final class Builder {
        /**
         * Defaults to images only, unlike androidx.activity, whose builder defaults to images and
         * video.
         */
        private PickVisualMedia.VisualMediaType mediaType = PickVisualMedia.ImageOnly.INSTANCE;

        public Builder setMediaType(PickVisualMedia.VisualMediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public PickVisualMediaRequest build() {
            return new PickVisualMediaRequest(mediaType);
        }
    }
}
