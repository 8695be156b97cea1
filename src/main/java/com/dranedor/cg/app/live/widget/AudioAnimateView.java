/*
 * Image view that ties a frame animation in its background to its visibility: hiding the view
 * stops the animation and showing it starts it again.
 */
package com.dranedor.cg.app.live.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class AudioAnimateView extends AppCompatImageView {

    public AudioAnimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioAnimateView(Context context) {
        super(context);
    }
    /**
     * Read once while the view is constructed, after the superclass constructor has applied the
     * layout attributes, so a background set later is never picked up here.
     */
    AnimationDrawable animationDrawable = (AnimationDrawable) getBackground();

    @Override
    public void setVisibility(int visibility) {
        if(visibility == GONE || visibility == INVISIBLE) {
            if(animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        } else if(visibility == VISIBLE) {
            // Start is posted to the view's message queue instead of run at once, so it happens
            // after the visibility change below has been applied.
            post(new Runnable() {
                @Override
                public void run() {
                    if(animationDrawable != null && !animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }
                }
            });
        }
        // Only a real change is passed to the superclass.
        if(getVisibility() != visibility) {
            super.setVisibility(visibility);
        }
    }
}
