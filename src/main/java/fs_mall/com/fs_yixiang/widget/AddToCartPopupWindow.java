/*
 * Shows a popup for choosing how many of a product to add to the cart. The constructor inflates
 * the given layout, finds the fixed subviews, starts the count at 1 and wires the clicks. The
 * minus and plus buttons change the count, which is held as text in text_number, and report each
 * new value through the AddToCartInterface. The confirm button calls onClickCompleted on that
 * interface, and the close image dismisses the popup. Callers pass an adapter for the attribute
 * list and set the image, title and price views directly.
 */
package fs_mall.com.fs_yixiang.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.AddToCartInterface;
import fs_mall.com.fs_yixiang.adapter.BaseRecyclerViewAdapter;

/**
 * 添加到购物车的PopupWindow
 */

public class AddToCartPopupWindow extends PopupWindow implements View.OnClickListener {

    //imageButton
    private ImageButton minButton;
    private ImageButton addButton;

    //title price number
    private TextView text_number;

    //completed button
    public Button button_completed;


    /**
     * Receives count changes and the confirm click. It must be set before the user taps plus,
     * minus or confirm, because onClick calls it with no null check.
     */
    private AddToCartInterface cartInterface;
    public void setAddToCartInterface(AddToCartInterface cartInterface) {
        this.cartInterface = cartInterface;
    }

    //recyclerView
    private RecyclerView recyclerView;
    public void setRecyclerViewAdapter(BaseRecyclerViewAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads the count back from the displayed text, so the text must always hold a decimal
     * integer. setNumber keeps that true; any other text makes Integer.valueOf throw
     * NumberFormatException.
     */
    public int getNumber() {
        return Integer.valueOf(text_number.getText().toString());
    }

    /**
     * 设置购买个数
     * @param number
     */
    public void setNumber(int number) {
        text_number.setText(String.valueOf(number));
    }

    //other subViews
    public ImageView mImageView;
    public TextView text_title;
    public TextView text_price;

    /**
     * The init steps run in this order because every later step finds views inside mContentView,
     * which initContentView inflates from resource and mContext. The default count and the
     * listeners also need the views found in initOtherSubViews.
     */
    public AddToCartPopupWindow(Context mContext, int resource){
        super(mContext);
        this.resource = resource;
        this.mContext = mContext;
        initContentView();
        initRecyclerView();
        initOtherSubViews();
        initDefaultData();
        initListener();
    }

    private void initListener() {
        minButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    private void initDefaultData() {
        setNumber(1);
    }

    /**
     * Window的内容
     */
    private View mContentView;
    private int resource;
    private Context mContext;

    /**
     * The layout is inflated with no parent. With outside touches and focus both enabled, a tap
     * outside the popup dismisses it.
     */
    private void initContentView() {
        mContentView = LayoutInflater.from(mContext).inflate(resource, null);
        setContentView(mContentView);
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.PopupWindow_anim_style);
    }


    private void initRecyclerView() {
        recyclerView = mContentView.findViewById(R.id.recycle_attribute);
        //设置布局
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

    }

    /**
     * 初始化其他 subView
     */
    private void initOtherSubViews() {
        mImageView = mContentView.findViewById(R.id.image_addToCart);
        text_title = mContentView.findViewById(R.id.text_addToCart_title);
        text_price = mContentView.findViewById(R.id.text_addToCart_price);
        text_number = mContentView.findViewById(R.id.text_addToCart_number);
        minButton = mContentView.findViewById(R.id.imageButton_min);
        addButton = mContentView.findViewById(R.id.imageButton_add);
        button_completed = mContentView.findViewById(R.id.button_addToCart_sure);
        button_completed.setOnClickListener(this);
        ImageView closeImage = mContentView.findViewById(R.id.image_addToCart_close);
        closeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_add:
                addProductNumber();
                break;
            case R.id.imageButton_min:
                subtractProductNumber();
                break;
            case R.id.button_addToCart_sure:
                cartInterface.onClickCompleted();
                break;
            case R.id.image_addToCart_close:
                dismiss();
                break;
        }
    }

    /**
     * 减少商品数
     *
     * */
    private void subtractProductNumber() {
        int number = getNumber();
        // The count never goes below 1: at 1 the tap is ignored and no change is reported.
        if (number == 1) return;
        number --;
        setNumber(number);

        cartInterface.productNumberChange(number);
    }

    /**
     * 添加商品数 加
     *
     * */
    private void addProductNumber() {
        // Example: a shown count of 3 becomes 4, is displayed, and is then passed to
        // productNumberChange.
        int number = getNumber();
        number++;
        setNumber(number);

        cartInterface.productNumberChange(number);
    }

}
