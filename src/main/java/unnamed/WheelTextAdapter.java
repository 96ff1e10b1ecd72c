/*
 * Base adapter that turns array items into text rows for a wheel picker. getView reuses a row or
 * creates one, finds its TextView and writes the item's text into it. For the built-in row it also
 * applies the adapter's colour, size, centring and single-line ellipsis. The instance must also be
 * an ObjectArrayAdapter, because items are read through that cast.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnenia.merchant.R;

public abstract class WheelTextAdapter extends BaseListAdapter
{
	// Text settings
	public int textColor = 0xFF585858;

	/**
	 * Text size in pixels. The constructor replaces it with a dimension resource value, and
	 * configureTextView applies it with COMPLEX_UNIT_PX.
	 */
	public int textSize = 18;

	// Context, item layouts and inflater
	public Context context;
	public int itemResourceId;
	public int textViewResourceId;
	public LayoutInflater inflater;
	public int itemHeight;

	/**
	 * Constructor
	 */
	public WheelTextAdapter(Context context)
	{
		this.context = context;
		// An itemResourceId of -1 selects the built-in TextView row. A textViewResourceId of 0
		// means the row itself is the TextView.
		itemResourceId = -1;
		textViewResourceId = 0;
		textColor = context.getResources().getColor(R.color.widget_wheel_text_fg);
		// getDimension already returns pixels, so the value is cut to an int and later applied in
		// pixel units without being scaled again.
		textSize = (int) context.getResources().getDimension(R.dimen.widget_mtextview_x_fontsize);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int index, View cachedView, ViewGroup parent)
	{
		ObjectArrayAdapter<Object> arrayAdapter = (ObjectArrayAdapter<Object>) this;
		// An out-of-range index returns null and leaves cachedView untouched.
		if (index >= 0 && index < arrayAdapter.items.length)
		{
			if (cachedView == null)
			{
				cachedView = createView(itemResourceId, parent);
			}
			CharSequence text = null;
			TextView textView = null;
			try
			{
				// If the row is not a TextView and no text view ID is set, textView stays null and
				// the row is returned without any text.
				if (textViewResourceId == 0 && cachedView instanceof TextView)
				{
					textView = (TextView) cachedView;
				}
				else if (textViewResourceId != 0)
				{
					textView = (TextView) cachedView.findViewById(textViewResourceId);
				}
			}
			catch (ClassCastException e)
			{
				Log.e("AbstractWheelAdapter", "You must supply a resource ID for a TextView");
				// A view found under the ID that is not a TextView ends in an
				// IllegalStateException instead of a bare cast failure.
				throw new IllegalStateException("AbstractWheelAdapter requires the resource ID to be a TextView", e);
			}
			if (textView != null)
			{
				if (index >= 0 && index < arrayAdapter.items.length)
				{
					Object item = arrayAdapter.items[index];
					// An item that is not text is shown through toString; for example, the Integer
					// 5 becomes "5".
					if (item instanceof CharSequence)
					{
						text = (CharSequence) item;
					}
					else
					{
						text = item.toString();
					}
				}
				textView.setText(text == null ? "" : text);
				// Only the built-in row is styled here; inflated layouts keep the styling they
				// already have.
				if (itemResourceId == -1)
				{
					configureTextView(textView);
				}
			}
			return cachedView;
		}
		return null;
	}

	public final View createView(int itemResourceId, ViewGroup parent)
	{
		switch (itemResourceId)
		{
		case -1:
			// Default
			{
				// 6 dp of top and bottom padding, converted to pixels for the screen's density.
				int padding = AppUtils2.dipToPx(context, 6);
				TextView textView = new TextView(context);
				textView.setPadding(0, padding, 0, padding);
				return textView;
			}
		case 0:
			// A resource ID of 0 gives no view at all.
			return null;
		default:
			return inflater.inflate(itemResourceId, parent, false);
		}
	}

	/**
	 * Configures text view. Is called for the default item views.
	 * @param textView the text view to be configured
	 */
	public void configureTextView(TextView textView)
	{
		textView.setTextColor(textColor);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setLines(1);
	}
}
