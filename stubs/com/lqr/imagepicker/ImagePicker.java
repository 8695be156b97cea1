// Stand-in for LQRImagePicker's ImagePicker: a small working replacement with only the members this app calls.
package com.lqr.imagepicker;

/**
 * Shared picker settings. The crop focus size is the size (px) of the picture
 * {@link com.lqr.imagepicker.ui.ImageGridActivity} hands back when started with isCrop=true.
 */
public final class ImagePicker {
    /** Result extra: ArrayList&lt;ImageItem&gt; of the picked items. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    private static final ImagePicker INSTANCE = new ImagePicker();

    private int focusWidth = 800;
    private int focusHeight = 800;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }
}
