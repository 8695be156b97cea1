package com.dranedor.cg.app.task.rating;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Tinting contract for drawables. setTintList accepts null, but setTintMode requires a mode.
 */
public interface TintableDrawable {

  /**
   * Sets color int used to tint the drawable.
   *
   * @param tint color int for tint.
   */
  void setTint(@ColorInt int tint);

  /**
   * Sets ColorStateList used to tint the drawable.
   *
   * @param tint ColorStateList for tint.
   */
  void setTintList(@Nullable ColorStateList tint);

  /**
   * Sets mode used by tint.
   *
   * @param tintMode {@link PorterDuff.Mode} used by tint.
   */
  void setTintMode(@NonNull PorterDuff.Mode tintMode);
}
