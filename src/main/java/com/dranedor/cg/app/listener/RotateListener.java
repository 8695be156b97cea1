package com.dranedor.cg.app.listener;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/** Callbacks of the lucky-draw wheel. */
public interface RotateListener {
    /** The pointer was tapped; the listener starts the spin. */
    void rotateBefore(ImageView goImg);

    /** Each animation frame of the spin. */
    void rotating(ValueAnimator valueAnimator);

    /** The wheel stopped on segment position, whose text is des. */
    void rotateEnd(int position, String des);
}
