package com.dranedor.cg.app.circle.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable span drawn in a fixed colour without underline, used for user names in comment and
 * praise lines. Subclasses supply onClick(View).
 */
public abstract class SpannableClickable extends ClickableSpan {

    private final int textColor;

    /** @param textColor resolved colour (not a resource id) of the span text */
    public SpannableClickable(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }
}
