/*
 * Runs one picture-guessing level: it loads the level's picture and four answer rows from a Game,
 * turns each answer character into a slot in four answer lines, and builds a grid of shuffled
 * answer keys and decoy keys that the player uses to fill the slots. Each slot carries an
 * AnswerField tag and each grid button a Key tag; checkAnswer, the hint actions (info, expose,
 * delete, solve) and saveGameState all read and write these tags. A level that is done, or gets
 * solved, passes through completeLevel, which swaps the key grid for a completion panel. An
 * unfinished level can be restored at startup from JSON GameState, and moving to a neighbour
 * sublevel starts a fresh instance of this activity with new extras.
 */
package com.melvano.guessthepicture;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.gridlayout.widget.GridLayout;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.melvano.quizanimesauce.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import uk.co.deanwild.flowtextview.FlowTextView;

/**
 * Implements OnUserEarnedRewardListener so a rewarded ad shown from checkAnswer reports back to
 * onUserEarnedReward on this activity.
 */
public class GameActivity extends AppCompatActivity implements OnUserEarnedRewardListener {
	/**
	 * Picks the Game through App.getGame; it is -1 when the GAME_TYPE extra is absent.
	 */
	public int gameType;
	public int levelNo;
	public int subLevelNo;
	/**
	 * Drawable id resolved from the level's image name; it is also stored in
	 * game.lastSolvedImgRes.
	 */
	public int imageResId;
	/**
	 * Running start offset in milliseconds for the slot fade-ins; it grows by 100 per slot so the
	 * slots appear one after another.
	 */
	public int animOffset;
	/**
	 * The alternate title the answer belongs to; saveGameState writes it into GameState and writes
	 * to the database only while it equals currentLevel.selectedTitleTypeId.
	 */
	public int titleTypeId;

	public FlowTextView flowTextView;
	public TextView tvScoreBoard;
	public TextView tvCredits;
	/**
	 * The empty, unlocked answer slot the player last tapped, or null when none is selected;
	 * onClickExpose sets it before performing a key click.
	 */
	public TextView selectedSlot;
	public TextView infoText;
	public TextView tvHints;
	public TextView tvPlayPuzzle;
	public ScrollView scrollView;
	public ImageView displayImageView;
	public ImageView imgWikiLogo;
	public ImageView titleArrowDown;
	public ImageButton imbNext;
	public ImageButton imbPrevious;
	public ImageButton imbInfo1;
	public ImageButton imbInfo2;
	public ImageButton imbShare;
	public ImageButton imbExpose;
	public ImageButton imbDelete;
	public ImageButton imbSolve;
	public ImageButton btnCloseInfo;
	public ImageButton backImb;
	public LinearLayoutCompat answerLine1;
	public LinearLayoutCompat answerLine2;
	public LinearLayoutCompat answerLine3;
	public LinearLayoutCompat answerLine4;
	public LinearLayoutCompat adViewLayout;
	public GridLayout gridLayout;
	public ViewSwitcher viewSwitcher;
	public ConstraintLayout completedLayout;
	public ConstraintLayout scoreNavLayout;
	public ConstraintLayout infoLayout;
	public FloatingActionButton fabTilePuzzle;
	/**
	 * The four answer rows in display order; index i here and in answerList describes the same
	 * row.
	 */
	public ArrayList<LinearLayoutCompat> lineList;
	public ArrayList<String> answerList;
	/**
	 * Letters of the answer that need a key, in answer order, without non-letters and hint
	 * characters; onCreate compares this list with the saved one before restoring progress.
	 */
	public ArrayList<String> answerKeys;
	/**
	 * Decoy letters added to fill the grid; onClickDelete removes one entry per use, and an empty
	 * list disables the delete button.
	 */
	public ArrayList<String> bogusKeys;
	/**
	 * The left list holds share and the two info buttons and the right list the expose, delete and
	 * solve buttons; completeLevel hides both lists.
	 */
	public ArrayList<ImageButton> leftHelpButtons;
	public ArrayList<ImageButton> rightHelpButtons;
	public GameState gameState;

	/**
	 * True when the fourth answer row is not empty; such titles hide the ad area until
	 * completeLevel shows it again.
	 */
	public boolean isLongTitle;
	/**
	 * Fraction of slots whose text matches their correct value, from 0 to 1, set by checkAnswer.
	 */
	public float correctness = 0f;
	public Toolbar toolbar;
	public Game game;
	public Level currentLevel;
	public App app;
	public Spinner titleSpinner;
	/**
	 * Key objects backing the grid buttons; after KeysGrid shuffles them, each Key's position
	 * equals its button's child index in the grid.
	 */
	public List<Key> keys;

