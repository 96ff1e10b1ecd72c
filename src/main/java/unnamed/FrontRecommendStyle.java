/*
 * Two front recommendation styles keyed by the integer codes 0 and 1, each with a label from
 * string resources.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum FrontRecommendStyle
{
	one(0),
	two(1);

	public int value;

	FrontRecommendStyle(int value)
	{
		this.value = value;
	}

	public String toString()
	{
		switch (value)
		{
	    case 0:
			return Application.instance.getString(R.string.front_recommend_style_0);
		case 1:
			return Application.instance.getString(R.string.front_recommend_style_1);
		default:
			return Application.instance.getString(R.string.front_recommend_style_0);

		}
	}

	public int getValue()
	{
		return value;
	}

	/**
	 * Any code other than 1, for example -1 or 5, maps to one, which matches toString's fallback
	 * label.
	 */
	public static FrontRecommendStyle fromValue(int value)
	{
		switch (value)
		{
		case 0:
			return one;
		case 1:
			return two;
		default:
			return one;
		}
	}
}
