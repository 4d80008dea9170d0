package com.melvano.guessthepicture;

import android.view.View;

public class WebViewActivity$2 implements View.OnClickListener {
    public final WebViewActivity this$0;

    public WebViewActivity$2(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        this.this$0.onBackPressed();
    }
}
