/*
 * Plain holder for game setup values: database name, resource ids, a context and a theme color
 * string.
 */
package com.melvano.guessthepicture;

import android.content.Context;

public class GameParam
{
	
	public String dbName;
	public int levelResId;
	public int subLevelResId;
	public int alternateTitlesResId;
	public Context context;
	public String gameThemeColor;
	
}
