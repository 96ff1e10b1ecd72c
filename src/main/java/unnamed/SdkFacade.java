/*
 * Static entry points that share one PageState client. Each public call runs ensureInitialized,
 * which records the application context and fetches the PageState singleton once, and then calls
 * start or query on it. All methods are synchronized on the class, so initialization and calls do
 * not interleave.
 */
package unnamed;

import android.content.Context;

public final class SdkFacade
{

    public static PageState client;

    public static synchronized void initSdk(final Context context, final DataType sb)
    {
        try
        {
            // initSdk behaves like startWithParams with a null key and secretKey.
            ensureInitialized(context);
            ((PageState) client).start(context, null, null, sb);
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    public static synchronized void ensureInitialized(Context context)
    {
        // A null context keeps any application context stored earlier. If none was ever stored,
        // client stays unset, the caller's next call on it throws, and the catch prints the
        // throwable, so queryInfo returns null.
        if (context != null) {
            AppContext.appContext = context.getApplicationContext();
        }
        if (AppContext.appContext == null) {
            LogUtil.error("Init failed Context is null ");
            return;
        }
        if (client == null) {
            System.currentTimeMillis();
            client = PageState.getInstance();
        }
    }

    public static synchronized void startWithParams(final Context context, final String key, final String secretKey, final DataType sb)
    {
        try
        {
            ensureInitialized(context);
            PageState pageState = (PageState) client;
            pageState.start(context, key, secretKey, sb);
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    public static synchronized String queryInfo(final Context context, final DataType sb)
    {
        try
        {
            ensureInitialized(context);
            PageState pageState = (PageState) client;
            return pageState.query(context, sb);
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
            return null;
        }
    }
}
