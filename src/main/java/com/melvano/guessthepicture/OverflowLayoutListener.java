/*
 * Runs on each global layout of the game screen and reacts when content is taller than the scroll
 * view. When the content overflows by a new amount, the activity reattaches its view switcher; for
 * long titles, the ad layout is shown as soon as the content fits without scrolling.
 */
package com.melvano.guessthepicture;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public class OverflowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
     public int lastDiff = 0;
     public final GameActivity activity;

     public OverflowLayoutListener(GameActivity activity) {
          this.activity = activity;
     }

     public void onGlobalLayout() {
          int svh = this.activity.scrollView.getMeasuredHeight();
          int ch = this.activity.scrollView.getChildAt(0).getHeight();
          int diff = svh - ch;
          // lastDiff remembers the last overflow handled, so a repeated overflow such as -40 twice
          // reattaches only once; content that fits (diff of zero or more) never triggers it.
          if(diff < 0 && diff != this.lastDiff) {
               this.lastDiff = diff;
               Log.i("GameActivity", "onGlobalLayout: svh: " + svh + ", ch: " + ch + " -> diff: " + diff);
               this.activity.reAttachViewSwitcher();
          }

          if(this.activity.isLongTitle) {
               boolean scrollable = false;
               ScrollView scrollView = this.activity.scrollView;
               View child = scrollView.getChildAt(0);
               if(child != null) {
                    int childHeight = child.getHeight();
                    int scrollViewHeight = scrollView.getHeight();
                    // Scrollable means content plus vertical padding exceeds the view height, e.g.
                    // 600 < 10 + 620 + 10 is scrollable.
                    scrollable = scrollViewHeight < scrollView.getPaddingTop() + childHeight + scrollView.getPaddingBottom();
               }

               if(!scrollable) {
                    Log.i("GameActivity", "onGlobalLayout: not scrollable");
                    this.activity.adViewLayout.setVisibility(View.VISIBLE);
               }
          }

     }
}
