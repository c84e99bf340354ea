package com.ad.adcoresdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ad.adcoresdk.module.AdCallBack;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: the main looper's clock, the placeholders on screen and a callback that
 * records what it is told.
 */
public final class AdTesting {

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The view under root that shows word, or null. */
    public static View findText(View root, String word) {
        if (root instanceof TextView && word.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View findText(Dialog dialog, String word) {
        return findText(dialog.getWindow().getDecorView(), word);
    }

    /** Records each call by name: show, click, error, close, skip, loaded. */
    public static class Recorder implements AdCallBack {
        public final List<String> events = new ArrayList<>();

        @Override
        public void onShow(View view, int count) {
            events.add("show");
        }

        @Override
        public void onClick(View view, int count) {
            events.add("click");
        }

        @Override
        public void onError(int code, String message) {
            events.add("error");
        }

        @Override
        public void onClose() {
            events.add("close");
        }

        @Override
        public void onSkip() {
            events.add("skip");
        }

        @Override
        public void onLoaded() {
            events.add("loaded");
        }
    }
}
