package com.melvano.guessthepicture;

import android.view.View;

public class TilePuzzleFragment$3 implements View.OnClickListener {
    public final TilePuzzleFragment this$0;

    public TilePuzzleFragment$3(TilePuzzleFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        // Starts a new shuffle with the same 25-tile layout as the first build.
        TilePuzzleFragment.setUpPuzzle(this.this$0, this.this$0.previewImageView, 25);
    }
}
