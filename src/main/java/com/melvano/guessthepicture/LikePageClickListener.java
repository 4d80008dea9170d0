/*
 * Opens the configured social page. If the native app's package is installed, it opens the page
 * there by page id; otherwise it opens the page URL in the default browser, with a toast if no
 * browser exists. It sets fbOrYtClicked on the activity before leaving, and afterwards records
 * liked in shared preferences.
 */
package com.melvano.guessthepicture;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.melvano.quizanimesauce.R;

public class LikePageClickListener implements View.OnClickListener {

    public final HintStoreActivity owner;

    public LikePageClickListener(HintStoreActivity hintStoreActivity) {
        owner = hintStoreActivity;
    }

    @Override
    public void onClick(View v) {
        String facebookUrl = owner.getResources().getString(R.string.fb_page_url);
        String facebookPageId = owner.getResources().getString(R.string.fb_page_id);
        owner.fbOrYtClicked = true;
        try {
            // getPackageInfo throws NameNotFoundException when the app is missing, which moves
            // control to the browser fallback; an installed app that can't handle the URI falls
            // back the same way.
            owner.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            Uri uri = Uri.parse("fb://page/" + facebookPageId);
            owner.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        catch (PackageManager.NameNotFoundException | ActivityNotFoundException exception) {
            try {
                // makeMainSelectorActivity targets the default browser app rather than any app
                // that claims the URL.
                final Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
                intent.setData(Uri.parse(facebookUrl));
                owner.startActivity(intent);
            } catch (final ActivityNotFoundException anfe) {
                Toast.makeText(owner, "No browser app found.",
                        Toast.LENGTH_SHORT).show();
            }
        }
        // commit writes synchronously and runs even when nothing could be opened.
        owner.app.sharedPref.edit().putBoolean("liked", true).commit();
    }
}
