/*
 * Reports each scroll position change of a vertical ScrollView to one optional listener, after the
 * base class has handled it.
 */
package com.dranedor.cg.app.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that passes every scroll change (new and old offsets) to its listener.
 */
public class ObservableScrollView extends ScrollView {

    private OnObservableScrollViewListener listener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds only one listener: setting another replaces it, and null stops the callbacks.
     */
    public void setOnObservableScrollViewListener(OnObservableScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the view's own scroll handling is finished before the listener sees
        // the offsets. t minus oldt is the vertical step: 120 and 100 mean 20 px downward.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onObservableScrollViewListener(l, t, oldl, oldt);
        }
    }

    public interface OnObservableScrollViewListener {
        void onObservableScrollViewListener(int l, int t, int oldl, int oldt);
    }
}
