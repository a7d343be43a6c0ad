/*
 * A toolbar that shows its title in a child TextView with id toolbar_title_textview rather than in
 * the built-in title.
 */
package fs_mall.com.fs_yixiang.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.R;

public class CustomToolBar extends Toolbar {

    public TextView toolbarTitleView;

    public CustomToolBar(Context context) {
        super(context);
    }

    public CustomToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The title view is looked up only after inflation finishes, so it is set only when the
        // inflated layout contains that id; setMainTitle needs it to be non-null.
        toolbarTitleView = findViewById(R.id.toolbar_title_textview);
    }

    public  void setMainTitle(String title) {
        setTitle(" "); //必须要设置 否则会自动显示应用名称
        toolbarTitleView.setVisibility(VISIBLE);
        toolbarTitleView.setText(title);
    }

    public void setMainImage(int drawable) {

    }
}
