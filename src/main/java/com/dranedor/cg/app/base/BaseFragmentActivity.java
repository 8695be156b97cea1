package com.dranedor.cg.app.base;

/**
 * Base of screens that host fragments and drive them through a {@link BaseFragmentPresenter}.
 * It adds nothing to {@link BaseActivity}, whose AppCompatActivity already manages fragments.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
