package com.dranedor.cg.app.inter;

import android.widget.TextView;
import com.dranedor.cg.app.bean.QueryShopGoodType;

/** Callbacks from the two-level shop category picker. */
public interface SelectShopGoodTypeInterface {
    /** A first-level category was tapped; textView is its row text. */
    void forSelectShopGoodType(QueryShopGoodType.ResultBean bean, TextView textView);

    /** A second-level category was picked. */
    void forSelectShopGoodChild(QueryShopGoodType.ResultBean.Childrens bean);
}
