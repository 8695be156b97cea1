/*
 * Lists cities open to joining, grouped by province. Each ResultBean names a province and holds
 * its cities. Each city carries an id, a flag for whether the investment-manager role has been
 * applied for, and three role prices stored as Strings. Both nested types are declared
 * Serializable, so a single province or a single city can be serialized on its own.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** 可加盟的城市（省 → 市）。 */
public class JoinCityBean extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private String name; // 省名
        /**
         * Null until set, so a province entry with no cities needs a null check before iterating.
         */
        private List<ChildsBean> childs; // 城市

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildsBean> getChilds() {
            return childs;
        }

        public void setChilds(List<ChildsBean> childs) {
            this.childs = childs;
        }

        /** One city that can be joined; kept in DataKeeper, hence Serializable. */
        public static class ChildsBean implements Serializable {
            private int id;
            private String name;
            /**
             * Only the value 0 is given a meaning, and an unset int also reads as 0, so a missing
             * value looks the same as a role that has already been applied for.
             */
            private int isHavePartner; // 0 投资管理人已被申请
            /**
             * The three prices belong to different roles and are all Strings, so each must be
             * parsed before they can be compared, for example to find the lowest.
             */
            private String agentPrice; // 社区总经理价格
            private String partnerPrice; // 投资管理人价格
            private String servicePrice; // 社区合伙人价格

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getIsHavePartner() {
                return isHavePartner;
            }

            public void setIsHavePartner(int isHavePartner) {
                this.isHavePartner = isHavePartner;
            }

            public String getAgentPrice() {
                return agentPrice;
            }

            public void setAgentPrice(String agentPrice) {
                this.agentPrice = agentPrice;
            }

            public String getPartnerPrice() {
                return partnerPrice;
            }

            public void setPartnerPrice(String partnerPrice) {
                this.partnerPrice = partnerPrice;
            }

            public String getServicePrice() {
                return servicePrice;
            }

            public void setServicePrice(String servicePrice) {
                this.servicePrice = servicePrice;
            }
        }
    }
}
