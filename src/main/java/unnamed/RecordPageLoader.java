package unnamed;

import java.util.HashMap;

public class RecordPageLoader extends ListRequest2<Bundle2> {

    public RecordPageLoader(PageHost pageHost) {
        super(pageHost);
    }

    @Override
    public String getEmptyMessage(RequestListener<Response<Bundle2>> callback, int datatype) {
        // Returns the member-card list URL whatever callback and datatype are passed.
        return ApiUrls.storeMembercardListUrl;
    }

    @Override
    public Converter<Response<Bundle2>> createDataSource() {
        return new RecordAdapter();
    }

    @Override
    public HashMap<String, Object> getParams(RequestListener<Response<Bundle2>> callback, int datatype) {
        // No parameters are added, so every page request sends an empty map.
        HashMap<String, Object> params = new HashMap<String, Object>();

        return params;
    }

    public class RecordAdapter extends ListRequest<Bundle2> {
    }
}
