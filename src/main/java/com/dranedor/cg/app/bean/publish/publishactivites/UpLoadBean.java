package com.dranedor.cg.app.bean.publish.publishactivites;

import com.dranedor.cg.app.base.BaseResponse;

/** Answer to publishing or signing up for an activity; only code and msg are read. */
public class UpLoadBean extends BaseResponse {
}
