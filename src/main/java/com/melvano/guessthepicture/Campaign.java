package com.melvano.guessthepicture;

/**
 * An app offered on the main screen's campaign card, with the reward for installing it.
 */
public class Campaign {
    public String packageName;
    public String InstallDesc;
    public int rewardAmount;
    public String rewardType;
    public String logoResourceName;
    public boolean claimed;
}
