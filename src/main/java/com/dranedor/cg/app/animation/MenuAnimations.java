package com.dranedor.cg.app.animation;

import android.view.View;
import android.view.ViewGroup;

/**
 * Opens and closes a fan of menu buttons, the children of one layout. Opening shows each child
 * and slides it up from the bottom edge of the layout (where the toggle button sits) to its own
 * place while it fades and grows in; closing plays the same movement back and then hides the
 * children, so hidden buttons take no taps.
 */
public class MenuAnimations {

    public static void startAnimationsIn(ViewGroup viewGroup, int durationMillis) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            final View child = viewGroup.getChildAt(i);
            child.animate().cancel();
            child.setVisibility(View.VISIBLE);
            child.setClickable(true);
            child.setFocusable(true);
            child.setTranslationY(offsetToBottom(viewGroup, child));
            child.setAlpha(0f);
            child.setScaleX(0.3f);
            child.setScaleY(0.3f);
            child.animate()
                    .translationY(0f)
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(durationMillis)
                    .setStartDelay(i * 30L)
                    .withEndAction(null)
                    .start();
        }
    }

    public static void startAnimationsOut(ViewGroup viewGroup, int durationMillis) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            final View child = viewGroup.getChildAt(i);
            child.animate().cancel();
            child.setClickable(false);
            child.setFocusable(false);
            child.animate()
                    .translationY(offsetToBottom(viewGroup, child))
                    .alpha(0f)
                    .scaleX(0.3f)
                    .scaleY(0.3f)
                    .setDuration(durationMillis)
                    .setStartDelay((viewGroup.getChildCount() - 1 - i) * 30L)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            child.setVisibility(View.INVISIBLE);
                        }
                    })
                    .start();
        }
    }

    /** How far the child must move down so that its top meets the layout's bottom edge. */
    private static float offsetToBottom(ViewGroup viewGroup, View child) {
        return Math.max(0, viewGroup.getHeight() - child.getTop());
    }
}
