/*
 * Carries one page of collection records together with the shared PageBean paging data. Each
 * record points at what was collected through type and objId and carries live-stream values. The
 * collected item's details sit in obj, a list of ObjBean, each with a nested user that holds only
 * an avatar URL.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** A page of the user's collections: shops (type 0) and goods (type 1). */
public class QueryUserShouCangBean extends BaseResponse {
    private List<ResultBean> result;
    private BaseResponse.PageBean page;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public BaseResponse.PageBean getPage() {
        return page;
    }

    public void setPage(BaseResponse.PageBean page) {
        this.page = page;
    }

    public static class ResultBean {
        private int id;
        private int type; // 0 shop, 1 goods
        /**
         * objId and the record's own id are separate numbers, and obj entries carry a third id of
         * their own, so use the one the call needs.
         */
        private int objId;
        /**
         * isLiveStreaming is an int rather than a boolean. Both it and liveStreamingId default to
         * 0 when not set.
         */
        private int isLiveStreaming;
        private int liveStreamingId;
        /**
         * obj is a list while objId is a single id, so check that the list is non-null and
         * non-empty before reading an element.
         */
        private List<ObjBean> obj;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getObjId() {
            return objId;
        }

        public void setObjId(int objId) {
            this.objId = objId;
        }

        public int getIsLiveStreaming() {
            return isLiveStreaming;
        }

        public void setIsLiveStreaming(int isLiveStreaming) {
            this.isLiveStreaming = isLiveStreaming;
        }

        public int getLiveStreamingId() {
            return liveStreamingId;
        }

        public void setLiveStreamingId(int liveStreamingId) {
            this.liveStreamingId = liveStreamingId;
        }

        public List<ObjBean> getObj() {
            return obj;
        }

        public void setObj(List<ObjBean> obj) {
            this.obj = obj;
        }

        public static class ObjBean {
            private int id;
            private String name;
            private String imgUrl;
            /**
             * price is text, not a number, so parse it before doing any arithmetic.
             */
            private String price;
            private String speName;
            /**
             * user may be null, so check it before reading headPortraitPathUrl.
             */
            private UserBean user;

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

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getSpeName() {
                return speName;
            }

            public void setSpeName(String speName) {
                this.speName = speName;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public static class UserBean {
                private String headPortraitPathUrl;

                public String getHeadPortraitPathUrl() {
                    return headPortraitPathUrl;
                }

                public void setHeadPortraitPathUrl(String headPortraitPathUrl) {
                    this.headPortraitPathUrl = headPortraitPathUrl;
                }
            }
        }
    }
}
