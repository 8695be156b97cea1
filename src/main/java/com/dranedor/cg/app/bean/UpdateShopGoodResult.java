package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

/** Answer to updating a shop good; only code and msg are read. */
public class UpdateShopGoodResult extends BaseResponse {
}
