/*
 * Opens the current level's Wikipedia article in the in-app WebViewActivity, building the address
 * from the level's link.
 */
package com.melvano.guessthepicture;

import android.content.Intent;
import android.view.View;

public class WikiLogoClickListener implements View.OnClickListener {
     public final GameActivity activity;

     public WikiLogoClickListener(GameActivity activity) {
          this.activity = activity;
     }

     public void onClick(View v) {
          String url = "http://en.wikipedia.org/wiki/" + this.activity.currentLevel.link;
          Intent intent = new Intent(this.activity, WebViewActivity.class);
          intent.putExtra("URL", url);
          // The page title is the level title, or when that is empty the link with underscores
          // turned into spaces, e.g. Mount_Fuji becomes Mount Fuji.
          intent.putExtra("TITLE", this.activity.currentLevel.title.equals("") ? this.activity.currentLevel.link.replace("_", " ") : this.activity.currentLevel.title);
          this.activity.startActivity(intent);
     }
}
