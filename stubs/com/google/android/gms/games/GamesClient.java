/* Stand-in for Play Games' GamesClient: holds the view meant for its popups (it shows none). */
package com.google.android.gms.games;

import android.view.View;

public final class GamesClient {
    public View popupView;

    GamesClient() {
    }

    public void setViewForPopups(View view) {
        popupView = view;
    }
}
