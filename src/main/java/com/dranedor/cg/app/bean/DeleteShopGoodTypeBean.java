package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

/**
 * 删除分类
 */
public class DeleteShopGoodTypeBean extends BaseResponse {

}
