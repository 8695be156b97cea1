/*
 * A PickImageAction with zero icon and title resource ids whose onPicked ignores each picked file.
 */
package com.dranedor.cg.app.session.action;

import com.netease.nim.uikit.session.actions.PickImageAction;

import java.io.File;

/**
 * 阅后即焚消息展示
 */
public class SnapChatAction extends PickImageAction {
    public SnapChatAction() {
        super(0, 0, false);
    }

    @Override
    protected void onPicked(File file) {

    }
}
