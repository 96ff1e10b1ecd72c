/*
 * Keeps the unread message counts in step with the server. Both requests override the parse step
 * of their task callback. After the normal parse, a successful answer updates the counts kept in
 * AppSettings and sends a local broadcast so that listening screens refresh, and the caller's
 * callback still gets the parsed value.
 */
package unnamed;

import android.content.Intent;

import com.dorvavo.framework.Application;

import java.util.HashMap;

/**
 * Unread message counts: loads them, marks all read, keeps the local copy and tells the screens.
 */
public class MessageApi extends ApiRequest<Void> {

    public MessageApi(ResultListener listener) {
        super(listener);
    }

    public class CountsParser extends ApiResponseParser<UnreadCounts> { }

    public void loadUnreadCounts(ApiCallback<UnreadCounts> callback) {
        doGet(ApiUrls.messageUnreadCountUrl, new HashMap<String, Object>(), new CountsParser(), new ApiRequest.ApiTaskCallback<UnreadCounts>(callback) {
            @Override
            public UnreadCounts parseResponse(HttpRequest<UnreadCounts> request, String jsonData) {
                // Counts are saved only when the answer succeeded and parsed, so a failed load
                // leaves the stored counts as they were.
                UnreadCounts counts = super.parseResponse(request, jsonData);
                if (request.responseHandler.success && counts != null) {
                    saveAndNotify(counts);
                }
                return counts;
            }
        });
    }

    public void markAllRead(ApiCallback<Void> callback) {
        doGet(ApiUrls.messageMarkAllReadUrl, new HashMap<String, Object>(), new JsonResultParser(), new ApiRequest.ApiTaskCallback<Void>(callback) {
            @Override
            public Void parseResponse(HttpRequest<Void> request, String jsonData) {
                Void parsed = super.parseResponse(request, jsonData);
                if (request.responseHandler.success) {
                    // Marking all read returns no counts, so the stored copy is cleared on the
                    // device and saved rather than fetched again.
                    UnreadCounts counts = AppSettings.getUnreadCounts();
                    counts.clear();
                    saveAndNotify(counts);
                }
                return parsed;
            }
        });
    }

    /**
     * The counts are saved before the broadcast, so receivers that read AppSettings see the new
     * values.
     */
    public static void saveAndNotify(UnreadCounts counts) {
        AppSettings.saveUnreadCounts(counts);
        Application.instance.sendLocalBroadcast(new Intent("com.calnenia.merchant.ACTION_UNREAD_CHANGED"));
    }
}
