/*
 * A chat-panel action with zero icon and title resource ids whose click does nothing.
 */
package com.dranedor.cg.app.session.action;

import com.netease.nim.uikit.session.actions.BaseAction;

public class RTSAction extends BaseAction {
    public RTSAction() {
        super(0, 0);
    }

    @Override
    public void onClick() {
    }
}
