/*
 * Full-screen dialog for typing the reason when a retail audit is refused. The constructor sets
 * the style, the title-less window and the layout, and onCreate then looks up the views and wires
 * the buttons. A non-empty reason goes to RefuseListener.refuse before the dialog closes. An empty
 * reason keeps the dialog open and shows a hint toast.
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

import com.calnenia.merchant.R;
import com.dorvavo.framework.Application;

public class RetailAuditRefuseDialog extends Dialog {

    public RefuseListener listener;

    public EditText contentInput;

    public View okButton;

    public View cancelButton;

    public RetailAuditRefuseDialog(Context context) {
        super(context, R.style.MDialogStyleWithSoftKeyborad);
        setCanceledOnTouchOutside(true);
        // The no-title feature must be requested before setContentView, because Android rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_retail_audit_refusebar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views are looked up here rather than in the constructor, but they depend on the
        // layout the constructor already set.
        contentInput = (EditText) findViewById(R.id.tvcontent);
        okButton = findViewById(R.id.btnok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = StringUtils.getText(contentInput);
                // Empty input shows the reply hint and returns without dismissing, so the user can
                // keep typing.
                if (StringUtils2.isEmpty(content)) {
                    AppUtils2.showToastOnMain(Application.instance.getResources().getString(R.string.comment_reply_hint), 0);
                    return;
                }

                if (null != listener) {
                    // Without a listener the dialog still closes, and no audit is sent.
                    listener.refuse(content);
                }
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
        boolean handled = false;

        // Only the first back press event cancels the dialog, so repeats from a held key are
        // ignored. All other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.cancel();
            handled = true;
        }
        return handled;
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show(), which leaves the dialog centred,
        // full-screen, without padding and without dimming behind it.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setDimAmount(0.0f);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Receives the typed refusal reason.
     */
    public interface RefuseListener {
        /**
         * Gets the non-empty text taken from the content input.
         */
        void refuse(String reason);
    }
}
