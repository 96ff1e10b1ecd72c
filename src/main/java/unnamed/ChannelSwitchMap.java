/*
 * Maps each zv.a constant's ordinal to a fixed case number from 1 to 4; constants not listed keep
 * 0. Each assignment sits in its own try, so a constant missing at runtime leaves its slot at 0
 * instead of failing class initialization.
 */
package unnamed;

import com.tendcloud.tenddata.zv;

// Ordinal lookup table for switches over zv.a
public class ChannelSwitchMap {
    public static final int[] $SwitchMap$com$tendcloud$tenddata$zv$a = new int[zv.a.values().length];

    static {
        try {
            $SwitchMap$com$tendcloud$tenddata$zv$a[zv.a.baidu.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tendcloud$tenddata$zv$a[zv.a.getui.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tendcloud$tenddata$zv$a[zv.a.jpush.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tendcloud$tenddata$zv$a[zv.a.nick.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
