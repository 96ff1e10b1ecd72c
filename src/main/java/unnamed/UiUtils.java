package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dorvavo.framework.utils.ViewInject;

import java.lang.reflect.Field;

/**
 * View binding and status bar helpers.
 */
public class UiUtils {

    /**
     * Binds every @ViewInject field of cls and its superclasses. The id is value(), or when that is
     * 0 the id named like the field. Views are looked up in root, or in target itself (an Activity
     * or a View) when root is null.
     */
    public static void injectViews(Class<?> cls, Object target, View root) {
        if (root == null && target instanceof View) {
            root = (View) target;
        }
        Context context = root != null ? root.getContext() : (Activity) target;
        for (Class<?> c = cls; c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                int id = inject.value() != 0 ? inject.value()
                        : context.getResources().getIdentifier(field.getName(), "id", context.getPackageName());
                try {
                    field.setAccessible(true);
                    field.set(target, root != null ? root.findViewById(id) : ((Activity) target).findViewById(id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Colours the status bar. fitsWindow false lets the content draw under it.
     */
    public static void setStatusBarColor(Activity activity, int color, boolean fitsWindow) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decor.setSystemUiVisibility(fitsWindow ? decor.getSystemUiVisibility() & ~flags : decor.getSystemUiVisibility() | flags);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsWindow);
        }
    }

    public static void setStatusBarDarkIcons(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
