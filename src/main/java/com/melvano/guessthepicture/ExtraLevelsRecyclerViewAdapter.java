/*
 * Binds each extra-level entry to an inflated row showing its colour, picture, name, progress bar,
 * percentage and description. The activity sets the item-click listener, and each view holder
 * takes that listener when it is created. On a click, the holder looks up the entry in the
 * activity's own list, asks the blocker whether to proceed, and then runs the entry's own click
 * handler.
 */
package com.melvano.guessthepicture;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvano.quizanimesauce.R;

import java.util.ArrayList;

public class ExtraLevelsRecyclerViewAdapter extends RecyclerView.Adapter<ExtraLevelsRecyclerViewAdapter.ViewHolder> {
    public ArrayList<ExtraLevelItem> extraLevelItems;
    public OnItemClickListener listener;

    public ExtraLevelsRecyclerViewAdapter(ArrayList<ExtraLevelItem> extraLevelItems) {
        this.extraLevelItems = extraLevelItems;
    }

    @Override
    public int getItemCount() {
        return extraLevelItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ExtraLevelItem item = extraLevelItems.get(position);
        // Color.parseColor throws IllegalArgumentException if gameColor is not a colour string it
        // recognises, such as "#RRGGBB".
        holder.toolbar.setBackgroundColor(Color.parseColor(item.gameColor));
        holder.imageView.setImageResource(item.imageResource);
        holder.textView.setText(item.levelName);
        // The bar's maximum is the total number of puzzles, so its fill is the solved fraction.
        holder.progressBar.setMax(item.totalLevels);
        holder.progressBar.setProgress(item.completedLevels);
        // The double cast keeps the fraction: 7 of 20 gives 35.0, which shows as "35%". The int
        // cast truncates, so 1 of 3 shows "33%". With 0 of 0 the result is NaN, and the cast gives
        // "0%".
        double percentage = (double) item.completedLevels / item.totalLevels * 100;
        holder.progressPercent.setText(( (int) percentage ) + "%");
        holder.tvDesc.setText(item.description);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.extra_level_item, parent, false);
        return new ViewHolder(view, listener);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView, progressPercent, tvDesc;
        public ImageView imageView;
        public ProgressBar progressBar;
        public LinearLayout toolbar;
        public ViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            toolbar = itemView.findViewById(R.id.toolbar);
            imageView = itemView.findViewById(R.id.levelItemImageView);
            textView = itemView.findViewById(R.id.levelTextView);
            progressBar = itemView.findViewById(R.id.progressBar);
            progressPercent = itemView.findViewById(R.id.progress_percent);
            tvDesc = itemView.findViewById(R.id.tv_desc);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener == null)
                        return;

                    // NO_POSITION means the holder is no longer bound to an entry, for example
                    // during removal, so the click is dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;

                    // The listener must be an ExtraLevelsItemClickListener, because the entry is
                    // read from that listener's activity list, the same list passed to this
                    // adapter.
                    ExtraLevelsItemClickListener clickListener = (ExtraLevelsItemClickListener) listener;
                    ExtraLevelItem item = clickListener.activity.extraLevelItems.get(position);
                    // Ignore clicks that arrive while the blocker is active
                    if (!clickListener.blocker.block()) {
                        item.onClickListener.onClick(itemView);
                        itemView.setEnabled(true);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
    }
}
