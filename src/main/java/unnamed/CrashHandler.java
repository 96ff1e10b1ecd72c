/*
 * Installs itself as the process-wide default uncaught-exception handler and, on a crash, writes a
 * text report to a per-day file on external storage before killing the process. getInstance
 * creates the single instance under a lock, and the constructor saves the previous default handler
 * and replaces it. The report gathers app version fields, the readable static fields of Build and
 * the exception's stack traces into the info map and a buffer, then appends them to the log file.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.dorvavo.framework.Application;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static CrashHandler instance = null;
	/**
	 * Serves only as the monitor for getInstance; a zero-length array works as an object lock.
	 */
	public static final byte[] lock = new byte[0];

	final static public CrashHandler getInstance() {
		synchronized(lock){
			if (instance == null)
				instance = new CrashHandler(Application.instance);
			return instance;
		}
	}
	
	public Context context;
	
	public Thread.UncaughtExceptionHandler defaultHandler;
	public CrashHandler(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();;
		Thread.setDefaultUncaughtExceptionHandler(this);		
	}
	
	/**
	 * Lives as long as the handler, so values from an earlier call stay in the map and are
	 * overwritten by key.
	 */
	public Map<String, String> info = new HashMap<String, String>();
	
	@Override
	public void uncaughtException(final Thread thread,final Throwable ex) {
		if(ex != null){
			
			// The report thread starts before the report text below is built.
			new CrashReportThread(this).start();
		
			// collect app version and device build info
			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
						PackageManager.GET_ACTIVITIES);
				if (pi != null) {
					String versionName = pi.versionName == null ? "null" : pi.versionName;
					String versionCode = pi.versionCode + "";
					info.put("versionName", versionName);
					info.put("versionCode", versionCode);
				}
			} catch (PackageManager.NameNotFoundException e) {
				FileLogger.logException(CrashHandler.class.getSimpleName(), e);
			}
			// Build fields are read with get(null), so an instance field or a null value throws;
			// that field is logged and skipped.
			Field[] fields = Build.class.getDeclaredFields();
			for (Field field : fields) {
				try {
					field.setAccessible(true);
					info.put(field.getName(), field.get(null).toString());
				} catch (Exception e) {
					FileLogger.logException(CrashHandler.class.getSimpleName(), e);
				}
			}
			 
			StringBuffer sb = new StringBuffer();
			for (Map.Entry<String, String> entry : info.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				sb.append(key + "=" + value + "\n");
			}
			
			String data = null;
			Throwable cause = ex;
			Writer writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
	        // Each throwable in the cause chain is printed in turn, from the outermost inward.
	        do{
	        	cause.printStackTrace(printWriter);
	        	cause = cause.getCause();
		    }while(cause!=null);
			
			printWriter.close();
			data = writer.toString();
			sb.append(data);

			String crash = sb.toString();
			if(FileLogger.config.isDebug())
				Log.e(FileLogger.packageName,  StringUtils.newBuilder("crash occured : ").append(Thread.currentThread().getId()).append("  ").append(crash).toString());
			
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
			String today = sdf2.format(new Date());
			
			// The name holds the package name and today's yyyy-MM-dd date, so all reports from one
			// day share a file.
			String filePath =StorageUtils.getExternalRoot() + StorageUtils.crashDir + File.separator + FileLogger.packageName + "-" + today + ".log";

			try {
				File file = new File(filePath);

				if(!file.getParentFile().exists())
					file.getParentFile().mkdirs();
				if (!file.exists())
					file.createNewFile();

				RandomAccessFile raf = new RandomAccessFile(file,"rw");
				// Files over 1 MiB (1048576 bytes) are cleared and written from the start; smaller
				// ones are appended to.
				if (file.length() > (1024 * 1024)) {
					raf.setLength(0);
					raf.seek(0);
				} else {
					raf.seek(file.length());
				}
				raf.write((crash + "\n").getBytes());
				raf.close();

			} catch (IOException e) {
				e.printStackTrace();
			}

			Application app = Application.instance;
			sb.toString();
			app.onAppReady();
		}
		
		// Runs even when ex is null; during the 3-second pause the report thread started above can
		// still run, then the process is killed.
		try {
		    Thread.sleep(3000);
		} catch(InterruptedException e) {
			FileLogger.logException(CrashHandler.class.getSimpleName(), e);
		}
		Process.killProcess(Process.myPid());
		System.exit(1);
	}
}
