/*
 * Shows a web page inside the app, taking its title and address from the TITLE and URL intent
 * extras. The page loads in a WebView whose client unlocks an achievement when loading finishes,
 * and a back button is wired through a click listener. When the app holds a signed-in account, the
 * Games client is pointed at a view in this layout for its popups.
 */
package com.melvano.guessthepicture;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.melvano.quizanimesauce.R;

public class WebViewActivity extends AppCompatActivity {

    public WebView webView;
    public App app;
    public String url;
    public TextView titleText;
    public ImageView backImb;


    @Override
    public void onCreate(Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);
        app = App.instance;
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        backImb = findViewById(R.id.back_btn);
        backImb.setOnClickListener(new BackClickListener(this));

        titleText = findViewById(R.id.title_text);
        titleText.setText(getIntent().getStringExtra("TITLE"));

        url = getIntent().getStringExtra("URL");

        webView = findViewById(R.id.webview);
        // The client is set before loadUrl so the first page's finish event reaches it.
        webView.setWebViewClient(new AchievementWebViewClient(this));

        webView.loadUrl(url);

        if (app.getAccount() != null) {
            GamesClient gamesClient = Games.getGamesClient(this, app.getAccount());
            gamesClient.setViewForPopups(findViewById(R.id.gps_popup));
        }
    }
}
