/*
 * Gives subclasses one fixed onCreate order: layout, view binding, the optional status bar, then
 * initToolBar and initViews, with the bindings and the bar released again in onDestroy. Toolbar
 * back clicks reach onClick and then onBackPressed, but only once setBackArrowDisplay has attached
 * the listener. Permission requests finish asynchronously, so requestRunTimePermission keeps its
 * listener in a field. onRequestPermissionsResult picks the answer out by the private request code
 * and reports to that listener.
 */
package fs_mall.com.fs_yixiang.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;

import fs_mall.com.fs_yixiang.Interface.PermissionListener;
import fs_mall.com.fs_yixiang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen: sets the layout, binds the views, sets up the status bar, then lets the
 * screen build its toolbar and views. Also runs the toolbar's back button and runtime permissions.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tags the system permission dialog so onRequestPermissionsResult ignores results of
     * requestPermissions calls made with any other code.
     */
    private static final int REQUEST_PERMISSION_CODE = 100;

    /**
     * Stays null when isImmersionBarEnabled returns false, which is why onDestroy checks it before
     * destroy.
     */
    protected ImmersionBar mImmersionBar;

    private Unbinder mUnbinder;

    /**
     * Holds the listener of the latest requestRunTimePermission call; a second call before the
     * system answers replaces it.
     */
    private PermissionListener mPermissionListener;

    public abstract int getLayoutId();

    public abstract void initToolBar();

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // the content view.
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // The subclass hooks run last, so they can already use the bound views and mImmersionBar.
        initToolBar();
        initViews(savedInstanceState);
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /**
     * Override to return false to skip the status bar setup; mImmersionBar then stays null for the
     * screen's lifetime.
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Other view ids fall through with no action, so a subclass that registers this listener
        // on its own views handles them by overriding.
        if (v.getId() == R.id.toolbar_left_button) {
            onBackPressed();
        }
    }

    /**
     * Does nothing when the layout has no toolbar_left_button. Otherwise the listener is attached
     * even when display is false, and the back button only works after this call.
     */
    public void setBackArrowDisplay(boolean display) {
        View back = findViewById(R.id.toolbar_left_button);
        if (back != null) {
            back.setVisibility(display ? View.VISIBLE : View.GONE);
            back.setOnClickListener(this);
        }
    }

    /**
     * Shows the title view as well as setting its text, so a layout may keep it hidden until a
     * title is given; does nothing without toolbar_title_textview.
     */
    public void setToolbarTitleViewTitle(String title) {
        TextView titleView = findViewById(R.id.toolbar_title_textview);
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts cls; an instance already in the task comes back to the top instead of a new one.
     * animType 1 slides the new screen in.
     */
    public void startActivity(Class<?> cls, int animType) {
        Intent intent = new Intent(this, cls);
        // CLEAR_TOP finishes the screens stacked above an existing instance of cls; SINGLE_TOP
        // then hands the intent to that instance's onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        if (animType == 1) {
            // The transition must be overridden right after startActivity to apply to this launch;
            // any animType other than 1 keeps the default animation.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * Asks for the permissions not held yet; onGranted() runs when all are held.
     */
    public void requestRunTimePermission(String[] permissions, PermissionListener listener) {
        // The listener is stored even when nothing needs asking, in which case it is called at
        // once without a system dialog.
        mPermissionListener = listener;
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            // Example: asking for CAMERA and storage with CAMERA already granted sends only the
            // storage permission to the dialog.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, needed.toArray(new String[0]), REQUEST_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION_CODE || mPermissionListener == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // permissions and grantResults are parallel arrays from the system, so index i of one
        // matches index i of the other.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // If all are granted, only onGranted() runs; a mix calls onGranted(granted) and then
        // onDenied(denied); if all are refused, only onDenied runs. For example, results [GRANTED,
        // DENIED] for [A, B] give onGranted([A]) and then onDenied([B]).
        if (denied.isEmpty()) {
            mPermissionListener.onGranted();
        } else {
            if (!granted.isEmpty()) {
                mPermissionListener.onGranted(granted);
            }
            mPermissionListener.onDenied(denied);
        }
    }
}
