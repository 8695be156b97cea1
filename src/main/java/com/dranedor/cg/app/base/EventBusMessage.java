package com.dranedor.cg.app.base;

/**
 * EventBus message carrying a code; 555 means an order was placed and lists should reload.
 */
public class EventBusMessage {
    private int code;

    public EventBusMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
