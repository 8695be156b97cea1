// Stand-in for LQRImagePicker's ImageItem: a small working replacement with only the members this app calls.
package com.lqr.imagepicker.bean;

import java.io.Serializable;

/** One picked image or video file. Two items are equal when their paths are. */
public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    /** Time added, in ms. */
    public long addTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageItem)) return false;
        ImageItem other = (ImageItem) o;
        return path == null ? other.path == null : path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
