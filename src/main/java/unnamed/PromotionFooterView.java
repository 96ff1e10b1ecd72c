/*
 * Footer view that only inflates the promotion footer layout; onLoadData does nothing, so the
 * layout alone supplies its content.
 */
package unnamed;

import android.content.Context;

import com.calnenia.merchant.R;
import com.dorvavo.framework.widget.layoutview.MLayoutView;

public class PromotionFooterView extends MLayoutView {
	public PromotionFooterView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.view_course_info_promotion_footer;
	}

	@Override
	public void onLoadData() {
	}
}
