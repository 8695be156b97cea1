/*
 * Holds a transfer's content text, packet id, title, amount string and price type for a custom
 * message of the TransferPacket type. packData writes the five fields under their JSON keys, and
 * parseData reads the same keys back, so the two must change together when a field is added. Both
 * transfer actions fill it through the Rp setters and setTransfer_value before sending.
 */
package com.dranedor.cg.app.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义附件
 * <p>
 */
public class TransferPacketAttachment extends CustomAttachment {

    // data
    private String content;
    private String redPacketId;
    private String title;
    /**
     * The amount stays the string the transfer screen returned; no number parsing happens here.
     */
    private String transfer_value;
    // key
    private static final String KEY_CONTENT = "content";
    private static final String KEY_ID = "redPacketId";
    private static final String KEY_TITLE = "title";
    private static final String KEY_VALUE = "transfer_value";


    /**
     * Stays 0 unless set; the TFOA transfer action sets it from the returned intent.
     */
    private int priceType;

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    private static final String KEY_PRICE_TYPE = "priceType";

    public TransferPacketAttachment() {
        super(CustomAttachmentType.TransferPacket);
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        content = jsonObject.getString(KEY_CONTENT);
        redPacketId = jsonObject.getString(KEY_ID);
        title = jsonObject.getString(KEY_TITLE);
        transfer_value = jsonObject.getString(KEY_VALUE);
        // getIntValue gives 0 for a missing key, so payloads without priceType read as 0.
        priceType = jsonObject.getIntValue(KEY_PRICE_TYPE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CONTENT, content);
        data.put(KEY_ID, redPacketId);
        data.put(KEY_TITLE, title);
        data.put(KEY_VALUE, transfer_value);
        data.put(KEY_PRICE_TYPE,priceType);
        return data;
    }

    public String getRpContent() {
        return content;
    }

    public String getRpId() {
        return redPacketId;
    }

    public String getRpTitle() {
        return title;
    }

    public void setRpContent(String content) {
        this.content = content;
    }

    /**
     * The parameter name differs from the field it sets; this stores the packet id.
     */
    public void setRpId(String briberyID) {
        this.redPacketId = briberyID;
    }

    public void setRpTitle(String briberyName) {
        this.title = briberyName;
    }

    public String getTransfer_value() {
        return transfer_value;
    }

    public void setTransfer_value(String transfer_value) {
        this.transfer_value = transfer_value;
    }
}
