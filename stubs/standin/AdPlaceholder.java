/*
 * Stand-in (stubs/) shared by the CSJ, YLH and BQT ad SDK stand-ins: the placeholders that their ads show.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * Stand-in shared by the ad network stand-ins (CSJ, YLH, BQT) in stubs/: no network SDK. A filled ad
 * is one solid-coloured view with a word on it, one colour per kind of ad; interstitials and videos
 * open in a Dialog that holds it. Every callback is posted to the main thread.
 */
public final class AdPlaceholder {
    public static final int BANNER = 0xFF1565C0;
    public static final int SPLASH = 0xFFBF360C;
    public static final int INTERSTITIAL = 0xFF2E7D32;
    public static final int VIDEO = 0xFF6A1B9A;
    /** How long a splash shows before it ends by itself. */
    public static final long SPLASH_MILLIS = 3000;
    /** How long a video plays before it reports its completion. */
    public static final long VIDEO_MILLIS = 5000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdPlaceholder() {
    }

    /**
     * Loads an ad, posted: a slot id that is non-empty fills (onFill); an empty or missing one is a
     * no-fill, given to onNoFill with its reason.
     */
    public static void load(String slotId, Runnable onFill, Consumer<String> onNoFill) {
        post(() -> {
            if (slotId != null && !slotId.isEmpty()) {
                onFill.run();
            } else {
                onNoFill.accept("no fill for slot id '" + slotId + "'");
            }
        });
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long millis) {
        MAIN.postDelayed(task, millis);
    }

    public static void cancel(Runnable task) {
        MAIN.removeCallbacks(task);
    }

    public static TextView view(Context context, String word, int color, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(120);
        view.setPadding(32, 16, 32, 16);
        view.setBackgroundColor(color);
        view.setOnClickListener(onClick);
        return view;
    }

    public static Dialog dialog(Activity activity, String word, int color,
                                Runnable onShow, Runnable onClick, Runnable onDismiss) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view(activity, word, color, v -> onClick.run()));
        dialog.setOnShowListener(d -> onShow.run());
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
        return dialog;
    }

    /**
     * Plays a video in a dialog for VIDEO_MILLIS, then onComplete; closing it stops it and gives
     * onClose the share that was played, 1 only when it ran to its end.
     */
    public static void video(Activity activity, Runnable onShow, Runnable onClick, Runnable onComplete,
                             Consumer<Float> onClose) {
        long[] shownAt = new long[1];
        boolean[] completed = new boolean[1];
        Runnable complete = () -> {
            completed[0] = true;
            onComplete.run();
        };
        dialog(activity, "video", VIDEO,
                () -> {
                    shownAt[0] = SystemClock.uptimeMillis();
                    onShow.run();
                    postDelayed(complete, VIDEO_MILLIS);
                },
                onClick,
                () -> {
                    cancel(complete);
                    float played = (SystemClock.uptimeMillis() - shownAt[0]) / (float) VIDEO_MILLIS;
                    onClose.accept(completed[0] ? 1f : Math.min(played, 0.99f));
                });
    }

    /**
     * Reports a show each time the view is attached to a window, and again every interval while it
     * stays attached (no repeat for an interval of 0), until stop.
     */
    public static final class Shows implements View.OnAttachStateChangeListener, Runnable {
        private final View view;
        private final long intervalMillis;
        private final Runnable onShow;
        private boolean stopped;

        public Shows(View view, long intervalMillis, Runnable onShow) {
            this.view = view;
            this.intervalMillis = intervalMillis;
            this.onShow = onShow;
            view.addOnAttachStateChangeListener(this);
            if (view.isAttachedToWindow()) {
                post(this);
            }
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            post(this);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            cancel(this);
        }

        @Override
        public void run() {
            if (stopped || !view.isAttachedToWindow()) {
                return;
            }
            onShow.run();
            if (intervalMillis > 0) {
                postDelayed(this, intervalMillis);
            }
        }

        public void stop() {
            stopped = true;
            cancel(this);
        }
    }
}
