package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

/**
 * 回复用户评价
 */
public class ReplyUserPingJiaBean extends BaseResponse {
}
