/*
 * LinearLayout usable from code or XML; both constructors go through setup, whose body is empty,
 * so it adds nothing beyond LinearLayout.
 */
package fs_mall.com.fs_yixiang.widget.ToolBar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CompatToolbar extends LinearLayout {
    public CompatToolbar(Context context) {
        super(context);
        setup(context);
    }

    public CompatToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    private void setup(Context context){
    }
}
