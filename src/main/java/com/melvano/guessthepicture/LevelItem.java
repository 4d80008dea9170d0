/*
 * One row of the level list, pairing a level number with its image, its progress counts and the
 * solved count needed to unlock it.
 */
package com.melvano.guessthepicture;

public class LevelItem {

    public Game game;
    public int imageResource;
    public int levelNo;
    public int completedLevels;
    public int totalLevels;
    public int requirement;

    public String name;


    public LevelItem(Game game, int imageResource, int levelNo, int totalLevels, int completedLevels, int requirement) {
        this.game = game;
        this.imageResource = imageResource;
        this.levelNo = levelNo;
        this.totalLevels = totalLevels;
        this.completedLevels = completedLevels;
        this.requirement = requirement;
        this.name = "Level " + levelNo;
    }

    /**
     * Compares against the whole game's solved count, not this level's. For example, a requirement
     * of 20 with 15 solved is locked, and with 20 solved it is open.
     */
    public boolean isLocked() {
        return game.getSolvedCount() < requirement;
    }
}
