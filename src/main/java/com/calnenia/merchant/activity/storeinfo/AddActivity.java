/*
 * First step of adding a store. It collects a store name, shows a live character counter, and
 * hands the name to CategoryActivity under request code 1012. When that screen returns RESULT_OK,
 * this screen sets RESULT_OK itself and finishes, passing success back to whoever opened it. The
 * back button finishes without setting a result.
 */
package com.calnenia.merchant.activity.storeinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;

import unnamed.KeyboardUtil;
import unnamed.StringUtils2;

public class AddActivity extends BaseActivity {

    @ViewInject
    public View btnback;
    @ViewInject
    public Button btnaction;
    @ViewInject
    public TextView tvlength;
    @ViewInject
    public EditText tvname;

    @Override
    public boolean hasBottomBar() {
        return true;
    }

    @Override
    public int getTitleBarColor() {
        return getResources().getColor(R.color.main_bg);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // The counter reads the whole field on each change, so three typed letters show
                // 3/14.
                tvlength.setText(tvname.getText().length() + "/14");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        btnaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String name = tvname.getText().toString();
                // An empty name keeps the user here, refocusing the field and raising the keyboard
                // so the name can be typed straight away.
                if (StringUtils2.isEmpty(name)) {
                    showResToastShort(R.string.store_add_name_hint);
                    tvname.requestFocus();
                    KeyboardUtil.showKeyboard(AddActivity.this, tvname);
                    return;
                }

                // No "id" extra is sent, so CategoryActivity treats the flow as a new store rather
                // than an update.
                Intent intent = new Intent(AddActivity.this, CategoryActivity.class);
                intent.putExtra("name", name);
                startActivityForResult(intent, 1012);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Other request codes and cancelled results are ignored, and this screen stays open for
        // another try.
        if (requestCode == 1012 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_storeinfo_add);
    }
}
