/*
 * Stand-in for LoadSir's LoadService (com.kingja.loadsir), which no registry serves: the target
 * view is moved into a frame that takes its place, parent and layout params, and the frame shows
 * either the target or one callback's view.
 */
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService {

    private final FrameLayout container;
    private final View target;
    private final List<Callback> callbacks;
    private final Callback.OnReloadListener onReloadListener;
    /**
     * Callback views, inflated the first time their state is shown.
     */
    private final Map<Class<? extends Callback>, View> callbackViews = new HashMap<>();

    LoadService(View target, List<Callback> callbacks, Callback.OnReloadListener onReloadListener) {
        this.target = target;
        this.callbacks = callbacks;
        this.onReloadListener = onReloadListener;
        container = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams params = target.getLayoutParams();
        int index = parent.indexOfChild(target);
        parent.removeViewAt(index);
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(container, index, params);
    }

    /**
     * Shows the target again.
     */
    public void showSuccess() {
        for (View view : callbackViews.values()) {
            view.setVisibility(View.GONE);
        }
        target.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the target and shows the view of the callback of that class added to the builder.
     */
    public void showCallback(Class<? extends Callback> callbackClass) {
        View shown = callbackViews.get(callbackClass);
        if (shown == null) {
            for (Callback callback : callbacks) {
                if (callback.getClass() == callbackClass) {
                    shown = callback.createView(container.getContext(), container, onReloadListener);
                    callbackViews.put(callbackClass, shown);
                    container.addView(shown);
                    break;
                }
            }
        }
        for (View view : callbackViews.values()) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
        target.setVisibility(View.GONE);
    }
}
