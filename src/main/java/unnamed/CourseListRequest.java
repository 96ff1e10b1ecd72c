/*
 * Paged list request for front-page sections. Every page uses the same recommend-list URL with no
 * parameters, so pageno and callback do not change the request. Results are parsed by
 * ListItemLoader, which adds nothing to ListResponseParser.
 */
package unnamed;

import java.util.HashMap;

public class CourseListRequest extends BaseListApi<FrontSection>
{
    public CourseListRequest(ResultListener listener) 
    {
        super(listener);
    }

    @Override
    public String buildUrl(ApiCallback<PageResult<FrontSection>> callback, int pageno) 
    {
        return ApiUrls.storeFrontRecommendListUrl;
    }

    @Override
    public ApiResult<PageResult<FrontSection>> createSource() {
        return new ListItemLoader();
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<FrontSection>> callback, int pageno) 
    {
        return new HashMap<String, Object>();
    }
    
    public class ListItemLoader extends ListResponseParser<FrontSection> {
    }

}