	/**
	 * Builds the whole level screen in a fixed order: level data, toolbar, picture, answer lines,
	 * title spinner, key grid, completion panel, help buttons, answer slots, and then either the
	 * completed view or a restore of saved progress.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		
		app = App.instance;
		adViewLayout = findViewById(R.id.adViewLayout);
		gameState = new GameState();

		// A missing LEVEL_NO or SUB_LEVEL_NO extra reads as 0.
		levelNo = getIntent().getIntExtra("LEVEL_NO", 0);
		subLevelNo = getIntent().getIntExtra("SUB_LEVEL_NO", 0);
		gameType = getIntent().getIntExtra("GAME_TYPE", -1);
		game = App.getGame(gameType);
		currentLevel = game.getLevel(levelNo, subLevelNo);
		titleTypeId = currentLevel.selectedTitleTypeId;
		// Only the fourth row is checked, so a title counts as long only when it needs all four
		// answer lines.
		isLongTitle = !currentLevel.answerRow3.isEmpty();
		selectedSlot = null;
		Log.i("GameActivity", "setupVariables: isLongTitle: " + isLongTitle);

		// The rows are added in the same order as lineList below, so the slot-building loop can
		// pair them by index.
		answerList = new ArrayList<>();
		answerList.add(currentLevel.answerRow0);
		answerList.add(currentLevel.answerRow1);
		answerList.add(currentLevel.answerRow2);
		answerList.add(currentLevel.answerRow3);

		//*** Toolbar
		buildActionBar();

		//*** Image View
		displayImageView = findViewById(R.id.display_imageView);
		scrollView = findViewById(R.id.scrollView);
		// getIdentifier looks the drawable up by its name and returns 0 when no drawable of that
		// name exists.
		imageResId = getResources().getIdentifier(currentLevel.displayImg, "drawable", getPackageName());
		Picasso.get().load( imageResId ).into(displayImageView, null);
		game.lastSolvedImgRes = imageResId;

		// Every touch on the scroll view lets the parent intercept touches again, and returning
		// false leaves the event to the scroll view itself so scrolling keeps working.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				displayImageView.getParent().requestDisallowInterceptTouchEvent(false);
				return false;
			}
		});
		final ViewTreeObserver vto = scrollView.getViewTreeObserver();
		vto.addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				int scrollY = scrollView.getScrollY();
				
				// Scrolled more than 500 pixels down, the parent may intercept touches; nearer the
				// top, the parent is asked not to intercept, so horizontal swipes on the picture
				// reach the gesture detector.
				if (scrollY > 500){
					displayImageView.getParent().requestDisallowInterceptTouchEvent(false);
				} else {
					displayImageView.getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
		});
		// After each layout pass interception is turned off again, so a freshly laid-out screen
		// favours swipes on the picture.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				displayImageView.getParent().requestDisallowInterceptTouchEvent(true);
			}
		});
		// Horizontal flings on the picture become moves to the previous or next sublevel through
		// MyGestureListener.
		final GestureDetector gestureDetect = new GestureDetector(this, new MyGestureListener());
		displayImageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				gestureDetect.onTouchEvent(motionEvent); 
				// Returning true consumes the touch, which keeps the rest of the gesture coming to
				// the image view; MyGestureListener.onDown returns true so the detector reports
				// the first event as handled.
				if( gestureDetect.onTouchEvent(motionEvent) ) {
					return true;
				}
				return false;
			}
		});

		//*** Answer Lines
		answerLine1 = findViewById(R.id.line1);
		answerLine2 = findViewById(R.id.line2);
		answerLine3 = findViewById(R.id.line3);
		answerLine4 = findViewById(R.id.line4);
		lineList = new ArrayList<>();
		lineList.add(answerLine1);
		lineList.add(answerLine2);
		lineList.add(answerLine3);
		lineList.add(answerLine4);

		//** Spinner
		titleSpinner = findViewById(R.id.titleSpinner);
		titleArrowDown = findViewById(R.id.titleArrowDown);
		// Every alternate title of this level becomes a spinner item; the level and sublevel
		// numbers are concatenated into the SQL text.
		Cursor titleCursor = game.db.rawQuery("SELECT title_type_id, title_type FROM alternate_titles WHERE level_no = "
				+ currentLevel.levelNo + " AND sub_level_no = " + currentLevel.subLevelNo, null);
		ArrayList<AlternateTitleSpinnerItem> items = new ArrayList<>();
		// With no rows the spinner gets an empty adapter.
		if (titleCursor.getCount() != 0) {
			while (titleCursor.moveToNext()) {
				AlternateTitleSpinnerItem item = new AlternateTitleSpinnerItem();
				item.titleTypeId = titleCursor.getInt(titleCursor.getColumnIndex("title_type_id"));
				item.titleType = titleCursor.getString(titleCursor.getColumnIndex("title_type"));
				items.add(item);
			}
		}
		titleCursor.close();
		ArrayAdapter<AlternateTitleSpinnerItem> adapter = new ArrayAdapter<AlternateTitleSpinnerItem>(this, R.layout.spinner_item, items);
		titleSpinner.setAdapter(adapter);
		// The stored title id is used as a position minus one, so id 2 selects position 1; this
		// points at the right item only when the level's title ids start at 1 and arrive in that
		// order.
		titleSpinner.setSelection(currentLevel.selectedTitleTypeId - 1);

		titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				AlternateTitleSpinnerItem selItem = items.get(position);
				// The spinner also calls this for its initial selection, and this early return
				// keeps that call from restarting the activity.
				if (selItem.titleTypeId == titleTypeId) {
					return;
				}
				// The choice is stored, then the activity restarts with its own intent plus
				// SELECTED_TITLE_TYPE_ID. The zero transitions keep the swap from animating.
				game.db.execSQL("UPDATE levels SET selected_title_type_id = ? WHERE level_no = ? AND sub_level_no = ?",
						new Object[]{selItem.titleTypeId, levelNo, subLevelNo});
				// The current intent is reused, so GAME_TYPE, LEVEL_NO and SUB_LEVEL_NO carry over
				// to the restarted activity.
				Intent intent = getIntent();
				intent.putExtra("SELECTED_TITLE_TYPE_ID", selItem.titleTypeId);
				finish();
				overridePendingTransition(0, 0);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {}
		});

		//*** Draw Key Slots
		gridLayout = findViewById(R.id.keys_gridLayout);
		keys = new ArrayList<>();
		answerKeys = new ArrayList<>();
		bogusKeys = new ArrayList<>();

		// The KeysGrid constructor fills keys, answerKeys and bogusKeys and rebuilds the grid
		// found just above; it reads this activity's gridLayout field, so the findViewById must
		// run first.
		gridLayout = new KeysGrid().gridLayout;

		//*** ViewSwitcher
		completedLayout = findViewById(R.id.completed_layout);
		imbPrevious = findViewById(R.id.previous_level_imb);
		imbNext = findViewById(R.id.next_level_imb);
		flowTextView = findViewById(R.id.ftv);
		imgWikiLogo = findViewById(R.id.wiki_logo_image);
		scoreNavLayout = findViewById(R.id.score_nav_layout);
		tvScoreBoard = findViewById(R.id.score_text);
		tvCredits = findViewById(R.id.tv_credits);
		fabTilePuzzle = findViewById(R.id.fab_play_puzzle);
		tvPlayPuzzle = findViewById(R.id.tv_play_puzzle);

		tvScoreBoard.setText( "SCORE: " + app.getScore());
		tvCredits.setVisibility(View.INVISIBLE);
		tvCredits.setMovementMethod(LinkMovementMethod.getInstance());
		scoreNavLayout.setVisibility(View.GONE);
		tvCredits.setText(Html.fromHtml("<a href=\"\"></a>"));

		flowTextView.setTextColor(Color.GRAY);
		flowTextView.setTextSize(getResources().getDimension(R.dimen.flowTextSize));
		flowTextView.setText(currentLevel.info);
		flowTextView.setText("Loading wikipedia info...");

		// Both neighbours are looked up once; a null neighbour hides its button and label below.
		Level previousLevel = game.getLevel(levelNo, subLevelNo-1);
		Level nextLevel = game.getLevel(levelNo, subLevelNo+1);

		// Any view other than the next button counts as previous; if the wanted neighbour is null
		// the activity simply finishes.
		View.OnClickListener navListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view.getId() != imbNext.getId()){
					if (previousLevel == null) {
						finish();
						return;
					}
					loadLevel(previousLevel.subLevelNo);

				} else {
					if (nextLevel == null) {
						finish();
						return;
					}
					loadLevel(nextLevel.subLevelNo);
				}
			}
		};
		if (previousLevel == null) {
			imbPrevious.setVisibility(View.INVISIBLE);
			findViewById(R.id.previous_label).setVisibility(View.INVISIBLE);
		} else {
			imbPrevious.setOnClickListener(navListener);
		}
		if (nextLevel == null) {
			imbNext.setVisibility(View.INVISIBLE);
			findViewById(R.id.next_label).setVisibility(View.INVISIBLE);
		} else {
			imbNext.setOnClickListener(navListener);
		}
		// The wiki logo reacts to taps only when the level has a link.
		if (!currentLevel.link.isEmpty()) {
			imgWikiLogo.setOnClickListener(new WikiLogoClickListener(this));
		} 
		fabTilePuzzle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (currentLevel.done) {
					saveGameState(); // to save tile puzzle state
				}
				// ExtraLevelsActivity receives this level's numbers plus a flag that asks it to
				// start the tile puzzle at once.
				Intent intent = new Intent (GameActivity.this, ExtraLevelsActivity.class);
				intent.putExtra("AUTOLAUNCH_TILE_PUZZLE", true);
				intent.putExtra("level_no", levelNo);
				intent.putExtra("sub_level_no", subLevelNo);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
		});

		viewSwitcher = findViewById(R.id.viewSwitcher);
		// The switcher is left with exactly two children, grid first and completion panel second,
		// so the single showNext in completeLevel moves from the keys to the panel.
		viewSwitcher.removeAllViews();
		viewSwitcher.addView(gridLayout);
		viewSwitcher.addView(completedLayout);

		//*** Info flowTextView
		if (currentLevel.info.length() > 0) {
			flowTextView.setText(currentLevel.info);
		}
		// The info text is rebuilt from the two hint texts, with the title placeholder string
		// replaced by the real title, and it overwrites the info read from the level.
		currentLevel.info = currentLevel.hintText0 + " " + currentLevel.hintText1;
		String info = currentLevel.info;
		info = info.replace(getResources().getString(R.string.title_placeholder), currentLevel.title);
		currentLevel.info = info;
		flowTextView.setText(currentLevel.info);
		flowTextView.setColor(getResources().getColor(R.color.colorWikiTextColor));

		//*** Help Buttons
		imbShare = findViewById(R.id.share_imb);
		imbInfo1 = findViewById(R.id.info_imb);
		imbInfo2 = findViewById(R.id.info2_imb);
		imbExpose = findViewById(R.id.expose_imb);
		imbDelete = findViewById(R.id.delete_imb);
		imbSolve = findViewById(R.id.solve_imb);
		infoLayout = findViewById(R.id.info_layout);
		infoText = findViewById(R.id.info1_text);
		btnCloseInfo = findViewById(R.id.close_button);

		// Each info button's tag holds its InfoHint; onClickInfo reads the number, text, cost and
		// locked flag from it, and saveGameState stores the tags.
		InfoHint info1Hint = new InfoHint(1, currentLevel.hintText0, 3);
		InfoHint info2Hint = new InfoHint(2, currentLevel.hintText1, 3);
		imbInfo1.setTag(info1Hint);
		imbInfo2.setTag(info2Hint);
		// An empty first hint only disables its button, while an empty second hint removes its
		// button from the layout.
		if ( currentLevel.hintText0.isEmpty() ) {
			imbInfo1.setEnabled(false);
		}
		if ( currentLevel.hintText1.isEmpty() ) {
			imbInfo2.setVisibility(View.GONE);
		}

		leftHelpButtons = new ArrayList<>();
		rightHelpButtons = new ArrayList<>();
		leftHelpButtons.add(imbShare);
		leftHelpButtons.add(imbInfo1);
		leftHelpButtons.add(imbInfo2);

		rightHelpButtons.add(imbExpose);
		rightHelpButtons.add(imbDelete);
		rightHelpButtons.add(imbSolve);
		// The grid has been built by now, so bogusKeys is filled; a grid made only of answer keys
		// disables the delete button here.
		isDeleteUsable();

		btnCloseInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A 100 ms fade-out plays as the overlay is hidden.
				Animation animation = new AlphaAnimation(1, 0); 
				animation.setDuration(100);
				infoLayout.setAnimation(animation);
				infoLayout.getAnimation().start();
				infoLayout.setVisibility(View.GONE);
			}
		});

		// The overlay consumes every touch so taps cannot reach the slots and keys beneath it.
		infoLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return true;
			}
		});

		//*** Add Help Button Fade-in Animation
		if (!currentLevel.done) {
			// Only unfinished levels fade in their help buttons; after this the right list holds
			// all six buttons.
			rightHelpButtons.addAll(leftHelpButtons);

			for (View help : rightHelpButtons) {
				Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
				help.startAnimation(fadeIn);
			}
		}

		//*** Draw Answer Slots
		float fontsize = getResources().getDimension(R.dimen.ansTextSize);
		final float scale = getResources().getDisplayMetrics().density;
		int fontpixel = (int) (fontsize * scale + 0.5f);
		Log.i("GameActivity", "drawEmptyKeySlots - dimension - fontsize: " + fontsize);
		Log.i("GameActivity", "drawEmptyKeySlots - dimension - density: " + getResources().getDisplayMetrics().density);
		Log.i("GameActivity", "drawEmptyKeySlots - dimension - fontpixel: " + fontpixel);

		animOffset = 0;
		// One TextView slot is made for each character of each answer row.
		for (int i = 0; i < lineList.size(); i++){
			LinearLayoutCompat line = lineList.get(i);
			String answerLine = answerList.get(i);

			LinearLayoutCompat.LayoutParams dLayoutParams = (LinearLayoutCompat.LayoutParams) lineList.get(0).getChildAt(0).getLayoutParams();
			line.removeAllViews();
			char[] letters = answerLine.toCharArray();
			for (char letter : letters ) {

				String letterStr = Character.toString(letter);
				AnswerField answerField = new AnswerField("", letterStr);
				// App.isHint and App.notLetter classify the character; the results decide its
				// colour, background and whether it gets a key.
				answerField.isHint = App.isHint(letterStr);
				answerField.isNotLetter = App.notLetter(letterStr);

				TextView slot = new TextView(this);
				slot.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontpixel);
				slot.setTextColor(Color.WHITE);

				if (answerField.isNotLetter){ // check if value is a number or symbol
					slot.setTextColor(Color.BLACK);
				}
				if (answerField.isHint){ // check if value is a hint
					slot.setBackgroundResource(R.drawable.aaa_empty_letter_slot);
					slot.setTextColor(getResources().getColor(R.color.colorAccentHint));
					letterStr = answerField.correctValue.toUpperCase();
				}
				slot.setText(letterStr);

				if (!answerField.getIsLocked()) { // locked = auto-filled = prepopulated
					slot.setBackgroundResource(R.drawable.aaa_empty_letter_slot);
					slot.setText("");
				} else {
					// A locked slot starts filled: value takes the original character and
					// correctValue becomes the displayed string, upper-cased for hint characters,
					// so checkAnswer's text comparison matches it as shown.
					answerField.value = answerField.correctValue;
					slot.setEnabled(false);
					answerField.correctValue = letterStr;
					// The arrow character gets the enter-key background and a zero text size, so
					// only the background is visible.
					if (letterStr.equals("↴")) {
						slot.setBackgroundResource(R.drawable.aaa_enter_key_slot);
						slot.setTextSize(0);
					}
				}
				slot.setTag(answerField);
				slot.setTypeface(null, Typeface.BOLD);
				slot.setGravity(Gravity.CENTER_VERTICAL);
				slot.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
				slot.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onClickAnswerKey(view);
					}
				});
				line.addView(slot);
				
				// The margin is set on the shared params object, so every slot ends up with the
				// same margin.
				int margin = getResources().getInteger(R.integer.answerSlotMargin);
				dLayoutParams.setMargins(margin, margin, margin, margin);
				slot.setLayoutParams(dLayoutParams);

				Animation answerAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
				answerAnimation.setStartOffset(animOffset);
				slot.startAnimation(answerAnimation);
				animOffset += 100;
			}
			// The spinner stays disabled until its fade-in ends; the delay is 100 ms per answer
			// key, for example 12 keys give 1200 ms, and each row's call restarts that animation.
			animateTitleSpinner(100 * answerKeys.size());
		}
		
		if (isLongTitle) {
			adViewLayout.setVisibility(View.GONE);
		}

		// A finished level shows its full answer and completion panel; otherwise a non-empty saved
		// state is restored.
		if (currentLevel.done) {
			autoFillAnswerSlots();
			completeLevel();

		} else if (currentLevel.gameState.length() != 0) {

			// sync with db state
			Gson gson = new Gson();
			gameState = gson.fromJson(currentLevel.gameState, GameState.class);
			try {
				// Saved progress is applied only when the saved answer keys equal the current ones
				// in order; otherwise the fresh grid built above is kept without notice.
				if (isRestoredAnswerKeysMatch(answerKeys, gameState.answerKeys)) {
					titleTypeId = gameState.titleTypeId;
					imbInfo1.setTag( gameState.info1 );
					imbInfo2.setTag( gameState.info2 );
					imbExpose.setEnabled( gameState.exposeEnabled );
					imbDelete.setEnabled( gameState.deleteEnabled );
					imbSolve.setEnabled( gameState.solveEnabled );
					// The saved key lists replace the fresh ones, so the decoys from the saved
					// grid are the ones onClickDelete can remove.
					answerKeys = gameState.answerKeys;
					bogusKeys = gameState.bogusKeys;
					// Info hints already bought are shown in their unlocked colours.
					if (!gameState.info1.locked) {
						freeInfoButton(imbInfo1);
					}
					if (!gameState.info2.locked) {
						freeInfoButton(imbInfo2);
					}

					animOffset = 0;
					// Saved AnswerFields replace the slot tags row by row; a saved position past
					// the end of a line gets a null child and is skipped.
					for (int i = 0; i < gameState.answerLines.size(); i++) {
						ArrayList<AnswerField> answerFieldList = gameState.answerLines.get(i);
						for (int j = 0; j < answerFieldList.size(); j++){
							TextView slot = (TextView) lineList.get(i).getChildAt(j);
							if (slot != null) {
								slot.setText(answerFieldList.get(j).value.toUpperCase() );
								slot.setTag(answerFieldList.get(j));

								if (answerFieldList.get(j).isHint) {
									slot.setTextColor(getResources().getColor(R.color.colorAccentHint));
								}
								Animation answerAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
								answerAnimation.setStartOffset(animOffset);
								slot.startAnimation(answerAnimation);
								animOffset += 100;
							}

						}
					}
					// Each grid button takes the saved Key at the same index, so the saved grid
					// needs at least as many entries as there are buttons; used or deleted keys
					// are hidden.
					for (int j = 0; j < gridLayout.getChildCount(); j++) {
						Button slot = (Button) gridLayout.getChildAt(j);
						Key key = gameState.keysGrid.get(j);
						slot.setText(key.text);
						slot.setTag(key);

						if (key.isDeleted || key.isUsed) {
							slot.setVisibility(View.INVISIBLE); // hide
						}
					} // end for
					animateTitleSpinner(100 * answerKeys.size());
				}
			} catch (NullPointerException | IndexOutOfBoundsException e) { 
				Toast.makeText(this, "Oh snap! Sorry we can't restore your progress in this level.",
						Toast.LENGTH_SHORT).show();
			}

		}

		// With a signed-in account, Play Games popups appear inside the gps_popup view.
		if (app.getAccount() != null) {
			Games.getGamesClient(
					this, app.getAccount()).setViewForPopups(findViewById(R.id.gps_popup));
		}

		String dimension = getResources().getString(R.string.dimen);
		float fontsize2 = getResources().getDimension(R.dimen.ansTextSize);
		Log.i("GameActivity", "onCreate: dimen is " + dimension);
		Log.i("GameActivity", "onCreate: answer key font size is " + fontsize2);
	} 

	//- Helpful Methods ----------------------------------------------------------
	
	public final void onClickAnswerKey(View view) {
		// Handles a tap on an answer slot; first every unlocked slot is redrawn as empty, which
		// removes any selection highlight.
		for (int i = 0; i < lineList.size(); i++){

			LinearLayoutCompat line = lineList.get(i);
			for (int j = 0; j < line.getChildCount(); j++) {
				TextView otherSlot = (TextView) line.getChildAt(j);
					if (!((AnswerField) otherSlot.getTag()).getIsLocked()) {
					otherSlot.setBackgroundResource(R.drawable.aaa_empty_letter_slot);
				}
			}
		}

		TextView slot = (TextView) view;

		// If slot is locked, ignore touch.
		if (((AnswerField) slot.getTag()).getIsLocked()){
			return;
		}

		// A filled slot gives its letter back: keyPosition is the grid index of the key that
		// filled it, and -1 means no key is recorded, in which case the slot keeps its text.
		if (!slot.getText().toString().equals("")) {

			// set selected slot to empty
			selectedSlot = null;
			int keyPosition = ((AnswerField) view.getTag()).keyPosition;
			if (keyPosition == -1) {
				return;
			}

			// The key becomes visible and unused again, so the player can tap it once more.
			Button key = (Button) gridLayout.getChildAt( keyPosition );
			((Key) key.getTag()).isUsed = false;
			key.setVisibility(View.VISIBLE);
			
			slot.setText(""); // set answer slot to ""
			((AnswerField) slot.getTag()).value = ""; // set to blank

			app.playSound(app.mpReturnKey);
		} else {
			// Tapping the selected empty slot again deselects it; tapping any other empty slot
			// makes it the selection.
			if (selectedSlot == slot) {
				slot.setBackgroundResource(R.drawable.aaa_empty_letter_slot);
				selectedSlot = null;
			} else { // select new selectedSlot
				slot.setBackgroundResource(R.drawable.aaa_selected_ans_slot);
				selectedSlot = slot;
			}
		}
	}
	/**
	 * Does nothing until every unlocked slot has text, then compares the text of every slot,
	 * locked ones included, with its correctValue; a miss gives vibration and a toast, a match
	 * scores the level, marks it done, completes it and runs the ad, rating, leaderboard,
	 * achievement and level-unlock steps.
	 */
	public final void checkAnswer() {
		boolean isCorrect = true;
		int correctCount = 0;
		int total = 0;
		if (!isFullyFilled()) { return; }

		for (int i = 0; i < lineList.size(); i++){
			LinearLayoutCompat line = lineList.get(i);
			for (int j = 0; j < line.getChildCount(); j++) {
				TextView slot = (TextView) line.getChildAt(j);
				AnswerField slotAnswerField = (AnswerField) slot.getTag();
				total++;
				if (!slot.getText().toString().equals(slotAnswerField.correctValue)){
					isCorrect = false;
				} else {
					correctCount++;
				}
			}
		}
		// For example 8 matching slots out of 10 give 0.8, which picks the "Almost good" toast
		// instead of "Wrong answer".
		correctness = (float) correctCount / (float) total;

		if (!isCorrect) {
			app.vibrate();
			app.playSound(app.mpIncorrect);

			String toastMessage = "Wrong answer";
			if (correctness >= 0.8f) {
				toastMessage = "Almost good :) Try again!";
			}
			Toast toast = Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER,0,0);
			toast.show();

			return;
		}

