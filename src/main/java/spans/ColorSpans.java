/*
 * Builds a SpannableString colored by the hex entries of a semicolon-separated list, with
 * isNamedColor marking where the hex part ends.
 */
package spans;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import android.text.TextUtils;

import java.util.HashMap;

public final class ColorSpans
{
	public static final HashMap<String, Integer> colorCache = new HashMap<String, Integer>();
	
	// Colors the whole word with the last parsable hex color before the first named color
	public static SpannableString colorize(String word, String colors)
	{
		int color = 0xFF666666; //default
		SpannableString coloredWord = new SpannableString(word);
		// With a null list, only this gray span is applied.
		coloredWord.setSpan(new ForegroundColorSpan(0xFF666666), 0, word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (colors == null)
			return coloredWord;
		
		String[] names = colors.split(";");
		// Example: "FF0000;zz;00FF00;red;0000FF" parses FF0000, ignores zz, parses 00FF00 and
		// stops at red, giving green.
		for (String name : names)
		{
			if (isNamedColor(name))
				break;
			try
			{
				// An entry that parseColor rejects, including an empty one, leaves the previous
				// color in place.
				color = Color.parseColor("#" + name);
			}
			catch (Exception ce)
			{
			}
		}
		coloredWord.setSpan(new ForegroundColorSpan(color), 0, word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return coloredWord;
	}
	
	public static final boolean isNamedColor(String colorName)
	{
		if (TextUtils.isEmpty(colorName)) return false;
		final String[] colorNames = new String[]
		{
			"black",
			"darkgray",
			"gray",
			"lightgray",
			"white",
			
			"red",
			"green",
			"blue",
			"yellow",
			
			"cyan",
			"magenta"
		};
		for (String cn : colorNames)
			if (cn.equalsIgnoreCase(colorName)) return true;
		return false;
	}
}
