package com.dranedor.cg.app.circle.bean;

/** One entry of the like/comment popup; the adapters retitle entry 0 between 赞 and 取消. */
public class ActionItem {
    public CharSequence mTitle;

    public ActionItem(CharSequence title) {
        this.mTitle = title;
    }
}
