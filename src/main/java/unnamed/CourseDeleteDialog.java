/*
 * Confirmation dialog that calls DeleteListener.onDelete and closes only after the user types the
 * exact text of the course_action_delete_key string; a mismatch shows a toast and leaves the
 * dialog open. The constructor sets the layout, onCreate wires both buttons, and show() stretches
 * the window to full size with no dim.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.dorvavo.framework.Application;

/**
 * 删除数据Dialog
 */
public class CourseDeleteDialog extends Dialog {
	public EditText editContent;
	public View okButton;
	public View cancelButton;

	public CourseDeleteDialog(Context context) {
		super(context, R.style.MDialogStyleWithSoftKeyborad);
		setCanceledOnTouchOutside(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is set in the constructor so that the findViewById calls in onCreate find the
		// input and the buttons.
		setContentView(R.layout.view_course_delete);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		editContent = (EditText) findViewById(R.id.tvcontent);

		okButton = findViewById(R.id.btnok);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String key=StringUtils.getText(editContent);
				// equals is exact and case-sensitive, so any input other than the key's text
				// fails.
				if(getContext().getResources().getString(R.string.course_action_delete_key).equals(key)==false)
				{
					AppUtils2.showToastOnMain(Application.instance.getResources().getString(R.string.course_action_delete_hint), Toast.LENGTH_SHORT);
					return;
				}
				
				// The listener is optional; the dialog dismisses either way.
				if(deleteListener!=null)
					deleteListener.onDelete();
				dismiss();
			}
		});
		cancelButton = findViewById(R.id.btncancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press cancels; repeats and other keys return false without calling
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.cancel();
			return true;
		}
		return false;
	}

	@Override
	public void show() {
		super.show();

		// Attributes are applied after super.show(), filling the screen with no padding and no
		// dim.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		getWindow().setDimAmount(0.0f);
		getWindow().setAttributes(lp);
	}
	
	////////////////////////delete callback
	public interface DeleteListener
	{
		public void onDelete();
	}
	/**
	 * Set by the caller before OK is pressed; when it is null, a correct key only dismisses the
	 * dialog.
	 */
	public DeleteListener deleteListener;
}
