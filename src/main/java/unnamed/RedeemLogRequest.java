/*
 * Paged list request for wallet log entries within one calendar month. buildUrl returns the same
 * endpoint for every page. buildParams sends the month bounds of date as epoch milliseconds, the
 * two type filters, the page number and a page size of 15. date must be set before buildParams
 * runs, and replies go to RedeemLogPageCallback.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class RedeemLogRequest extends BaseListApi<NoticeItem2> {

          public RedeemLogRequest(ResultListener listener) {
                    super(listener);
          }

          public Date date;

          public WalletType type;
          public WalletType2 walletType;

          @Override
          public String buildUrl(ApiCallback<PageResult<NoticeItem2>> callback, int pageNo) {
                    return ApiUrls.storeWalletLogUrl;
          }

          @Override
          public ApiResult<PageResult<NoticeItem2>> createSource() {
                    return new RedeemLogPageCallback();
          }

          @Override
          public HashMap<String, Object> buildParams(ApiCallback<PageResult<NoticeItem2>> callback, int pageNo) {
                    final HashMap<String, Object> params = new HashMap<String, Object>();

                    final Calendar calendar = Calendar.getInstance();
                    // Date.getYear counts from 1900, hence the +1900; getMonth is 0-based like
                    // Calendar.MONTH. The bounds use the device's default time zone from
                    // Calendar.getInstance.
                    calendar.set(Calendar.YEAR, date.getYear() + 1900);
                    calendar.set(Calendar.MONTH, date.getMonth());
                    calendar.set(Calendar.DATE, 1);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    params.put("from", calendar.getTimeInMillis());

                    // Adding one month and then subtracting one millisecond gives the last instant
                    // of the month: for a 30-day month, from is day 1 at 00:00:00.000 and to is
                    // day 30 at 23:59:59.999.
                    calendar.add(Calendar.MONTH, 1);
                    calendar.add(Calendar.MILLISECOND, -1);
                    params.put("to", calendar.getTimeInMillis());

                    // A null filter is sent as 0.
                    params.put("wtype", walletType == null ? 0 : walletType.getValue());
                    params.put("type", type != null ? type.getValue() : 0);
                    params.put("page", pageNo);
                    params.put("size", 15);
                    return params;
          }

          /**
           * Adds nothing to ListResponseParser; it is the parser that createSource returns.
           */
          public class RedeemLogPageCallback extends ListResponseParser<NoticeItem2> {
          }
}
