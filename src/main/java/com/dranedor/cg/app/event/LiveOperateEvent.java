/*
 * Event object carrying a keytype string, an isSub flag and an integer id. The constructor sets
 * all three, and each has a public getter and setter, so a receiver can read or change any of
 * them.
 */
package com.dranedor.cg.app.event;

public class LiveOperateEvent {
    private String keytype;
    private boolean isSub;
    private int id;

    public LiveOperateEvent(String keytype, boolean isSub,int id) {
        this.keytype = keytype;
        this.isSub = isSub;
        this.id = id;

    }

    public String getKeytype() {
        return keytype;
    }

    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    public boolean isSub() {
        return isSub;
    }

    public void setSub(boolean sub) {
        isSub = sub;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
