/*
 * Mutable snapshot of a puzzle in progress, grouping two info hints, three hint-enable flags that
 * default to true, key letters, answer slot lines, the key grid and the title type.
 */
package com.melvano.guessthepicture;

import java.util.ArrayList;

public class GameState
{
	public InfoHint info1 = new InfoHint(1, "", 1);
	public InfoHint info2 = new InfoHint(2, "", 1);
	public boolean exposeEnabled = true;
	public boolean deleteEnabled = true;
	public boolean solveEnabled = true;
	public ArrayList<String> answerKeys = new ArrayList<String>();
	public ArrayList<String> bogusKeys = new ArrayList<String>();
	public ArrayList<ArrayList<AnswerField>> answerLines = new ArrayList<ArrayList<AnswerField>>();
	public ArrayList<Key> keysGrid = new ArrayList<Key>();
	public int titleTypeId;
}
