/*
 * Delivers an order-detail reply to OrderInfoActivity. Both paths restore the content view. A
 * successful reply with a parsed order stores it on the activity and calls fillData, while a
 * failed reply or a null order shows the server message or orderinfo_error, and onError shows a
 * toast unless errorCode is -2.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.store.OrderInfoActivity;
import android.widget.Toast;

public class OrderInfoCallback extends ApiCallback<Order2> {
    public final OrderInfoActivity activity;

    public OrderInfoCallback(OrderInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onError(HttpRequest<Order2> request) {
        this.activity.showContentView();
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.orderinfo_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<Order2> request) {
        this.activity.showContentView();
        ApiResult<Order2> parser = request.responseHandler;
        Order2 order = request.parsed;
        // A success flag alone is not enough: a null parsed order is also treated as failure.
        if (!parser.success || order == null) {
            String description = parser.message;
            if (StringUtils2.isEmpty(description)) {
                description = this.activity.getString(R.string.orderinfo_error);
            }
            AppUtils2.showToastOnMain(description, 0);
            return;
        }
        // The order is assigned before fillData is called, so fillData sees the new value.
        this.activity.order = order;
        this.activity.fillData();
    }
}
