package com.melvano.guessthepicture;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvano.quizanimesauce.R;

/**
 * Keeps link navigation at WebView's default handling and grants an achievement once loading
 * finishes.
 */
public class WebViewActivity$1 extends WebViewClient {
    public final WebViewActivity this$0;

    public WebViewActivity$1(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        // onPageFinished can fire more than once per load, for example on redirects, so the unlock
        // call may repeat.
        this.this$0.app.unlockAchievement(R.string.achievement_biographer);
    }
}
