/*
 * Hint store screen: it shows the player's hint balance, hint packs and a remove-ads item sold
 * through the Play Billing client, plus free-hint actions (video, like page, daily reward,
 * subscribe). Each action is handled by a separate listener class that holds this activity and
 * reads or writes its public fields. onCreate builds the pack list, then starts the billing
 * connection, whose setup listener queries product details and replays owned purchases. Every
 * purchase, whether it comes from purchaseUpdateListener, a replay or a retry, goes through
 * handlePurchase. handlePurchase consumes a completed, unacknowledged purchase and then either
 * credits hints or turns ads off.
 */
package com.melvano.guessthepicture;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.games.Games;
import com.google.android.material.snackbar.Snackbar;
import com.melvano.quizanimesauce.R;

import java.util.ArrayList;
import java.util.List;

public class HintStoreActivity extends AppCompatActivity {

    /**
     * Shared application object that holds hint points, score, ad state and preferences; it is
     * taken from App.instance in onCreate.
     */
    public App app;

    public BillingClient billingClient;

    /**
     * Local catalog of hint packs. It is filled in onCreate before the billing connection starts,
     * because the setup listener builds its product query from it and handlePurchase looks up hint
     * values in it.
     */
    public List<HintPackProduct> hintPacks;

    /**
     * Set by the like-page and subscribe listeners before they leave the app; cleared in onCreate
     * and onResume.
     */
    public boolean fbOrYtClicked;

    public AppCompatImageButton backImb;
    public LinearLayout watchVideo;
    public LinearLayout likePage;
    public LinearLayout claimRewards;
    public LinearLayout subscribe;
    /**
     * Assigned only by RemoveAdsDetailsListener, not in onCreate; handlePurchase hides it after an
     * ad-removal purchase.
     */
    public LinearLayout removeAds;

    /**
     * The one message currently shown. Each purchase result or pending notice replaces it, and the
     * dismiss listeners act on whatever it holds when they are clicked.
     */
    public Snackbar snackbar;
    public TextView hintText;

    /**
     * Assigned by HintPacksDetailsListener once product details arrive; handlePurchase anchors its
     * snackbars on it.
     */
    public RecyclerView rcvHintPacks;

    /**
     * Installs the toolbar as the action bar, wires the back button and writes the current hint
     * balance into hintText. It is run again after every credit (purchase, spin, video) and on
     * resume to refresh the shown balance; for example, 120 points shows as "120 × ".
     */
    public final void buildActionBar() {
        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);

