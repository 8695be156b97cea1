/*
 * Presenter for the circle contract: it keeps the view passed to its constructor and its own
 * CircleModel instance, and recycle releases the view.
 */
package com.dranedor.cg.app.mvp.presenter;

import com.dranedor.cg.app.circle.bean.CommentConfig;
import com.dranedor.cg.app.mvp.contract.CircleContract;
import com.dranedor.cg.app.mvp.modle.CircleModel;

public class CirclePresenter  implements CircleContract.Presenter{

    /**
     * Set only by the constructor and cleared only by recycle.
     */
    private CircleContract.View view;
    private CircleModel circleModel = new CircleModel();

    public CirclePresenter(CircleContract.View view){
        this.view = view;
    }

    @Override
    public void loadData(int loadType) {



    }

    @Override
    public void deleteCircle(String circleId) {

    }

    @Override
    public void addFavort(int circlePosition) {

    }

    @Override
    public void deleteFavort(int circlePosition, String favortId) {

    }

    @Override
    public void deleteComment(int circlePosition, String commentId) {

    }

    public void showEditTextBody(CommentConfig commentConfig) {

    }

    /**
     * Clears the held view so the presenter no longer references it.
     */
    public void recycle() {
        view = null;
    }
}
