/*
 * Attaches event hooks to views reached by a path. Each binding is a ViewPathFinder.ViewVisitor:
 * visit receives a matched view, and unbindAll undoes what visit installed. BaseBinding sends
 * every hit through trigger, which casts the handler to ViewEventDispatcher and passes it the
 * view, the key and a flag. SingleBinding fires when a target appears, TextWatcherBinding fires
 * after each text edit, and AccessibilityBinding fires when a chosen accessibility event type is
 * sent. Failures in trigger and in the text and accessibility bindings go to CrashReporter instead
 * of being thrown.
 */
package unnamed;

import android.annotation.TargetApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

@TargetApi(16)
public abstract class EventBinder implements ViewPathFinder.ViewVisitor
{
    public final List pathes;
    public final ViewPathFinder helper;

    public EventBinder(List pathes)
    {
        this.pathes = pathes;
        this.helper = new ViewPathFinder();
    }

    /**
     * Must remove whatever this binding's visit calls installed; SingleBinding installs nothing,
     * so its version is empty.
     */
    public abstract void unbindAll();

    public static abstract class BaseBinding extends EventBinder
    {
        public final EventBinder.ClickHandler handler;
        /**
         * Passed to the dispatcher on every trigger; AccessibilityBinding also uses it to find its
         * own wrappers in a delegate chain.
         */
        public final String key;
        /**
         * True only for TextWatcherBinding, and forwarded to the dispatcher unchanged.
         */
        public final boolean flag;

        public BaseBinding(List path, String key, EventBinder.ClickHandler handler, boolean flag)
        {
            super(path);
            this.handler = handler;
            this.key = key;
            this.flag = flag;
        }

        /**
         * The handler must be a ViewEventDispatcher. A failed cast or a throw from dispatchEvent
         * is reported to CrashReporter instead of propagating into the view code that raised the
         * event.
         */
        public void trigger(View view)
        {
            try
            {
                ((ViewEventDispatcher)this.handler).dispatchEvent(view, this.key, this.flag);
            }
            catch (Throwable e)
            {
                CrashReporter.report(e);
            }
        }
    }

    public static class SingleBinding extends EventBinder.BaseBinding
    {
        /**
         * Records whether the last visit saw a target, so firing happens only when a target
         * appears after an absence.
         */
        public boolean bound = false;

        public SingleBinding(List path, String key, EventBinder.ClickHandler handler)
        {
            super(path, key, handler, false);
        }

        @Override
        public void unbindAll()
        {
        }

        @Override
        public void visit(View target)
        {
            // Example: visits with A, A, null, B trigger on the first A and on B only.
            if ((target != null) && (!this.bound)) {
                trigger(target);
            }
            this.bound = (target != null);
        }
    }

    public static class TextWatcherBinding extends EventBinder.BaseBinding
    {
        /**
         * Maps each TextView to the watcher this binding added to it, so later visits and
         * unbindAll can remove exactly that watcher.
         */
        public final Map watchers;

        public TextWatcherBinding(List path, String key, EventBinder.ClickHandler handler)
        {
            super(path, key, handler, true);
            this.watchers = new HashMap();
        }

        @Override
        public void unbindAll()
        {
            try
            {
                // Only watchers recorded here are removed; other watchers on the same views stay
                // attached.
                for (Map.Entry entry : (Set<Map.Entry>) this.watchers.entrySet()) {
                    ((TextView)entry.getKey()).removeTextChangedListener((TextWatcher)entry.getValue());
                }
                this.watchers.clear();
            }
            catch (Throwable e)
            {
                CrashReporter.report(e);
            }
        }

        @Override
        public void visit(View target)
        {
            try
            {
                // Targets that are not TextViews are ignored.
                if ((target instanceof TextView))
                {
                    TextView targetView = (TextView)target;
                    TextWatcherAdapter watcher = new TextWatcherAdapter(targetView);
                    // The previous watcher is replaced so each view holds at most one watcher from
                    // this binding, and visiting a view twice still triggers once per edit.
                    TextWatcher prevWatcher = (TextWatcher)this.watchers.get(targetView);
                    if (prevWatcher != null) {
                        targetView.removeTextChangedListener(prevWatcher);
                    }
                    targetView.addTextChangedListener(watcher);
                    this.watchers.put(targetView, watcher);
                }
            }
            catch (Throwable e)
            {
                CrashReporter.report(e);
            }
        }

        public class TextWatcherAdapter
                implements TextWatcher
        {
            public final View view;

            public TextWatcherAdapter(View view)
            {
                this.view = view;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            /**
             * Fires after each edit and passes the TextView itself, not the text.
             */
            @Override
            public void afterTextChanged(Editable s)
            {
                trigger(this.view);
            }
        }
    }

    public static class AccessibilityBinding extends EventBinder.BaseBinding
    {
        public final int eventType;
        /**
         * Weak keys let visited views be collected without unbindAll running first; their entries
         * then drop out on their own.
         */
        public final WeakHashMap delegates;