        backImb = findViewById(R.id.back_btn);
        backImb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HintStoreActivity.this.onBackPressed();
            }
        });

        hintText = findViewById(R.id.hint_text);
        hintText.setText(app.getHintPts() + " \u00d7 ");
    }

    /**
     * Routes one purchase by its state. A completed purchase still marked unacknowledged is
     * consumed through billingClient; on an OK consume, the method either adds the pack's
     * hintValue or, for remove_ads_1, stores the ad-free flag. A completed purchase that is
     * already acknowledged is left alone. Any other state shows an indefinite pending snackbar,
     * whose action re-queries owned purchases and re-enters this method for the one with the same
     * token.
     */
    public final void handlePurchase(final Purchase purchase) {

        // a stored purchase state of 4 marks a pending purchase
        if ((purchase.zzc.optInt("purchaseState", 1) != 4 ? Purchase.PurchaseState.PURCHASED
                : Purchase.PurchaseState.PENDING) == Purchase.PurchaseState.PURCHASED) {
            // acknowledged defaults to true when the field is absent, so such a purchase is not
            // consumed.
            if (!purchase.zzc.optBoolean("acknowledged", true)) {
                String token = purchase.getPurchaseToken();
                // Consumption needs the token; a null token throws before any billing call is
                // made.
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }

                final ConsumeParams.Builder paramsBuilder = ConsumeParams.newBuilder();
                paramsBuilder.setPurchaseToken(token);
                ConsumeResponseListener listener = new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String outToken) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            String productId = purchase.zzc.optString("productId");
                            // Any product other than the remove-ads one is treated as a hint pack
                            // and matched by productId in hintPacks; for example, hint_pack_120
                            // adds 120 to the balance.
                            if (!productId.equals("remove_ads_1")) {
                                HintPackProduct productPurchased = null;
                                for (HintPackProduct product : hintPacks) {
                                    if (product.productId.equals(productId)) {
                                        productPurchased = product;
                                        break;
                                    }
                                }
                                app.setHintPts(app.getHintPts() + productPurchased.hintValue);
                                buildActionBar();
                                snackbar = Snackbar.make(rcvHintPacks, "You received " +
                                        productPurchased.hintValue + " Hints", Snackbar.LENGTH_INDEFINITE);
                                snackbar.setAction("Dismiss", new HintsReceivedDismissListener(HintStoreActivity.this));
                            } else {
                                // remove ads
                                app.removeAds = true;
                                // The flag is kept both in memory and in shared preferences under
                                // remove_ads, so it persists across app restarts.
                                app.sharedPref.edit().putBoolean("remove_ads", true).apply();

                                snackbar = Snackbar.make(rcvHintPacks, "Ads are now removed!",
                                        Snackbar.LENGTH_INDEFINITE);
                                snackbar.setAction("Dismiss", new AdsRemovedDismissListener(HintStoreActivity.this));

                                // Hides the remove-ads row that RemoveAdsDetailsListener assigned.
                                removeAds.setVisibility(View.GONE);
                            }
                            snackbar.show();
                        } else {
                            Toast toast = Toast.makeText(HintStoreActivity.this,
                                    "Something went wrong. " + billingResult.getDebugMessage(),
                                    Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                };
                // Consumption runs asynchronously and crediting happens only in the callback after
                // an OK result, so a failed consume shows a toast and grants nothing.
                billingClient.consumeAsync(paramsBuilder.build(), listener);

            }
        } else {
            snackbar = Snackbar.make(rcvHintPacks, "Your purchase is pending. Please wait until " +
                    "we verify it with Google Play.", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Check again", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replacing the action text and clearing its listener shows progress and stops
                    // repeated taps while the query runs.
                    snackbar.setAction("Checking...", null);
                    String token = purchase.getPurchaseToken();

                    Purchase.PurchasesResult productsQuery =
                            billingClient.queryPurchases(
                                    BillingClient.SkuType.INAPP);
                    // Only the purchase with a matching token is handled again: if it is now
                    // complete it gets consumed, otherwise a new pending snackbar replaces this
                    // one.
                    for (Purchase queriedPurchase : productsQuery.getPurchasesList()) {
                        if (queriedPurchase.getPurchaseToken().equals(token)) {
                            handlePurchase(queriedPurchase);
                        }
                    }
                }
            });
            snackbar.show();
        }
    }

    /**
     * Replays each owned in-app purchase through handlePurchase, but only when the client exists
     * and is connected; a null result or list does nothing.
     */
    void handleStorePurchases() {
        if (billingClient != null && billingClient.isReady()) {
            Purchase.PurchasesResult productsQuery = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            if (productsQuery != null && productsQuery.getPurchasesList() != null) {
                for (Purchase purchase : productsQuery.getPurchasesList()) {
                    handlePurchase(purchase);
                }
            }
        }
    }

    /**
     * Order matters here: hintPacks must be filled before startConnection, because the setup
     * listener reads it to build the product query, and later purchase handling looks up packs in
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hint_store);

        app = App.instance;

        hintPacks = new ArrayList<>();
        hintPacks.add(new HintPackProduct("hint_pack_50",50, R.drawable.aaa_hint_pack_50));
        hintPacks.add(new HintPackProduct("hint_pack_120",120, R.drawable.aaa_hint_pack_120));
        hintPacks.add(new HintPackProduct("hint_pack_300",300, R.drawable.aaa_hint_pack_300));
        hintPacks.add(new HintPackProduct("hint_pack_800",800, R.drawable.aaa_hint_pack_800));

        // enablePendingPurchases lets purchases arrive in the pending state, which handlePurchase
        // reports to the player.
        billingClient = BillingClient.newBuilder(this).setListener(purchaseUpdateListener)
                .enablePendingPurchases().build();
        billingClient.startConnection(new StoreBillingStateListener(this));

        buildActionBar();

        watchVideo = findViewById(R.id.watch_video);
        likePage = findViewById(R.id.like_page);
        claimRewards = findViewById(R.id.claim_reward);
        subscribe = findViewById(R.id.subscribe);

        watchVideo.setOnClickListener(new WatchVideoClickListener(this));
        likePage.setOnClickListener(new LikePageClickListener(this));
        claimRewards.setOnClickListener(new ClaimRewardClickListener(this));
        subscribe.setOnClickListener(new SubscribeClickListener(this));

        // Game service popups are anchored to gps_popup only when a signed-in account exists.
        if (app.getAccount() != null) {
            Games.getGamesClient(this, app.getAccount())
                    .setViewForPopups(findViewById(R.id.gps_popup));
        }

        fbOrYtClicked = false;
    }

    /**
     * Receives purchase updates from the billing client. Each purchase in an OK result goes to
     * handlePurchase; other result codes and a null list are ignored here.
     */
    public PurchasesUpdatedListener purchaseUpdateListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        app.freeMemory();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        app.freeMemory();
        super.onResume();
        // Rebuilding the action bar on resume refreshes the balance after the player returns from
        // another screen or app.
        buildActionBar();

        if (fbOrYtClicked) {
            fbOrYtClicked = false;
        }
    }
}
