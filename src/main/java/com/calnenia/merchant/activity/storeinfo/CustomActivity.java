/*
 * Asks for a custom category name and returns it to the caller with RESULT_OK in the "name" result
 * extra; CategoryActivity reads it on request 1014. An empty field keeps the screen open with a
 * hint toast, refocusing the field and showing the keyboard. The back button finishes without a
 * result.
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

public class CustomActivity extends BaseActivity {

    @ViewInject
    public View btnback;
    @ViewInject
    public Button btnaction;
    @ViewInject
    public EditText tvname;
    @ViewInject
    public TextView tvlength;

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
                // Leaving this way yields RESULT_CANCELED, which CategoryActivity's check for
                // RESULT_OK ignores.
                finish();
            }
        });
        tvname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Live counter of the field's current length against 6, so five characters show
                // 5/6.
                tvlength.setText(tvname.getText().length() + "/6");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        btnaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String name = tvname.getText().toString();
                // Empty input returns early without setting a result.
                if (StringUtils2.isEmpty(name)) {
                    showResToastShort(R.string.store_custom_name_hint);
                    tvname.requestFocus();
                    KeyboardUtil.showKeyboard(CustomActivity.this, tvname);
                    return;
                } else {
                    // A fresh Intent carries only the name; CategoryActivity stores it as
                    // btncustom's tag and saves straight away.
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    CustomActivity.this.setResult(RESULT_OK, intent);
                    CustomActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_storeinfo_custom);
    }

}
