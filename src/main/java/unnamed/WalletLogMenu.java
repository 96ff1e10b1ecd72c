package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calnenia.merchant.R;

public class WalletLogMenu extends PopupWindow {

    public MenuCallback menuCallback;
    public WalletType2 selectionListener;

    public View type0Button;
    public View separator2;
    public View type2Button;
    public View separator3;
    public View type3Button;
    public View separator4;
    public View type4Button;
    public View separator5;
    public View type5Button;
    public View separator6;
    public View type6Button;
    public View separator7;
    public View type7Button;
    public View separator8;
    public View type8Button;

    public WalletLogMenu(final Context context) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_wallet_log_menu, null);

        this.type0Button = rootView.findViewById(R.id.btntype0);
        this.type0Button.setOnClickListener(new LogDialogClickListener(this));

        this.separator2 = rootView.findViewById(R.id.vwsep2);
        this.type2Button = rootView.findViewById(R.id.btntype2);
        this.type2Button.setOnClickListener(new LogTypeClickListener4(this));

        this.separator3 = rootView.findViewById(R.id.vwsep3);
        this.type3Button = rootView.findViewById(R.id.btntype3);
        this.type3Button.setOnClickListener(new LogTypeClickListener2(this));

        this.separator4 = rootView.findViewById(R.id.vwsep4);
        this.type4Button = rootView.findViewById(R.id.btntype4);
        this.type4Button.setOnClickListener(new LogTypeClickListener5(this));

        this.separator5 = rootView.findViewById(R.id.vwsep5);
        this.type5Button = rootView.findViewById(R.id.btntype5);
        this.type5Button.setOnClickListener(new LogFilterClickListener(this));

        this.separator6 = rootView.findViewById(R.id.vwsep6);
        this.type6Button = rootView.findViewById(R.id.btntype6);
        this.type6Button.setOnClickListener(new LogTypeClickListener3(this));

        this.separator7 = rootView.findViewById(R.id.vwsep7);
        this.type7Button = rootView.findViewById(R.id.btntype7);
        this.type7Button.setOnClickListener(new LogTypeClickListener(this));

        this.separator8 = rootView.findViewById(R.id.vwsep8);
        this.type8Button = rootView.findViewById(R.id.btntype8);
        this.type8Button.setOnClickListener(new LogClearClickListener(this));

        setContentView(rootView);
        setAnimationStyle(R.style.PopupMenu);

        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    public interface MenuCallback {

    }
}
