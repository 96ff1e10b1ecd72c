/*
 * Shows help questions in two linked lists: groups on the left, and one flat list on the right
 * holding each group header followed by its questions. Both lists come from the "data" and "id"
 * extras, and a missing list or empty id finishes the page with an error toast. A group chosen on
 * the left is passed to the right list's selectGroup. The right list reports the group it shows
 * through onGroupVisible, which selects that group on the left.
 */
package com.calnenia.merchant.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.customservice.question.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import java.util.ArrayList;

import unnamed.StringUtils2;
import unnamed.HelpCenterInfo;

public class QuestionActivity extends BaseActivity {
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public com.calnenia.merchant.view.customservice.question.left.ListView lstgroup;
    @ViewInject
    public ListView lstdata;

    public String categoryId;
    public ArrayList<HelpCenterInfo.Question> groups;

    @Override
    public void handleIntent(Intent intent) {
        this.groups = (ArrayList<HelpCenterInfo.Question>) intent.getSerializableExtra("data");
        this.categoryId = intent.getStringExtra("id");
        if (this.groups == null || StringUtils2.isEmpty(this.categoryId)) {
            this.showResToastShort(R.string.error_param);
            this.finish();
        }
    }

    @Override
    public void initViews() {
        this.lstgroup.setItems(this.groups);

        // Flattens the groups: group A with two questions and group B with one give five items,
        // namely header A, its two questions, header B and its question.
        ArrayList<HelpCenterInfo.Question.QuestionItem> items = new ArrayList<>();
        for (int i = 0; i < this.groups.size(); i++) {
            // A header item reuses the group's id and name, is marked isgroup, and has a groupid
            // equal to its own id.
            HelpCenterInfo.Question.QuestionItem group = new HelpCenterInfo.Question.QuestionItem();
            group.id = this.groups.get(i).id;
            group.title = this.groups.get(i).name;
            group.groupid = group.id;
            group.isgroup = true;
            items.add(group);

            for (int k = 0; k < this.groups.get(i).list.size(); k++) {
                // Sets groupid on each question object taken from the intent, so every row, header
                // or question, carries the id of its group.
                this.groups.get(i).list.get(k).groupid = this.groups.get(i).id;
                items.add(this.groups.get(i).list.get(k));
            }
        }
        this.lstdata.setItems(items);

        // Both lists start at the category passed in "id".
        this.lstgroup.selectItem(this.categoryId);
        this.lstdata.selectGroup(this.categoryId);
    }

    @Override
    public void initListeners() {
        this.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionActivity.this.finish();
            }
        });
        this.lstgroup.setListener(new com.calnenia.merchant.view.customservice.question.left.ListView.OnItemSelectListener() {
            @Override
            public void onItemSelected(View view, HelpCenterInfo.Question item) {
                QuestionActivity.this.lstdata.selectGroup(item.id);
            }
        });
        this.lstdata.setListener(new ListView.ScrollListener() {
            @Override
            public void onGroupVisible(String groupid) {
                // the group of the first visible question is selected on the left
                QuestionActivity.this.lstgroup.selectItem(groupid);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customservice_question);
    }
}
