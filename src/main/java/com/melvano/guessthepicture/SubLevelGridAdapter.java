/*
 * Shows a level's sub-levels as a grid of picture cells, and marks solved ones with a check and a
 * dimmed image once the picture has loaded. Clicks are handled inside the view holder. It casts
 * the adapter's listener to SubLevelsActivity.SubLevelClickListener and uses the activity and list
 * it carries to open GameActivity for the tapped sub-level.
 */
package com.melvano.guessthepicture;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvano.quizanimesauce.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SubLevelGridAdapter extends RecyclerView.Adapter {

    public ArrayList<SubLevelItem> subLevelList;
    public OnItemClickListener listener;

    /**
     * Keeps the given list by reference, and its indexes are the adapter positions that clicks
     * resolve against.
     */
    public SubLevelGridAdapter(ArrayList<SubLevelItem> list, Context context) {
        subLevelList = list;
    }

    /**
     * Declares no methods and only types the listener field; the view holder requires the actual
     * object to be a SubLevelsActivity.SubLevelClickListener.
     */
    public interface OnItemClickListener {

    }

    public static class SubLevelViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView imvCheck;

        /**
         * The listener is captured when the holder is created, so a holder made while the
         * adapter's listener was still null ignores clicks.
         */
        public SubLevelViewHolder(@NonNull View itemView, final OnItemClickListener listener) {

            super(itemView);

            imageView = itemView.findViewById(R.id.subLevelImageView);
            imvCheck = itemView.findViewById(R.id.check_imv);
            // Hidden by default; onBindViewHolder shows it only for completed sub-levels.
            imvCheck.setVisibility(View.INVISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null)
                    {
                        return;
                    }
                    // getAdapterPosition returns NO_POSITION while the item is being removed or
                    // the data is changing, so such clicks are dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                    {
                        return;
                    }
                    SubLevelsActivity.SubLevelClickListener clickListener = (SubLevelsActivity.SubLevelClickListener) listener;
                    // The click is dropped whenever blocker.block() returns true.
                    if (clickListener.blocker.block()) return;
                    int subLevelNo = clickListener.subLevelList.get(position).subLevelNo;
                    // The extras name the game type, level and sub-level that GameActivity opens
                    // on.
                    Intent intent = new Intent(clickListener.activity, GameActivity.class);
                    intent.putExtra("GAME_TYPE", clickListener.activity.gameType);
                    intent.putExtra("LEVEL_NO", clickListener.activity.levelNo);
                    intent.putExtra("SUB_LEVEL_NO", subLevelNo);
                    clickListener.activity.startActivity(intent);
                    // Passing 0, 0 turns off the switch animation, and the app-wide
                    // subLevelOpenCounter goes up by one for each opened sub-level.
                    clickListener.activity.overridePendingTransition(0, 0);
                    clickListener.activity.app.subLevelOpenCounter++;
                }
            });
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_level_item, parent, false);

        return new SubLevelViewHolder(v, listener);
    }

    @Override
    public int getItemCount() {
        return subLevelList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SubLevelItem item = subLevelList.get(position);
        Log.i("TAG", "onBindViewHolder: " + item.subLevelNo);
        final SubLevelViewHolder subLevelHolder = (SubLevelViewHolder) holder;
        // The check mark and the dimming are set only after a successful image load. On a load
        // error the cell keeps whatever state it had before.
        Picasso.get().load(item.imageResource).into(subLevelHolder.imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (item.completed) {
                    subLevelHolder.imvCheck.setVisibility(View.VISIBLE);
                    subLevelHolder.imageView.setAlpha(0.5f);
                }
                else {
                    subLevelHolder.imvCheck.setVisibility(View.INVISIBLE);
                    subLevelHolder.imageView.setAlpha(1f);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });

    }
}