        @Override
        public void unbindAll()
        {
            try
            {
                for (Map.Entry entry : (Set<Map.Entry>) this.delegates.entrySet())
                {
                    View target = (View)entry.getKey();
                    EventBinder.AccessibilityBinding.DelegateWrapper wrapper = (EventBinder.AccessibilityBinding.DelegateWrapper)entry.getValue();
                    View.AccessibilityDelegate del = getDelegate(target);
                    // If the view still holds this binding's wrapper on top, the wrapped delegate
                    // is restored. If another wrapper sits above it, that chain is asked to splice
                    // this wrapper out.
                    if (del == wrapper) {
                        target.setAccessibilityDelegate(wrapper.delegate);
                    } else if ((del instanceof EventBinder.AccessibilityBinding.DelegateWrapper)) {
                        ((EventBinder.AccessibilityBinding.DelegateWrapper)del).removeDelegate(wrapper);
                    }
                }
                this.delegates.clear();
            }
            catch (Throwable e)
            {
                CrashReporter.report(e);
            }
        }

        @Override
        public void visit(View target)
        {
            try
            {
                View.AccessibilityDelegate del = getDelegate(target);
                // Skips views whose delegate chain already holds a wrapper for this key, so
                // repeated visits don't stack wrappers.
                if (((del instanceof EventBinder.AccessibilityBinding.DelegateWrapper)) && (((EventBinder.AccessibilityBinding.DelegateWrapper)del).hasDelegateFor(this.key))) {
                    return;
                }
                // The new wrapper goes on top and keeps the old delegate, which may be null or
                // another wrapper, so earlier behaviour still runs.
                EventBinder.AccessibilityBinding.DelegateWrapper wrapper = new EventBinder.AccessibilityBinding.DelegateWrapper(del);
                target.setAccessibilityDelegate(wrapper);
                this.delegates.put(target, wrapper);
            }
            catch (Throwable e)
            {
                CrashReporter.report(e);
            }
        }

        public AccessibilityBinding(List path, int eventType, String trackerId, EventBinder.ClickHandler handler)
        {
            super(path, trackerId, handler, false);
            this.eventType = eventType;
            this.delegates = new WeakHashMap();
        }

        /**
         * Reads the delegate by reflection. A missing or inaccessible method yields null, and an
         * exception thrown inside the getter is reported and also yields null. In visit, null
         * means no prior delegate to wrap; in unbindAll, neither restore branch runs.
         */
        public final View.AccessibilityDelegate getDelegate(View target)
        {
            try
            {
                Method getDelegateMethod = target.getClass().getMethod("getAccessibilityDelegate", new Class[0]);

                return (View.AccessibilityDelegate)getDelegateMethod.invoke(target, new Object[0]);
            }
            catch (NoSuchMethodException e) {}catch (IllegalAccessException e) {}catch (InvocationTargetException e)
            {
                CrashReporter.report(e);
            }

            return null;
        }

        public class DelegateWrapper extends View.AccessibilityDelegate
        {
            /**
             * The next delegate in the chain; a chain of wrappers ends in the view's original
             * delegate or in null.
             */
            public View.AccessibilityDelegate delegate;

            public void removeDelegate(EventBinder.AccessibilityBinding.DelegateWrapper wrapper)
            {
                try
                {
                    // Unlinks the given wrapper by pointing past it, otherwise recursing down the
                    // chain; for example, removing W2 from W1 -> W2 -> D leaves W1 -> D.
                    if (this.delegate == wrapper)
                    {
                        this.delegate = wrapper.delegate;
                    }
                    else if ((this.delegate instanceof EventBinder.AccessibilityBinding.DelegateWrapper)) {
                        ((EventBinder.AccessibilityBinding.DelegateWrapper)this.delegate).removeDelegate(wrapper);
                    }
                }
                catch (Throwable e)
                {
                    CrashReporter.report(e);
                }
            }

            public DelegateWrapper(View.AccessibilityDelegate delegate)
            {
                this.delegate = delegate;
            }

            @Override
            public void sendAccessibilityEvent(View host, int eventType)
            {
                try
                {
                    // The trigger runs before forwarding, and every event type is forwarded, so
                    // wrapping never swallows events.
                    if (eventType == EventBinder.AccessibilityBinding.this.eventType) {
                        EventBinder.AccessibilityBinding.this.trigger(host);
                    }
                    if (this.delegate != null) {
                        this.delegate.sendAccessibilityEvent(host, eventType);
                    } else {
                        // With nothing wrapped, the base AccessibilityDelegate behaviour sends the
                        // event.
                        super.sendAccessibilityEvent(host, eventType);
                    }
                }
                catch (Throwable e)
                {
                    CrashReporter.report(e);
                }
            }

            public boolean hasDelegateFor(String trackerId)
            {
                try
                {
                    // Checks this wrapper's own binding key first, then walks down the chain. It
                    // returns false at the end of the chain or on any failure.
                    if (EventBinder.AccessibilityBinding.this.key == trackerId) {
                        return true;
                    }
                    return (this.delegate instanceof EventBinder.AccessibilityBinding.DelegateWrapper) ? ((EventBinder.AccessibilityBinding.DelegateWrapper)this.delegate).hasDelegateFor(trackerId) : false;
                }
                catch (Throwable e)
                {
                    CrashReporter.report(e);
                }
                return false;
            }
        }
    }

    /**
     * Empty type; trigger casts instances of it to ViewEventDispatcher.
     */
    public interface ClickHandler
    {
    }

    public interface BindingCallback
    {
    }

    public static class KeyValue
    {
        public String key;
        public String value;
    }
}
