// Stand-in for the NetEase IM SDK's FileAttachment: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * A file payload. In this in-process replacement "uploading" means the file's own location becomes its URL
 * ({@code file://...}), since sender and receiver share the device.
 */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;
    protected String extension;

    public FileAttachment() {
    }

    /** Builds the attachment from the JSON that {@link #toJson(boolean)} wrote. */
    public FileAttachment(String attach) {
        if (TextUtils.isEmpty(attach)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(attach);
            path = json.optString("path", null);
            size = json.optLong("size", 0);
            md5 = json.optString("md5", null);
            url = json.optString("url", null);
            displayName = json.optString("name", null);
            extension = json.optString("ext", null);
            readExtra(json);
        } catch (JSONException e) {
            // not JSON: an empty attachment
        }
    }

    /** Subclasses read their own keys here. */
    protected void readExtra(JSONObject json) {
    }

    /** Subclasses write their own keys here. */
    protected void writeExtra(JSONObject json) throws JSONException {
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(path)) {
                json.put("path", path);
            }
            json.put("size", size);
            if (md5 != null) {
                json.put("md5", md5);
            }
            if (url != null) {
                json.put("url", url);
            }
            if (displayName != null) {
                json.put("name", displayName);
            }
            if (extension != null) {
                json.put("ext", extension);
            }
            writeExtra(json);
        } catch (JSONException e) {
            // keys and values are plain; cannot happen
        }
        return json.toString();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                size = file.length();
            }
            int dot = path.lastIndexOf('.');
            if (extension == null && dot >= 0 && dot > path.lastIndexOf('/')) {
                extension = path.substring(dot + 1);
            }
        }
    }

    /** Where a downloaded copy would be kept: here the file itself. */
    public String getPathForSave() {
        return path;
    }

    public String getThumbPath() {
        return path;
    }

    public String getThumbPathForSave() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getFileName() {
        return path == null ? null : new File(path).getName();
    }
}
