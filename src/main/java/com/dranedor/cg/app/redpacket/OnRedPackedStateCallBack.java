/*
 * Serializable listener for red-packet state codes; NIMRedPacketClient itself sends 1 or 2.
 */
package com.dranedor.cg.app.redpacket;

import java.io.Serializable;

public interface OnRedPackedStateCallBack extends Serializable {
    void redPackedState(int state);
}
