/*
 * Runnable that starts the push service in every listed package except the host context's own
 * package.
 */
package unnamed;

import java.util.List;

public class PackageIterTask implements Runnable
{
    public final ListHost host;
    public final List packageNames;

    public PackageIterTask(final ListHost host, List packageNames)
    {
        super();
        this.host = host;
        this.packageNames = packageNames;
    }

    @Override
    public void run()
    {
        for (Object packageName : packageNames) {
            // Each element must be a String; otherwise the cast fails with ClassCastException.
            if (!((String) packageName).equals(host.context.getPackageName())) {
                PushHelper.startPushServiceInPackage(host.context, (String)packageName);
            }
        }
    }
}
