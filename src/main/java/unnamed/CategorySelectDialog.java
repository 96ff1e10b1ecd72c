/*
 * Shows a bottom-anchored, full-screen dialog that lists enabled course categories and lets the
 * user pick exactly one. The list asks the dialog for its select mode and for whether each id is
 * selected. It reports checks back, and the dialog stores them in the shared selected field and
 * then redraws the list. The OK button keeps the dialog open while nothing is chosen; otherwise it
 * passes the choice to the SelectListener and dismisses. Close, cancel and back dismiss without
 * calling the listener, and each show() reloads the list.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.category.ListView;

public class CategorySelectDialog extends Dialog {

    //region fields

    public CourseItem selected;

    public View closeView;
    public ListView listView;
    public SelectListener listener;
    public View okButton;
    public View cancelButton;

    //endregion

    //region construction

    public CategorySelectDialog(Context context) {
        super(context, R.style.MDialogStyle);
        this.setCanceledOnTouchOutside(true);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view is set here, before onCreate runs, because onCreate looks up its views
        // with findViewById.
        this.setContentView(R.layout.view_storeinfo_category_selectdialog);
    }

    //endregion

    //region protected

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        closeView = findViewById(R.id.imgclose);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        listView = (ListView) findViewById(R.id.lstdata);
        listView.setStatusFilter(SwitchStatus.enabled);
        listView.setListener(new ListView.ListCallback() {

            @Override
            public int getSelectMode() {
                //单选
                return 1;
            }

            @Override
            public void onItemChecked(CourseItem data, boolean selectMode) {
                // Checking a row replaces any earlier choice and unchecking clears it; refreshList
                // then redraws so the previously chosen row loses its mark.
                if (selectMode) {
                    selected = data;
                } else {
                    selected = null;
                }
                listView.refreshList();
            }

            @Override
            public boolean isSelected(String id) {
                return selected != null && selected.id.equals(id);
            }
        });
        okButton = findViewById(R.id.btnok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing chosen, a toast is shown and the dialog stays open, so the listener
                // never receives null.
                if (selected == null) {
                    AppUtils2.showToastById(R.string.storeinfo_coursecategory_select_empty, Toast.LENGTH_SHORT);
                } else {
                    if (listener != null) {
                        listener.onSelected(okButton, selected);
                    }
                    dismiss();
                }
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
        // Only the first back press is handled, so holding the key does not repeat it; cancel() is
        // used rather than dismiss(), which also triggers any cancel listener.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            cancel();
            return true;
        }
        return false;
    }

    @Override
    public void show() {
        super.show();

        // The window is made full width and height, anchored to the bottom, with no decor padding
        // and no dimming, so the dialog covers the screen without darkening what lies behind.
        WindowManager.LayoutParams wl = getWindow().getAttributes();

        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setDimAmount(0);

        getWindow().setAttributes(wl);

        // onCreate has run by the time show() returns from super.show(), so the list normally
        // exists here and is reloaded on every show.
        if (listView != null) {
            listView.refresh();
        }
    }

    //endregion

    //region SelectListener

    public interface SelectListener {

        void onSelected(View sender, CourseItem selected);
    }

    //endregion
}
