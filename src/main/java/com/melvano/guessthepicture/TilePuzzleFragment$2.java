package com.melvano.guessthepicture;

import android.widget.CompoundButton;

public class TilePuzzleFragment$2 implements CompoundButton.OnCheckedChangeListener {
    public final TilePuzzleFragment this$0;

    public TilePuzzleFragment$2(TilePuzzleFragment this$0) {
        this.this$0 = this$0;
    }

    /**
     * Flips between the puzzle grid and the preview. Shuffling is turned off while the toggle is
     * checked so the hidden grid is not rebuilt.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.this$0.vsImages.showNext();
        this.this$0.btnShuffle.setEnabled(!isChecked);
    }
}
