// Stand-in for the NetEase IM SDK's AudioAttachment: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioAttachment extends FileAttachment {
    private long duration;

    public AudioAttachment() {
    }

    public AudioAttachment(String attach) {
        super(attach);
    }

    @Override
    protected void readExtra(JSONObject json) {
        duration = json.optLong("dur");
    }

    @Override
    protected void writeExtra(JSONObject json) throws JSONException {
        json.put("dur", duration);
    }

    /** In milliseconds. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
