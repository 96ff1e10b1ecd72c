// Stand-in for the TalkingData SDK's wifi check task run after a scan broadcast; not the real SDK.
package unnamed;

public final class LocationCheckTask implements Runnable {
    public final WifiScanReceiver receiver;

    public LocationCheckTask(WifiScanReceiver receiver) {
        this.receiver = receiver;
    }

    /** At most once per scan interval: reads the scan and reports the change. */
    public void run() {
        long now = System.currentTimeMillis();
        if (now - receiver.lastScanTime < receiver.scanIntervalMillis) return;
        receiver.lastScanTime = now;
        if (WifiScanReceiver.fetchScanResultsOf(receiver) != null) {
            WifiScanReceiver.triggerNotify(receiver);
        }
    }
}
