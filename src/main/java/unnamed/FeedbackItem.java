package unnamed;

import java.util.ArrayList;

/**
 * A buyer's feedback to the store, with its pictures and the store's reply.
 */
public class FeedbackItem extends BaseSerializable {
    public String id;
    public String content;
    public long time;
    public ArrayList<String> pictures;
    public MerchantInfo user;
    public Comment.Reply reply;
}
