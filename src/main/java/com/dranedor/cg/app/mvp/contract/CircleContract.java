/*
 * Pairs a View contract, which adds nothing to BaseView, with the Presenter operations that load
 * circle data and delete items, favorts and comments.
 */
package com.dranedor.cg.app.mvp.contract;

/**
 * 约定View层和Presenter层， Presenter主要方法
 */
public interface CircleContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {
        void loadData(int loadType);
        void deleteCircle(String circleId);
        /**
         * Favort and comment operations identify the circle by its position.
         */
        void addFavort(int circlePosition);
        void deleteFavort(int circlePosition, String favortId);
        void deleteComment(int circlePosition, String commentId);
    }

}
