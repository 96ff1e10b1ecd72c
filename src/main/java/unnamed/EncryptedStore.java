/*
 * Process-wide singleton that saves DataType records through RecordStore's executor and reads back
 * up to 100 stored byte records, DES-decrypting each one with a key taken from the package name.
 * The static block creates the instance and registers it with the default EventBus as soon as the
 * class loads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EncryptedStore {

    public static byte[] key;
    public static volatile EncryptedStore instance;

    static {
        new HashMap<>();
        new HashMap<>();
        instance = null;
        try {
            EventBus.getDefault().register(EncryptedStore.getInstance());
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Each construction overwrites the static key. The key is the bytes of the MD5 string of the
     * package name; without an app context, or when md5 returns null, it falls back to the bytes
     * of AppContext's simple class name.
     */
    public EncryptedStore() {
        String by = AppContext.appContext != null ? AppUtils.md5(AppContext.appContext.getPackageName()) : null;
        if (AppContext.appContext != null && by != null) {
            key = by.getBytes();
        } else {
            key = AppContext.class.getSimpleName().getBytes();
        }
    }

    public static EncryptedStore getInstance() {
        if (instance == null) {
            synchronized (EncryptedStore.class) {
                if (instance == null) {
                    instance = new EncryptedStore();
                }
            }
        }
        return instance;
    }

    public void submit(DataType session) {
        try {
            RecordStore store = RecordStore.getInstance();
            store.executor.execute(store.new SaveTask(session));
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Returns null when the query finds nothing or throws. A record that fails to decrypt is
     * skipped without a report, so the list can be shorter than the number of stored records.
     */
    public synchronized List<String> query(DataType session) {
        try {
            List<byte[]> byteList = RecordStore.getInstance().query(session, 100);
            if (byteList.size() > 0) {
                List<String> stringList = new ArrayList<>();
                for (byte[] bytes : byteList) {
                    try {
                        stringList.add(new String(AppUtils.desDecrypt(bytes, key)));
                    } catch (Throwable e) {
                    }
                }
                return stringList;
            }
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
        return null;
    }
}
