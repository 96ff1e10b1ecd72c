/*
 * Full-screen privacy consent dialog. The constructor sets the content view, so onCreate can find
 * the checkbox and buttons. OK is accepted only while the protocol checkbox is ticked; it then
 * stores the "privacy" preference, reports the grant to MobSDK, initialises the application's
 * services, notifies the listener and closes. Cancel notifies the listener and closes. Two ranges
 * of the checkbox text are handled by AgreementSpan and PrivacyLinkSpan.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;
import com.mob.MobSDK;

public class PrivacyDialog extends Dialog {
    public Listener listener;

    public interface Listener {
        void onAgree(View v);

        void onDisagree(View v);
    }

    public Context context;
    public CheckBox protocolCheck;
    public View cancelButton, okButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvprivacy = findViewById(R.id.tvprivacy);
        protocolCheck = findViewById(R.id.chkprotocol);

        okButton = findViewById(R.id.btnok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the tick, only a toast is shown and the dialog stays open.
                if (protocolCheck.isChecked()) {
                    AppUtils2.putDefaultBooleanPref("privacy",true);
                    MobSDK.submitPolicyGrantResult(true, null);
                    // Services are initialised only after the preference is saved and the grant is
                    // reported.
                    Application.instance.initServices();
                    if(listener!=null)
                        listener.onAgree(v);
                    dismiss();
                } else {
                    AppUtils2.showToastById(R.string.privacy_notcheck, Toast.LENGTH_SHORT);
                }
            }
        });

        cancelButton = findViewById(R.id.btncancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                    listener.onDisagree(v);
                dismiss();
            }
        });
        // The offsets 7–11 and 12–16 are fixed character positions in the checkbox string. They
        // must match that resource text; a string shorter than 16 characters makes setSpan throw.
        SpannableStringBuilder spbuilder = new SpannableStringBuilder(
                protocolCheck.getText().toString());
        spbuilder.setSpan(new AgreementSpan(this), 7,
                11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spbuilder.setSpan(new PrivacyLinkSpan(this), 12,
                16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the spans receive taps. The transparent highlight colour hides
        // the press highlight on a tapped span.
        protocolCheck.setMovementMethod(LinkMovementMethod.getInstance());
        protocolCheck.setHighlightColor(context.getResources().getColor(R.color.transparent));
        protocolCheck.setText(spbuilder);
    }

    public PrivacyDialog(Context context) {
        super(context, R.style.MDialogStyle);
        this.context = context;
        setCanceledOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_privacy);
    }

    /**
     * Back returns false and every other key returns true. Neither branch calls super, so Dialog's
     * own key-down handling never runs here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    /**
     * After the window is shown, MATCH_PARENT size, zero decor padding and zero dim make the
     * dialog cover the whole screen without darkening what lies behind it.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setDimAmount(0.0f);
        getWindow().setAttributes(lp);
    }
}
