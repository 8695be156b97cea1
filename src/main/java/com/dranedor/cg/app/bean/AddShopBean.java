package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

/**
 * 免费开店
 */
public class AddShopBean extends BaseResponse {
}
