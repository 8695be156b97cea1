/*
 * Adds no members, so it carries only what BaseResponse defines.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

public class UserAddressUpdateBean extends BaseResponse {
}
