package com.dranedor.cg.app.activity;

/**
 * EventBus message carrying a type code; type 9 asks NewMainActivity to show its first page.
 */
public class EventMessage {
    private int mType;

    public EventMessage(int type) {
        this.mType = type;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}
