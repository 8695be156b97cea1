/*
 * Holds the profiles returned for a batch of user ids, as a list with one ResultBean per user in
 * whatever order it was filled. Each bean is a flat record of id, nickname, avatar URL, age,
 * gender, industry and autograph with plain getters and setters. No field is validated.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** Public profiles of several users, looked up by id. */
public class QueryUserInfoByIds extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private int id;
        private String nickName;
        private String headPortraitPathUrl;
        /**
         * age defaults to 0 when not set, which cannot be told apart from a stored 0.
         */
        private int age;
        /**
         * gender is a bare int code, and no constants for it are defined here.
         */
        private int gender;
        /**
         * industryId and industryName are separate fields, and nothing here keeps them in step.
         */
        private int industryId;
        private String industryName;
        private String autograph;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadPortraitPathUrl() {
            return headPortraitPathUrl;
        }

        public void setHeadPortraitPathUrl(String headPortraitPathUrl) {
            this.headPortraitPathUrl = headPortraitPathUrl;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getIndustryId() {
            return industryId;
        }

        public void setIndustryId(int industryId) {
            this.industryId = industryId;
        }

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public String getAutograph() {
            return autograph;
        }

        public void setAutograph(String autograph) {
            this.autograph = autograph;
        }
    }
}
