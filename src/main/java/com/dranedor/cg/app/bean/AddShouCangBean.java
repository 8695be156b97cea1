package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

/**
 * 添加收藏
 */
public class AddShouCangBean extends BaseResponse {
}
