/*
 * Shows a rating dialog whose submit button appears only after a nonzero rating is chosen. A
 * rating of 4.5 or more opens the store page for this package and asks for a review, while a
 * rating below 4 only thanks the user. In both of those cases the rated flag is set in memory and
 * in shared preferences. A rating from 4 up to below 4.5 thanks the user but leaves the flag
 * unset.
 */
package com.melvano.guessthepicture;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.Toast;

import com.melvano.quizanimesauce.R;

public class RateUsDialog {
    public App app = App.instance;
    public Context context;

    public RateUsDialog(Context context) {
        this.context = context;
    }

    public void show(){

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_us_dialog);
        dialog.setCancelable(true);

        ImageButton closeImb = (ImageButton) dialog.findViewById(R.id.close_imb);
        closeImb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        final RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
        final Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmitRating);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                btnSubmit.setVisibility(View.VISIBLE);
                Log.i("RateUsDialog", "onRatingChanged: rating = "+ rating);
                // The button is made visible first and hidden again if the rating was cleared to
                // 0, so Submit is never offered for an empty rating.
                if(rating == 0) btnSubmit.setVisibility(View.INVISIBLE);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ratingBar.getRating() >= 4.5) {
                    app.gotoAppStore(context.getPackageName());
                    Toast.makeText(context, "Please write a review Darling! :)", Toast.LENGTH_LONG).show();
                    app.rated = true;
                    // apply() writes the preference in the background, and app.rated mirrors it
                    // for the current run.
                    app.sharedPref.edit().putBoolean("rated", true).apply();
                } else {
                    if(ratingBar.getRating() < 4) {
                        app.rated = true;
                        app.sharedPref.edit().putBoolean("rated", true).apply();
                    }
                    Toast.makeText(context, "Thank you for your feedback :)", Toast.LENGTH_SHORT).show();
                }

                dialog.cancel();
            }
        });

        // A transparent window background removes the default dialog frame, so only the layout's
        // own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
