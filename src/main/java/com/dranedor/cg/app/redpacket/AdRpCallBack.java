/*
 * Serializable callback that receives the status code of a red-packet grab attempt.
 */
package com.dranedor.cg.app.redpacket;

import java.io.Serializable;

public interface AdRpCallBack extends Serializable {
    /**
     * 抢红包回调
     *
     * @param rpStatus 0：成功
     */
    void grabRpResult(int rpStatus);
}
