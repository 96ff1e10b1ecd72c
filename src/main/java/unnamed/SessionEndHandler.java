/*
 * Checks a session's quit state and, the first time it finds "1", reports the session end to
 * PageState.handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handles session-end checks on the given looper. message.obj must be a DataType.
 */
public final class SessionEndHandler extends Handler
{
    public SessionEndHandler(Looper looper)
    {
        super(looper);
    }

    @Override
    public void handleMessage(Message message)
    {
        try
        {
            final DataType session = (DataType)message.obj;
            // Setting the state to "2" after reporting keeps later messages for this session from
            // reporting again.
            if (AppContext.getAppQuitState(session).equals("1"))
            {
                PageState.handler.removeMessages(103);
                ValueMap data = new ValueMap();
                // The message holds this same map, so the values put below still go out with it.
                final Message msg = Message.obtain(PageState.handler, 102, data);
                data.values.put("apiType", Integer.valueOf(11));
                data.values.put("occurTime", String.valueOf(System.currentTimeMillis()));
                data.values.put("sessionEnd", Integer.valueOf(1));
                data.values.put("service", session);
                msg.sendToTarget();
                AppContext.setAppQuitState("2", session);
            }
            return;
        }
        catch (Exception ex)
        {
            // Failures, such as an obj that is not a DataType, are only reported.
            CrashReporter.report(ex);
        }
    }
}
