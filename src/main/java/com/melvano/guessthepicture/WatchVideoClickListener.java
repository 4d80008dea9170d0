/*
 * Shows the app's preloaded rewarded ad when one is ready, with a VideoRewardListener to credit
 * the reward. When no ad is loaded, it requests a new one and tells the player to try again later.
 */
package com.melvano.guessthepicture;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.rewarded.RewardedAd;

public class WatchVideoClickListener implements View.OnClickListener {

    public final HintStoreActivity owner;

    public WatchVideoClickListener(HintStoreActivity hintStoreActivity) {
        owner = hintStoreActivity;
    }

    @Override
    public void onClick(View v) {
        // the ad is taken as it was before a new one is requested
        RewardedAd rewardedAd = owner.app.rewardedAd;
        // A missing ad starts a load; because the local copy is still null, the toast below is
        // shown on this tap either way.
        if (rewardedAd == null) {
            owner.app.createAndLoadRewardedAd();
        }

        if (rewardedAd == null) {
            Toast toast = Toast.makeText(owner,
                    "Video not yet available. Please try again later.",
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            RewardedAd ad = owner.app.rewardedAd;
            if (ad == null) {
                owner.app.createAndLoadRewardedAd();
            }
            // The reward listener reaches the store activity through this click listener.
            ad.show(owner, new VideoRewardListener(this));
        }
    }
}
