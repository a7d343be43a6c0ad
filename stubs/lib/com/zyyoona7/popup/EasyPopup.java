/*
 * Stand-in for EasyPopup (com.zyyoona7.popup), which no registry serves: a PopupWindow built by
 * chained calls, with its content inflated from a layout, handed to an OnViewListener, and the
 * window behind it dimmed while it shows.
 */
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {

    public interface OnViewListener {
        void initViews(View view);
    }

    private Context context;
    private int layoutRes;
    private OnViewListener onViewListener;
    private boolean focusAndOutsideEnable;
    private boolean backgroundDimEnable;
    private float dimValue;
    private int dimColor = Color.BLACK;
    private PopupWindow.OnDismissListener onDismissListener;

    private PopupWindow popupWindow;
    private ViewGroup dimmedRoot;
    private ColorDrawable dimDrawable;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        onViewListener = listener;
        return this;
    }

    /**
     * Takes focus and closes on a touch outside it.
     */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        focusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        backgroundDimEnable = enable;
        return this;
    }

    /**
     * Opacity of the dim, 0 to 1.
     */
    public EasyPopup setDimValue(float value) {
        dimValue = value;
        return this;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public EasyPopup setDimColor(int color) {
        dimColor = color;
        return this;
    }

    /**
     * Builds the window from the settings given so far.
     */
    public EasyPopup apply() {
        View contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        // A background is what lets a touch outside close the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clearDim();
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        if (onViewListener != null) {
            onViewListener.initViews(contentView);
        }
        return this;
    }

    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        popupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
        if (backgroundDimEnable) {
            dimmedRoot = (ViewGroup) anchor.getRootView();
            dimDrawable = new ColorDrawable(dimColor);
            dimDrawable.setBounds(0, 0, dimmedRoot.getWidth(), dimmedRoot.getHeight());
            dimDrawable.setAlpha((int) (255 * dimValue));
            dimmedRoot.getOverlay().add(dimDrawable);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void clearDim() {
        if (dimmedRoot != null) {
            dimmedRoot.getOverlay().remove(dimDrawable);
            dimmedRoot = null;
            dimDrawable = null;
        }
    }
}
