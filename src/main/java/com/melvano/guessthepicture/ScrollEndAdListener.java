/*
 * Shows the ad layout once the player scrolls to within 150 pixels of the content's bottom edge.
 */
package com.melvano.guessthepicture;

import android.view.View;
import android.view.ViewTreeObserver;

public class ScrollEndAdListener implements ViewTreeObserver.OnScrollChangedListener {
     public final GameActivity activity;

     public ScrollEndAdListener(GameActivity activity) {
          this.activity = activity;
     }

     public void onScrollChanged() {
          View view = this.activity.scrollView.getChildAt(0);
          // Child bottom minus visible bottom (height plus scroll offset); e.g. 1200 - (800 + 300)
          // = 100 shows the ad.
          int diff = view.getBottom() - (this.activity.scrollView.getHeight() + this.activity.scrollView.getScrollY());
          if(diff <= 150) {
               this.activity.adViewLayout.setVisibility(View.VISIBLE);
          }

     }
}
