/*
 * A Game subclass that stores the most recently constructed instance in a static field.
 */
package com.melvano.guessthepicture;

public class MainGame extends Game {

    public static MainGame instance;

    public MainGame(GameParam gameParam) {
        super(gameParam);
        instance = this;

    }

    public static MainGame getInstance() {
        return instance;
    }


}
