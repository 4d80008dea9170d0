/*
 * Holds one hint's number, text and cost, and every new hint starts locked.
 */
package com.melvano.guessthepicture;

public class InfoHint {

    public int number;
    public String info;
    public int cost;
    public boolean locked;

    public InfoHint(int number, String info , int cost ) {
        this.number = number;
        this.info = info;
        this.locked = true;
        this.cost = cost;
    }
}
