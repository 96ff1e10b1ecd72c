/*
 * A transport error, or a reply that lacks success or data, puts the view into its error state and
 * toasts the server message when there is one. Otherwise the six text fields are filled and the
 * view shows its content. Money values go through formatMoney and counts through String.valueOf.
 */
package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.view.storeinfo.market.IndexView;

/**
 * Fills the market dashboard with today's and total order figures (store/market/data).
 */
public class StoreListCallback extends ApiCallback<TurnoverStats> {

    public final IndexView view;

    public StoreListCallback(IndexView view) {
        this.view = view;
    }

    @Override
    public void onError(HttpRequest<TurnoverStats> request) {
        view.showError();
    }

    @Override
    public void onResponse(HttpRequest<TurnoverStats> request) {
        ApiResult<TurnoverStats> result = request.responseHandler;
        TurnoverStats data = request.parsed;
        // A successful reply with no parsed data counts as a failure too. On either failure path
        // the text fields are left untouched.
        if (!result.success || data == null) {
            if (!StringUtils2.isEmpty(result.message))
                AppUtils2.showToastOnMain(result.message, Toast.LENGTH_SHORT);
            view.showError();
            return;
        }
        // For example, an ordermoney_today of 1234.5 displays as "1234.50".
        view.tvordermoenytoday.setText(StringUtils2.formatMoney(data.ordermoney_today));
        view.tvordernumtoday.setText(String.valueOf(data.ordernum_today));
        view.tvprofittoday.setText(StringUtils2.formatMoney(data.money_today));
        view.tvordermoenytotal.setText(StringUtils2.formatMoney(data.ordermoney_total));
        view.tvordernumtotal.setText(String.valueOf(data.ordernum_total));
        view.tvprofittotal.setText(StringUtils2.formatMoney(data.money_total));
        view.showContent();
    }
}
