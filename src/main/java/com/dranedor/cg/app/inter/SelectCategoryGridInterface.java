package com.dranedor.cg.app.inter;

import com.dranedor.cg.app.bean.Category;

/** Callback from the frequently used category grid. */
public interface SelectCategoryGridInterface {
    void selectCategoryGridItem(Category.ChildsBean childs);
}
