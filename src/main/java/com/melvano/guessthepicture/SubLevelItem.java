/*
 * Holds one grid cell's data: the sub-level number, its picture resource and whether it is solved.
 */
package com.melvano.guessthepicture;

public class SubLevelItem {
    public int subLevelNo;
    public int imageResource;
    public boolean completed;

    public SubLevelItem(int subLevelNo, int imageResource, boolean completed)
    {
        this.subLevelNo = subLevelNo;
        this.imageResource = imageResource;
        this.completed = completed;
    }
}
