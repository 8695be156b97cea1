/*
 * Single-method callback that receives an int position when a click occurs.
 */
package com.dranedor.cg.app.circle.spannable;

public interface ISpanClick {
    void onClick(int position);
}
