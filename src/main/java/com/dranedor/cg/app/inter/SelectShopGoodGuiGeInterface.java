package com.dranedor.cg.app.inter;

import com.dranedor.cg.app.bean.QueryShopCommoditySpe;

/** Callback from the spec grid: a spec value was toggled to state (true selected). */
public interface SelectShopGoodGuiGeInterface {
    void selectShopGoodGuiGe(QueryShopCommoditySpe.ResultBean bean, boolean state);
}
