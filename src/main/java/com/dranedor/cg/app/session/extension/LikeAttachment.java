/*
 * Tags a message with the like type code and defines no data of its own to pack or parse.
 */
package com.dranedor.cg.app.session.extension;

import com.alibaba.fastjson.JSONObject;

public class LikeAttachment extends CustomAttachment {
    public LikeAttachment() {
        super(CustomAttachmentType.like);
    }

    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
