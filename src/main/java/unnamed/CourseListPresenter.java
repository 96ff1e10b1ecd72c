/*
 * Fetches store front ads as pages of Banner items. Every request goes to the same URL with an
 * empty parameter map, whatever the offset.
 */
package unnamed;

import java.util.HashMap;

@SuppressWarnings("all")
public class CourseListPresenter extends BaseListApi<Banner> {


    public CourseListPresenter(ResultListener host) {
        super(host);
    }

    @Override
    public String buildUrl(ApiCallback<PageResult<Banner>> callback, int offset) {
        return ApiUrls.storeFrontAdsListUrl;
    }

    @Override
    public ApiResult<PageResult<Banner>> createSource() {
        return new CourseListTask();
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<Banner>> callback, int offset) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        return params;
    }

    /**
     * This empty subclass fixes Banner as the superclass type argument, which ListResponseParser
     * reads by reflection to choose the Gson target class.
     */
    public class CourseListTask extends ListResponseParser<Banner> {
    }
}
