/*
 * Holds the extra-levels screen and a ClickBlocker, which the adapter reaches by casting its
 * item-click listener to this class.
 */
package com.melvano.guessthepicture;

public class ExtraLevelsItemClickListener implements ExtraLevelsRecyclerViewAdapter.OnItemClickListener {
    public final ExtraLevelsActivity activity;
    public ClickBlocker blocker;

    public ExtraLevelsItemClickListener(final ExtraLevelsActivity context) {
        activity = context;
        blocker = new ClickBlocker();
    }
}
