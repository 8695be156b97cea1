/*
 * Row callbacks: an address was set or cleared as default, or deleted.
 */
package com.dranedor.cg.app.inter;

import com.dranedor.cg.app.bean.QuerySHAddressBean;

/** Callbacks from the address list rows. */
public interface UserAddressProcessInterface {
    void processDefaultAddress(QuerySHAddressBean.ResultBean item, boolean isDefault);

    void processDeleteAddress(QuerySHAddressBean.ResultBean item);
}
