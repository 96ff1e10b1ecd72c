// Stand-in for the TalkingData SDK's record store (the real one is a database of encrypted records; the SDK's
// sending is outside, so this keeps none); not the real SDK.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class RecordStore {
    public static RecordStore instance;
    public final Executor executor = Executors.newSingleThreadExecutor();

    public static synchronized RecordStore getInstance() {
        if (instance == null) {
            instance = new RecordStore();
        }
        return instance;
    }

    public synchronized List<byte[]> query(DataType type, int max) {
        return new ArrayList<byte[]>();
    }

    public class SaveTask implements Runnable {
        public SaveTask(DataType type) {
        }

        public void run() {
        }
    }
}
