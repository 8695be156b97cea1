/*
 * Holds a response whose result is a list of user records, each keeping profile, account, login,
 * shop and relationship data as plain fields with getters and setters. The nested record has one
 * derived field, charindex, which is an upper-cased pinyin form of a name. setNickName and
 * setFriendNickName fill it in through setCharindex, and compareTo orders records by it, so
 * sorting a list follows that key. getIdentityText turns the numeric identity, the isCytVip value
 * and a city name passed by the caller into a display label. Both classes implement Serializable,
 * so Java serialization needs every value they hold to be serializable too.
 */
package com.dranedor.cg.app.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.util.PinyinUtils;

import java.io.Serializable;
import java.util.List;

/**
 * The result list may stay null until setResult runs, since nothing here creates it.
 */
public class User extends BaseResponse implements Serializable {
    private List<ResultBean> result;

    /**
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * object.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested, so a record needs no enclosing User and serializes on its own. Its natural
     * order uses only charindex, so two records with equal keys compare as 0 even when every other
     * field differs. equals is inherited from Object, so this ordering is not consistent with
     * equals, and sorted sets or maps keyed by it treat such records as duplicates.
     */
    public static class ResultBean implements Serializable, Comparable<ResultBean> {
        /**
         * A binary double, unlike the String money field below, so decimal amounts such as 0.1 are
         * held approximately and not exactly.
         */
        private double balance; //余额
        private double balanceRetailers;
        private int is_remind;
        private int remind_position; //显示提醒
        private int beFollowNum;    // 关注数量
        /**
         * Kept as raw text, and this class parses no dates; createTime below is stored the same
         * way.
         */
        private String birthday;   // 生日
        /**
         * Within this class it is assigned only in setCharindex, so it is upper-case once a name
         * setter has run. It stays null if neither setNickName nor setFriendNickName ran, and
         * compareTo then throws NullPointerException.
         */
        private String charindex;  // 昵称拼音，用于排序
        private int cityId;
        private String cityName;   //城市名
        private int communityId;   // 社区Id
        private String createTime;   // 创建时间
        /**
         * Each path field here is stored apart from its Url twin (likewise headPortraitPath and
         * backgroundPath), and setting one never updates the other.
         */
        private String erweimaPath; // 个人二维码
        private String erweimaPathUrl; //个人二维码
        private int followNum;
        private int friendNum; //好友数量
        private int gender;
        private String headPortraitPath;
        private String headPortraitPathUrl; // 用户头像
        private int id;
        private String idCode;
        /**
         * getIdentityText gives labels to the values 0, 3, 5, 6 and 7. The values 1, 2 and 4, and
         * any code not listed, get the ordinary-user label.
         */
        private int identity;   //用户身份
        private String nickName;
        private int status;
        private String telNum;
        private String weixinAccess;
        private String weixinLoginOpenId;
        private int qqAccess;
        private String qqLoginOpenId;
        private String neteaseUserToken;
        private String neteaseUserName;

        private String memberPayOrderNumber;
        private int isMemberPay;//是否是会员支付
        /**
         * Held as text, unlike the numeric balance fields, so no parsing or rounding happens in
         * this class.
         */
        private String money;
        private String address;
        private int aiGoleNum;
        private int isShopEnterpriseAuth;
        private int cytVipYear;//商家年限
        private int gtNum;
        private String autograph;
        private int shopAuth;
        private double integralTwo;
        private int teamNum;
        /**
         * Stored as a primitive, but its accessors take and return the boxed Double.
         */
        private double integral;
        /**
         * getIdentityText compares this with 0 to choose between the VIP-merchant label and the
         * plain label for identities 0 and 3.
         */
        private int isCytVip; // 是否是VIP商家
        private int shopId;        //商家ID
        private int isRealNameAuth; //是否实名认证
        private int isSetPayPassword;
        private int dsId;   //店员ID
        private String dscId;
        private int isDirectSeeding;
        private int industryId; // 行业ID
        private String industryName;
        private int postCommunityId;


        private String shopEwmPathUrl;

        private int isFriend;   //	是否是好友
        private String friendNickName;
        private int friendIsblack; // 是否拉黑
        private int isFollow; //是否已关注
        private String realNickName;

        private String backgroundPath;
        private String backgroundPathUrl;

        /**
         * getIdentityText never reads this field. It takes its own parameter of the same name, so
         * callers must pass the city explicitly, e.g. getIdentityText(bean.getJoinCityName()).
         */
        private String joinCityName;

