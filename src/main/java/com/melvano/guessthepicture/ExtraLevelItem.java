package com.melvano.guessthepicture;

import android.view.View;

/**
 * One row of the extra games screen.
 */
public class ExtraLevelItem {
    public int imageResource;
    public String levelName;
    public String gameColor;
    public String description;
    public int totalLevels;
    public int completedLevels;
    public View.OnClickListener onClickListener;
}
