package unnamed;

import com.calnenia.merchant.view.feedback.ListView;

/**
 * Holds the list listener and the feedback item that a reply dialog acts on.
 */
public class FeedbackActionHandler implements FeedbackReplyDialog.ReplyListener
{
    public final ListView.ListViewListener owner;
    public final FeedbackItem item;

    public FeedbackActionHandler(ListView.ListViewListener listviewlistener, FeedbackItem feedbackitem)
    {
        owner = listviewlistener;
        item = feedbackitem;
    }
}
