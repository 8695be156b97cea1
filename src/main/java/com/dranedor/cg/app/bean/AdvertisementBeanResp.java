/*
 * Response wrapping a list of AssociationBean items. The list starts empty and non-null, but
 * setResult can replace it with any list, including null.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementBeanResp extends BaseResponse {

    private List<AssociationBean> result = new ArrayList<>();

    public List<AssociationBean> getResult() {
        return result;
    }

    public void setResult(List<AssociationBean> result) {
        this.result = result;
    }
}
