/*
 * Single shared popup offering left, center and right text alignment buttons. getInstance builds
 * it lazily on the application context under a lock. The constructor inflates the layout and gives
 * each button its own click listener object, which holds this menu. The public listener field
 * takes a TextAlignListener that receives a view and an Alignment.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public class TextAlignMenu extends PopupWindow {
	public static TextAlignMenu instance = null;
	public static final byte[] lock = new byte[0];

	final static public TextAlignMenu getInstance() {
		synchronized(lock){
			if (instance == null)
				instance = new TextAlignMenu(Application.instance);
			return instance;
		}
	}
	
	public enum Alignment {
		left,
		center,
		right		
	}

	public interface TextAlignListener {
		void onAlignSelected(View view, Alignment alignment);
	}

	public TextAlignListener listener;
	public View view;
	public View leftButton, centerButton, rightButton;

	public TextAlignMenu(Context context) {
		super(context);
		
		LayoutInflater factory = LayoutInflater.from(context);
		view = factory.inflate(R.layout.view_richvalue_textalignmenu, null);

		leftButton = view.findViewById(R.id.imgleft);
		leftButton.setOnClickListener(new RichTextClickListener(this));
		
		centerButton = view.findViewById(R.id.imgcenter);
		centerButton.setOnClickListener(new RichCenterClickListener(this));
		
		rightButton = view.findViewById(R.id.imgright);
		rightButton.setOnClickListener(new RichValueClickListener(this));

		setContentView(view);

		// A background drawable plus focusable is what lets a PopupWindow take key input and close
		// on outside touches.
		setBackgroundDrawable(new ColorDrawable(0));
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		setFocusable(true);
	}

}
