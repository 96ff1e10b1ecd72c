// Stand-in for the TalkingData push SDK's host of the package list (holds the context); not the real SDK.
package unnamed;

import android.content.Context;

public class ListHost {
    public Context context;
}
