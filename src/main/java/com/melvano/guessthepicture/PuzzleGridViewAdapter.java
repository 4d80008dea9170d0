/*
 * Backs a GridView sliding-tile puzzle in which each list entry pairs a tile bitmap with the index
 * that tile belongs at when solved, and the list order is the current board. getView draws each
 * tile with its 1-based number. Every tile except the blank gets a click handler that swaps it
 * with the blank when the two are orthogonal neighbours. After a swap the adapter is set on the
 * grid again so all tiles are rebuilt, and the board is checked for being sorted by home index. A
 * solved board shows an ad if one is loaded, rewards the first solve of this level, records the
 * solve in the levels table and calls back into the fragment.
 */
package com.melvano.guessthepicture;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;

public class PuzzleGridViewAdapter extends BaseAdapter {
    /**
     * Current board in row-major order; .second is each tile's home index, so the board is solved
     * when these run 0, 1, 2 and so on in list order.
     */
    public ArrayList<Pair<Bitmap, Integer>> _imagePairList;
    public int _tileHeight, _tileWidth;
    public TilePuzzleFragment _tilePuzzleFragment;
    public GridView _gridView;
    /**
     * Home index of the blank tile, the last index, so the tile whose home is the bottom-right
     * cell is the blank; it also serves as the largest valid list index in the neighbour check.
     */
    public int _blankPosition;
    /**
     * Number of tiles per row, used to step one row up or down and to detect the left and right
     * edges.
     */
    public int _puzzleSize;
    public App app = App.instance;

    public PuzzleGridViewAdapter(TilePuzzleFragment tilePuzzleFragment, ArrayList<Pair<Bitmap, Integer>> imagePairList,
                                 int tileWidth, int tileHeight, GridView gridview, int puzzleSize) {
        _tilePuzzleFragment = tilePuzzleFragment;
        _imagePairList = imagePairList;
        _tileHeight = tileHeight;
        _tileWidth = tileWidth;
        _gridView = gridview;
        _blankPosition = imagePairList.size()-1;
        _puzzleSize = puzzleSize;
    }
    @Override
    public int getCount() {
        return _imagePairList.size();
    }

    @Override
    public Object getItem(int position) {
        return _imagePairList.get(position).first;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ImageView imageView = new ImageView(_tilePuzzleFragment.getContext());

        final Bitmap imgBitmap = Bitmap.createScaledBitmap(_imagePairList.get(position).first, _tileWidth, _tileHeight, false);
        final Canvas canvas = new Canvas(imgBitmap);
        canvas.drawBitmap(imgBitmap, 0, 0, null);

        Paint paint = new Paint();

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setShadowLayer(5.0f, 0.0f, 0.0f, Color.BLACK);

        paint.setTextSize(30);

        // Labels the tile with its home index plus one, so home 0 reads 1, with the text starting
        // 10px from the left and its baseline 40px down.
        canvas.drawText(""+(_imagePairList.get(position).second+1), 10f, 40f, paint);

        imageView.setImageBitmap(imgBitmap);
        imageView.setBackgroundColor(Color.GRAY);
        imageView.setPadding(2, 2, 2,2);
        imageView.setTag(_imagePairList.get(position).second);
        imageView.setAdjustViewBounds(true);

        // Only the blank tile is drawn nearly transparent (alpha 10 of 255) and gets no click
        // handler, so it never moves on its own; it moves only when a clicked neighbour swaps with
        // it.
        if(_imagePairList.get(position).second == _blankPosition){
            imageView.setImageAlpha(10);
            imageView.setBackgroundColor(Color.GRAY);
        }
        else {
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    ArrayList<Integer> directions = new ArrayList<>();

                    // Up and down are added unchecked, and off-board values such as -3 or 11 on a
                    // 3x3 board are dropped by the range test in the loop; right and left are
                    // added only away from the row edges, so position 5 on a 3x3 board yields 2, 8
                    // and 4 but not 6, which would wrap to the next row.
                    directions.add(position - _puzzleSize); //up
                    directions.add(position + _puzzleSize); //down
                    if ((position + 1) % _puzzleSize != 0) {
                        directions.add(position + 1); //right
                    }
                    if (position % _puzzleSize != 0) {
                        directions.add(position - 1); //left
                    }
                    boolean swapDone = false;
                    for (int direction: directions) {
                        if(direction < 0 || direction > _blankPosition)continue;
                        // A move is allowed only when the neighbour holds the blank; swapping the
                        // two list entries moves the clicked tile into the blank's cell.
                        if(_imagePairList.get(direction).second == _blankPosition){
                            Collections.swap(_imagePairList, position, direction);
                            v.animate().alphaBy(0f).setDuration(1000).start();
                            swapDone = true;
                            break;
                        }
                    }
                    if(!swapDone)return;
                    app.playSound(app.mpTapKey);

                    // Setting the adapter again makes the grid rebuild every tile view, so each
                    // new click handler captures its tile's new position.
                    _gridView.setAdapter(PuzzleGridViewAdapter.this);
                    notifyDataSetChanged();

                    // The board counts as solved when home indexes never decrease along the list,
                    // which for distinct indexes means exactly 0..n-1 in order.
                    boolean success = true;
                    for(int i = 0; i < _imagePairList.size()-1; i++){
                        if(_imagePairList.get(i).second > _imagePairList.get(i+1).second){
                            success = false;
                            break;
                        }
                    }
                    if (success) {
                        TilePuzzleFragment fragment = _tilePuzzleFragment;
                        if (fragment.app.getInterstitialAd() != null) {
                            fragment.app.getInterstitialAd().show(fragment.getActivity());
                        }
                        // Reward only the first time this level's puzzle is solved
                        if (!fragment.currentLevel.tilePuzzleDone) {
                            int oldScore = fragment.app.getScore();
                            int newScore = oldScore + 3;
                            fragment.app.setScore(newScore);
                            // The score counts up from oldScore to newScore at 500 ms per point,
                            // so 3 points take 1500 ms, with the update listener showing the
                            // animated value.
                            ValueAnimator animator = ValueAnimator.ofInt(oldScore, newScore);
                            animator.setDuration((newScore - oldScore) * 500);
                            animator.addUpdateListener(new PuzzleScoreAnimationListener(fragment, oldScore));
                            animator.start();
                            fragment.app.setHintPts(fragment.app.getHintPts() + 3);
                            fragment.app.setHintCounter(0);
                            Snackbar snackbar = Snackbar.make(fragment.rootView, "You got 3 points and 3 hints!", Snackbar.LENGTH_INDEFINITE);
                            snackbar.setAction("Dismiss", new DismissSnackbarClickListener(fragment, snackbar));
                            snackbar.show();
                        }
                        fragment.app.playSound(fragment.app.mpCorrect);
                        // Set after the reward check so later solves skip the reward; the UPDATE
                        // below stores the same flag for this level and sub-level.
                        fragment.currentLevel.tilePuzzleDone = true;
                        MainGame.instance.db.execSQL("UPDATE levels SET tile_puzzle_done = 1 WHERE level_no = " + fragment.levelNo
                                + " AND sub_level_no = " + fragment.subLevelNo);
                        fragment.puzzleDone();
                    }
                }
            });
        }
        return imageView;
    }
}
