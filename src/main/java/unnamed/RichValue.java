package unnamed;

import android.text.Html;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * One item of a rich text: a text (html) or a picture. A rich text is kept as the JSON of a list of
 * items.
 */
public class RichValue extends BaseSerializable2 implements ViewTypeProvider {

    public enum RichItemType {
        text(0), picture(1);

        public final int value;

        RichItemType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public int type;
    public String text;
    public String pic;

    /**
     * The list row kind: 0 text, 1 picture.
     */
    @Override
    public int getItemViewType() {
        return getType().value;
    }

    public RichItemType getType() {
        return type == RichItemType.picture.value ? RichItemType.picture : RichItemType.text;
    }

    /**
     * The text without its html tags.
     */
    public CharSequence getText() {
        return text == null ? "" : Html.fromHtml(text).toString().trim();
    }

    /**
     * A picture not uploaded yet (a local uri instead of an http address).
     */
    public boolean isLocalPic() {
        return pic != null && !pic.toLowerCase().startsWith("http");
    }

    /**
     * The items of a rich text JSON; an empty one gives an empty list.
     */
    public static ArrayList<RichValue> getRichValues(String json) {
        ArrayList<RichValue> values = StringUtils2.isEmpty(json) ? null
                : new Gson().<ArrayList<RichValue>>fromJson(json, new TypeToken<ArrayList<RichValue>>() {}.getType());
        return values != null ? values : new ArrayList<RichValue>();
    }

    /**
     * A one-line description: the first text, or the picture label when there are only pictures.
     */
    public static String getRichValueDesc(String json) {
        ArrayList<RichValue> values = getRichValues(json);
        for (RichValue value : values) {
            if (value.getType() == RichItemType.text) {
                return value.getText().toString();
            }
        }
        return values.isEmpty() ? "" : Application.instance.getString(R.string.richvalue_picture);
    }
}
