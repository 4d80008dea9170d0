/*
 * Presents a sliding-tile puzzle built from the current level's image. onCreateView reads the
 * level and sublevel numbers from the arguments, wires the preview, shuffle and play-again
 * controls, and registers a pre-draw listener on the preview image. setUpPuzzle cuts an image into
 * a square grid of tiles, reshuffles until the order passes an inversion-count solvability test,
 * and hands the tiles to the grid adapter. Two ViewSwitchers hold the screen state: one switches
 * between the puzzle and the preview image, the other between the playing controls and the
 * play-again layout.
 */
package com.melvano.guessthepicture;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.melvano.quizanimesauce.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public  class TilePuzzleFragment extends Fragment
{
    public final App app = App.instance;

    public int levelNo;
    public Level currentLevel;
    public int subLevelNo;
    public GridView puzzleGridView;
    /**
     * Tile index treated as the blank; 24 is the last row-major index of a 5x5 grid, so before
     * shuffling the blank is the bottom-right tile.
     */
    public int BLANK_POS = 24;
    public ImageView previewImageView;
    public View rootView;
    public ViewSwitcher vsImages;
    public Button btnShuffle;
    public LinearLayout playingLayout;
    public ConstraintLayout playAgainLayout;
    public ViewSwitcher vsButtons;
    public TextView tvScore;
    public TextView tvPuzzleMsg;

    public TilePuzzleFragment()
    {
        // Required empty public constructor
    }

    /**
     * Needs imageView to hold a BitmapDrawable and fragment.puzzleGridView to be set. rows and
     * cols are the truncated square root of numTiles, so 25 gives a 5x5 grid.
     */
    public static void setUpPuzzle(TilePuzzleFragment fragment, ImageView imageView, int numTiles){

        ArrayList<Pair<Bitmap, Integer>> tiles = new ArrayList<>();
        Bitmap wholeBitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(wholeBitmap,wholeBitmap.getWidth(), wholeBitmap.getHeight(), true);

        int rows, cols;
        int tipHeight = 0, tipWidth = 0;
        rows = cols = (int) Math.sqrt(numTiles);

        // Integer division drops leftover pixels: a 503-pixel-tall image over 5 rows gives
        // 100-pixel tiles, and the bottom 3 pixel rows are never used.
        tipHeight = wholeBitmap.getHeight()/rows;
        tipWidth = wholeBitmap.getWidth()/cols;
        int yCoordinate = 0;
        int index = 0;
        for (int i = 0; i < rows; i++) {

            int xCoordinate = 0;
            for (int j = 0; j < cols; j++) {
                Bitmap bitmap = Bitmap.createBitmap(scaledBitmap, xCoordinate,yCoordinate,tipWidth,tipHeight);
                // Each tile keeps its row-major home index, from 0 at top-left to rows*cols-1 at
                // bottom-right, so the shuffled order can be checked.
                tiles.add(new Pair<>(bitmap,index));
                xCoordinate += tipWidth;
                index++;
            }
            yCoordinate += tipHeight;
        }

        // check solvability (the check assumes a 5x5 grid)
        boolean solveable = false;
        // N and tileSize both come from this constant, so the inversion loops and the grid copy
        // read exactly 25 entries of puzzle.
        int tileSize = 5;

        // Shuffles again until an arrangement passes the test. Roughly half of random orders have
        // the needed parity, so few passes are usually needed.
        while(!solveable){
            Collections.shuffle(tiles);

            ArrayList<Integer> numbers = new ArrayList<>();

            for (Pair<Bitmap, Integer> bp : tiles) {
                numbers.add(bp.second);
            }

            Integer[] puzzle = numbers.toArray(new Integer[numbers.size()]);

            int N = tileSize;
            Log.i("TilePuzzleFragment", "isSolvable: N = " + N);
            // Counts out-of-order pairs while skipping the blank. For example, a puzzle starting
            // 2,0,1 gives the pairs (2,0) and (2,1), so 2 inversions.
            int inversionCount = 0;
            for(int i = 0; i < N * N - 1; i++)
            {
                for(int j = i+1; j < N * N; j++)
                {
                    // count pairs(puzzle[i], puzzle[j]) such that puzzle[i]>puzzle[j]
                    if(puzzle[i] < fragment.BLANK_POS && puzzle[j] < fragment.BLANK_POS && puzzle[i] > puzzle[j]){
                        inversionCount++;
                    }
                }
            }

            Log.i("TilePuzzleFragment", "isSolvable: inversion count = " + inversionCount);

            if (fragment.isEvenNumber(tileSize)) {
                //grid size is even
                Integer[][] grid;

                grid = new Integer[tileSize][tileSize];

                int puzIndex = 0;
                for (int i = 0; i < tileSize; i++) {
                    // Copies puzzle row by row, so grid[i] holds puzzle[i*tileSize] through
                    // puzzle[i*tileSize + tileSize - 1].
                    System.arraycopy(puzzle, puzIndex, grid[i], 0, tileSize);
                    puzIndex += tileSize;
                }

                int blankX = 0;

                for (int i = N - 1; i >= 0; i--) {
                    for (int j = N - 1; j >= 0; j--) {
                        if (grid[i][j] == fragment.BLANK_POS) {
                            // Row of the blank counted from the bottom starting at 1. A blank in
                            // the last row (i = N-1) gives 1, and one in the top row gives N.
                            blankX = N - i;
//                        break outer loop
                            i = j = -1;
                        }
                    }
                }

                Log.i("TilePuzzleFragment", "isSolvable: blank tile x = " + blankX);

                //If blank is on odd row counting from bottom
                if (!fragment.isEvenNumber(blankX) )
                    solveable = fragment.isEvenNumber(inversionCount);
                else    //If blank is on even row from bottom
                    solveable = !fragment.isEvenNumber(inversionCount);
            } else {
                // If grid size is odd, return inversion is even
                solveable = fragment.isEvenNumber(inversionCount);
            }
        }

        // Cell sizes come from the preview image's current on-screen width and height, which are
        // zero before layout. The image must therefore already be measured when this runs.
        PuzzleGridViewAdapter puzzleGridViewAdapter =
                new PuzzleGridViewAdapter( fragment ,tiles, imageView.getWidth()/cols, imageView.getHeight()/rows, fragment.puzzleGridView, tileSize);
        fragment.puzzleGridView.setAdapter(puzzleGridViewAdapter);
        puzzleGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * Java's % gives -1 for negative odd numbers, so they also report false.
     */
    public final Boolean isEvenNumber(int x){
        return x %2 ==0;
    }

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_tile_puzzle, container, false);

        // requireNonNull throws if the fragment has no arguments. A missing level number defaults
        // to 0, and so does a missing sub_level_no, through getInt's own default.
        levelNo = Objects.requireNonNull(getArguments()).getInt("level_no", 0);
        subLevelNo = getArguments().getInt("sub_level_no");
        // currentLevel must not be null: displayImg is read just below, and tilePuzzleDone is read
        // in puzzleDone.
        currentLevel = MainGame.instance.getLevel(levelNo, subLevelNo);


        int resID = Utils.getResourceId(getContext(), currentLevel.displayImg );

        puzzleGridView = rootView.findViewById(R.id.puzzleGridView);
        previewImageView = rootView.findViewById(R.id.previewImageView);
        vsImages = rootView.findViewById(R.id.vs_puzzle_image);
        vsButtons = rootView.findViewById(R.id.vs_buttons);

        ToggleButton togView = rootView.findViewById(R.id.tog_view);
        btnShuffle = rootView.findViewById(R.id.btn_shuffle);
        Button btnPlayAgain = rootView.findViewById(R.id.btn_play_again);

        playingLayout = rootView.findViewById(R.id.playing_layout);
        playAgainLayout = rootView.findViewById(R.id.play_again_layout);

        tvPuzzleMsg = rootView.findViewById(R.id.tv_puzzle_msg);
        tvScore = rootView.findViewById(R.id.tv_score_board);
        tvScore.setText("SCORE: " + app.getScore());

        // Five columns matches the 5x5 grid that BLANK_POS and the solvability check rely on.
        puzzleGridView.setNumColumns(5);
        previewImageView.setImageResource(resID);

        // Pre-draw callbacks run after layout, when the preview's width and height are known.
        previewImageView.getViewTreeObserver().addOnPreDrawListener(new PuzzlePreDrawListener(this));

        tvPuzzleMsg.setText("Fix the image and get 3 points and hints!");
        togView.setOnCheckedChangeListener(new PreviewToggleListener(this));

        btnShuffle.setOnClickListener(new ShuffleClickListener(this));

        btnPlayAgain.setOnClickListener(new PlayAgainClickListener(this));

        // Called last so a level that is already finished opens straight on the completed state.
        // This overrides the message and switcher positions set above.
        puzzleDone();
        return rootView;
    }

    /**
     * Returns whether the level's puzzle is complete. When it is, it updates the message and moves
     * each switcher to its finished child, checking the current child first so a repeated call
     * does not flip it back.
     */
    public boolean puzzleDone(){
        if (!currentLevel.tilePuzzleDone)
            return false;

        tvPuzzleMsg.setText("Puzzle complete. Awesome!");

        //show Preview
        if (vsImages.getCurrentView() != previewImageView) {
            vsImages.showNext();
        }
        if (vsButtons.getCurrentView() != playAgainLayout) {
            vsButtons.showNext();
        }
        return true;
    }

}
