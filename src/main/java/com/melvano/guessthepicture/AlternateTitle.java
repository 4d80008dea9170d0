/*
 * Plain data record: level and sub-level numbers, a title type with id, four answer rows.
 */
package com.melvano.guessthepicture;

public class AlternateTitle {
    public int levelNo;
    public int subLevelNo;
    public String titleType;
    public int titleTypeId;
    public String answerRow0;
    public String answerRow1;
    public String answerRow2;
    public String answerRow3;
}
