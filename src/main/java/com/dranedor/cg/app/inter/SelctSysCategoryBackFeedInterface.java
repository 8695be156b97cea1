package com.dranedor.cg.app.inter;

import android.widget.TextView;
import com.dranedor.cg.app.bean.Category;

/** Callback from the system category list: the picked entry and the row text that was tapped. */
public interface SelctSysCategoryBackFeedInterface {
    void selectSysCategoryBackFeed(Category.ChildsBean bean, TextView textView);
}
