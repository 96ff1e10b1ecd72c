/*
 * Converts each cell location change into an area number, the GSM LAC or the CDMA network id. It
 * posts a CellChangeEvent on the default EventBus only when that number changed, is above 1, and
 * more than three minutes have passed since the last report.
 */
package unnamed;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

public final class CellLocationListener extends PhoneStateListener {
    public long lastCheckTime = 0;
    public long lastReportTime = 0;
    public int lac;

    /**
     * Updated only when a report is posted, so a change that was suppressed is checked again on
     * the next callback.
     */
    public int lastLac = 0;

    @Override
    public void onCellLocationChanged(CellLocation location) {
        try {
            // Exact class equality is used, so a subclass of either type is ignored. A null
            // location throws and is sent to CrashReporter.
            if (location.getClass().equals(GsmCellLocation.class)) {
                GsmCellLocation gsmcellLocation = (GsmCellLocation) location;
                lac = gsmcellLocation.getLac();
            } else if (location.getClass().equals(CdmaCellLocation.class)) {
                CdmaCellLocation cdmacellLocation = (CdmaCellLocation) location;
                lac = cdmacellLocation.getNetworkId();
            } else {
                return;
            }
            reportIfChanged();
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    public final void reportIfChanged() {
        try {
            lastCheckTime = System.currentTimeMillis();
            if (lac != lastLac) {
                // 180000 ms is three minutes. Example: after a report at t=0, a new LAC at t=100 s
                // is dropped and lastLac keeps its old value; a callback at t=200 s with that LAC
                // still different is reported. A value of 0 or 1 is never reported.
                if (lac > 1 && lastCheckTime - lastReportTime > 180000) {
                    CellChangeEvent event = new CellChangeEvent();
                    DataType envType = DataType.envType;
                    EventBus.getDefault().post(event);
                    lastReportTime = lastCheckTime;
                    lastLac = lac;
                }
            }
        } catch (Throwable t) {
            CrashReporter.report(t);
        }
    }
}
