/*
 * Response type with no members beyond those inherited from BaseResponse.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

public class DeleteCommodityOrderRefund extends BaseResponse {

}
