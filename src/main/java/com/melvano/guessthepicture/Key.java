/*
 * Holds one letter key: its text, its slot position, and flags for answer, deleted and used.
 */
package com.melvano.guessthepicture;

public class Key {
    public String text;
    public int position;
    public boolean isAnswerKey;
    public boolean isDeleted;
    public boolean isUsed;

    public Key(String text, int position) {
        this.text = text;
        this.position = position;
        this.isAnswerKey = false;
        this.isDeleted = false;
        this.isUsed = false;
    }

    /**
     * Unlike the two-argument constructor, this one leaves isDeleted and isUsed at Java's default
     * of false, so both end with the same flags.
     */
    public Key(String text, int position, boolean isAnswerKey) {
        this.text = text;
        this.position = position;
        this.isAnswerKey = isAnswerKey;
    }


}
