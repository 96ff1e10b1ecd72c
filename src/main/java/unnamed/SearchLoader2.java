/*
 * Paged search loader for the store retail relative URL. It sends keyword, user id, level and a
 * date range with the page number and a fixed size of 15, and parses each page into MemberInfo2
 * entries through a list parser.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public class SearchLoader2 extends BaseListApi<MemberInfo2> {

    public String keyword;

    public String userId;

    public RetailLevel level;

    public Date from;

    public Date to;

    public SearchLoader2(ResultListener listener) {
        super(listener);
    }

    @Override
    public String buildUrl(ApiCallback<PageResult<MemberInfo2>> listener, int page) {
        return ApiUrls.storeRetailRelativeUrl;
    }

    @Override
    public ApiResult<PageResult<MemberInfo2>> createSource() {
        return new PageLoader();
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<MemberInfo2>> listener, int page) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("keyword", this.keyword);

        params.put("userid", this.userId);

        // Unset filters get defaults: a null level becomes RetailLevel.all, a null from becomes 0
        // ms (the epoch) and a null to becomes the current time, so leaving all three unset covers
        // every date up to now.
        params.put("level", this.level == null ? RetailLevel.all.getValue() : this.level.getValue());

        params.put("from", this.from == null ? 0L : this.from.getTime());
        params.put("to", this.to == null ? System.currentTimeMillis() : this.to.getTime());

        params.put("page", page);
        params.put("size", 15);

        return params;
    }

    public class PageLoader extends ListResponseParser<MemberInfo2> {
        public PageLoader() {
        }
    }

}
