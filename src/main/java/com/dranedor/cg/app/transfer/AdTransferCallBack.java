/*
 * Serializable callback receiving the integer status when a transfer is grabbed.
 */
package com.dranedor.cg.app.transfer;

import java.io.Serializable;

public interface AdTransferCallBack extends Serializable {
    public void grabTransferResult(int rpStatus);
}
