/*
 * Empty marker interface that CircleContract.Presenter extends.
 */
package com.dranedor.cg.app.mvp.contract;

public interface BasePresenter {

}
