/*
 * Popup menu of four wallet-log filter buttons, each wired to its own click-listener class that
 * receives this popup. The constructor inflates the layout and binds the buttons. It then sizes
 * the window to its content, gives it a transparent background and makes it focusable, so it takes
 * key and touch input while shown.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calnenia.merchant.R;

public class WalletLogMenuPopup extends PopupWindow {

    public interface MenuListener {
        /**
         * Receives the chosen wallet type; listener stays null until a caller assigns it.
         */
        void saveSelection(WalletType2 type);
    }

    public MenuListener listener;

    public View btnType0;
    public View btnType1;
    public View btnType2;
    public View btnType3;

    public WalletLogMenuPopup(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.view_wallet_log_wmenu, null);

        btnType0 = contentView.findViewById(R.id.btntype0);
        btnType0.setOnClickListener(new LogTypeAllClickListener(this));

        btnType1 = contentView.findViewById(R.id.btntype1);
        btnType1.setOnClickListener(new LogBalanceClickListener(this));

        btnType2 = contentView.findViewById(R.id.btntype2);
        btnType2.setOnClickListener(new SettleClickListener(this));

        btnType3 = contentView.findViewById(R.id.btntype3);
        btnType3.setOnClickListener(new WechatFilterClickListener(this));

        setContentView(contentView);
        setAnimationStyle(R.style.PopupMenu);
        // A background drawable is set, even a fully transparent one, so the focusable window can
        // be dismissed by touching outside it.
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }
}