        /**
         * Switches on identity. Codes 0 and 3 return a label chosen by whether isCytVip is 0.
         * Codes 5 and 6 put the given city and a hyphen in front of their title when the city is
         * non-empty. Code 7 returns a fixed label, and every other code falls through to the
         * ordinary-user default. Example: identity 6 with city "A" yields "A-社区总经理", while
         * identity 6 with null or "" yields just "社区总经理".
         */
        public String getIdentityText(String joinCityName) {
            switch (identity) {
                case 0: //普通用户
                    return isCytVip == 0 ? "VIP商家" : "普通用户";
                // Breaking here instead of returning sends codes 1, 2 and 4 past the switch to the
                // default label at its end.
                case 1:
                    break;
                case 2:
                    break;
                case 3:  //商家
                    return isCytVip == 0 ? "VIP商家" : "商家";
                case 4:
                    break;
                case 5:  //社区合伙人
                    // TextUtils.isEmpty is true for both null and "", so a missing city drops the
                    // prefix instead of turning into "null-".
                    return (TextUtils.isEmpty(joinCityName) ? "" : joinCityName+"-") + "社区合伙人";
                case 6:  //社区总经理
                    return (TextUtils.isEmpty(joinCityName) ? "" : joinCityName+"-") + "社区总经理";
                case 7:  //投资管理人
                    return "投资管理人";
            }
            return "普通用户";
        }

        public String getShopEwmPathUrl() {
            return shopEwmPathUrl;
        }

        public void setShopEwmPathUrl(String shopEwmPathUrl) {
            this.shopEwmPathUrl = shopEwmPathUrl;
        }

        public int getIsMemberPay() {
            return 1;
        }

        public void setIsMemberPay(int memberPay) {
            isMemberPay = memberPay;
        }

        public String getMemberPayOrderNumber() {
            return memberPayOrderNumber;
        }

        public void setMemberPayOrderNumber(String memberPayOrderNumber) {
            this.memberPayOrderNumber = memberPayOrderNumber;
        }

        public int getGtNum() {
            return gtNum;
        }

        public void setGtNum(int gtNum) {
            this.gtNum = gtNum;
        }

        public int getCytVipYear() {
            return cytVipYear;
        }

        public void setCytVipYear(int cytVipYear) {
            this.cytVipYear = cytVipYear;
        }

        public int getIsShopEnterpriseAuth() {
            return isShopEnterpriseAuth;
        }

        public void setIsShopEnterpriseAuth(int isShopEnterpriseAuth) {
            this.isShopEnterpriseAuth = isShopEnterpriseAuth;
        }

        public int getShopAuth() {
            return shopAuth;
        }

        public void setShopAuth(int shopAuth) {
            this.shopAuth = shopAuth;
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

        /**
         * The getter autoboxes the primitive field. Passing null to setIntegral throws
         * NullPointerException when it is unboxed on assignment.
         */
        public Double getIntegral() {
            return integral;
        }

        public void setIntegral(Double integral) {
            this.integral = integral;
        }

        public double getIntegralTwo() {
            return integralTwo;
        }

        public void setIntegralTwo(double integralTwo) {
            this.integralTwo = integralTwo;
        }


        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }


        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getAiGoleNum() {
            return aiGoleNum;
        }

        public void setAiGoleNum(int aiGoleNum) {
            this.aiGoleNum = aiGoleNum;
        }

        public String getAutograph() {
            return autograph;
        }

        public void setAutograph(String autograph) {
            this.autograph = autograph;
        }

        public double getBalance() {
            return balance;
        }

        public double getBalanceRetailers() {
            return balanceRetailers;
        }

        public void setBalanceRetailers(double balanceRetailers) {
            this.balanceRetailers = balanceRetailers;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }


        public int getBeFollowNum() {
            return beFollowNum;
        }

        public void setBeFollowNum(int beFollowNum) {
            this.beFollowNum = beFollowNum;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getErweimaPath() {
            return erweimaPath;
        }

        public void setErweimaPath(String erweimaPath) {
            this.erweimaPath = erweimaPath;
        }

        public String getErweimaPathUrl() {
            return erweimaPathUrl;
        }

        public void setErweimaPathUrl(String erweimaPathUrl) {
            this.erweimaPathUrl = erweimaPathUrl;
        }

        public int getFollowNum() {
            return followNum;
        }

        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }

        public int getFriendNum() {
            return friendNum;
        }

