/*
 * Callback for expanding or collapsing the children of a DataBean row.
 */
package com.dranedor.cg.app.adapter;

import com.dranedor.cg.app.bean.DataBean;

 public interface ItemClickListener {
    void onExpandChildren(DataBean contact);

    void onHideChildren(DataBean contact);
}
