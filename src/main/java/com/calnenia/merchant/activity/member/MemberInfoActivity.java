/*
 * Shows one member's profile and lets the user add or remove that member from the blacklist.
 * handleIntent resolves the member from a serialized MemberInfo or, failing that, a bare id.
 * retryLoading then fetches details through a lazily created MemberApi with a
 * MemberInfoLoadCallback. bindData fills the header, card rows, profile fields, tag chips and
 * blacklist button from member. Three buttons open the consume, comment and feedback screens with
 * the same member under "data", and the blacklist button asks for confirmation before calling
 * blockMember or unblockMember.
 */
package com.calnenia.merchant.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.layoutview.WrapViewGroup;

import java.util.ArrayList;

import unnamed.AddBlackCallback;
import unnamed.AppUtils2;
import unnamed.BlackRemoveCallback;
import unnamed.Bundle2;
import unnamed.MemberApi;
import unnamed.MemberInfo;
import unnamed.MemberInfoLoadCallback;
import unnamed.StringUtils;
import unnamed.StringUtils2;

public class MemberInfoActivity extends LoadingActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public TextView btnconsume;
    @ViewInject
    public TextView btncomment;
    @ViewInject
    public TextView btnfeedback;
    @ViewInject
    public Button btnsubmit;

    @ViewInject
    public MThumbImageView imguserhead;
    @ViewInject
    public TextView tvusernick;

    @ViewInject
    public LinearLayout llcard;

    @ViewInject
    public TextView tvusername;
    @ViewInject
    public TextView tvgender;
    @ViewInject
    public TextView tvage;
    @ViewInject
    public TextView tvphone;
    @ViewInject
    public TextView tvbirthday;
    @ViewInject
    public TextView tvemail;
    @ViewInject
    public TextView tveducation;
    @ViewInject
    public TextView tvindustry;
    @ViewInject
    public TextView tvposition;
    @ViewInject
    public TextView tvaddr;
    @ViewInject
    public WrapViewGroup vwtags;

    /**
     * Non-null after handleIntent succeeds. For an id-only launch it begins as a stub that holds
     * just the id.
     */
    public MemberInfo member;

    /**
     * Created on first use by retryLoading or by a blacklist action, then reused for every later
     * call.
     */
    public MemberApi presenter;

    @Override
    public void handleIntent(Intent intent) {
        member = (MemberInfo) intent.getSerializableExtra("data");
        if (member == null) {
            // Fallback for callers that pass only an id: a stub MemberInfo is built with just that
            // id so later code can use member.id. An empty or missing id leaves member null, and
            // the screen closes.
            String memberid = intent.getStringExtra("id");
            if (!StringUtils2.isEmpty(memberid)) {
                member = new MemberInfo();
                member.id = memberid;
            }
        }
        if (member == null) {
            showResToastShort(R.string.error_param);
            finish();
            return;
        }
    }

    @Override
    public boolean shouldLoadOnResume() {
        return true;
    }

    @Override
    public void retryLoading() {
        showLoadingView();

        if (presenter == null) {
            presenter = new MemberApi(this);
        }
        showLoadingView();
        // Only member.id is taken from member here; the second argument is an empty string, and
        // the result goes to a MemberInfoLoadCallback that holds this activity.
        presenter.updateMobile(member.id, "", new MemberInfoLoadCallback(this));
    }

    @Override
    public void initViews() {
        // bindData runs with whatever member handleIntent produced, which after an id-only launch
        // has only the id set.
        bindData();
    }
    @Override
    public void initListeners() {
        super.initListeners();

        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnconsume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same member object is passed under "data", the key that ConsumeActivity,
                // CommentActivity and FeedbackActivity read; each of them closes itself if the key
                // is absent.
                Intent intent = new Intent(MemberInfoActivity.this, ConsumeActivity.class);
                intent.putExtra("data", member);
                startActivity(intent);
            }
        });
        btncomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemberInfoActivity.this, CommentActivity.class);
                intent.putExtra("data", member);
                startActivity(intent);
            }
        });
        btnfeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemberInfoActivity.this, FeedbackActivity.class);
                intent.putExtra("data", member);
                startActivity(intent);
            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // member.black is read at tap time, so the prompt and the action match the current
                // state. A blacklisted member gets the removal prompt and an unblockMember
                // handler; any other member gets the add prompt and a blockMember handler.
                int rid = member.black ? R.string.memberinfo_action_black_remove_confirm
                        : R.string.memberinfo_action_black_add_confirm;
                View.OnClickListener color = member.black ? new View.OnClickListener() {
                    // Each handler holds the outer activity and reaches presenter and member
                    // through it, creating the presenter if retryLoading has not done so yet.
                    final MemberInfoActivity activity = MemberInfoActivity.this;

                    @Override
                    public void onClick(View v) {
                        if (activity.presenter == null) {
                            activity.presenter = new MemberApi(activity);
                        }
                        activity.showLoadingView();
                        activity.presenter.unblockMember(activity.member.id, new BlackRemoveCallback(activity));
                    }
                } : new View.OnClickListener() {
                    final MemberInfoActivity activity = MemberInfoActivity.this;

                    @Override
                    public void onClick(View v) {
                        if (activity.presenter == null) {
                            activity.presenter = new MemberApi(activity);
                        }
                        activity.showLoadingView();
                        activity.presenter.blockMember(activity.member.id, new AddBlackCallback(activity));
                    }
                };
                // The chosen listener is handed to the dialog helper together with the prompt,
                // instead of being run directly on this tap.
                AppUtils2.showAlertDialog(MemberInfoActivity.this, rid, color);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memberinfo);
    }

    /**
     * Card and tag rows are reused across calls, and new ones are inflated only when the index
     * exceeds the existing child count. Each inflate must add exactly one TextView, because
     * getChildAt(i) assumes child i is the row for item i. Rows past the current count are
     * hidden.
     */
    public final void bindData() {
        imguserhead.setImageUrl(member.head);

        tvusernick.setText(member.name);

        // Example: with three cards and five existing rows, rows 0–2 are reused and shown, and the
        // loop below hides rows 3 and 4. With seven cards, rows 5 and 6 are inflated first.
        ArrayList<Bundle2> cards = member.cards;
        if (cards != null && cards.size() > 0) {
            for (int i = 0; i < member.cards.size(); i++) {
                if (i >= llcard.getChildCount()) {
                    // Inflating with llcard as the root attaches the new row to llcard, so
                    // getChildAt(i) finds it on the next line.
                    LayoutInflater.from(this).inflate(R.layout.view_memberinfo_carditem, llcard);
                }
                TextView tvcard = (TextView) llcard.getChildAt(i);
                // The row text is the card name in 【】 brackets, then two spaces, then the
                // formatted expiry date.
                tvcard.setText(
                        StringUtils.newBuilder("【").append(member.cards.get(i).name).append("】  ")
                                   .append(StringUtils2.formatDate(member.cards.get(i).expired)).toString());
                tvcard.setVisibility(View.VISIBLE);
            }
        }
        // Starts at the card count, or at 0 when cards is null, so rows left over from an earlier,
        // longer bind are hidden rather than removed.
        for (int i = cards == null ? 0 : cards.size(); i < llcard.getChildCount(); i++) {
            llcard.getChildAt(i).setVisibility(View.GONE);
        }

        // 姓名
        tvusername.setText(member.name);
        // 性别
        tvgender.setText(member.getGender());
        tvage.setText(String.valueOf(member.age));
        tvphone.setText(member.mobile);
        // The birthday goes through StringUtils2.formatDate, like the card expiry, before it is
        // displayed.
        tvbirthday.setText(StringUtils2.formatDate(member.birthday));
        tvemail.setText(member.email);
        tveducation.setText(member.education);
        tvindustry.setText(member.industry);
        tvposition.setText(member.position);
        tvaddr.setText(member.addr);

        // 现有标签
        if (member.tags != null && member.tags.length > 0) {
            // Tags follow the same reuse, inflate and hide pattern as cards, with vwtags as the
            // parent.
            for (int i = 0; i < member.tags.length; i++) {
                if (i >= vwtags.getChildCount()) {
                    LayoutInflater.from(this).inflate(R.layout.view_memberinfo_tagitem, vwtags);
                }
                TextView tvtag = (TextView) vwtags.getChildAt(i);
                tvtag.setText(member.tags[i]);
                tvtag.setVisibility(View.VISIBLE);
            }
        }
        for (int i = member.tags == null ? 0 : member.tags.length; i < vwtags.getChildCount(); i++) {
            vwtags.getChildAt(i).setVisibility(View.GONE);
        }
        // The label names the action the btnsubmit handler will take: remove for a blacklisted
        // member, add otherwise.
        btnsubmit.setText(member.black ? R.string.memberinfo_action_black_remove
                : R.string.memberinfo_action_black_add);
    }

}
