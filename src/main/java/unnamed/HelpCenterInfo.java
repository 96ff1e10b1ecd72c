/*
 * Data model for help center contact details and question categories. Each category holds items
 * that are either group headers or plain entries, and each item reports a list view type so an
 * adapter can pick a row layout.
 */
package unnamed;

import java.util.ArrayList;

public class HelpCenterInfo extends BaseSerializable2 {

    public String website;

    public String wechat;

    public String tele;

    public String helpcenter;

    public ArrayList<HelpCenterInfo.Question> questions;

    public static class Question extends BaseSerializable2 {

        public String id;

        public String name;

        public ArrayList<QuestionItem> list;

        public boolean selected;

        public static class QuestionItem extends BaseSerializable2 implements ViewTypeProvider {

            public String id;

            public String title;

            public String url;

            public String groupid;

            public boolean isgroup;

            public static final int LISTVIEW_TYPE_0 = 0;

            public static final int LISTVIEW_TYPE_1 = 1;

            public static final int LISTVIEW_TYPE_COUNT = 2;

            @Override
            public int getItemViewType() {
                // Group headers map to type 1 and plain items to type 0; the count of 2 covers
                // both.
                return isgroup ? LISTVIEW_TYPE_1 : LISTVIEW_TYPE_0;
            }

        }

    }

}
