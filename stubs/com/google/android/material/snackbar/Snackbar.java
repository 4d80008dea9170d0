/* Stand-in for Material Components' Snackbar: a bar with a message (R.id.snackbar_text) and an
   optional action button, shown at the bottom of the nearest content frame and taken away after
   its duration unless indefinite. */
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvano.quizanimesauce.R;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final Button action;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismisser = this::dismiss;
    private int duration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new LinearLayout(parent.getContext());
        view.setBackgroundColor(0xFF323232);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(24, 12, 12, 12);
        TextView message = new TextView(parent.getContext());
        message.setId(R.id.snackbar_text);
        message.setTextColor(Color.WHITE);
        message.setText(text);
        view.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        action = new Button(parent.getContext());
        action.setVisibility(View.GONE);
        view.addView(action);
    }

    /** Shows in the window's content frame, or else in the outermost frame above the view. */
    public static Snackbar make(View view, CharSequence text, int duration) {
        // CoordinatorLayouts are not sought here, unlike Material's Snackbar.
        ViewGroup frame = null;
        for (ViewParent v = view instanceof ViewGroup ? (ViewGroup) view : view.getParent();
                v instanceof View; v = v.getParent()) {
            if (v instanceof FrameLayout) {
                frame = (ViewGroup) v;
                if (frame.getId() == android.R.id.content) {
                    break;
                }
            }
        }
        if (frame == null) {
            throw new IllegalArgumentException("No frame above the given view to show a Snackbar in.");
        }
        return new Snackbar(frame, text, duration);
    }

    /** The button runs the listener, if any, and then dismisses the bar. */
    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        action.setText(text);
        // The button shows even for a null listener, unlike Material's, which hides it for a null
        // listener or empty text.
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        });
        return this;
    }

    public Snackbar setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (view.getParent() == null) {
            // There is no queue or animation, so two bars can show at once, unlike Material's,
            // which shows one at a time.
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        handler.removeCallbacks(dismisser);
        if (duration != LENGTH_INDEFINITE) {
            // Any other value gives 1500 ms, whereas Material's takes positive values as
            // milliseconds.
            handler.postDelayed(dismisser, duration == LENGTH_LONG ? 2750 : 1500);
        }
    }

    public void dismiss() {
        handler.removeCallbacks(dismisser);
        if (view.getParent() != null) {
            parent.removeView(view);
        }
    }
}
