package com.dranedor.cg.app.inter;

import com.dranedor.cg.app.bean.AddShopGoodType;

/** Callback from the shop category list when a category row is picked. */
public interface AddShopGoodTypeInterface {
    void forTypeSelect(AddShopGoodType goodType);
}
