/*
 * Passes a tap on the view it is set on to the WebViewActivity's own back-press handling.
 */
package com.melvano.guessthepicture;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public BackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
