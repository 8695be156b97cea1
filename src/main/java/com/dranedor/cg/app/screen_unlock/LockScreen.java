package com.dranedor.cg.app.screen_unlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The slide-to-unlock screen switch. While active, every time the screen goes off it opens
 * {@link LockScreenActivity}, so that screen is the first thing seen when the phone is woken.
 * The receiver is registered on the application context and lasts until {@link #deactivate()}
 * or the end of the process; whether it is wanted is remembered by the callers (the
 * "slide_screen" entry), which call init and active/deactivate again on the next start.
 */
public class LockScreen {
    /** Intent extra telling {@link LockScreenActivity} whether to swallow the home key. */
    public static final String EXTRA_DISABLE_HOME_BUTTON = "disableHomeButton";

    private static final LockScreen INSTANCE = new LockScreen();

    private Context context;
    private boolean disableHomeButton;
    private boolean active;

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                Intent lock = new Intent(context, LockScreenActivity.class);
                lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                lock.putExtra(EXTRA_DISABLE_HOME_BUTTON, disableHomeButton);
                context.startActivity(lock);
            }
        }
    };

    private LockScreen() {
    }

    public static LockScreen getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context for the receiver. Calling it again only updates the home
     * button setting; an active lock stays active.
     */
    public synchronized void init(Context context, boolean disableHomeButton) {
        this.context = context.getApplicationContext();
        this.disableHomeButton = disableHomeButton;
    }

    /** Starts listening for the screen going off. Does nothing if already active. */
    public synchronized void active() {
        checkInit();
        if (!active) {
            context.registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
            active = true;
        }
    }

    /** Stops listening. Does nothing if not active. */
    public synchronized void deactivate() {
        checkInit();
        if (active) {
            context.unregisterReceiver(screenOffReceiver);
            active = false;
        }
    }

    private void checkInit() {
        if (context == null) {
            throw new IllegalStateException("LockScreen.init(Context, boolean) was not called");
        }
    }
}
