/*
 * Static helpers for the push service. Push messages are framed as a one-byte type tag plus a
 * serialized body, with an optional four-byte length prefix. Other helpers derive a hex MD5 digest
 * from the push endpoint and device id, and start, ping or send commands to PushService through
 * intents and alarms. Device id, app id and raw app id are cached in static fields once a lookup
 * gives a non-empty value. Most helpers catch every Throwable, report or log it, and fall back to
 * null or a default instead of throwing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.apptalkingdata.push.service.PushService;
import com.tendcloud.tenddata.zx;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public final class PushHelper {

    /**
     * Reverses encodeMessage, but only cls picks the target type: the leading tag byte is skipped
     * and never checked. Only PushMessage2 and PushAck are decoded; any other class, null data or
     * an empty array gives null, and a parse failure is reported and gives null. Example: data {1,
     * a, b} with PushMessage2.class parses {a, b} into a new PushMessage2.
     */
    public static Object decodeMessage(final byte[] data, final Class cls) {

        if (data != null && data.length >= 1) {
            try {
                byte[] content = new byte[data.length - 1];
                System.arraycopy(data, 1, content, 0, data.length - 1);
                if (cls == PushMessage2.class) {
                    PushMessage2 message = new PushMessage2();
                    Message2.parseFrom(message, content);
                    return message;
                }
                else if (cls == PushAck.class) {
                    PushAck ack = new PushAck();
                    Message2.parseFrom(ack, content);
                    return ack;
                }
                else {
                    return null;
                }
            }
            catch (Throwable e) {
                CrashReporter.report(e);
                return null;
            }
        }
        else {
            return null;
        }
    }

    /**
     * Concatenates a fixed prefix, the push endpoint and the device id, hashes the result with
     * md5Bytes, and writes each byte as two lowercase hex digits, giving 32 characters. A null
     * device id is appended as the text "null".
     */
    public static String buildServiceDigest(final Context context) {
        StringBuilder builderKey = StringBuilders.newBuilder("com.talkingdata.push.service");
        builderKey.append(DataType.pushType.getEndpoint()).append(getDeviceId(context));
        byte[] bytesKey = md5Bytes(builderKey.toString());

        StringBuilder builderHex = new StringBuilder("");
        // If md5Bytes returned null, reading its length throws inside this try, and an empty
        // string is returned.
        try {
            for (int i = 0; i < bytesKey.length; i++) {
                String hex = Integer.toHexString(bytesKey[i] & 0xFF);
                // Pads single-digit values so every byte takes two characters: byte 0x0A gives
                // "a", which becomes "0a".
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                builderHex.append(hex);
            }
        }
        catch (Throwable e) {
        }
        return builderHex.toString();
    }

    /**
     * 解析json到map
     */
    public static HashMap parseJsonToMap(String jsonStr) {
        // Stores every top-level value by its toString form, so nested objects and arrays become
        // JSON text and numbers become strings. Invalid or null input is logged, reported and
        // gives null rather than an empty map.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> keyit = jsonObject.keys();
            map = new HashMap();
            while (keyit.hasNext()) {
                String key = keyit.next();
                String val = jsonObject.get(key).toString();
                map.put(key, val);
            }
        } catch (Throwable e) {
            LogUtil.exception("getMapFromJsonString error !", e);
            CrashReporter.report(e);
            return null;
        }
        return map;
    }

    /**
     * Starts PushService in the given package only when it is not seen running there, then always
     * sends a start intent naming zx in that package, whose failures are ignored without a report.
     */
    public static void startPushServiceInPackage(final Context context, final String packageName) {
        try {

            final String serviceName = PushService.class.getName();

            boolean isRunning = false;
            try {
                final Context remoteContext = context.createPackageContext(packageName,
                        Context.CONTEXT_IGNORE_SECURITY);
                // The other package's context makes the check look for that package's ":push"
                // process. If this context cannot be created, isRunning stays false and the start
                // below is still attempted.
                isRunning = PushHelper.isPushServiceRunning(remoteContext, serviceName);
            }
            catch (Throwable e) {
            }

            if (!isRunning) {
                try {
                    Intent i = new Intent();
                    i.setClassName(packageName, PushService.class.getName());
                    context.startService(i);
                }
                catch (Throwable e) {
                    CrashReporter.report(e);
                }
            }

            try {
                Intent i = new Intent();
                i.setClassName(packageName, zx.class.getName());
                context.startService(i);
            }
            catch (Throwable e) {
            }
        }
        catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    public static String cachedDeviceId = null;

    /**
     * Returns the cached id when it is non-empty. Otherwise it asks DeviceIdProvider and caches
     * whatever comes back, so a null or empty result is asked for again on the next call. A
     * provider exception is swallowed and the current cached value, possibly null, is returned.
     */
    public static String getDeviceId(final Context context) {
        if (cachedDeviceId != null && !cachedDeviceId.isEmpty()) {
            return cachedDeviceId;
        }

        try {
            cachedDeviceId = DeviceIdProvider.provide(context);
            if (cachedDeviceId != null && !cachedDeviceId.isEmpty()) {
                return cachedDeviceId;
            }
        }
        catch (Throwable e) {
        }

        if (cachedDeviceId == null || cachedDeviceId.isEmpty()) {
        }

        return cachedDeviceId;
    }

    /**
     * Cancels any pending ping alarm, then sets an RTC wakeup alarm delay milliseconds from now
     * that starts PushService with the service-ping command. Request code 0 with
     * FLAG_UPDATE_CURRENT keeps one PendingIntent, so repeated calls reschedule the ping instead
     * of stacking pings.
     */
    @SuppressLint("NewApi")
    public static void schedulePing(final Context context, final long delay) {
        try {
            Intent intent = new Intent(context, PushService.class);
            intent.putExtra("service-cmd", "service-ping");
            PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);

            long triggerAt = System.currentTimeMillis() + delay;
            // From KitKat on, set may be deferred by the system, so setExact is used to fire at
            // the requested time.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
            }
            else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
            }
        }
        catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    /**
     * 消息序列化后 加前缀
     */
    public static byte[] prefixWithLength(final byte[] msb) {
        // ByteBuffer is big-endian by default, so a 3-byte message becomes {0,0,0,3} followed by
        // those three bytes; a null msb throws.
        final ByteBuffer buf = ByteBuffer.allocate(msb.length + 4);
        buf.putInt(msb.length);
        buf.put(msb);
        return buf.array();
    }

    /**
     * Prepends one type byte to the serialized body: 0 for PushAck, 1 for PushMessage2, 2 for
     * StringValueMessage. Any other object, or a null serialization, returns null. Example: a
     * PushAck serializing to {x, y} yields {0, x, y}.
     */
    public static byte[] encodeMessage(final Object data) {
        try {
            int type = -1;
            byte[] msb = null;
            if (data instanceof PushMessage2) {
                PushMessage2 rd = (PushMessage2) data;
                msb = Message2.serialize(rd);
                type = (int) 1;
            }
            else if (data instanceof PushAck) {
                PushAck rd = (PushAck) data;
                msb = Message2.serialize(rd);
                type = (int) 0;
            }
            else if (data instanceof StringValueMessage) {
                StringValueMessage rd = (StringValueMessage) data;
                msb = Message2.serialize(rd);
                type = (int) 2;
            }

            if (msb == null) {
                return null;
            }
            else {
                // msg[0] holds the tag and the body is copied from index 1; the one-byte buffer
                // only turns type into a byte.
                byte[] msg = new byte[msb.length + 1];
                ByteBuffer tbb = ByteBuffer.allocate(1);
                tbb.put((byte) type);
                byte[] ttb = tbb.array();
                System.arraycopy(ttb, 0, msg, 0, 1);
                System.arraycopy(msb, 0, msg, 1, msb.length);
                return msg;
            }
        }
        catch (Throwable e) {
            CrashReporter.report(e);
            return null;
        }
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns the 16-byte digest, or
     * null if hashing fails, including for a null str.
     */
    public static byte[] md5Bytes(final String str) {
        try {
            MessageDigest mdk = MessageDigest.getInstance("MD5");
            mdk.reset();
            mdk.update(str.getBytes());
            return mdk.digest();
        }
        catch (Throwable e) {
            return null;
        }
    }

    public static String cachedAppId = null;

    /**
     * Caches "app-" plus the resolved id only when that id is non-empty, so a missing id is looked
     * up again on each call. While it is still missing, this logs that the app id is required and
     * returns the unset cache.
     */
    public static String getAppId(final Context context) {
        try {
            if (cachedAppId != null && !cachedAppId.isEmpty()) {
                return cachedAppId;
            }

            String appId = AppContext.resolve(context, DataType.appType);
            if (!AppContext.isEmptyString(appId)) {
                cachedAppId = "app-" + appId;
            }
        }
        catch (Throwable e) {
            LogUtil.exception("get AppId Error", e);
        }

        if (cachedAppId == null || cachedAppId.isEmpty()) {
            LogUtil.info("[push] start service error, app id is required");
        }

        return cachedAppId;
    }

    /**
     * On API 19 and above, reads the OP_POST_NOTIFICATION field and calls checkOpNoThrow by
     * reflection, returning true only for MODE_ALLOWED. Below 19, or if any reflective step fails,
     * the result stays true.
     */
    public static boolean isNotificationEnabled(final Context context) {
        boolean result = true;
        try {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            if (Build.VERSION.SDK_INT >= 19) {
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // The field is static, so the object passed to get is ignored.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                result = ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            }
        }
        catch (Throwable e) {

        }

        return result;
    }

    public static String cachedRawAppId = null;

    /**
     * Works like getAppId but caches the resolved id without a prefix, and caches it even when
     * null or empty, which are then resolved again on the next call. An error is logged while the
     * id is missing.
     */
    public static String getRawAppId(final Context context) {
        try {
            if (cachedRawAppId != null && !cachedRawAppId.isEmpty()) {
                return cachedRawAppId;
            }

            cachedRawAppId = AppContext.resolve(context, DataType.appType);
        }
        catch (Throwable e) {
            LogUtil.exception("get rawAppId Error", e);
        }

        if (cachedRawAppId == null || cachedRawAppId.isEmpty()) {
            LogUtil.error("[push] app id is null");
        }

        return cachedRawAppId;
    }

    /**
     * Collects each package that has a broadcast receiver for the notification SHOW action. The
     * HashSet drops the repeats from packages with several receivers, so the list has no fixed
     * order. A failure is reported and gives null.
     */
    public static List getNotificationPackages(final Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent("android.talkingdata.action.notification.SHOW");
            List<ResolveInfo> resolveInfos = pm.queryBroadcastReceivers(intent, 0);

            Set<String> pkgNames = new HashSet<String>();
            for (ResolveInfo ri : resolveInfos) {
                pkgNames.add(ri.activityInfo.packageName);
            }

            List<String> pkgNameList = new ArrayList<String>();
            pkgNameList.addAll(pkgNames);
            return pkgNameList;
        }
        catch (Throwable e) {
            CrashReporter.report(e);
        }
        return null;
    }

    /**
     * 判断某个服务是否启动
     */
    public static boolean isPushServiceRunning(final Context context, final String className) {
        // Running means a service whose class name equals className runs in the process named
        // after the context's package plus ":push". When AppUtils.isSdkAtLeast(26) holds, this
        // returns true without checking; an empty service list or any failure gives false.
        boolean isRunning = false;

        try {
            if (AppUtils.isSdkAtLeast(26)) {
                return true;
            }

            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                    .getRunningServices(Integer.MAX_VALUE);
            if (!(serviceList.size() > 0)) {
                return false;
            }

            String processName = context.getPackageName() + ":push";
            for (int i = 0; i < serviceList.size(); i++) {
                ActivityManager.RunningServiceInfo runServiceInfo = serviceList.get(i);

                if (!runServiceInfo.service.getClassName().equals(className)) {
                    continue;
                }

                if (runServiceInfo.process.equals(processName)) {
                    isRunning = true;
                    break;
                }
            }
        }
        catch (Throwable e) {
            CrashReporter.report(e);
        }

        return isRunning;
    }


    /**
     * Starts PushService and adds the service-cmd extra only for a non-empty command, so a null or
     * empty command starts it without one. Failures are reported, not thrown.
     */
    public static void sendServiceCommand(final Context context, final String command) {
        try {
            Intent intent = new Intent(context, PushService.class);
            if (!AppContext.isEmptyString(command)) {
                intent.putExtra("service-cmd", command);
            }
            context.startService(intent);
        }
        catch (Throwable e) {
            CrashReporter.report(e);
        }
    }
}
