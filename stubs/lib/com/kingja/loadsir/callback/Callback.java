/*
 * Stand-in for LoadSir's Callback (com.kingja.loadsir), which no registry serves: one state a
 * registered view can be swapped for, such as a load error, drawn from the layout that
 * onCreateView names.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    public Callback() {
    }

    /**
     * The layout shown for this state.
     */
    protected abstract int onCreateView();

    /**
     * Inflates this state's view into parent's context; a tap on it asks for a reload.
     */
    public View createView(Context context, ViewGroup parent, final OnReloadListener listener) {
        View view = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReload(v);
                }
            }
        });
        return view;
    }
}
