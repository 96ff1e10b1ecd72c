/*
 * Popup menu with four withdrawal-log status buttons, each wired to its own listener class bound
 * to this menu. The window is set up the same way as TypeMenuPopup: a transparent background,
 * content-sized width and height, and focusable. Listener declares onItemSelected, which passes
 * back the menu together with a WalletStatus.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calnenia.merchant.R;

public class WithdrawLogMenu extends PopupWindow
{
	public interface Listener
	{
		void onItemSelected(WithdrawLogMenu menu, WalletStatus status);
	}

	public Listener listener;
	public View btnStatus0;
	public View btnStatus1;
	public View btnStatus2;
	public View btnStatus3;

	public WithdrawLogMenu(Context context)
	{
		super(context);

		View rootView = LayoutInflater.from(context).inflate(R.layout.view_wallet_withdrawlog_menu, null);

		btnStatus0 = rootView.findViewById(R.id.btnstatus0);
		btnStatus0.setOnClickListener(new WithdrawDialogClickListener(this));

		btnStatus1 = rootView.findViewById(R.id.btnstatus1);
		btnStatus1.setOnClickListener(new WithdrawStatusListener(this));

		btnStatus2 = rootView.findViewById(R.id.btnstatus2);
		btnStatus2.setOnClickListener(new WithdrawResultClickListener(this));

		btnStatus3 = rootView.findViewById(R.id.btnstatus3);
		btnStatus3.setOnClickListener(new WithdrawRefuseListener(this));

		// The window is configured after its content is set. A non-null background together with
		// focus lets outside touches and the back key dismiss the popup.
		setContentView(rootView);

		setAnimationStyle(R.style.PopupMenu);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
	}
}
