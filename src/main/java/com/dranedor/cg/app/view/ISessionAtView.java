package com.dranedor.cg.app.view;

/**
 * View side of {@link com.dranedor.cg.app.presenter.SessionAtPresenter}. The presenter calls
 * nothing on it yet.
 */
public interface ISessionAtView {
}
