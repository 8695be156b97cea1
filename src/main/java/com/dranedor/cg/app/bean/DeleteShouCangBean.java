package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

/** 删除商品收藏
 */
public class DeleteShouCangBean extends BaseResponse {

}
