package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

/**
 * Answer to a real-name (personal or company) authentication request; only code and msg are read.
 */
public class RealNameAuthAdd extends BaseResponse {
}
