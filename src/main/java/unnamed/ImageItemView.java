/*
 * Grid cell that shows one image loaded from a URL string and, when the cell or the image is
 * tapped, reports that same string to the GridListener; with no listener set, taps do nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.feedback.GridView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class ImageItemView extends MRelativeLayout<String> {

    //region fields

    @ViewInject
    public MThumbImageView imgpicture;

    //endregion

    //region properties and events

    public GridView.GridListener listener = null;

    public void setListener(GridView.GridListener listener) {
        this.listener = listener;
    }

    //endregion

    //region construction

    public ImageItemView(Context context) {
        super(context);
    }

    //endregion

    //region superclass and interfaces

    @Override
    public int getLayoutResource() {
        return R.layout.view_feedback_griditem;
    }

    @Override
    public void onBindData() {
        imgpicture.setImageUrl(data);
    }

    @Override
    public void onCreated() {
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after onCreated still
                // applies; the qualified name is needed because the local variable named listener
                // shadows the field.
                if (ImageItemView.this.listener != null) {
                    String link = data;
                    ImageItemView.this.listener.onItemClick(link);
                }
            }
        };
        imgpicture.setOnClickListener(listener);
        this.setOnClickListener(listener);
    }

    //endregion
}
