/*
 * Drives the hint store screen against the billing stub and checks what the player gains. The
 * first test uses the stub's default store, which refuses every payment. A nested PayingStore can
 * replace the static BillingClient.store to stand in for real purchases, and restoreStore puts the
 * default back after each test. The tests cover rewarded video, the wheel, like and subscribe
 * rewards paid when the player returns to the main screen, and purchases that are credited,
 * pending or left unconsumed. Hint and score totals are read from the shared app object before
 * each action and compared after it.
 */
package com.melvano.guessthepicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.melvano.quizanimesauce.R;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreTest extends Host {
    private static final String UNPAID = "Something went wrong. This store takes no payments.";
    private static final String PENDING = "You have a pending purchase. Please make sure your payments"
            + " are settled before you make another purchase.";
    /**
     * Captured when each test instance is created, so it holds the default store; restoreStore
     * writes it back.
     */
    private final BillingClient.Store unpaid = BillingClient.store;

    /** A store that takes payment: each purchase is owned until it is consumed. */
    private static class PayingStore implements BillingClient.Store {
        /**
         * Response code for the next purchase flows. Any non-zero value fails the flow with a null
         * purchase list, and the pending-purchase step uses 7.
         */
        int launchCode;
        /**
         * Written into the JSON of each new purchase. The last test switches it to 4, after which
         * the app reports new purchases as pending.
         */
        int purchaseState = 1;
        /**
         * Purchases not yet consumed. queryPurchases hands out a copy, so consuming a purchase
         * does not change a list that was already returned.
         */
        final List<Purchase> owned = new ArrayList<>();

        /**
         * The token is "t-" plus the sku, e.g. hint_pack_50 gets t-hint_pack_50. Owning the same
         * sku twice stores two purchases with one token, so a single consume removes both.
         */
        Purchase own(String sku) {
            try {
                Purchase purchase = new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"t-" + sku
                        + "\",\"purchaseState\":" + purchaseState + ",\"acknowledged\":false}");
                owned.add(purchase);
                return purchase;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Purchase.PurchasesResult launchBillingFlow(SkuDetails skuDetails) {
            if (launchCode != 0) {
                return new Purchase.PurchasesResult(new BillingResult(launchCode, "owned"), null);
            }
            return new Purchase.PurchasesResult(new BillingResult(0, ""),
                    Collections.singletonList(own(skuDetails.getSku())));
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String skuType) {
            return new Purchase.PurchasesResult(new BillingResult(0, ""), new ArrayList<>(owned));
        }

        @Override
        public BillingResult consume(String token) {
            // Matches by token and removes every match. Code 8 is returned when nothing matched,
            // the same code the default store always gives.
            boolean removed = owned.removeIf(p -> token.equals(p.getPurchaseToken()));
            return new BillingResult(removed ? 0 : 8, removed ? "" : "No such purchase.");
        }
    }

    @After
    public void restoreStore() {
        // BillingClient.store is static and shared across tests, so a PayingStore left in it would
        // answer for later tests too.
        BillingClient.store = unpaid;
    }

    /**
     * The pack rows come from the billing stub's posted product listing, so openStore idles after
     * setup before anything reads them.
     */
    private HintStoreActivity openStore() {
        HintStoreActivity store = Robolectric.buildActivity(HintStoreActivity.class).setup().get();
        idle(300);
        return store;
    }

    private static View pack(HintStoreActivity store, int position) {
        RecyclerView packs = store.findViewById(R.id.rcv_hint_packs);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // throws NullPointerException if the list is not filled yet.
        return packs.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Looks only at direct children of the content frame and searches each one for snackbar_text.
     * Every attached snackbar is counted, in order, including repeated messages.
     */
    private static List<String> snackbars(Activity activity) {
        List<String> texts = new ArrayList<>();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            TextView text = content.getChildAt(i).findViewById(R.id.snackbar_text);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void storeRefusesPaymentAndPaysVideoAndOpensWheel() {
        HintStoreActivity store = openStore();
        RecyclerView packs = store.findViewById(R.id.rcv_hint_packs);
        // The first row's text comes from the stub's listing, which turns the id hint_pack_50 into
        // "hint pack 50" by replacing underscores with spaces.
        assertEquals(4, packs.getAdapter().getItemCount());
        assertEquals("hint pack 50", ((TextView) pack(store, 0).findViewById(R.id.tv_hint_pack_value)).getText().toString());
        View removeAds = store.findViewById(R.id.remove_ads);
        assertEquals(View.VISIBLE, removeAds.getVisibility());
        int hints = app.getHintPts();
        int score = app.getScore();

        // The default store answers every flow with code 3. The pack at position 3 and remove-ads
        // both end in the same toast, and neither changes hints or the ads flag.
        pack(store, 3).performClick();
        idle(100);
        assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
        // The toast shadow is reset so the remove-ads check cannot pass on the toast left by the
        // pack click.
        ShadowToast.reset();
        removeAds.performClick();
        idle(100);
        assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
        assertEquals(hints, app.getHintPts());
        assertFalse(app.isRemoveAds());
        assertEquals(View.VISIBLE, removeAds.getVisibility());

        store.findViewById(R.id.watch_video).performClick();
        idle(100);
        assertEquals("You earned 1 hint and 1 score.", ShadowToast.getTextOfLatestToast());
        assertEquals(hints + 1, app.getHintPts());
        assertEquals(score + 1, app.getScore());
        // The counter shows the count followed by " × " (U+00D7); e.g. 12 hints reads "12 × ".
        assertEquals((hints + 1) + " \u00d7 ", ((TextView) store.findViewById(R.id.hint_text)).getText().toString());

        store.findViewById(R.id.claim_reward).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.spin_btn).isEnabled());
    }

    @Test
    public void likeAndSubscribePayOnceWhenThePlayerComesBack() {
        // Main is kept as a controller so it can be paused, stopped and later restarted around the
        // store visit, the way a player leaves and comes back.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(300);
        main.get().findViewById(R.id.btnGetHints).performClick();
        // The store is built from the intent that the Get Hints button started, so it gets any
        // extras MainActivity put there.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        HintStoreActivity store = Robolectric.buildActivity(HintStoreActivity.class, intent).setup().get();
        idle(300);
        int hints = app.getHintPts();
        store.findViewById(R.id.like_page).performClick();
        store.findViewById(R.id.subscribe).performClick();
        assertTrue(shadowOf(store).getNextStartedActivity() != null);

        main.restart().resume();
        idle(100);
        // Like and subscribe are worth 5 hints each, so coming back adds 10 in total and shows two
        // snackbars.
        assertEquals(hints + 10, app.getHintPts());
        assertEquals(Collections.nCopies(2, "You earned 5 hints..."), snackbars(main.get()));

        // A second pause and resume must pay nothing: the total stays at +10 and no third snackbar
        // appears.
        main.pause().resume();
        idle(100);
        assertEquals(hints + 10, app.getHintPts());
        assertEquals(2, snackbars(main.get()).size());
    }

    @Test
    public void paidPurchasesCreditOnceAndPendingWaits() {
        PayingStore paying = new PayingStore();
        // Installed before the store opens, so every billing call this activity makes goes to the
        // paying store.
        BillingClient.store = paying;
        HintStoreActivity store = openStore();
        int hints = app.getHintPts();

        pack(store, 0).performClick();
        idle(100);
        assertEquals(hints + 50, app.getHintPts());
        assertTrue(snackbars(store).contains("You received 50 Hints"));
        // The owned list is empty, which shows the app consumed the pack after crediting it.
        assertTrue(paying.owned.isEmpty());
        // A fresh store queries purchases again. With nothing left owned, the 50 is not credited
        // twice.
        openStore();
        assertEquals(hints + 50, app.getHintPts());

        store.findViewById(R.id.remove_ads).performClick();
        idle(100);
        assertEquals(View.GONE, store.findViewById(R.id.remove_ads).getVisibility());
        assertTrue(app.sharedPref.getBoolean("remove_ads", false));
        // A new store activity also hides remove-ads, because the saved remove_ads flag is now
        // true.
        assertEquals(View.GONE, openStore().findViewById(R.id.remove_ads).getVisibility());

        // An unconsumed hint_pack_120 is left owned while the next flow fails with code 7. The app
        // shows the pending toast and still credits the owned 120, so the total is 50 + 120 = 170
        // over the start.
        paying.own("hint_pack_120");
        paying.launchCode = 7;
        pack(store, 1).performClick();
        idle(100);
        assertEquals(PENDING, ShadowToast.getTextOfLatestToast());
        assertEquals(hints + 170, app.getHintPts());

        paying.launchCode = 0;
        // New purchases now carry state 4. Buying pack 2 in a fresh store credits nothing and
        // shows the wait snackbar instead.
        paying.purchaseState = 4;
        HintStoreActivity pendingStore = openStore();
        pack(pendingStore, 2).performClick();
        idle(100);
        assertEquals(hints + 170, app.getHintPts());
        assertTrue(snackbars(pendingStore).contains(
                "Your purchase is pending. Please wait until we verify it with Google Play."));
    }
}
