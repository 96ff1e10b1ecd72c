/*
 * Paged loader for the market product list. It always requests the same URL, sends subcategory,
 * store, sort and direction filters plus the page number with a fixed page size of 15, and parses
 * pages of Course through a list parser. Set the filter fields and call setSort before a page is
 * requested.
 */
package unnamed;

import java.util.HashMap;

public class ProductListLoader extends BaseListApi<Course> {

    public String subcateId;

    public String storeId;

    public int sortBy;

    public boolean direct;

    public ProductListLoader(ResultListener listener) {
        super(listener);
    }

    @Override
    public String buildUrl(ApiCallback<PageResult<Course>> listener, int page) {
        return ApiUrls.marketListUrl;
    }

    @Override
    public ApiResult<PageResult<Course>> createSource() {
        return new PageLoader();
    }

    public void setSort(SortType3 sortBy, boolean direct) {
        this.sortBy = sortBy.getValue();
        this.direct = direct;
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<Course>> listener, int page) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("subcateid", this.subcateId);
        params.put("storeid", this.storeId);
        params.put("sortby", this.sortBy);
        // The boolean direction is sent as 1 or 0.
        params.put("direct", this.direct ? 1 : 0);
        params.put("page", page);
        params.put("size", 15);

        return params;
    }

    public class PageLoader extends ListResponseParser<Course> {
        public PageLoader() {
        }
    }

}
