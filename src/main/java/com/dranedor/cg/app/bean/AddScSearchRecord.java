package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

/**
 * 添加搜索记录
 */
public class AddScSearchRecord extends BaseResponse {
}
