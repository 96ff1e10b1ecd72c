// Stand-in for the TalkingData SDK's codeless-tracking event dispatcher; not the real SDK.
package unnamed;

import android.view.View;

public class ViewEventDispatcher implements EventBinder.ClickHandler {
    /** Posts the bound event (its key and the view's class) on the SDK's event bus. */
    public void dispatchEvent(View view, String key, boolean flag) {
        ValueMap event = new ValueMap();
        event.values.put("event", key);
        event.values.put("view", view.getClass().getName());
        EventBus.getDefault().post(event);
    }
}
