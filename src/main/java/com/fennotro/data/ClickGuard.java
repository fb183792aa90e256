package com.fennotro.data;

import android.os.SystemClock;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Guards views against double taps: the click listener each view already has (set in code or by
 * android:onClick) is wrapped so that a second click within WATCH_PERIOD ms is dropped. Views
 * without a listener are left alone.
 */
public final class ClickGuard {
    public static final long WATCH_PERIOD = 1000;

    private ClickGuard() {
    }

    public static void guard(View view, View... others) {
        wrap(view);
        for (View other : others) {
            wrap(other);
        }
    }

    private static void wrap(View view) {
        View.OnClickListener listener = getListener(view);
        // An already wrapped listener is skipped, so guarding a view twice does not stack
        // wrappers.
        if (listener != null && !(listener instanceof GuardedListener)) {
            view.setOnClickListener(new GuardedListener(listener));
        }
    }

    /**
     * View keeps its click listener in the hidden ListenerInfo, so it is read by reflection.
     */
    private static View.OnClickListener getListener(View view) {
        try {
            Field infoField = View.class.getDeclaredField("mListenerInfo");
            infoField.setAccessible(true);
            Object info = infoField.get(view);
            // A null ListenerInfo means no listener was ever set, so the view is left alone.
            if (info == null) {
                return null;
            }
            Field listenerField = info.getClass().getDeclaredField("mOnClickListener");
            listenerField.setAccessible(true);
            return (View.OnClickListener) listenerField.get(info);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static class GuardedListener implements View.OnClickListener {
        private final View.OnClickListener listener;
        /**
         * Starts one period in the past, so the first click always passes, even when
         * elapsedRealtime is still below WATCH_PERIOD.
         */
        private long lastClick = -WATCH_PERIOD;

        GuardedListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            // elapsedRealtime is not moved by wall-clock changes. With clicks at 5000, 5600 and
            // 6000 ms, the 5600 click is dropped and the 6000 click runs again; dropped clicks do
            // not reset lastClick.
            if (now - lastClick >= WATCH_PERIOD) {
                lastClick = now;
                listener.onClick(v);
            }
        }
    }
}
