/*
 * Common view callbacks: show a titled loading state, hide it, and report an error message.
 */
package com.dranedor.cg.app.mvp.contract;

public interface BaseView {

    void showLoading(String title);

    void hideLoading();

    void showError(String msg);
}
