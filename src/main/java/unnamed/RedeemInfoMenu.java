/*
 * Popup menu that inflates view_redeeminfo_menu and wires its five buttons, each to its own click
 * listener class built with this popup. It has a transparent background, wraps its content and
 * takes focus while shown. A caller supplies a RedeemMenuListener through the public listener
 * field.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calnenia.merchant.R;

public class RedeemInfoMenu extends PopupWindow {
          public View btnAll, btnStatus0, btnStatus1, btnStatus2, btnStatus3;

          public RedeemInfoMenu(final Context context) {
                    super(context);

                    final LayoutInflater inflater = LayoutInflater.from(context);
                    final View view = inflater.inflate(R.layout.view_redeeminfo_menu, null);

                    btnAll = view.findViewById(R.id.btnall);
                    // The btnall button is handled by RedeemDialogOkListener, and each status
                    // button by its own class; every handler receives this popup as its only
                    // argument.
                    btnAll.setOnClickListener(new RedeemDialogOkListener(this));

                    btnStatus0 = view.findViewById(R.id.btnstatus0);
                    btnStatus0.setOnClickListener(new RedeemStatus0ClickListener(this));

                    btnStatus1 = view.findViewById(R.id.btnstatus1);
                    btnStatus1.setOnClickListener(new RedeemMenuClickListener(this));

                    btnStatus2 = view.findViewById(R.id.btnstatus2);
                    btnStatus2.setOnClickListener(new RedeemStatus2ClickListener(this));

                    btnStatus3 = view.findViewById(R.id.btnstatus3);
                    btnStatus3.setOnClickListener(new RedeemOptionClickListener(this));

                    this.setContentView(view);

                    this.setAnimationStyle(R.style.PopupMenu);
                    // A ColorDrawable of 0 is fully transparent, so only the inflated layout is
                    // visible.
                    final ColorDrawable dw = new ColorDrawable(0);
                    this.setBackgroundDrawable(dw);
                    // Both sizes wrap the content, so the popup takes the size of the inflated
                    // layout.
                    this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Focusable, so the popup takes input focus while it is shown.
                    this.setFocusable(true);
          }

          public interface RedeemMenuListener {
                    void onStatusSelected(View v, RedeemStatus status);
          }
          /**
           * Null until a caller sets it.
           */
          public RedeemMenuListener listener;
}
