/*
 * Carries a company's shop verification record: its review state and refusal reason, the
 * registered company details, and its images. ResultBean and AuthImgBean are both Serializable, so
 * one record with its image lists can be written out as a single object. The details are plain
 * strings with no parsing or checks. Images come twice: as a single pathUrl and as two lists of
 * AuthImgBean, each a file name with its full URL.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** 企业（店铺）认证信息。 */
public class QueryDianPuAuth extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /** Passed between screens as a Serializable. */
    public static class ResultBean implements Serializable {
        /**
         * A missing state reads 0, the approved value, so a reader cannot tell an absent state
         * from an approval.
         */
        private int applyState; // 0 认证通过，1 待审核，2 已拒绝
        /**
         * Meaningful when applyState is 2; for other states it may be absent and then stays null.
         */
        private String reason; // 拒绝理由
        private String companyName; // 企业名称
        private String legalPerson; // 法人
        private String zch; // 注册号
        private String jyfw; // 经营范围
        private String busAddress; // 经营地址
        /**
         * Dates are strings in the sender's format; nothing here parses or checks them.
         */
        private String extTime; // 成立日期
        private String typeName; // 企业类型
        private String jyqx; // 经营期限
        private String fzjg; // 发证机关
        /**
         * A single URL kept apart from the busLicense list; the two are set separately and nothing
         * here keeps them alike.
         */
        private String pathUrl; // 营业执照图片
        /**
         * For serialization, the list object itself must be serializable as well as each
         * AuthImgBean in it; an ArrayList, for example, is.
         */
        private List<AuthImgBean> busLicense; // 营业执照
        /**
         * Null when the answer leaves it out; null and an empty list both give no images to show.
         */
        private List<AuthImgBean> authImg; // 其他认证图片

        public int getApplyState() {
            return applyState;
        }

        public void setApplyState(int applyState) {
            this.applyState = applyState;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public void setLegalPerson(String legalPerson) {
            this.legalPerson = legalPerson;
        }

        public String getZch() {
            return zch;
        }

        public void setZch(String zch) {
            this.zch = zch;
        }

        public String getJyfw() {
            return jyfw;
        }

        public void setJyfw(String jyfw) {
            this.jyfw = jyfw;
        }

        public String getBusAddress() {
            return busAddress;
        }

        public void setBusAddress(String busAddress) {
            this.busAddress = busAddress;
        }

        public String getExtTime() {
            return extTime;
        }

        public void setExtTime(String extTime) {
            this.extTime = extTime;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getJyqx() {
            return jyqx;
        }

        public void setJyqx(String jyqx) {
            this.jyqx = jyqx;
        }

        public String getFzjg() {
            return fzjg;
        }

        public void setFzjg(String fzjg) {
            this.fzjg = fzjg;
        }

        public String getPathUrl() {
            return pathUrl;
        }

        public void setPathUrl(String pathUrl) {
            this.pathUrl = pathUrl;
        }

        public List<AuthImgBean> getBusLicense() {
            return busLicense;
        }

        public void setBusLicense(List<AuthImgBean> busLicense) {
            this.busLicense = busLicense;
        }

        public List<AuthImgBean> getAuthImg() {
            return authImg;
        }

        public void setAuthImg(List<AuthImgBean> authImg) {
            this.authImg = authImg;
        }

        /**
         * One image, Serializable like its owner, so it can be written out inside a serialized
         * ResultBean.
         */
        public static class AuthImgBean implements Serializable {
            private String path; // 文件名
            private String pathUrl;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getPathUrl() {
                return pathUrl;
            }

            public void setPathUrl(String pathUrl) {
                this.pathUrl = pathUrl;
            }
        }
    }
}
