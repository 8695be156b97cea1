package com.dranedor.cg.app.event;

/** Posted on the EventBus when a live room stops; id is the stopped live (direct seeding) id. */
public class LiveStopEvent {
    private int id;

    public LiveStopEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