        public void setFriendNum(int friendNum) {
            this.friendNum = friendNum;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getHeadPortraitPath() {
            return headPortraitPath;
        }

        public void setHeadPortraitPath(String headPortraitPath) {
            this.headPortraitPath = headPortraitPath;
        }

        public String getHeadPortraitPathUrl() {
            return headPortraitPathUrl;
        }

        public void setHeadPortraitPathUrl(String headPortraitPathUrl) {
            this.headPortraitPathUrl = headPortraitPathUrl;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIdCode() {
            return idCode;
        }

        public void setIdCode(String idCode) {
            this.idCode = idCode;
        }

        public int getIsCytVip() {
            return isCytVip;
        }

        public void setIsCytVip(int isCytVip) {
            this.isCytVip = isCytVip;
        }

        public int getIsRealNameAuth() {
            return isRealNameAuth;
        }

        public void setIsRealNameAuth(int isRealNameAuth) {
            this.isRealNameAuth = isRealNameAuth;
        }

        public int getIsSetPayPassword() {
            return isSetPayPassword;
        }

        public void setIsSetPayPassword(int isSetPayPassword) {
            this.isSetPayPassword = isSetPayPassword;
        }

        public String getNeteaseUserName() {
            return neteaseUserName;
        }

        public void setNeteaseUserName(String neteaseUserName) {
            this.neteaseUserName = neteaseUserName;
        }

        public String getNeteaseUserToken() {
            return neteaseUserToken;
        }

        public void setNeteaseUserToken(String neteaseUserToken) {
            this.neteaseUserToken = neteaseUserToken;
        }

        public String getNickName() {
            return nickName;
        }

        /**
         * Besides storing the name, rebuilds charindex from its pinyin. If this runs after a
         * non-empty setFriendNickName, it replaces the friend-name sort key with the nickname's.
         * Both setters call the converter with the same second argument, so the two keys are built
         * the same way.
         */
        public void setNickName(String nickName) {
            this.nickName = nickName;
            // nickName is assigned first, so if the converter returns null, the
            // NullPointerException from setCharindex leaves the new nickName in place and the old
            // charindex unchanged.
            setCharindex(PinyinUtils.convertHanzi2Pinyin(nickName, false));
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTeamNum() {
            return teamNum;
        }

        public void setTeamNum(int teamNum) {
            this.teamNum = teamNum;
        }

        public String getTelNum() {
            return telNum;
        }

        public void setTelNum(String telNum) {
            this.telNum = telNum;
        }


        public String getWeixinAccess() {
            return weixinAccess;
        }

        public void setWeixinAccess(String weixinAccess) {
            this.weixinAccess = weixinAccess;
        }

        public String getWeixinLoginOpenId() {
            return weixinLoginOpenId;
        }

        public void setIsDirectSeeding(int isDirectSeeding) {
            this.isDirectSeeding = isDirectSeeding;
        }

        public int getIsFriend() {
            return isFriend;
        }

        public void setIsFriend(int isFriend) {
            this.isFriend = isFriend;
        }

        public String getDscId() {
            return dscId;
        }

        public void setDscId(String dscId) {
            this.dscId = dscId;
        }

        public String getCharindex() {
            return charindex;
        }

        /**
         * Upper-cases before storing, so "li" and "LI" both become "LI" and compare as equal.
         * toUpperCase() follows the device's default locale, and a null argument throws
         * NullPointerException.
         */
        public void setCharindex(String charindex) {
            this.charindex = charindex.toUpperCase();
        }

        public int getQqAccess() {
            return qqAccess;
        }

        public void setQqAccess(int qqAccess) {
            this.qqAccess = qqAccess;
        }

        public String getQqLoginOpenId() {
            return qqLoginOpenId;
        }

        public void setQqLoginOpenId(String qqLoginOpenId) {
            this.qqLoginOpenId = qqLoginOpenId;
        }

        public int getDsId() {
            return dsId;
        }

        public void setDsId(int dsId) {
            this.dsId = dsId;
        }

        public int getIsDirectSeeding() {
            return isDirectSeeding;
        }

        public void setWeixinLoginOpenId(String weixinLoginOpenId) {
            this.weixinLoginOpenId = weixinLoginOpenId;
        }

        public String getFriendNickName() {
            return friendNickName;
        }

        /**
         * Stores the friend nickname and rebuilds charindex from it only when the value is
         * non-null and non-empty. A null or empty value leaves the current key in place. Example:
         * setNickName followed by setFriendNickName("") keeps the nickname key, while a non-empty
         * friend name takes over until setNickName runs again.
         */
        public void setFriendNickName(String friendNickName) {
            this.friendNickName = friendNickName;
            if (friendNickName != null && friendNickName.length() > 0)
                setCharindex(PinyinUtils.convertHanzi2Pinyin(friendNickName, false));
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public int getFriendIsblack() {
            return friendIsblack;
        }

        public void setFriendIsblack(int friendIsblack) {
            this.friendIsblack = friendIsblack;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public String getRealNickName() {
            return realNickName;
        }

        public void setRealNickName(String realNickName) {
            this.realNickName = realNickName;
        }

        public String getBackgroundPath() {
            return backgroundPath;
        }

        public void setBackgroundPath(String backgroundPath) {
            this.backgroundPath = backgroundPath;
        }

        public String getBackgroundPathUrl() {
            return backgroundPathUrl;
        }

        public void setBackgroundPathUrl(String backgroundPathUrl) {
            this.backgroundPathUrl = backgroundPathUrl;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getJoinCityName() {
            return joinCityName;
        }

        public void setJoinCityName(String joinCityName) {
            this.joinCityName = joinCityName;
        }

        @Override
        public int compareTo(@NonNull ResultBean o) {
            return getCharindex().compareTo(o.getCharindex());
        }

        public int getIs_remind() {
            return is_remind;
        }

        public void setIs_remind(int is_remind) {
            this.is_remind = is_remind;
        }

        public int getRemind_position() {
            return remind_position;
        }

        public void setRemind_position(int remind_position) {
            this.remind_position = remind_position;
        }

        public int getPostCommunityId() {
            return postCommunityId;
        }

        public void setPostCommunityId(int postCommunityId) {
            this.postCommunityId = postCommunityId;
        }

        public int getCommunityId() {
            return communityId;
        }

        public void setCommunityId(int communityId) {
            this.communityId = communityId;
        }
    }
}
