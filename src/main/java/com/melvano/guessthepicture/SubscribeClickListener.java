package com.melvano.guessthepicture;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.melvano.quizanimesauce.R;

/**
 * Opens the configured channel URL. If the video app's package exists, the intent is pinned to
 * that app; otherwise it opens the URL in the default browser, with a toast if no browser is
 * found. It sets fbOrYtClicked before leaving and records subscribed in shared preferences
 * afterwards.
 */
public class SubscribeClickListener implements View.OnClickListener {

    public final HintStoreActivity owner;

    public SubscribeClickListener(HintStoreActivity hintStoreActivity) {
        owner = hintStoreActivity;
    }

    @Override
    public void onClick(View v) {
        String youtubeChannelUrl = owner.getResources().getString(R.string.youtube_channel_url);
        owner.fbOrYtClicked = true;
        try {
            owner.getPackageManager().getPackageInfo("com.google.android.youtube", 0);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(youtubeChannelUrl));
            // setPackage restricts the intent to that one app, so if the app can't handle the URL,
            // an ActivityNotFoundException sends control to the browser fallback.
            intent.setPackage("com.google.android.youtube");
            owner.startActivity(intent);
        }
        catch (ActivityNotFoundException | PackageManager.NameNotFoundException exception) {
            try {
                final Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
                intent.setData(Uri.parse(youtubeChannelUrl));
                owner.startActivity(intent);
            } catch (final ActivityNotFoundException anfe) {
                Toast.makeText(owner, "No browser app found.",
                        Toast.LENGTH_SHORT).show();
            }
        }
        // commit is synchronous and runs whether or not anything opened, so the flag records the
        // tap itself.
        owner.app.sharedPref.edit().putBoolean("subscribed", true).commit();
    }
}
