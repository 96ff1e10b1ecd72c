// Stand-in for the TalkingData SDK's record store (the real one is a database of encrypted records); not the real SDK.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class RecordStore {
    public static RecordStore instance;
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final Map<String, List<byte[]>> records = new HashMap<>();
    public final Map<String, Long> saved = new HashMap<>();

    public static synchronized RecordStore getInstance() {
        if (instance == null) {
            instance = new RecordStore();
        }
        return instance;
    }

    public synchronized List<byte[]> query(DataType type, int max) {
        List<byte[]> list = records.get(type.name);
        return list == null ? new ArrayList<byte[]>() : new ArrayList<>(list.subList(0, Math.min(max, list.size())));
    }

    /** Marks the type's records as saved now. */
    public class SaveTask implements Runnable {
        public final DataType type;

        public SaveTask(DataType type) {
            this.type = type;
        }

        public void run() {
            synchronized (RecordStore.this) {
                saved.put(type.name, System.currentTimeMillis());
            }
        }
    }
}
