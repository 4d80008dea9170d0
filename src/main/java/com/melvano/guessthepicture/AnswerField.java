package com.melvano.guessthepicture;

public class AnswerField {
    public String value; //value showing on the field
    public String correctValue; //correct letter value - final answer
    public boolean isHint = false;
    public boolean isNotLetter = false;
    public int keyPosition;

    public AnswerField(String value, String correctValue) {
        this.value = value;
        this.correctValue = correctValue;
        // Minus one marks the field as not yet filled from any key.
        keyPosition = -1;
    }

    /**
     * Hints and non-letter fields count as locked, so only player-entered letters stay editable.
     */
    public boolean getIsLocked() {
        return isNotLetter || isHint;
    }
}
