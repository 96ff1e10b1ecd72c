/*
 * A dialog whose Builder fills a default or supplied layout through standard android ids for icon,
 * title, message or custom content, two buttons and a button panel. Parts with no text are hidden.
 * Buttons call their listeners and may dismiss the dialog. A dismiss with no button click calls
 * the negative listener. With fullWidth set, onStart stretches the window to the display width.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvavo.framework.R;

public class MessageDialog extends Dialog {
    public boolean fullWidth;

    /**
     * requestWindowFeature comes before setContentView because Android rejects feature requests
     * once content is added. An animationStyle of 0 falls back to the platform's Animation_Dialog.
     */
    public MessageDialog(Context context, View contentView, int gravity, int animationStyle, boolean fullWidth, boolean canceledOnTouchOutside) {
        super(context, R.style.MDialogStyle);
        this.fullWidth = fullWidth;
        Window window = getWindow();
        window.setGravity(gravity);
        window.setWindowAnimations(animationStyle == 0 ? android.R.style.Animation_Dialog : animationStyle);
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(contentView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is read on every start, so a dialog shown again after the display changes uses
        // the current width.
        if (fullWidth) {
            WindowManager windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            getWindow().setLayout(display.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fields are set directly and then create() is called. The click and dismiss handlers read
     * positiveListener, negativeListener and cancelOnButtonClick at event time, so later changes
     * to the builder affect a dialog it already created.
     */
    public static class Builder {
        public Context context;

        public boolean cancelOnButtonClick;
        public int gravity;
        public int animationRes;
        public boolean cancelable;
        public boolean canceledOnTouchOutside;

        public int iconRes;
        public CharSequence title;
        public CharSequence message;
        public View customView;
        public View contentView;

        public String negativeText;
        public String positiveText;

        public View.OnClickListener positiveListener;
        public View.OnClickListener negativeListener;

        /**
         * Defaults: bottom gravity, cancelable, cancels on outside touch, and dismisses after a
         * button click.
         */
        public Builder(Context context) {
            this.context = context;
            cancelOnButtonClick = true;
            gravity = Gravity.BOTTOM;
            cancelable = true;
            canceledOnTouchOutside = true;
        }


        public MessageDialog create() {
            // With no contentView the widget_mdialog layout is used. A supplied view is filled
            // only for the ids it contains; any missing id is simply skipped.
            if (contentView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                contentView = layoutInflater.inflate(R.layout.widget_mdialog, null);
            }
            final MessageDialog dialog = new MessageDialog(context, contentView, gravity, animationRes, cancelable, canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            // The lookups work here because the constructor has already set the content view.
            ImageView icon = (ImageView) dialog.findViewById(android.R.id.icon);
            if (icon != null) {
                // Only a positive resource id shows the icon; 0 hides it.
                if (iconRes > 0) {
                    icon.setImageResource(iconRes);
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.GONE);
                }
            }

            TextView titleView = (TextView) dialog.findViewById(android.R.id.title);
            if (titleView != null) {
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }

            // A customView replaces all children of the android.R.id.content view, and the message
            // text is not set at all.
            if (customView != null) {
                ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
                if (content != null) {
                    content.removeAllViews();
                    content.addView(customView);
                }
            } else {
                TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
                if (messageView != null) {
                    if (!TextUtils.isEmpty(message)) {
                        messageView.setText(message);
                        messageView.setVisibility(View.VISIBLE);
                    } else {
                        messageView.setVisibility(View.GONE);
                    }
                }
            }

            final TextView positiveButton = (TextView) dialog.findViewById(android.R.id.button1);
            if (positiveButton != null) {
                if (!TextUtils.isEmpty(positiveText)) {
                    positiveButton.setText(positiveText);
                    positiveButton.setVisibility(View.VISIBLE);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (positiveListener != null) {
                                positiveListener.onClick(v);
                            }
                            // The tag marks a button-driven dismiss. Example: with
                            // cancelOnButtonClick false, a positive tap leaves the tag set; a
                            // later back press reaches onDismiss, which clears the tag and does
                            // not call negativeListener.
                            positiveButton.setTag(true);
                            if (cancelOnButtonClick) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    positiveButton.setVisibility(View.GONE);
                }
            }

            final TextView negativeButton = (TextView) dialog.findViewById(android.R.id.button2);
            if (negativeButton != null) {
                if (!TextUtils.isEmpty(negativeText)) {
                    negativeButton.setText(negativeText);
                    negativeButton.setVisibility(View.VISIBLE);
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (negativeListener != null) {
                                negativeListener.onClick(v);
                            }
                            negativeButton.setTag(true);
                            if (cancelOnButtonClick) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    negativeButton.setVisibility(View.GONE);
                }
            }

            LinearLayout buttonPanel = (LinearLayout) dialog.findViewById(android.R.id.list_container);
            // When both buttons are visible they are aligned right; with one or none they are
            // centered.
            if ((negativeButton != null && negativeButton.getVisibility() == View.VISIBLE)
                    && (positiveButton != null && positiveButton.getVisibility() == View.VISIBLE)) {
                if (buttonPanel != null) {
                    buttonPanel.setGravity(Gravity.RIGHT);
                }
            } else if (buttonPanel != null) {
                buttonPanel.setGravity(Gravity.CENTER);
            }

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The positive tag is checked first, then the negative one. Only when neither
                    // is set is negativeListener called, with negativeButton, which is null if the
                    // layout has no button2.
                    if (positiveButton != null && positiveButton.getTag() != null) {
                        positiveButton.setTag(null);
                    } else if (negativeButton != null && negativeButton.getTag() != null) {
                        negativeButton.setTag(null);
                    } else {
                        // dismissed without a button click
                        if (negativeListener != null) {
                            negativeListener.onClick(negativeButton);
                        }
                    }
                }
            });

            // ADJUST_PAN makes the soft keyboard pan the window instead of resizing it.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            return dialog;
        }
    }
}
