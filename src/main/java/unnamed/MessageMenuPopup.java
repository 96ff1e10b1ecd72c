/*
 * Popup menu with mark-read and push-setting buttons, each wired in the constructor to a click
 * listener that receives this popup. Content comes from a layout, and the window wraps it with a
 * transparent background.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.calnenia.merchant.R;

public class MessageMenuPopup extends PopupWindow {

	public interface MessageMenuListener {
	}

	public MessageMenuListener menuListener;
	
	public View btnMarkRead;

	public View btnPushSet;
	
	public MessageMenuPopup(Context context) {
		super(context);
		View contentView = LayoutInflater.from(context).inflate(R.layout.view_message_menu, null);
		btnMarkRead = contentView.findViewById(R.id.btnmarkread);
		btnMarkRead.setOnClickListener(new ConfirmClickListener(this));
		btnPushSet = contentView.findViewById(R.id.btnpushset);
		btnPushSet.setOnClickListener(new PushSettingClickListener(this));
		setContentView(contentView);
		setAnimationStyle(R.style.PopupMenu);
		this.setBackgroundDrawable(new ColorDrawable(0));
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable so the popup receives key events such as back, rather than the window beneath
		// it.
		setFocusable(true);
	}
}
