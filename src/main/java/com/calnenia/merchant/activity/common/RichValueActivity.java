/*
 * Edits an ordered list of rich-value entries, each either a text block or a picture, received and
 * returned under the "data" extra. Row actions from ItemActionListener set insertIndex and
 * editingItem, then open RichValueTextActivity or PhotoChooserActivity with request codes 1021 and
 * 1022. onActivityResult then inserts or updates the entry and refreshes lstdata. The right title
 * button saves, uploading local pictures first, and the second right text opens an HTML preview.
 */
package com.calnenia.merchant.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.richvalue.ListView;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.activity.PhotoChooserActivity;
import com.dorvavo.framework.activity.WebViewActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import java.util.ArrayList;

import unnamed.KeyboardUtil;
import unnamed.RichValue;
import unnamed.RichValueCallback;
import unnamed.StorageUtils;
import unnamed.UploadApi;

/**
 * 富文本内容编辑活动
 */
public class RichValueActivity extends LoadingActivity {
    //标题
    public String title;
    //富文本项列表
    public ArrayList<RichValue> items;
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public ListView lstdata;
    //图片上传API
    public UploadApi pictureUploader;
    //当前编辑项
    public RichValue editingItem;
    /**
     * Position for the next new entry. ItemActionListener sets it before opening a child editor,
     * and onActivityResult reads it only when editingItem is null.
     */
    public int insertIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_richvalue);
    }

    @Override
    public void handleIntent(Intent intent) {
        // The "name" extra gives the title and "data" an optional list. A missing or null list
        // becomes an empty one, so later code can rely on items being non-null.
        title = intent.getStringExtra("name");
        if (intent.hasExtra("data"))
            items = (ArrayList<RichValue>) intent.getSerializableExtra("data");
        if (items == null)
            items = new ArrayList<>();
    }

    @Override
    public void initViews() {
        //标题
        titlebar.setTitle(title);
        //列表
        lstdata.setItems(items);
    }

    @Override
    public void initListeners() {
        super.initListeners();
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
                saveAndFinish(RichValueActivity.this);
            }
        });
        titlebar.setRightText2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each text entry becomes a paragraph and each picture becomes a paragraph holding
                // an img tag, in list order. The result replaces {{content}} in the course.html
                // asset, and the localized preview title replaces {{title}}.
                if(items.size() < 1) return;
                StringBuilder body = new StringBuilder();
                RichValue item;
                for(int i=0;i<items.size();i++) {
                    item = items.get(i);
                    if (item.getType() == RichValue.RichItemType.text) {
                        body.append("<p>");
                        body.append(item.text);
                        body.append("</p>");
                    } else {
                        body.append("<p><img src='");
                        body.append(item.pic);
                        body.append("' /></p>");
                    }
                }
                String title = getResources().getString(R.string.preview);
                String courseContent = StorageUtils.readAsset("course.html");
                courseContent = courseContent.replace("{{title}}", title);
                courseContent = courseContent.replace("{{content}}", body.toString());
                Intent intent = new Intent(RichValueActivity.this, WebViewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("data", courseContent.toString());
                startActivity(intent);
            }
        });
        //点击事件监听
        lstdata.setItemListener(itemListener);
    }

    public static void saveAndFinish(final RichValueActivity activity) {
        // Nothing is saved when the list is empty, and the activity stays open.
        if(activity.items == null || activity.items.size() < 1) return;
        for(int i=0;i<activity.items.size();i++) {
            if (activity.items.get(i).getType() != RichValue.RichItemType.picture) {
                continue;
            }
            RichValue item = activity.items.get(i);
            // Only the first local picture is handled per call. Its upload starts with a
            // RichValueCallback for this activity and item, and the method returns without setting
            // a result, so the activity stays open behind the loading view.
            if(item.isLocalPic()) {
                if(activity.pictureUploader == null) {
                    activity.pictureUploader = new UploadApi(activity);
                }
                Uri uri = Uri.parse(item.pic);
                KeyboardUtil.hideKeyboard(activity);
                activity.showLoadingView();
                activity.pictureUploader.uploadFile(uri, new RichValueCallback(activity, item));
                return;
            }
        }
        // Reached only when no picture entry is local. The whole list goes back to the caller
        // under "data".
        Intent intent = new Intent();
        intent.putExtra("data", activity.items);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1021) {
            if (resultCode != RESULT_OK) {
                return;
            }
            // A null editingItem means an add action opened the editor, so a new text entry is
            // inserted at insertIndex. Otherwise the edited entry is updated in place and the
            // marker is cleared.
            if(editingItem == null) {
                RichValue item = new RichValue();
                item.type = RichValue.RichItemType.text.getValue();
                item.text = data.getStringExtra("data");
                items.add(insertIndex, item);
            } else {
                editingItem.text = data.getStringExtra("data");
                editingItem = null;
            }
        } else if (requestCode == 1022) {
            // The photo chooser's result is accepted only with result code 1. A null Uri leaves
            // the list unchanged.
            if (resultCode != 1) {
                return;
            }
            Uri pictureUri = PhotoChooserActivity.getDataUri(data);
            if(pictureUri != null) {
                if (editingItem == null) {
                    RichValue item = new RichValue();
                    item.type = RichValue.RichItemType.picture.getValue();
                    item.pic = pictureUri.toString();
                    items.add(insertIndex, item);
                } else {
                    editingItem.pic = pictureUri.toString();
                    editingItem = null;
                }
            }
        } else {
            // Any other request code returns without a refresh.
            return;
        }
        lstdata.refresh();
    }

    /**
     * 事件监听
     */
    public ListView.ItemListener itemListener = new ItemActionListener(this);

}
