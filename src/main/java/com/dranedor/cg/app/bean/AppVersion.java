/*
 * Holds the server's latest-version reply: result is a list of ResultBean, each describing one
 * build by its code, name, download link, size, update text and required-update flag. The bean
 * only stores these values. None of the comparison with the installed build, and none of the
 * handling of the flag, is done here.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 最新版本信息。 */
public class AppVersion extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * An int, so it can be compared directly with the installed build's version code.
         */
        private int versionCode; // 版本号
        private String versionName;
        /**
         * A string flag rather than a boolean, so it must be compared as text.
         */
        private String isMust; // "0" 强制更新
        private String downloadUrl;
        /**
         * Kept as text, and no unit is fixed by this class.
         */
        private String apkSize;
        private String updateContent; // 更新说明

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getIsMust() {
            return isMust;
        }

        public void setIsMust(String isMust) {
            this.isMust = isMust;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getApkSize() {
            return apkSize;
        }

        public void setApkSize(String apkSize) {
            this.apkSize = apkSize;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }
    }
}