		// CHECK TIME
		UserMetrics um = UserMetrics.ourInstance;
		// Elapsed milliseconds are turned into minutes; for example 300000 ms gives 5.0, the
		// threshold used by the rating check below.
		um.playTime = (Calendar.getInstance().getTimeInMillis() - um.startTime) / 60000.0;
		Log.i("UserMetrics", "checkTime: playtime = " + um.playTime);

		app.playSound(app.mpCorrect);

		// SCORE
		int oldScore = app.getScore();
		// The reward is added and the level is marked done in the database before completeLevel
		// changes the screen.
		int newScore = oldScore + currentLevel.rewardAmount;
		app.setScore(newScore);
		game.db.execSQL("UPDATE levels SET done = 1 WHERE level_no = " + levelNo
				+ " AND sub_level_no = " + subLevelNo);
		completeLevel();

		int addedPoints = 0;
		// When an interstitial ad is loaded, 2 extra points are added, and the score animation
		// below runs over the reward and the extra points together.
		if (app.getInterstitialAd() != null) {
			addedPoints = 2;
			newScore += addedPoints;
			app.setScore(newScore);
		}
		ValueAnimator scoreAnimator = ValueAnimator.ofInt(oldScore, newScore);

		// The animation runs 500 ms per point; a reward of 3 plus 2 extra points gives 2500 ms.
		long duration = (newScore - oldScore) * 500;
		scoreAnimator.setDuration(duration);

		scoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int animVal = (int) animation.getAnimatedValue();
				// Values equal to the old score are not written, so the displayed score only
				// changes once it starts to rise.
				if (animVal > oldScore) {
					tvScoreBoard.setText( "SCORE: " + animVal);
				}
			}
		});
		scoreAnimator.start();

		if (addedPoints > 0){
			Toast infoToast = Toast.makeText(GameActivity.this,
					"You earned " + addedPoints + " points!", Toast.LENGTH_LONG);
			infoToast.setGravity(Gravity.CENTER,0,0);
			infoToast.show();
		}

		//*** Hint Points
		app.setHintCounter( app.hintCounter + 1 );

		if (app.hintCounter >= 3) {
			String hintMessage = "Awesome! You got a new hint.";
			hintAwarded(1, hintMessage);
			app.incrementAchievement(R.string.achievement_smart, 1);
			app.setHintCounter(0);
		}

		//*** Rating
		int levelCompleteCount = incrementRateCounter();
		if ( !app.rated && levelCompleteCount >= app.sharedPref.getInt("next_rating", 10)
				&& !(um.playTime < 5)) {

			Log.i("GameActivity", "incrementRateCounter: play time is more than 5 minutes already. ");
			if ( um.openCount > 1 || levelCompleteCount >= 50 ) {
				Log.i("GameActivity", "incrementRateCounter: user has opened this app more than " +
						"once. (opened " + um.openCount + " times)");

				if (levelCompleteCount >= 50) {
					Log.i("GameActivity", "incrementRateCounter: completed level count is eligible" +
							" for rating. (count: " + levelCompleteCount + ", level req: 50");

					boolean isAdsShownOnLevel = (app.interstitialAdCounter == 3 ); 
					if (!isAdsShownOnLevel){ // refrain from spamming ads
						Log.i("GameActivity", "incrementRateCounter: ads not shown in this level. Ara ara now!");
						RateUsDialog rateUsDialog = new RateUsDialog(GameActivity.this);
						rateUsDialog.show();
						// The next prompt is pushed 30 levels ahead; a count of 55 sets
						// next_rating to 85.
						app.sharedPref.edit().putInt("next_rating", (levelCompleteCount + 30)).apply();
					}

				}
			}
		}

		//*** Interstitial Ads toggle
		if (!app.isRemoveAds()){
			// From sublevel 50 on, an interstitial is due every 2 solved levels, before that every
			// 3; for example at sublevel 12 the third solved level shows it and resets the
			// counter.
			int adAtLevel = currentLevel.subLevelNo;
			int adLimit = (adAtLevel >= 50) ? 2 : 3; // show every n levels

			app.setInterstitialAdCounter(app.interstitialAdCounter + 1);
			app.sharedPref.edit().putInt("rewarded_interstitial_ad_counter",
					++app.rewardedInterstitialAdCounter).apply();

			// Once the interstitial counter reaches the limit this branch is taken even without a
			// loaded ad, and then the counter is not reset and the rewarded offer is not
			// considered.
			if ( app.interstitialAdCounter >= adLimit) {
				if (app.getInterstitialAd() != null) {

					app.getInterstitialAd().show(this);
					app.setInterstitialAdCounter(0);
				}
			} else if (app.rewardedInterstitialAdCounter >= 7) {
				// After 7 solved levels without an interstitial, a loaded rewarded ad is offered;
				// accepting shows it with this activity as listener, so onUserEarnedReward grants
				// the hints.
				if (app.rewardedInterstitialAd != null) {
					AlertDialog.Builder watchAdDialog = new AlertDialog.Builder(this);
					watchAdDialog.setTitle("Free Hints!")
							.setMessage("Watch an ad and get 2 hints.")
							.setCancelable(true)
							.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							})
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									app.rewardedInterstitialAd.show(
											GameActivity.this, GameActivity.this);
								}
							})
							.show();
					// The rewarded counter resets as soon as the offer is shown, whether or not
					// the player accepts.
					app.rewardedInterstitialAdCounter = 0;
					app.sharedPref.edit().putInt("rewarded_interstitial_ad_counter", 0).apply();
				}
			}
		}

		GoogleSignInAccount account = app.getAccount();
		if (account != null) {// SCOREBOARD
			Games.getLeaderboardsClient(this, account)
					.submitScore( getString(R.string.leaderboard_the_mvp), app.getScore());
		}

		//*** Achievement: Fanatic
		app.incrementAchievement(R.string.achievement_fanatic, 1);

		//*** Achievement: Starter
		app.unlockAchievement(R.string.achievement_starter);

		//*** Achievement: Sweeper
		boolean isLevelDone;
		// Counts the sublevels of this level that are still not done; this sublevel was marked
		// done above, so solving the last open one unlocks Sweeper.
		Cursor levels = game.db.rawQuery("SELECT COUNT(*) FROM levels WHERE level_no = " + levelNo +
				" AND done = 0 ", null);
		levels.moveToFirst();
		isLevelDone = (levels.getInt(0) == 0); // count = 0
		levels.close();
		
		if (isLevelDone) { app.unlockAchievement(R.string.achievement_sweeper); }

		//*** Achievement: Determined
		// Locked level
		if (game.levelToUnlock == 0) return;
		if ( !(game.levelItems.size() == 0 ||
				game.levelItems.get( game.levelToUnlock - 1 ).isLocked()) ) { 
			app.setHintPts(app.getHintPts() + 2);
			buildActionBar();

			final Dialog levelDialog = new Dialog(this);
			levelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			levelDialog.setContentView(R.layout.dialog_level_up);
			ImageButton closeImb = levelDialog.findViewById(R.id.close_imb);

			final TextView levelText = levelDialog.findViewById(R.id.level_txt);
			final Button levelBtn = levelDialog.findViewById(R.id.level_btn);
			final int level = game.levelToUnlock;

			levelDialog.setCancelable(true);
			levelText.setText("Level " + level + " Unlocked");
			levelBtn.setText("Level " + level);
			closeImb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					levelDialog.cancel();
				}
			});
			levelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					levelDialog.cancel();
					// The dialog button opens sublevel 1 of the newly unlocked level in a new
					// instance and closes this one without transitions.
					Intent intent = new Intent(GameActivity.this, GameActivity.class);
					intent.putExtra("GAME_TYPE", gameType);
					intent.putExtra("LEVEL_NO", level);
					intent.putExtra("SUB_LEVEL_NO", 1);

					overridePendingTransition(0, 0);
					startActivity(intent);
					finish();
					overridePendingTransition(0, 0);
				}
			});
			levelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			levelDialog.show();
			game.setLevelToUnlock(); // set next level as unlocked to check
			app.incrementAchievement(R.string.achievement_determined, 1);

		}
	}
	/**
	 * Freezes the answer and switches to the completion view: all slots are disabled, help buttons
	 * and labels hidden, the switcher moved to the completion panel, the score, credits, puzzle
	 * button and ad area shown, and the switcher re-attached below the last answer line; onCreate
	 * calls it for finished levels and checkAnswer after a correct answer.
	 */
	public final void completeLevel() {
		for (int i = 0; i < lineList.size(); i++){
			LinearLayoutCompat line = lineList.get(i);

			for (int j = 0; j < line.getChildCount(); j++) {
				TextView slot = (TextView) line.getChildAt(j);
				slot.setEnabled(false);
			}
		}
		for (ImageButton button : leftHelpButtons) {
			button.setVisibility(View.INVISIBLE);
		}
		for (ImageButton button : rightHelpButtons) {
			button.setVisibility(View.INVISIBLE);
		}
		findViewById(R.id.help_labels).setVisibility(View.INVISIBLE);
		viewSwitcher.showNext();
		tvCredits.setVisibility(View.VISIBLE);
		scoreNavLayout.setVisibility(View.VISIBLE);
		fabTilePuzzle.setVisibility(View.VISIBLE);
		tvPlayPuzzle.setVisibility(View.VISIBLE);
		adViewLayout.setVisibility(View.VISIBLE);
		
		reAttachViewSwitcher(); 
	}
	/**
	 * Writes every slot's correctValue into both its AnswerField and its text, locked slots
	 * included; the key grid is not touched.
	 */
	public final void autoFillAnswerSlots() {
		for (int i = 0; i < lineList.size(); i++){
			LinearLayoutCompat line = lineList.get(i);

			for (int j = 0; j < line.getChildCount(); j++) {
				TextView slot = (TextView) line.getChildAt(j);
				AnswerField answerField = (AnswerField) slot.getTag();
				String correctValue = answerField.correctValue;
				answerField.value = correctValue;
				slot.setText(correctValue);
			}
		}
	}
	/**
	 * Gives an info button its unlocked look; the button must have an image drawable, since the
	 * drawable is tinted directly.
	 */
	public final void freeInfoButton(ImageButton imageButton) {
		imageButton.setBackgroundResource(R.drawable.aaa_hint_left_blue); // unlock button
		Drawable drawableIcon = imageButton.getDrawable();
		drawableIcon.setTint(getResources().getColor(R.color.colorUnlockedInfoTint));
	}
	/**
	 * Returns true only for lists of the same size with equal elements in the same order; [A, B]
	 * against [B, A] passes the size and containsAll checks and fails in the loop, and a null
	 * restored list throws, which onCreate catches.
	 */
	public final boolean isRestoredAnswerKeysMatch(ArrayList<String> answerKeys, ArrayList<String> restoreKeys) { // verifies restored game state
		if ( answerKeys.size() != restoreKeys.size() ){
			Log.i("GameActivity", "isRestoredAnswerKeysMatch: size does not match " + answerKeys.toString() + " : " + restoreKeys.toString());
			return false; // keys don't match
		}
		if (!answerKeys.containsAll(restoreKeys)){
			Log.i("GameActivity", "isRestoredAnswerKeysMatch: size does not contain all chars.");
			return false; // keys don't match
		}
		// compare chars
		for ( int i = 0; i < answerKeys.size(); i++){
			if (! answerKeys.get(i).equals( restoreKeys.get(i) )){
				return false; // mismatch
			}
		}
		return true; // OK, proceed to restore
	}
	// Returns the completed-level count from before this level.
	private int incrementRateCounter() {
		int levelCompleteCount = app.ratingCounter;
		Log.i("GameActivity", "incrementRateCounter: rating counter: " + levelCompleteCount);
		// Once the player has rated, the counter stops growing and the same stored value keeps
		// coming back.
		if (app.rated) {
			return levelCompleteCount; // user already rated
		}

		// The new count is saved under rating_counter, while the caller gets the value from before
		// this level.
		app.ratingCounter = levelCompleteCount + 1;
		app.sharedPref.edit().putInt("rating_counter", app.ratingCounter).apply();
						
		return levelCompleteCount;
	}
	/**
	 * Shows the message as a centred toast, adds the points and rebuilds the toolbar so the hint
	 * count on screen is current.
	 */
	public final void hintAwarded(int hintPoints, String hintMessage) { 
		Toast hintToast = Toast.makeText(GameActivity.this, hintMessage, Toast.LENGTH_LONG);
		hintToast.setGravity(Gravity.CENTER,0,0);
		hintToast.show();
		app.setHintPts( app.getHintPts() + hintPoints );
		buildActionBar();
	}
	/**
	 * True when every unlocked slot has text; locked slots never count as empty, and lines without
	 * slots return true.
	 */
	public final boolean isFullyFilled() {
		for (int i = 0; i < lineList.size(); i++){
			LinearLayoutCompat line = lineList.get(i);
			for (int j = 0; j < line.getChildCount(); j++) {
				TextView slot = (TextView) line.getChildAt(j);
				AnswerField answerField = (AnswerField) slot.getTag();
				if (!answerField.getIsLocked()) {
					if ("".equals(slot.getText().toString())) {
						return false;
					}
				}
			}
		}
		return true;
	}
	/**
	 * Returns whether any decoy key remains and disables the delete button when none does; it
	 * never enables the button again.
	 */
	public final boolean isDeleteUsable() {
		if (bogusKeys.size() > 0){
			return true;
		} else {
			imbDelete.setEnabled(false);
			return false;
		}
	}
	/**
	 * Rebinds the toolbar, back button and hint counter; callers run it after every change of hint
	 * points to refresh the count, and gameThemeColor must be a colour string that
	 * Color.parseColor accepts, such as #RRGGBB.
	 */
	public final void buildActionBar() {
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setBackgroundColor(Color.parseColor(game.gameThemeColor));

		backImb = findViewById(R.id.back_btn);
		backImb.setOnClickListener(new View.OnClickListener() { // when navigation button is pressed
			@Override
			public void onClick(View view) {
				// Back saves progress right after starting the back navigation; onDestroy saves it
				// again.
				onBackPressed();
				saveGameState();
			}
		});

		tvHints = findViewById(R.id.hint_text);
		tvHints.setText(app.getHintPts() + " × " );
		
		tvHints.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(GameActivity.this, HintStoreActivity.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
		});
	}
	/**
	 * Shows the text in the info overlay with a 200 ms decelerating fade-in.
	 */
	public final void showInfo(String info) {
		infoText.setText(info);
		infoLayout.setVisibility(View.VISIBLE);
		
		Animation animation = new AlphaAnimation(0, 1); 
		animation.setInterpolator(new DecelerateInterpolator()); 
		animation.setDuration(200);
		infoLayout.setAnimation(animation);
		infoLayout.getAnimation().start();
	}
	
	/**
	 * Keeps the spinner disabled until the fade-in ends; one Animation object drives both the
	 * spinner and its arrow, and its listener re-enables the spinner.
	 */
	public final void animateTitleSpinner(int startOffset) {
		Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		fadeInAnimation.setStartOffset(startOffset);
		fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				titleSpinner.setEnabled(true);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {}
		});
		titleSpinner.setEnabled(false);
		titleSpinner.startAnimation(fadeInAnimation);
		titleArrowDown.startAnimation(fadeInAnimation);
	}

	/**
	 * An unlocked hint is shown at once; a locked one asks first, and OK checks the balance, opens
	 * the store offer when hints are short, and otherwise shows the text, unlocks the hint and
	 * charges its cost.
	 */
	public void onClickInfo(View view) {
		InfoHint hint = (InfoHint) view.getTag();
		int infoNo = hint.number;
		int hintCost = hint.cost;

		if (!hint.locked) {
			showInfo(hint.info);
			return;
		} else {

			AlertDialog.Builder infoDialog = new AlertDialog.Builder( this );
			infoDialog.setTitle( "Show Info #" + infoNo + "?" )
					.setMessage( "Get an informative clue for " + hintCost + " hint.")
					.setCancelable(true)
					.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					})
					.setNeutralButton("WATCH AD", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.cancel();
						}
					})
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							if (app.getHintPts() < hintCost) { // insufficient bal

								AlertDialog.Builder outOfHintDialog = new AlertDialog.Builder(GameActivity.this);
								outOfHintDialog.setTitle("Out of hints!")
										.setMessage("Visit our store to get more hints.")
										.setCancelable(true)
										.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int id) {
												dialog.cancel();
											}
										})
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int id) {
												Intent intent = new Intent (GameActivity.this, HintStoreActivity.class);
												startActivity(intent);
											}
										})
										.show();
								dialogInterface.cancel();
								return;
							}
							showInfo(hint.info);
							// The button's tag is updated so saveGameState stores the hint as
							// unlocked and a later tap shows it without charging.
							hint.locked = false;
							view.setTag(hint);
							freeInfoButton( (ImageButton) view);
							app.setHintPts( app.getHintPts() - hintCost );

							app.incrementAchievement(R.string.achievement_hardworking, hintCost);
							buildActionBar();

							dialogInterface.cancel();
						}
					})
					.show();
		}
	}

	/**
	 * After confirmation and a balance of at least 2 hints, hides one random decoy key and charges
	 * 2 hints.
	 */
	public void onClickDelete(View view) {
		AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this);
		deleteDialog.setTitle("Use Delete?")
				.setMessage("Delete a random bogus key for 2 hints.")
				.setCancelable(true)
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.cancel();
					}
				})
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						if (app.getHintPts() < 2) { // insufficient bal
							AlertDialog.Builder outOfHintDialog = new AlertDialog.Builder(GameActivity.this);
							outOfHintDialog.setTitle("Out of hints!")
									.setMessage("Visit our store to get more hints.")
									.setCancelable(true)
									.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									})
									.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int id) {
											Intent intent = new Intent (GameActivity.this, HintStoreActivity.class);
											startActivity(intent);
										}
									})
									.show();
							dialogInterface.cancel();
							return;
						}

						if (bogusKeys.size() > 0) {
							// All placed letters go back to the grid first, so the key about to be
							// hidden is not sitting in a slot.
							clearAnswerFields();

							// KeysGrid gives each decoy a text no other key has, so the first
							// button with the chosen text is that decoy; its Key is marked deleted
							// and its entry leaves bogusKeys.
							int rand = new Random().nextInt(bogusKeys.size());

							String randomStr = bogusKeys.get( rand );
							for (int i = 0; i < gridLayout.getChildCount(); i++){
								Button button = (Button) gridLayout.getChildAt(i);
								if (!button.getText().toString().equals(randomStr)) {
									continue;
								}
								//noinspection ConstantConditions
								Key key = (Key) button.getTag();
								key.isDeleted = true;
								button.setTag(key);
								button.setVisibility(Button.INVISIBLE);
								bogusKeys.remove(rand);
								break;
							}

							isDeleteUsable(); // disables delete when no bogus keys remain

						} else {

							isDeleteUsable(); // disables delete when no bogus keys remain
						}

						app.setHintPts(app.getHintPts() - 2);
						app.incrementAchievement(R.string.achievement_hardworking, 2);
						buildActionBar();
						dialogInterface.cancel();
					}
				})
				.show();
	}

	/**
	 * After confirmation and a balance of at least 2 hints, empties all slots, picks a random
	 * visible answer key, selects the first unlocked slot whose correct value has that key's text,
	 * and clicks the key as a player tap would; the filled slot is then marked as a hint.
	 */
	public void onClickExpose(View view) {
		AlertDialog.Builder exposeDialog = new AlertDialog.Builder(this);
		exposeDialog.setTitle("Use Expose?")
				.setMessage("Expose a random answer letter for 2 hints.")
				.setCancelable(true)
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.cancel();
					}
				})
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int which) {
						if (app.getHintPts() < 2) { // insufficient balance
							AlertDialog.Builder outOfHintDialog = new AlertDialog.Builder(GameActivity.this);
							outOfHintDialog.setTitle("Out of hints!")
									.setMessage("Visit our store to get more hints.")
									.setCancelable(true)
									.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									})
									.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											Intent intent = new Intent (GameActivity.this, HintStoreActivity.class);
											startActivity(intent);
										}
									})
									.show();
							dialogInterface.cancel();
							return;
						}

						clearAnswerFields();

						int i;
						Random rand = new Random();
						Key key;

						// Draws grid indices at random until the key is an answer key that is
						// neither used nor deleted.
						do {
							i = rand.nextInt(gridLayout.getChildCount());
							Button button = (Button) gridLayout.getChildAt(i);
							//noinspection ConstantConditions
							key = (Key) button.getTag();
						}
						while (!key.isAnswerKey || key.isUsed || key.isDeleted);

						boolean isBreak = false;

						for (int j = 0; j < lineList.size(); j++) {
							LinearLayoutCompat line = lineList.get(j);
							for (int k = 0; k < line.getChildCount(); k++) {
								TextView slot = (TextView) line.getChildAt(k);
								AnswerField answerField = (AnswerField) slot.getTag();
								if (!answerField.getIsLocked()) {
									if (answerField.correctValue.equals(key.text)) {
										selectedSlot = (TextView) (lineList.get(j).getChildAt(k));
										isBreak = true;
										break;
									}
								}
							}
							if (isBreak) {
								break;
							}
						}
						// Keeps a reference to the chosen slot across the key click, and that slot
						// is then tagged and coloured as a hint.
						TextView hSelectedSlot = selectedSlot;
						gridLayout.getChildAt(i).performClick();
						AnswerField selectedField = (AnswerField) hSelectedSlot.getTag();
						selectedField.isHint = true;
						hSelectedSlot.setTag(selectedField);
						hSelectedSlot.setTextColor(getResources().getColor(R.color.colorAccentHint));
						app.setHintPts(app.getHintPts() - 2);
						app.incrementAchievement(R.string.achievement_hardworking, 2);

						buildActionBar();
						dialogInterface.cancel();

					}
				})
				.show();
	}

	/**
	 * After confirmation and a balance of at least 12 hints, fills every slot with its correct
	 * value and runs checkAnswer, which scores and completes the level; the 12 hints are charged
	 * after that.
	 */
	public void onClickSolve(View view) {
		AlertDialog.Builder solveDialog = new AlertDialog.Builder(this);
		solveDialog.setTitle("Use Solve?")
				.setMessage("Show full answer for 12 hints.")
				.setCancelable(true)
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.cancel();
					}
				})
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						if (app.getHintPts() < 12){ // insufficient balance

							AlertDialog.Builder outOfHintDialog = new AlertDialog.Builder(GameActivity.this);
							outOfHintDialog.setTitle("Out of hints!")
									.setMessage("Visit our store to get more hints.")
									.setCancelable(true)
									.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									})
									.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											Intent intent = new Intent (GameActivity.this, HintStoreActivity.class);
											startActivity(intent);
										}
									})
									.show();
							dialogInterface.cancel();
							return;
						}

						autoFillAnswerSlots();
						checkAnswer();
						app.setHintPts(app.getHintPts() - 12);
						app.incrementAchievement(R.string.achievement_hardworking, 12);
						app.unlockAchievement(R.string.achievement_lightning);

						buildActionBar();
						dialogInterface.cancel();
					}
				})
				.show();
	}
	/**
	 * Draws the root view into an ARGB bitmap over the window background, or over white when there
	 * is none; the view must already be laid out, since Bitmap.createBitmap rejects a zero width
	 * or height.
	 */
	Bitmap takeScreenshot() {
		View rootView = findViewById(android.R.id.content).getRootView();
		Bitmap screenshot = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screenshot);
		Drawable background = rootView.getBackground();
		if (background != null) {
			background.draw(canvas);
		} else {
			canvas.drawColor(Color.WHITE);
		}
		rootView.draw(canvas);
		return screenshot;
	}
	/**
	 * Writes the bitmap to temp.png in the external cache, overwriting the previous one, and sends
	 * it with ACTION_SEND; an empty package name lets the chooser offer every app, and request
	 * code 1001 is matched in onActivityResult.
	 */
	public void shareImage(Bitmap image, String packageName, String textBody) {
		try {
			// A new VM policy with no checks replaces the current one, so the file Uri from
			// Uri.fromFile can travel in the intent without a FileUriExposedException.
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());

			File app_root_path = getExternalCacheDir();
			File file = new File(app_root_path, "temp.png");
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value has no effect.
			image.compress(Bitmap.CompressFormat.PNG, 95, out);
			out.flush();
			out.close();
			file.setReadable(true, false);

			Intent shareContent = new Intent(Intent.ACTION_SEND);
			shareContent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shareContent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			shareContent.setType("image/*");
			if (!"".equals(packageName)) {
				shareContent.setPackage(packageName);
			}
			Intent shareIntent = Intent.createChooser(shareContent, textBody);
			startActivityForResult(shareIntent, 1001);

		} catch (Exception e) {
			Log.e("GameActivity", e.toString());
			Toast.makeText(GameActivity.this, "Error while sharing screenshot." ,Toast.LENGTH_SHORT).show();  
		}
	}
	/**
	 * Offers three ways to share a screenshot: two buttons target a fixed app package each, and
	 * the text button opens the chooser without a package.
	 */
	public void onClickShare(View view){
		final Dialog shareDialog = new Dialog(this);
		shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		shareDialog.setContentView(R.layout.dialog_share);
		ImageButton closeImbBtn = shareDialog.findViewById(R.id.close_imb);
		Button fbBtn = shareDialog.findViewById(R.id.facebook_btn);
		Button twitterBtn = shareDialog.findViewById(R.id.twitter_btn);
		TextView shareBtn = shareDialog.findViewById(R.id.share_txt);

		shareDialog.setCancelable(true);

		closeImbBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				shareDialog.cancel();
			}
		});
		fbBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String facebookPackage = "com.facebook.katana";
				String sharedText = "Look what the fuzz I pic guessed! Use #"
						+ getResources().getString(R.string.app_name) + " to figure out this pic. " +
						"It's free! \n" + getResources().getString(R.string.playstore_link);
				shareImage( takeScreenshot(), 
						facebookPackage, sharedText);
			}
		});
		twitterBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String twitterPackage = "com.twitter.android";
				String sharedText = "Did you know? #" + getResources().getString(R.string.app_name) + " is the fun way to learn new pop culture facts.";
				shareImage( takeScreenshot(), 
						twitterPackage, sharedText);
			}
		});
		shareBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String sharedText = "Look what the fuzz I pic guessed! Use #" 
						+ getResources().getString(R.string.app_name) + " to figure out this pic. " +
						"It's free! \n" + getResources().getString(R.string.playstore_link);
				shareImage( takeScreenshot(), 
						"", sharedText);
			}
		});
		shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		shareDialog.show();
	}
	/**
	 * Calls onClickAnswerKey on every filled slot, which returns each placed letter to its key;
	 * locked slots are ignored there, so they keep their letters.
	 */
	public final void clearAnswerFields() {
		for (int i = 0; i < lineList.size(); i++){
			LinearLayoutCompat line = lineList.get(i);

			for (int j = 0; j < line.getChildCount(); j++) {
				TextView slot = (TextView) line.getChildAt(j);
				String slotValue = slot.getText().toString();
				if (!"".equals(slotValue)) { // if slot is filled
					onClickAnswerKey(slot);
				}
			}
		}
	}
	
	/**
	 * Moves the switcher to the first position in scrollViewChild and constrains its top 50 below
	 * the fourth answer line and its bottom to the container, then fades in the info text.
	 */
	public final void reAttachViewSwitcher() {
		ConstraintLayout constHolder = findViewById(R.id.scrollViewChild);
		constHolder.removeView(viewSwitcher);
		constHolder.addView(viewSwitcher, 0);
		ConstraintSet constraintSet = new ConstraintSet();
		constraintSet.clone(constHolder);

		constraintSet.connect(viewSwitcher.getId(), ConstraintSet.TOP,
				R.id.line4, ConstraintSet.BOTTOM, 50);
		constraintSet.connect(viewSwitcher.getId(), ConstraintSet.BOTTOM,
				constHolder.getId(), ConstraintSet.BOTTOM, 0);

		constraintSet.applyTo(constHolder);
		flowTextView.startAnimation(
				AnimationUtils.loadAnimation(GameActivity.this, R.anim.simple_fade_in));
	}

	/**
	 * Opens another sublevel of the same level in a new instance and finishes this one, whose
	 * onDestroy saves its progress; the zero transitions hide the swap.
	 */
	public final void loadLevel(int newLevelNo) {
		Intent intent = new Intent(GameActivity.this, GameActivity.class);
		intent.putExtra("GAME_TYPE", gameType);
		intent.putExtra("LEVEL_NO", levelNo);
		intent.putExtra("SUB_LEVEL_NO", newLevelNo);
		overridePendingTransition(0, 0);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}
	/**
	 * Gathers the info tags, button states, key lists, slot AnswerFields and grid Keys into
	 * gameState and serialises it with Gson; the row of the current alternate title is updated
	 * only while titleTypeId equals the level's selected title, and otherwise only the keys are
	 * logged.
	 */
	public final void saveGameState() {
		gameState.info1 = (InfoHint) imbInfo1.getTag();
		gameState.info2 = (InfoHint) imbInfo2.getTag();
		gameState.exposeEnabled = imbExpose.isEnabled();
		gameState.deleteEnabled = imbDelete.isEnabled();
		gameState.solveEnabled = imbSolve.isEnabled();
		gameState.answerKeys = answerKeys;
		gameState.bogusKeys = bogusKeys;

		// Both lists are cleared before refilling, so saving twice, as back followed by onDestroy
		// does, does not append duplicates.
		gameState.answerLines.clear();
		for (int i = 0; i < lineList.size(); i++) {
			LinearLayoutCompat line = lineList.get(i);
			ArrayList<AnswerField> answerFieldArrayList = new ArrayList<>();
			for (int j = 0; j < line.getChildCount(); j++) {
				TextView slot = (TextView) line.getChildAt(j);
				answerFieldArrayList.add((AnswerField) slot.getTag());
			}
			gameState.answerLines.add(answerFieldArrayList);
		}

		gameState.keysGrid.clear();
		for (int i = 0; i < gridLayout.getChildCount(); i++) {
			Button keyButton = (Button) gridLayout.getChildAt(i);
			gameState.keysGrid.add((Key) keyButton.getTag());
		}
		gameState.titleTypeId = titleTypeId;

		Gson gson = new Gson();
		String saveGameStateStr = gson.toJson(gameState); // save to db
		
		if (titleTypeId != currentLevel.selectedTitleTypeId) {
			Log.i("GameActivity", "saveGameState: answerKeys: " + answerKeys.toString());
		} else {
			String query =
					"UPDATE alternate_titles SET game_state = ? " +
							"WHERE level_no = " + levelNo + " AND sub_level_no = " + subLevelNo + " " +
							"AND title_type_id = " + titleTypeId;
			game.db.execSQL(query, new Object[]{saveGameStateStr});
		}
	}
	
	//- On Activity Callbacks ----------------------------------------------------------
	@Override
	public void onResume() {
		app.freeMemory();
		super.onResume();
		app.loadAd(adViewLayout);
		app.claimFBLikeReward(tvHints);
		app.claimYTSubscribeReward(tvHints);
		buildActionBar();
		tvScoreBoard.setText( "SCORE: " + app.getScore());
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		saveGameState();
		app.lastLevelPlayed = currentLevel;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001) {
			app.incrementAchievement(R.string.achievement_famous, 1);
		}
	}

	@Override
	public void onUserEarnedReward(RewardItem rewardItem) {
		String successMessage = "Wonderful! You earned 2 hints!";
		hintAwarded(2, successMessage);
	}


	//- Inner class --------------------------------------------------------------------
	
	public class KeysGrid {
		public GameActivity activity = GameActivity.this;
		public String fullAnswer;
		public GridLayout gridLayout;
		/**
		 * Starts at three rows of 8 and grows by 8 until the answer keys fit; for example 27
		 * answer keys give 32 buttons, and more than 32 answer keys end the activity.
		 */
		public int childCount = 24;

		public KeysGrid() {
			// All four rows are joined, so each index into fullAnswer counts characters across
			// rows.
			fullAnswer =
					currentLevel.answerRow0 + currentLevel.answerRow1 +
							currentLevel.answerRow2 + currentLevel.answerRow3;
			this.gridLayout = GameActivity.this.gridLayout;
			
			char[] letters = fullAnswer.toCharArray();
			for (int i = 0; i < letters.length; i++) {
				String letterStr = Character.toString(letters[i]);
				// Only letters get keys; non-letters and hint characters stay fixed in their slots
				// and get no key.
				if (App.notLetter(letterStr) || App.isHint(letterStr)) {
					continue;
				}
				keys.add(new Key(letterStr, i, true));
				answerKeys.add(letterStr);
			}

			if (answerKeys.size() <= 32) {
				Log.i("GameActivity", "setChildCount: isLongTitle: " + isLongTitle);
				while (answerKeys.size() > childCount) {
					childCount += 8;
				}
			} else {
				String desc = "Error occurred. Title is too long! Size: " + answerKeys.size();
				Toast.makeText(GameActivity.this, desc, Toast.LENGTH_SHORT).show();
				finish();
			}

			// Free places get random decoys from App.keys, redrawn until the text differs from
			// every key made so far; for example 14 answer keys and 24 places give 10 unique
			// decoys.
			if (keys.size() < childCount) {
				for (int i = keys.size(); i < childCount; i++) {
					String bogusKey = App.keys[new Random().nextInt(App.keys.length)];
					generate:
					{
						do {
							boolean isRepeat = false;
							for (Key key : keys) {
								if (key.text.equals(bogusKey)) {
									isRepeat = true;
									break;
								}
							}
							if (!isRepeat) {
								keys.add(new Key(bogusKey, i));
								bogusKeys.add(bogusKey);
								break generate;
							}
							bogusKey = App.keys[new Random().nextInt(App.keys.length)];
						} while (true);
					}
				}
			}
			// After shuffling, each Key's position is set to its index, and the buttons are added
			// in this order, so a position is also the button's grid index.
			Collections.shuffle(keys);
			for (int i = 0; i < keys.size(); i++) {
				keys.get(i).position = i;
			}

			// initialize dimens
			GridLayout.LayoutParams dLayoutParams = (GridLayout.LayoutParams) gridLayout.getChildAt(0).getLayoutParams();
			int parentHeight = dLayoutParams.height;
			int parentWidth = dLayoutParams.width;
			gridLayout.removeAllViews();
			gridLayout.setColumnCount(8);
			// The number of keys equals childCount, a multiple of 8, so 32 keys give 4 rows.
			gridLayout.setRowCount(keys.size() / 8);

			for (int i = 0; i < keys.size(); i++) {
				final Button keyButton = new Button(
						new ContextThemeWrapper(GameActivity.this, R.style.keyText) );

				GridLayout.LayoutParams param = new GridLayout.LayoutParams();
				param.height = parentHeight;
				param.width = parentWidth;

				int margin = getResources().getInteger(R.integer.gridItemMargin);
				param.setMargins(margin, margin, margin, margin);

				keyButton.setLayoutParams(param);
				keyButton.setBackgroundResource(R.drawable.aaa_key);
				keyButton.setText(keys.get(i).text);
				keyButton.setTag(keys.get(i));

				// Each button click is handled by a KeyClickListener that receives this KeysGrid.
				keyButton.setOnClickListener(new KeyClickListener(this));
				gridLayout.addView(keyButton);
			} // end for
		} // end KeysGrid constructor

	}

	/**
	 * onDown returns true so the detector goes on to report flings; a fling of more than 120
	 * pixels sideways and faster than 200 pixels per second opens the next sublevel when moving
	 * right to left, for example from x 600 to x 400, and the previous one when moving left to
	 * right, finishing the activity when that neighbour is null.
	 */
	public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The start event can be null when the detector did not see the down event, so such
			// flings are ignored.
			if ( e1 == null || e2 == null) {	
				return false;
			}
			int SWIPE_MIN_DISTANCE = 120;
			int SWIPE_VELOCITY_THRESHOLD = 200;
			
			if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
				// Next level swipe
				Level nextLevel = game.getLevel(levelNo, subLevelNo + 1);
				if (nextLevel == null) {
					finish();
					return false; // abort
				}
				loadLevel(nextLevel.subLevelNo);
				return false;
			} else if  (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
				// Previous level swipe

				Level previousLevel = game.getLevel(levelNo, subLevelNo - 1);
				if (previousLevel == null) {
					finish();
					return false;
				}
				loadLevel(previousLevel.subLevelNo);
				return false;
			}
			return false;
		}
	}
}
