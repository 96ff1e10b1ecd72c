/*
 * Pairs a feedback ListViewListener with a single FeedbackItem to act as a FeedbackReplyDialog
 * reply listener; both references are fixed at construction.
 */
package unnamed;

import com.calnenia.merchant.view.feedback.ListViewListener;

public class FeedbackActionHandler implements FeedbackReplyDialog.ReplyListener
{
    public final ListViewListener owner;
    public final FeedbackItem item;

    public FeedbackActionHandler(ListViewListener listviewlistener, FeedbackItem feedbackitem)
    {
        owner = listviewlistener;
        item = feedbackitem;
    }
}
