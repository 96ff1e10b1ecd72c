/*
 * Collects nearby Wi-Fi access points: onReceive posts a LocationCheckTask holding this receiver
 * to the work handler. fetchScanResults keeps scan entries at level -75 or stronger, stores them
 * as JSON in scanJson and parses them into DeviceInfo3 items in latestResult, while
 * parseStoredScan re-parses scanJson into cachedResult. Failures are reported to CrashReporter
 * rather than thrown.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WifiScanReceiver extends BroadcastReceiver {
    public ArrayList scanResults;
    public JSONArray scanJson;
    public ItemIndex cachedResult;
    public ItemIndex latestResult;
    public SimilarityCalculator dataStore = new SimilarityCalculator();
    public long lastScanTime = 0L;
    public long lastUpdateTime = 0L;
    public long scanIntervalMillis = 180000L;
    public WifiManager wifiManager;

    /**
     * A null array gives null, while an array with no usable entries gives an ItemIndex with an
     * empty list.
     */
    public final ItemIndex parseScanResults(JSONArray array) {
        ItemIndex result;
        if (array != null) {
            int index = 0;
            List list = new ArrayList();
            while (index < array.length()) {
                try {
                    JSONObject object = array.getJSONObject(index);
                    // Level is narrowed to a byte; levels kept by fetchScanResults are -75 or
                    // above, and one such as -60 stays -60; the last two bytes are always 0.
                    list.add(new DeviceInfo3(object.getString("SSID"), object.getString("BSSID"), (byte) object.getInt("level"), ((byte) 0), ((byte) 0)));
                } catch (Throwable e) {
                    // A bad entry is reported and skipped, so the rest of the array still parses.
                    CrashReporter.report(e);
                }
                ++index;
            }

            result = new ItemIndex();
            result.items = list;
        } else {
            result = null;
        }
        
        return result;
    }

    public WifiScanReceiver(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public static void triggerNotify(WifiScanReceiver receiver) {
        receiver.notifyScanChanged();
    }

    public static ItemIndex fetchScanResultsOf(WifiScanReceiver receiver) {
        return receiver.fetchScanResults();
    }

    public final void notifyScanChanged() {
        try {
            CellChangeEvent event = new CellChangeEvent();
            DataType envType = DataType.envType;
            // Posts a fresh CellChangeEvent on the default EventBus; any failure is reported, not
            // thrown.
            EventBus.getDefault().post(event);
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    public final ItemIndex parseStoredScan() {
        try {
            // With scanJson still null, cachedResult becomes null; a throw keeps the previous
            // cachedResult.
            this.cachedResult = this.parseScanResults(this.scanJson);
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
        return this.cachedResult;
    }

    public final ItemIndex fetchScanResults() {
        try {
            // The cast assumes the returned list is an ArrayList; if it is not, the exception is
            // reported and latestResult is returned unchanged.
            this.scanResults = (ArrayList) (this.wifiManager.getScanResults());
            if (this.scanResults != null) {
                try {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < this.scanResults.size(); ++i) {
                        // only access points with a usable signal strength
                        if (((ScanResult) this.scanResults.get(i)).level >= -75) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("SSID", ((ScanResult) this.scanResults.get(i)).SSID);
                            jsonObject.put("BSSID", ((ScanResult) this.scanResults.get(i)).BSSID);
                            jsonObject.put("level", ((ScanResult) this.scanResults.get(i)).level);
                            array.put(jsonObject);
                        }
                    }

                    this.scanJson = array;

                    this.latestResult = this.parseScanResults(array);
                } catch (Throwable e) {
                    CrashReporter.report(e);
                }
            }
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
        // On any failure or a null scan list this is the previous result, or null before the first
        // successful scan.
        return this.latestResult;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WorkHandlers.workHandler.post(new LocationCheckTask(this));
    }
}
