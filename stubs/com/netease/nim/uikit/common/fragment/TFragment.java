// Stand-in for the NetEase UI kit's TFragment: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.common.fragment;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

/** A support fragment that knows the id of the container it goes into. */
public class TFragment extends Fragment {
    private Handler handler;
    private int containerId;
    private boolean destroyed;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    protected final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    protected final void postRunnable(final Runnable runnable) {
        postDelayed(runnable, 0);
    }

    protected final void postDelayed(final Runnable runnable, long delay) {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && !destroyed) {
                    runnable.run();
                }
            }
        }, delay);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) (getView() == null ? null : getView().findViewById(resId));
    }

    protected boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }
}
