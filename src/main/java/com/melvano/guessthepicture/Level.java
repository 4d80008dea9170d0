/*
 * Holds one puzzle's data: level and sub-level numbers, four answer rows, image, hints, saved
 * state and completion flags. It is Serializable so it can be written with Java serialization.
 */
package com.melvano.guessthepicture;

import java.io.Serializable;

public class Level implements Serializable {
    public int levelNo;
    public int subLevelNo;
    public int selectedTitleTypeId;
    public int rewardAmount;
    public String answerRow0;
    public String answerRow1;
    public String answerRow2;
    public String answerRow3;
    public boolean done;
    public boolean tilePuzzleDone;
    public String displayImg;
    public String link;
    public String gameState;
    public String title;
    public String titleType;
    public String hintText0;
    public String hintText1;
    public String info;

    /**
     * Only these three fields get defaults; the other strings stay null and the numbers stay zero
     * until filled.
     */
    public Level() {
        tilePuzzleDone = false;
        titleType = "";
        selectedTitleTypeId = 1;
    }

}
