/*
 * Response carrying a list of entries, each pairing a remaining count (surplusNum) with a float
 * value. The list has no initializer, so getResult returns null until setResult is called.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

public class AddSlideScreenIntegralResp extends BaseResponse {
    private List<SlideScreenIntegral> result;

    public List<SlideScreenIntegral> getResult() {
        return result;
    }

    public void setResult(List<SlideScreenIntegral> result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so every instance holds a reference to an enclosing response object.
     */
    public class SlideScreenIntegral{
        private int surplusNum;
        private float value;

        public int getSurplusNum() {
            return surplusNum;
        }

        public void setSurplusNum(int surplusNum) {
            this.surplusNum = surplusNum;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }
}
