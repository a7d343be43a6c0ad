/*
 * Fragments built on this inflate their layout in onCreateView, bind the views in onViewCreated
 * and then call finishCreateView, unbinding again in onDestroyView. Toolbar back clicks go to the
 * host activity's onBackPressed, and the start helpers launch other screens from the fragment.
 */
package fs_mall.com.fs_yixiang.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import fs_mall.com.fs_yixiang.R;

/**
 * Base of the tab pages: inflates the layout, binds the views, then lets the page build itself.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private Unbinder mUnbinder;

    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle state);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding follows the view, not the fragment: when the view is destroyed and recreated,
        // this binds again and onDestroyView unbinds each time.
        mUnbinder = ButterKnife.bind(this, view);
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onClick(View v) {
        // getActivity is null once the fragment is detached; the click is then ignored.
        if (v.getId() == R.id.toolbar_left_button && getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public void setBackArrowDisplay(boolean display) {
        // getView is null until onCreateView has returned, so a call made before that does
        // nothing.
        View back = getView() == null ? null : getView().findViewById(R.id.toolbar_left_button);
        if (back != null) {
            back.setVisibility(display ? View.VISIBLE : View.GONE);
            back.setOnClickListener(this);
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * Started from the fragment, so the result comes back to this fragment's onActivityResult.
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    public void startActivityWithSlideAnimationForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, requestCode);
        // Runs on the host activity straight after the start so the slide applies to this launch;
        // the fragment must be attached here.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
