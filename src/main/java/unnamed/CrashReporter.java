/*
 * Turns throwables into text stack traces and reports each distinct error once through EventBus.
 * getStackTraceString writes up to 50 frames, then appendCauseTrace adds causes recursively,
 * dropping frames shared with the enclosing trace. report keeps message hashes in a static list
 * shared by all callers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CrashReporter {

	public static List reportedHashes = new ArrayList();

	public static final String getStackTraceString(Throwable tr) {
		StringBuilder sb = new StringBuilder();
		sb.append(tr.toString()).append("\r\n");
		try {
			int i = 0;
			StackTraceElement[] ste1 = tr.getStackTrace();
			// Caps the top-level trace at 50 frames.
			int k = ste1.length > 50 ? 50 : ste1.length;
			for (i = 0; i < k; i++) {
				sb.append("\t").append(ste1[i]).append("\r\n");
			}
			Throwable cause = tr.getCause();
			if (cause != null) {
				appendCauseTrace(sb, ste1, cause, 1);
			}
		} catch (Throwable localThrowable) {
		}
		return sb.toString();
	}

	public static final void appendCauseTrace(StringBuilder sb, StackTraceElement[] parentSte, Throwable tr, int count) {
		try {
			int i;
			int n;
			StackTraceElement[] ste1 = tr.getStackTrace();
			// Skip the frames shared with the enclosing trace
			for (i = ste1.length - 1, n = parentSte.length - 1; (i >= 0) && (n >= 0) && (ste1[i].equals(parentSte[n])); n--) {
				i--;
			}
			// i is the last frame not shared with the parent; e.g. 10 own frames sharing the last
			// 4 give i 5, printing frames 0 to 5. If all are shared, i is -1 and no frames print.
			int j = i > 50 ? 50 : i;
			sb.append("Caused by : ").append(tr).append("\r\n");
			for (int k = 0; k <= j; k++) {
				sb.append("\t").append(ste1[k]).append("\r\n");
			}
			// Stops after the fifth nested cause.
			if (count >= 5) {
				return;
			}
			if (tr.getCause() != null) {
				appendCauseTrace(sb, ste1, tr.getCause(), count + 1);
			}
		} catch (Throwable ignored) {
			
		}
	}

	public static void report(Throwable t) {
		try {
			// Throwables with the same message count as duplicates and are reported once.
			String hash = AppUtils.md5(t.getMessage());
			if (!reportedHashes.contains(hash)) {
				
				CellChangeEvent event = new CellChangeEvent();

				Map parameters = new TreeMap();
				parameters.put("type", t.toString());
				parameters.put("error", t.getMessage());
				parameters.put("stack", getStackTraceString(t));

				DataType type = PageState.current;
				// The hash is recorded only after posting, so a failure here leaves the error
				// reportable again.
				EventBus.getDefault().post(event);
				reportedHashes.add(hash);
			}
		}
		catch (Throwable e) {
			
		}
	}
}
