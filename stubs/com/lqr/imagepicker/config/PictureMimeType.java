// Stand-in for LQRImagePicker's PictureMimeType: a small working replacement with only the members this app calls.
package com.lqr.imagepicker.config;

/** Media kinds by mime type. */
public final class PictureMimeType {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    private PictureMimeType() {
    }

    /** 1 for an image (also for an unknown or missing type), 2 for a video, 3 for audio. */
    public static int isPictureType(String mimeType) {
        if (mimeType != null) {
            if (mimeType.startsWith("video")) return TYPE_VIDEO;
            if (mimeType.startsWith("audio")) return TYPE_AUDIO;
        }
        return TYPE_IMAGE;
    }
}
