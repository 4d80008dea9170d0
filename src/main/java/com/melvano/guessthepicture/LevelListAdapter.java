/*
 * Backs the level RecyclerView with a mixed list in which UnifiedNativeAd objects become ad rows
 * (view type 1) and every other object is treated as a LevelItem row (type 0). getItemViewType
 * drives both onCreateViewHolder, which inflates level_item or ad_unified, and onBindViewHolder,
 * which fills either the ad's asset views or the level's image, progress and lock state. The
 * listener field is passed to each level holder only when that holder is created, so it must be
 * set before rows are laid out. The list is held by reference, so the owner's edits appear after a
 * RecyclerView notify call.
 */
package com.melvano.guessthepicture;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.melvano.quizanimesauce.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LevelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller, not copied, so positions here match the caller's list indexes.
     */
    public ArrayList<Object> levelItemList;
    public OnItemClickListener listener;


    @Override
    public int getItemViewType(int position) {

        // Only native ads get type 1. Any other object falls to type 0 and is cast to LevelItem
        // when bound.
        if (levelItemList.get(position) instanceof UnifiedNativeAd) {
            return 1;
        }
        return 0;

    }

    /**
     * Looks up the level row's subviews once, so each rebind only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;
        public ProgressBar progressBar;
        public TextView progressPercent;
        public TextView progress;
        public TextView unlockTextView;


        /**
         * The listener is captured here, so later changes to the adapter's listener field do not
         * reach holders that already exist.
         */
        public ViewHolder(@NonNull final View itemView, final OnItemClickListener listener) {
            super(itemView);


            imageView = itemView.findViewById(R.id.levelItemImageView);
            textView = itemView.findViewById(R.id.levelTextView);
            progressBar = itemView.findViewById(R.id.progressBar);
            progressPercent = itemView.findViewById(R.id.progress_percent);
            progress = itemView.findViewById(R.id.progress_txv);
            unlockTextView = itemView.findViewById(R.id.unlock_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener == null) {
                        return;
                    }
                    // The position is read at click time rather than bind time, so items inserted
                    // or removed since binding still map to the right entry.
                    final int position = getAdapterPosition();
                    // NO_POSITION is returned while the holder is detached or its position is
                    // pending an update.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }


                    listener.onItemClick(position, itemView);
                }
            });

        }
    }

    public LevelListAdapter(ArrayList<Object> objectArrayList) {
        levelItemList = objectArrayList;
    }


    @Override
    public int getItemCount() {
        return levelItemList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Case 0 shares the default branch, so an unexpected view type still gets a level row.
        switch (viewType) {
            case 0:
            default:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.level_item, parent, false);
                return new ViewHolder(itemView, listener);
            case 1:
                View unifiedNativeLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
                return new UnifiedNativeAdViewHolder(unifiedNativeLayoutView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // App.instance must already be set, because the level branch reads resources through its
        // context.
        App app = App.instance;

        switch (getItemViewType(position)) {

            case 1:
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) levelItemList.get(position);
                // The cast holds because onCreateViewHolder built this holder for the same view
                // type.
                UnifiedNativeAdView adView = ((UnifiedNativeAdViewHolder) holder).adView;

                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                // Check if Icon Image is available.
                if (nativeAd.getIcon() == null) {
                    // INVISIBLE rather than GONE keeps the icon's space, so the ad layout does not
                    // shift when an asset is missing; the same applies to the asset checks below.
                    adView.getIconView().setVisibility(View.INVISIBLE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                // Check for price.
                if (nativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                }

                // check for store
                if (nativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                }

                // check for rating
                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView())
                            .setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                // check for advertiser.
                if (nativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                // Called after every asset view is filled, which ties the ad object to this view
                // so the ads SDK can track it.
                adView.setNativeAd(nativeAd);
                break;

            case 0:
            default:
                // Rows of type 0 are assumed to be LevelItems; any other object would throw
                // ClassCastException here.
                final LevelItem currentItem = (LevelItem) levelItemList.get(position);
                String puzzleType = app.context.getResources().getString(R.string.puzzle_type);
                // Picasso loads the drawable resource into the image asynchronously. The views
                // below are first reset to the unlocked look on every bind, because a recycled
                // holder may still show a previous row's lock. The percent is truncated, so 7 of
                // 30 shows 23%. The division is done in double, so a totalLevels of 0 throws no
                // exception.
                Picasso.get().
                        load(currentItem.imageResource)
                        .into(((ViewHolder) holder).imageView);
                ((ViewHolder) holder).textView.setText(currentItem.name);

                //display progress
                ((ViewHolder) holder).unlockTextView.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).progressBar.setMax(currentItem.totalLevels);
                ((ViewHolder) holder).progressBar.setProgress(currentItem.completedLevels);
                ((ViewHolder) holder).progressPercent.setText((int) ((double) currentItem.completedLevels / currentItem.totalLevels * 100) + "%");
                ((ViewHolder) holder).progress.setText(currentItem.completedLevels + "/" + currentItem.totalLevels);

                ((ViewHolder) holder).unlockTextView.setTag("UNLOCKED");
                ((ViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).progressPercent.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).progress.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).unlockTextView.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);


                //Level is locked so display unlock requirement
                if (currentItem.isLocked()) {
                    // A locked level overrides the defaults just set: the progress views are
                    // hidden, a gold-tinted lock icon is added, and the remaining count is shown.
                    // For example, a requirement of 20 with 15 solved reads "Answer 5 … to
                    // unlock."
                    Drawable drawable = app.context.getResources().getDrawable(R.drawable.aaa_lock);
                    drawable.setTint(Color.parseColor("#e6c43e"));
                    ((ViewHolder) holder).textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    ((ViewHolder) holder).progressBar.setVisibility(View.INVISIBLE);
                    ((ViewHolder) holder).progressPercent.setVisibility(View.INVISIBLE);
                    ((ViewHolder) holder).progress.setVisibility(View.INVISIBLE);
                    ((ViewHolder) holder).unlockTextView.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).unlockTextView.setText("Answer " + (currentItem.requirement - currentItem.game.getSolvedCount()) + " " + puzzleType + " to unlock.");
                    ((ViewHolder) holder).unlockTextView.setTag("LOCKED");
                }
                break;
        }
    }


    /**
     * BlockingItemClickListener implements this. The position is the adapter position at click
     * time, and the view is the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }


}
