/*
 * Edits one rich-text block as HTML in a RichEditor and returns it to the caller. The incoming
 * "data" extra is loaded into the editor after its font size, colour, padding and placeholder are
 * set. The toolbar images call the editor's undo, redo, style, size, alignment and colour
 * commands. The right title button returns the editor's HTML under "data" with RESULT_OK, which
 * RichValueActivity reads for request 1021.
 */
package com.calnenia.merchant.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;
import com.dorvavo.framework.widget.editor.RichEditor;

import unnamed.AppUtils2;
import unnamed.ColorMenuPopup;
import unnamed.KeyboardUtil;
import unnamed.ScreenInfo;
import unnamed.StringUtils2;
import unnamed.TextAlignMenu;

/**
 * 富文本文字编辑活动
 */
public class RichValueTextActivity extends BaseActivity {
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public ImageView imgundo;
    @ViewInject
    public ImageView imgredo;
    @ViewInject
    public ImageView imgb;
    @ViewInject
    public ImageView imgu;
    @ViewInject
    public ImageView imgi;
    @ViewInject
    public ImageView imgalign;
    @ViewInject
    public ImageView imgplus;
    @ViewInject
    public ImageView imgminus;
    @ViewInject
    public ImageView imgcolor;
    @ViewInject
    public TextView tvlength;
    @ViewInject
    public RichEditor tvcontent;
    //初始文本
    public String initialText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_richvaluetext);
    }

    @Override
    public void handleIntent(Intent intent) {
        // This is null when the caller sent no "data". RichValueActivity passes an empty string
        // when adding a new block.
        initialText = intent.getStringExtra("data");
    }

    @Override
    public void initViews() {
        int imgWidth = ScreenInfo.getInstance().screenWidth / 3;
        // Base size, colour, padding and placeholder are set before the initial HTML is loaded.
        // The padding is 6 dp converted to pixels for the current screen.
        tvcontent.setEditorFontSize(16);
        tvcontent.setEditorFontColor(getResources().getColor(R.color.widget_mtextview_fg));
        int padding = AppUtils2.dipToPx(this, 6);
        tvcontent.setPadding(padding, padding, padding, padding);
        tvcontent.setPlaceholder(getString(R.string.richvalue_text_hint));
        tvcontent.setHtml(initialText);
    }

    @Override
    public void initListeners() {
        //标题栏事件
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlebar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = tvcontent.getHtml();
                // Empty HTML is refused: the hint is shown as a toast and the keyboard and focus
                // return to the editor, so no empty block is returned.
                if (StringUtils2.isEmpty(content)) {
                    showToast(getString(R.string.richvalue_text_hint));
                    KeyboardUtil.showKeyboard(RichValueTextActivity.this, tvcontent);
                    tvcontent.requestFocus();
                } else {
                    // The result is the HTML under "data" with RESULT_OK. The left button finishes
                    // without a result, and RichValueActivity returns early on anything but
                    // RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("data", content);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        imgundo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo and redo use the editor's own history; this activity keeps none of its own.
                tvcontent.undo();
            }
        });
        imgredo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvcontent.redo();
            }
        });
        imgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvcontent.setBold();
            }
        });
        imgu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvcontent.setUnderline();
            }
        });
        imgi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvcontent.setItalic();
            }
        });
        imgplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvcontent.fontSizeUp();
            }
        });
        imgminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvcontent.fontSizeDown();
            }
        });
        imgalign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextAlignMenu is a shared instance, so its listener is replaced on every click
                // to point at this editor before the menu drops down under the align button. An
                // alignment other than left, center or right changes nothing.
                TextAlignMenu.getInstance().listener = new TextAlignMenu.TextAlignListener() {
                    @Override
                    public void onAlignSelected(View view, TextAlignMenu.Alignment checkedId) {
                        if(checkedId == TextAlignMenu.Alignment.left) {
                            tvcontent.setAlignLeft();
                        } else if(checkedId == TextAlignMenu.Alignment.center) {
                            tvcontent.setAlignCenter();
                        } else if(checkedId == TextAlignMenu.Alignment.right) {
                            tvcontent.setAlignRight();
                        }
                    }
                };
                TextAlignMenu.getInstance().showAsDropDown(imgalign, 0, 0);
            }
        });
        imgcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared ColorMenuPopup follows the same pattern: its callback is rebound to
                // this editor on each click, and the picked colour int is applied through
                // setTextColor.
                ColorMenuPopup.getInstance().callback = new ColorMenuPopup.ColorPickListener() {
                    @Override
                    public void onColorPick(int color) {
                        tvcontent.setTextColor(color);
                    }
                };
                ColorMenuPopup.getInstance().showAsDropDown(imgcolor, 0, 0);
            }
        });
    }

}
