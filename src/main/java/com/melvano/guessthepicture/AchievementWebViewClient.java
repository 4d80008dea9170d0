/*
 * Reports when pages finish loading in a WebView back to its hosting WebViewActivity. After the
 * default handling, each finished page unlocks the biographer achievement through the shared app
 * object.
 */
package com.melvano.guessthepicture;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvano.quizanimesauce.R;

public class AchievementWebViewClient extends WebViewClient {
    public final WebViewActivity activity;

    public AchievementWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        this.activity.app.unlockAchievement(R.string.achievement_biographer);
    }
}
