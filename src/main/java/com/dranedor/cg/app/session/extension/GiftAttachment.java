/*
 * Carries a gift in a custom message under the gift type code. packData writes the gift id, count,
 * image path and name under their JSON keys. parseData reads the id and count back from the
 * present and count keys.
 */
package com.dranedor.cg.app.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义附件
 * <p>
 */
public class GiftAttachment extends CustomAttachment {

    // data
    private int id = 0;
    private int count = 0;
    private String pathl;
    private String name;
    // key
    private final String KEY_PRESENT = "present";
    private final String KEY_COUNT = "count";
    private final String KEY_PATHl = "pathl";

    /** 礼物名称  **/
    private final String KEY_NAME = "name";

    /**
     * Package-private, so outside code builds a gift through the four-argument constructor, which
     * chains here to set the type code first.
     */
    GiftAttachment() {
        super(CustomAttachmentType.gift);
    }

    public GiftAttachment(int id, int count, String pathl, String name) {
        this();
        this.id = id;
        this.count = count;
        this.pathl = pathl;
        this.name = name;
    }


    @Override
    protected void parseData(JSONObject jsonObject) {
        // getIntValue yields 0 for a missing key, so an absent present or count key reads as 0.
        id = jsonObject.getIntValue(KEY_PRESENT);
        count = jsonObject.getIntValue(KEY_COUNT);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_PRESENT, id);
        data.put(KEY_COUNT, count);
        data.put(KEY_PATHl, pathl);
        data.put(KEY_NAME, name);
        return data;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
