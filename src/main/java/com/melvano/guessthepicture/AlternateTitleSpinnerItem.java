/*
 * Pairs a title type with its id; toString returns only the type text.
 */
package com.melvano.guessthepicture;

public class AlternateTitleSpinnerItem {
    public int titleTypeId;
    public String titleType;

    @Override
    public String toString() {
        return titleType;
    }
}
