/*
 * Holds a snap-chat file's path, md5, url and size, which are inherited from the SDK's
 * FileAttachment. It converts them to and from JSON, and CustomAttachParser.packData wraps the
 * output under the SnapChat type code.
 */
package com.dranedor.cg.app.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

public class SnapChatAttachment extends FileAttachment {

    private static final String KEY_PATH = "path";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_URL = "url";
    private static final String KEY_SIZE = "size";


    public SnapChatAttachment() {
        super();
    }

    public SnapChatAttachment(JSONObject jsonObject) {
        load(jsonObject);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The local path is written only when send is false, so the JSON that is sent holds
            // just md5, url and size.
            if (!send && !TextUtils.isEmpty(path)) {
                jsonObject.put(KEY_PATH, path);
            }
            // An empty md5 is left out rather than written as a blank value.
            if (!TextUtils.isEmpty(md5)) {
                jsonObject.put(KEY_MD5, md5);
            }
            jsonObject.put(KEY_URL, url);
            jsonObject.put(KEY_SIZE, size);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return CustomAttachParser.packData(CustomAttachmentType.SnapChat, jsonObject);
    }

    private void load(JSONObject jsonObject) {
        path = jsonObject.getString(KEY_PATH);
        md5 = jsonObject.getString(KEY_MD5);
        url = jsonObject.getString(KEY_URL);
        // A missing size key leaves size at 0 instead of failing the load.
        size = jsonObject.containsKey(KEY_SIZE) ? jsonObject.getLong(KEY_SIZE) : 0;
    }

}
