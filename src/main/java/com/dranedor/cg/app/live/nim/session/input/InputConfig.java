package com.dranedor.cg.app.live.nim.session.input;

import java.io.Serializable;

/**
 * Settings of the full-screen text input (InputActivity): whether the box takes several lines,
 * whether blank text may be sent, whether the screen stays open after a send, and whether the soft
 * keyboard opens at once.
 */
public class InputConfig implements Serializable {
    private final boolean multiLine;
    private final boolean allowEmpty;
    private final boolean keepOpenAfterSend;
    private final boolean showKeyboard;

    public InputConfig(boolean multiLine, boolean allowEmpty, boolean keepOpenAfterSend, boolean showKeyboard) {
        this.multiLine = multiLine;
        this.allowEmpty = allowEmpty;
        this.keepOpenAfterSend = keepOpenAfterSend;
        this.showKeyboard = showKeyboard;
    }

    public boolean isMultiLine() {
        return multiLine;
    }

    public boolean isAllowEmpty() {
        return allowEmpty;
    }

    public boolean isKeepOpenAfterSend() {
        return keepOpenAfterSend;
    }

    public boolean isShowKeyboard() {
        return showKeyboard;
    }
}
