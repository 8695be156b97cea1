/*
 * Holds one nearby user for a list screen: who they are and their avatar, how far away they are
 * and where, and profile details such as age, sex, industry and signature. It is a plain mutable
 * bean with a getter and setter per field and no logic, so each value is exactly what the last
 * setter stored.
 */
package com.dranedor.cg.app.bean;

/** 附近的人（由高德附近搜索与用户资料拼成）。 */
public class NearbyPeople {
    private String id; // 用户id
    private String name;
    private String headPortraitPathUrl;
    /**
     * Whole meters as an int, so any fraction is lost when a finer distance is stored here.
     */
    private int distance; // 米
    private double lat;
    private double lng;
    private int age; // 0 保密
    private int sex; // 0 男，1 女，其他保密
    private String pro; // 行业名
    /**
     * Numeric key of the industry whose display name is in pro; the two are set separately and
     * nothing here keeps them in step.
     */
    private int industryId;
    private String sign; // 个性签名

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPortraitPathUrl() {
        return headPortraitPathUrl;
    }

    public void setHeadPortraitPathUrl(String headPortraitPathUrl) {
        this.headPortraitPathUrl = headPortraitPathUrl;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public int getIndustryId() {
        return industryId;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
