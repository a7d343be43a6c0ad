/*
 * Stand-in for LoadSir (com.kingja.loadsir), which no registry serves: holds the state callbacks
 * a screen offers and wraps a view so it can be swapped for them.
 */
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {

    private final List<Callback> callbacks;

    private LoadSir(List<Callback> callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Wraps the target view in place and shows it; the returned service switches states.
     */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        return new LoadService((View) target, callbacks, onReloadListener);
    }

    public static class Builder {

        private final List<Callback> callbacks = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public LoadSir build() {
            return new LoadSir(new ArrayList<>(callbacks));
        }
    }
}
