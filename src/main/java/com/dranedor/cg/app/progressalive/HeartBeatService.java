/*
 * Sets up AbsHeartBeatService with no start delay and a heartbeat every 30 seconds (30 * 1000 ms);
 * the start, stop and heartbeat hooks have empty bodies.
 */
package com.dranedor.cg.app.progressalive;

public class HeartBeatService extends AbsHeartBeatService {

    @Override
    public long getDelayExecutedMillis() {
        return 0;
    }

    @Override
    public long getHeartBeatMillis() {
        return 30 * 1000;
    }

    @Override
    public void onStartService() {

    }

    @Override
    public void onStopService() {

    }

    @Override
    public void onHeartBeat() {
    }
}
