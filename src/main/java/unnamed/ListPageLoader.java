/*
 * Loads pages of store coupons. Every page uses the same URL, the page number travels only in the
 * parameters, and replies are parsed by PageDataSource.
 */
package unnamed;

import java.util.HashMap;

public class ListPageLoader extends BaseListApi<Coupon>
{
    public ListPageLoader(ResultListener listener)
    {
        super(listener);

    }
    public class PageDataSource extends ListResponseParser<Coupon>{

    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String buildUrl(ApiCallback<PageResult<Coupon>> callback, int page)
    {
        return ApiUrls.storeCouponListUrl;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApiResult<PageResult<Coupon>> createSource()
    {
        return new PageDataSource();
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<Coupon>> callback, int page)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        // Page size is fixed at 15; for example, page 2 sends page=2 and size=15.
        params.put("size", 15);
        return params;
    }

}
