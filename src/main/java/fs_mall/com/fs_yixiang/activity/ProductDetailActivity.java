/*
 * Shows one product's detail page. loadData fetches the item named by the "prd_id" extra, and
 * finshTask builds the helper, then fills the carousel, the text, the detail images and the
 * recommend/hot grid pager. onClick routes taps to the favourite toggle, the cart, copying text, a
 * picture popup for saving or sharing, and an add-to-cart popup; that popup's attribute callbacks
 * build a sorted key that is matched against the item's SKU list. Selected pictures are downloaded
 * in the background once storage permission is granted and then inserted into the media store.
 * After that the page either reports the save or sends a multi-image share intent; when the share
 * returns, the inserted files are deleted and the forwarded list item is stored with a forward
 * time. helper and productDetailItem are set only in finshTask, which runs only when the detail
 * request delivers an item.
 */
package fs_mall.com.fs_yixiang.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.jude.rollviewpager.RollPagerView;
import com.umeng.analytics.MobclickAgent;

import fs_mall.com.fs_yixiang.Interface.GridListViewPagerOnClickItemListener;
import fs_mall.com.fs_yixiang.Interface.PermissionListener;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.AddToCartInterface;
import fs_mall.com.fs_yixiang.adapter.GoodsAttrsAdapter;
import fs_mall.com.fs_yixiang.adapter.LoopPagerViewAdapter;
import fs_mall.com.fs_yixiang.adapter.PopupViewAdapter;
import fs_mall.com.fs_yixiang.adapter.ProductDetailRecommendHotAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.ProductDetailItem;
import fs_mall.com.fs_yixiang.entity.ProductListItem;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.helper.ProductDetailHelper;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.ClipboardUtil;
import fs_mall.com.fs_yixiang.utils.ScreenUtil;
import fs_mall.com.fs_yixiang.utils.ToastUtils;
import fs_mall.com.fs_yixiang.widget.AddToCartPopupWindow;
import fs_mall.com.fs_yixiang.widget.GridViewListViewDataSource;
import fs_mall.com.fs_yixiang.widget.GridViewListViewPager;
import fs_mall.com.fs_yixiang.widget.SKUInterface;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * The activity is its own listener for view clicks, popup dismissal, SKU attribute choices,
 * add-to-cart confirmation, the grid pager's data source and item clicks, and grid page changes.
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener,
        PopupWindow.OnDismissListener, SKUInterface, AddToCartInterface, GridViewListViewDataSource,GridListViewPagerOnClickItemListener,ViewPager.OnPageChangeListener{
    @BindView(R.id.text_productDetail_price_retail)
    TextView text_retailPrice;
    @BindView(R.id.text_productDetail_copy)
    TextView text_copy;
    @BindView(R.id.button_forward)
    Button forwardButton;
    @BindView(R.id.button_addToCart)
    Button addToCartButton;
    @BindView(R.id.text_productDetail_title)
    TextView text_title;
    @BindView(R.id.text_productDetail_price)
    TextView text_price;
    @BindView(R.id.text_productDetail_para_title)
    TextView text_para_title;
    @BindView(R.id.text_productDetail_para_num)
    TextView text_para_num;
    @BindView(R.id.text_productDetail_para_des)
    TextView text_para_des;
    @BindView(R.id.text_productDetail_para_material)
    TextView text_para_material;
    @BindView(R.id.button_product_detail_recommend)
    Button button_recommend;
    @BindView(R.id.button_product_detail_hot)
    Button button_hot;
    @BindView(R.id.indicator_viewPager_detail)
    CircleIndicator indicator;
    @BindView(R.id.imageButton_detail_cart)
    ImageButton imgBtn_Cart;
    @BindView(R.id.imageButton_detail_collect)
    ImageButton imgBtn_collect;
    @BindView(R.id.layout_detail_recommend_hot)
    LinearLayout layout_recommend_hot;
    @BindView(R.id.rollPager_detailView)
    RollPagerView pagerView;
    @BindView(R.id.viewPager_product_detail)
    GridViewListViewPager viewPager;
    @BindView(R.id.layout_productDetail_image)
    LinearLayout layout_image;
    private ProductDetailHelper helper;
    private ProductDetailItem productDetailItem;
    private PopupWindow popupWindow;
    private AddToCartPopupWindow addToCartWindow;
    private PopupViewAdapter popupViewAdapter;
    private View popupContentView;
    private RecyclerView popupRecyclerView;
    private LoopPagerViewAdapter loopPagerAdapter;
    /**
     * Holds the chosen attribute codes in sorted order, each followed by ";". It is null until
     * selectedAttribute gets a non-empty array, and it goes back to null when the cart popup opens
     * or an attribute is unchecked.
     */
    private StringBuilder sku_buider;
    private String product_id;
    private boolean isFavorite;
    /**
     * URLs of the pictures picked in the popup. shareImageToWeiChat sets it, and the permission
     * callback hands it to the download task.
     */
    private String[] imageUrlArray;
    /**
     * Index of the grid page now shown. onPageSelected keeps it current, and
     * gridListViewPagerOnClickItem uses it to turn a position within the page into an index in the
     * whole list.
     */
    private int viewPager_position = 0;
    //购买商品数量
    private int number = 1;
    /**
     * Mode values read in onPostExecute and onResume; SHARE_RESULT_WEICHAT also serves as the
     * request code for the share chooser.
     */
    private int SHARE_RESULT_ALBUM = 1001;
    private int SHARE_RESULT_WEICHAT = 1002;
    //朋友圈分享结果
    private int shareResult = SHARE_RESULT_WEICHAT;
    private List<Uri> shareImagePath;
    /**
     * Media store URIs of the pictures inserted by the last save or share; deleteAblumPhotoFile
     * removes the files behind them.
     */
    private ArrayList<Uri> uriArrayList;

    /**
     * List item passed in by the caller under "PRODUCT_LIST_FROWARD". When it is absent this stays
     * null and saveToDataBase writes nothing.
     */
    private ProductListItem forwardItem;

    @Override
    public void initToolBar() {
        setToolbarTitleViewTitle("商品详情");
        setBackArrowDisplay(true);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // loadData only starts the request; the views are filled later, when finshTask receives
        // the item.
        loadData();
        forwardItem = (ProductListItem) getIntent().getSerializableExtra("PRODUCT_LIST_FROWARD");
    }
    /**
     * Sends the product id and the current uid. A successful response goes to finshTask; on error
     * only a toast is shown, so the page stays unfilled and helper stays null.
     */
    private void loadData() {
        this.product_id = getIntent().getStringExtra("prd_id");
        String uid = UserInfoManager.getUid();
        Observable<HttpResult<ProductDetailItem>> productDetailInfo = RetrofitHelper.getProductAPI().getProductDetailInfo(product_id,uid);

        ProgressSubsriber subscriber = new ProgressSubsriber<ProductDetailItem>(this) {
            @Override
            protected void _onNext(ProductDetailItem productDetailItem) {
                finshTask(productDetailItem);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showMsg(message);
            }

            @Override
            protected void _onCompleted() {

            }
        };
        HttpUtil.getInstance().toSubscribe(productDetailInfo,subscriber);
    }

    private void finshTask(ProductDetailItem item) {
        helper = new ProductDetailHelper(this,item);
        productDetailItem = item;

        // The carousel is made square at the screen width, e.g. a 1080 px wide screen gives a 1080
        // x 1080 carousel.
        int viewPagerLength = ScreenUtil.getScreenWidth(this);
        loopPagerAdapter = new LoopPagerViewAdapter(pagerView,helper.getLoopViewImageList());
        // A cosmetic id above zero fits whole images inside the frame, while zero or a negative id
        // crops them to fill it. Integer.valueOf throws NumberFormatException if the id is not
        // numeric.
        if(Integer.valueOf(item.getProduct_data().getCosmetic_id()) > 0) {
            loopPagerAdapter.setType(ImageView.ScaleType.CENTER_INSIDE);
        }else {
            loopPagerAdapter.setType(ImageView.ScaleType.CENTER_CROP);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewPagerLength,viewPagerLength);
        pagerView.setLayoutParams(layoutParams);
        pagerView.setAdapter(loopPagerAdapter);
        loopPagerAdapter.notifyDataSetChanged();

        text_title.setText(helper.getTitleName());
        text_price.setText(helper.getPrice());
        text_retailPrice.setText(helper.getRetailPrice());
        // The retail price is drawn struck through next to the price only when the helper asks for
        // it; otherwise it takes no space.
        if(helper.needShowRetailPrice()) {
            text_retailPrice.setVisibility(View.VISIBLE);
            text_retailPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }else {
            text_retailPrice.setVisibility(View.GONE);
        }
        text_para_title.setText(helper.getTitleName());
        text_para_num.setText(helper.getItem().getProduct_data().getProduct_sn());
        text_para_des.setText(helper.getItem().getDetailInfo().getDescribe());
        text_para_material.setText(helper.getItem().getDetailInfo().getMaterial());

        helper.setProductDetailImages(layout_image);

        forwardButton.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
        text_copy.setOnClickListener(this);
        imgBtn_Cart.setOnClickListener(this);
        imgBtn_collect.setOnClickListener(this);
        imgBtn_collect.setSelected(helper.getItem().isFavorite());
        // The local flag starts from the server's value and is flipped only by the favourite
        // requests below.
        isFavorite = helper.getItem().isFavorite();

        // With both lists empty, the whole section is hidden and the method returns before the
        // grid pager is set up, so the pager and indicator are never initialised.
        if(helper.hotListItemIsEmpty() && helper.recommendListItemIsEmpty()){
            layout_recommend_hot.setVisibility(View.GONE);
            return;
        }

        // The recommend button gets its listener and starts selected only when a hot list exists,
        // and the hot button gets its listener only when a recommend list exists. When just one
        // list exists, its button is shown but has no click listener.
        if(helper.hotListItemIsEmpty()){
            button_hot.setVisibility(View.GONE);
        }else {
            button_recommend.setOnClickListener(this);
            button_recommend.setSelected(true);
        }

        if(helper.recommendListItemIsEmpty()){
            button_recommend.setVisibility(View.GONE);
        }else {
            button_hot.setOnClickListener(this);
        }

        // The pager gets its data source and is configured as 3 columns by 2 rows before
        // finallyInitChildView builds its pages. The same call is made again when the shown list
        // switches.
        viewPager.setDataSource(this);
        viewPager.setNum_col(3);
        viewPager.setNum_row(2);
        viewPager.setSpace(8);
        viewPager.setAttachedValue(32+16);
        viewPager.finallyInitChildView();
        viewPager.addOnPageChangeListener(this);
        viewPager.setListener(this);
        // The indicator follows the pager's child adapter through its data set observer; it
        // becomes visible only when the helper reports that it is needed.
        viewPager.getChildPagerAdapter().registerDataSetObserver(indicator.getDataSetObserver());
        indicator.setViewPager(viewPager);
        if(helper.viewPagerNeedShowindicator())indicator.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Adding to the cart, favouriting and opening the cart all require a login. Without one a
        // toast is shown and nothing else runs; every other button works without a login.
        if(v.getId() == R.id.button_addToCart || v.getId() == R.id.imageButton_detail_collect || v.getId() == R.id.imageButton_detail_cart){
            if(!UserInfoManager.isLogin()){
                ToastUtils.showMsg("您还未登录，请先登录后在重新尝试");
                return;
            }
        }

        switch (v.getId()){
            // The helper switches the list that numberOfList and gridViewAdapter read from, and
            // the pager is then rebuilt over it.
            case R.id.button_product_detail_hot:
                helper.displayHotItems();
                button_recommend.setSelected(false);
                button_hot.setSelected(true);
                viewPager.finallyInitChildView();
                // the new page set starts at its first page
                viewPager_position = 0;
                break;
            case R.id.button_product_detail_recommend:
                helper.displayRecomentItems();
                button_recommend.setSelected(true);
                button_hot.setSelected(false);
                viewPager.finallyInitChildView();
                viewPager_position = 0;
                break;
            case R.id.button_forward:
                popupImageWindow();
                break;
            case R.id.button_addToCart:
                initAddToCartPopupWindow();
                break;
            // Sharing and saving to the album follow the same selection, permission and download
            // path; only shareResult decides, in onPostExecute, what happens to the files.
            case R.id.button_popup_shareToWeiChat:
                shareResult = SHARE_RESULT_WEICHAT;
                handleSelectedItem();
                break;
            case R.id.button_popup_saveToAlbum:
                //保存到相册
                shareResult = SHARE_RESULT_ALBUM;
                handleSelectedItem();
                break;
            // Clears the selection flags and restores the window alpha, the same as onDismiss
            // does.
            case R.id.button_popup_cancel:
                popupWindow.dismiss();
                clearPopupRecyclerSelectItemStatus();
                dismissPopupWindowAlpha();
                break;
            case R.id.button_popup_allSelect:
                clickOnSelectAllImageButton();
                break;
            case R.id.text_productDetail_copy:
                ClipboardUtil.clipboardCopyText(this,helper.needCopyText());
                break;
            case R.id.imageButton_detail_collect:
                sendCollectInfo();
                break;
            case R.id.imageButton_detail_cart:
                jumpToShoppingCartActivity();
                break;
        }
    }

    private void jumpToShoppingCartActivity() {
        Intent intent = new Intent(this,UserShoppingCartListActivity.class);
        intent.putExtra("id",1);
        startActivity(intent);
    }

    /**
     * Chooses add or remove from the local flag, so each tap sends the opposite of the last known
     * state.
     */
    private void sendCollectInfo() {
        if(isFavorite == false){
            sendProductAddToFavoriteInfo();
        }else {
            sendProductcancelToFavoriteInfo();
        }
    }
    /**
     * 取消收藏商品接口
     */
    private void sendProductcancelToFavoriteInfo() {
        // isFavorite and the button change only in _onCompleted; _onError just shows the message,
        // so both keep their old state.
        Observable<HttpResult<Map>> observable = RetrofitHelper.getUserAPI().sendDeleteFavoriteCollectInfo(UserInfoManager.getUid(),product_id);

        ProgressSubsriber subscriber = new ProgressSubsriber<Map>(this) {
            @Override
            protected void _onNext(Map map) {

            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showMsg(message);
            }

            @Override
            protected void _onCompleted() {
                isFavorite = false;
                ToastUtils.showMsg("取消成功");
                imgBtn_collect.setSelected(false);
            }
        };

        HttpUtil.getInstance().toSubscribe(observable,subscriber);

    }

    /**
     * 收藏商品接口
     */
    private void sendProductAddToFavoriteInfo() {
        // Mirror of the cancel request: the flag and the button change to favourited only in
        // _onCompleted.
        Observable<HttpResult<Map>> observable = RetrofitHelper.getUserAPI().sendAddFavoriteProductInfo(UserInfoManager.getUid(),product_id);

        ProgressSubsriber subscriber = new ProgressSubsriber<Map>(this) {
            @Override
            protected void _onNext(Map map) {

            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showMsg(message);
            }

            @Override
            protected void _onCompleted() {
                isFavorite = true;
                ToastUtils.showMsg("添加成功");
                imgBtn_collect.setSelected(true);
            }
        };
        HttpUtil.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     * 图片对话框中全选图片
     */
    private void clickOnSelectAllImageButton() {
        // The selected flags live on the item's own picture objects, which the popup adapter also
        // shows, so refreshing the adapter displays every picture as chosen.
        // clearPopupRecyclerSelectItemStatus resets these same objects.
        for(ProductDetailItem.PicListItem item:productDetailItem.getPicList()){
            item.setSelected(true);
        }
        popupViewAdapter.notifyDataSetChanged();
    }
    /**
     * 图片对话框
     */
    private void popupImageWindow() {
        // The content view must be built before initPopupWindow, which installs it as the popup's
        // content.
        initPopupContentRecycleView();
        initPopupWindow();
        // A freshly inflated copy of the page layout serves only as the anchor for showAtLocation;
        // the popup sits at the bottom of the screen.
        View parent = LayoutInflater.from(this).inflate(getLayoutId(), null);
        showPopupWindowAlpha();
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(this);

        // Each popup has a new content view, so its buttons are wired to this activity again every
        // time it opens.
        Button cancelButton = popupContentView.findViewById(R.id.button_popup_cancel);
        Button saveToAlbumButton = popupContentView.findViewById(R.id.button_popup_saveToAlbum);
        Button weiChatBtn = popupContentView.findViewById(R.id.button_popup_shareToWeiChat);
        Button allBtn = popupContentView.findViewById(R.id.button_popup_allSelect);
        cancelButton.setOnClickListener(this);
        allBtn.setOnClickListener(this);
        saveToAlbumButton.setOnClickListener(this);
        weiChatBtn.setOnClickListener(this);
    }


    /**
     * Dims the whole activity window to 0.4 alpha while a popup is open; dismissPopupWindowAlpha
     * sets it back to 1.
     */
    private void showPopupWindowAlpha() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void dismissPopupWindowAlpha() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        dismissPopupWindowAlpha();
        clearPopupRecyclerSelectItemStatus();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * A transparent background together with outside-touchable and focusable lets a tap outside
     * the popup or the back key close it.
     */
    private void initPopupWindow() {
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ScreenUtil.getScreenWidth(this));
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(popupContentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow_anim_style);
    }

    private void initAddToCartPopupWindow() {
        // a new popup starts with one piece and nothing chosen, as it shows
        number = 1;
        sku_buider = null;
        addToCartWindow = new AddToCartPopupWindow(this,R.layout.view_shoppingcart_addtocart);
        addToCartWindow.setWidth(ScreenUtil.getScreenWidth(this));
        addToCartWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Makes the popup's own background fully transparent, and the window is not dimmed here.
        addToCartWindow.getBackground().setAlpha(0);
        View parent = LayoutInflater.from(this).inflate(getLayoutId(), null);
        addToCartWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        // The attribute adapter reports choices back through selectedAttribute and
        // uncheckAttribute. The popup reports quantity changes through productNumberChange and the
        // confirm tap through onClickCompleted.
        GoodsAttrsAdapter adapter = new GoodsAttrsAdapter(this,productDetailItem.getPropItemList());
        adapter.setSKUInterface(this);
        addToCartWindow.setRecyclerViewAdapter(adapter);
        addToCartWindow.setAddToCartInterface(this);
        // With no pictures, or a null first entry, the popup keeps its placeholder.
        if(productDetailItem.getPicList().size() > 0 && productDetailItem.getPicList().get(0) != null) {
            Glide.with(this).load(productDetailItem.getPicList().get(0).getPic()).placeholder(R.mipmap.other_placeholder).into(addToCartWindow.mImageView);
        }
        addToCartWindow.text_title.setText(productDetailItem.getProduct_data().getProduct_name());
        // Both branches give the same text when the two prices match, so the sale price is what
        // appears, e.g. sale "89" and retail "99" shows "89".
        if(!productDetailItem.getProduct_data().getPrice_sale().equals(productDetailItem.getProduct_data().getPrice_retail())){
            addToCartWindow.text_price.setText(productDetailItem.getProduct_data().getPrice_sale());
        }else {
            addToCartWindow.text_price.setText(productDetailItem.getProduct_data().getPrice_retail());
        }
    }

    /**
     * 初始化图片对话框中recycle中内容
     */
    private void initPopupContentRecycleView() {
        // Builds a 4-column grid of the item's pictures, sized to the screen width and half that
        // height, e.g. 1080 x 540 on a 1080 px screen.
        popupContentView = LayoutInflater.from(this).inflate(R.layout.view_productdetailinfo_popupcontent,null);
        popupRecyclerView = popupContentView.findViewById(R.id.recyclerview_popup);

        GridLayoutManager manager = new GridLayoutManager(this,4);
        popupRecyclerView.setLayoutManager(manager);
        Integer width = ScreenUtil.getScreenWidth(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width/2);
        popupRecyclerView.setLayoutParams(params);

        // The adapter receives the item's own picture list, whose selected flags the share,
        // select-all and clear methods read and write.
        popupViewAdapter = new PopupViewAdapter(R.layout.item_popuprecyclerview,productDetailItem.getPicList());
        popupRecyclerView.setAdapter(popupViewAdapter);
    }
    //当Popupwindow关闭时，清理PopupWindow中选择的内容
    private void clearPopupRecyclerSelectItemStatus() {
        for(ProductDetailItem.PicListItem item:productDetailItem.getPicList()){
            item.setSelected(false);
        }
    }
    //点击保存或分享按钮，处理对话框中选中的图片
    private void handleSelectedItem() {
        // Save and share use the same validation and download path; shareResult, set before this
        // call, tells them apart later.
        shareImageToWeiChat(this);
    }
    private void shareImageToWeiChat(Context context) {
        ArrayList<String> imageList = new ArrayList<>();
        // Collects the URLs of the selected pictures in list order.
        for(int i=0;i<productDetailItem.getPicList().size();i++){
            ProductDetailItem.PicListItem item = productDetailItem.getPicList().get(i);
            if(item.getSelected()) imageList.add(item.getPic());
        }

        // Between 1 and 9 pictures are accepted for saving as well as for sharing, e.g. 10
        // selected gives a toast and nothing is downloaded.
        if(imageList.size() == 0){
            ToastUtils.showMsg("微信转发图片不能为空");
            return;
        }else if(imageList.size() > 9){
            ToastUtils.showMsg("微信转发图片不能超过9张");
            return;
        }
        imageUrlArray = imageList.toArray(new String[imageList.size()]);
        requestPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In share mode, coming back to the page removes the files that were inserted for the last
        // share; album saves are kept.
        if(shareResult == SHARE_RESULT_WEICHAT){
            deleteAblumPhotoFile();
        }
    }

    /**
     * Decodes each downloaded file and inserts it into the media store, collecting the returned
     * URIs. Each call replaces uriArrayList, so only the latest batch can be cleaned up.
     */
    private void selectImageToAlumb(ArrayList<File> imagePath) {
        uriArrayList = new ArrayList<>();
        for (File iconPath : imagePath) {
            //保存到相册
            Bitmap bitmap = BitmapFactory.decodeFile(iconPath.getPath());
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
            Uri imageUri = Uri.parse(path);
            uriArrayList.add(imageUri);
        }
    }

    /**
     * Returns null when the query gives no cursor or no row, as for a picture no longer in the
     * media store.
     */
    public String getPath(Uri uri) {
        // Reads the file path from the DATA column of the first row, and closes the cursor before
        // returning.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        String realPath = cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
        cursor.close();
        return realPath;
    }

    /**
     * Handles the return from the share chooser whatever its result code: the inserted pictures
     * are deleted and the forward is recorded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);

        if(requestCode == SHARE_RESULT_WEICHAT) {
            deleteAblumPhotoFile();
            saveToDataBase();
        }
    }

    /**
     * Records that forwardItem was shared. When a row with the same prd_id is already stored, its
     * forward_time is updated; otherwise the item is saved with the current time, so a product
     * keeps one row per id.
     */
    private void saveToDataBase() {
        if(forwardItem == null) return;
        // Makes sure the database and its tables exist before any query runs.
        Connector.getDatabase();
        // Loads only the prd_id column of every stored item, which is all the comparison below
        // needs.
        List<ProductListItem> itemList = DataSupport.select("prd_id").find(ProductListItem.class);
        boolean containItem = false;
        Date date = new Date();
        long nowDate = date.getTime();
        for(ProductListItem item:itemList){
            if(item.getPrd_id().equals(forwardItem.getPrd_id())){
                containItem = true;
                ContentValues values = new ContentValues();
                values.put("forward_time", nowDate);
                DataSupport.updateAll(ProductListItem.class, values,"prd_id = ?", item.getPrd_id());
            }
        }
        if(containItem == false){
            forwardItem.setForward_time(nowDate);
            forwardItem.save();
        }
    }

    private void deleteAblumPhotoFile() {
        // Nothing has been inserted yet before the first save or share; File.delete results are
        // ignored.
        if(uriArrayList == null) return;
        for(Uri uri:uriArrayList){
            String path = getPath(uri);
            // a picture no longer in the media store has nothing left to delete
            if(path == null) continue;
            File file = new File(path);
            file.delete();
        }
    }

    /**
     * Downloads the selected pictures at full size off the main thread, then in onPostExecute puts
     * them into the media store and either confirms the save or opens the share chooser.
     */
    private class FetchImageFileToCacheTask extends AsyncTask<String, Void,ArrayList<File>> {
        private ArrayList<File> downloadedFiles = new ArrayList<>();
        /**
         * Event key counted by the analytics library each time a share intent is sent.
         */
        private static final String UM_NUM_FORWARD_WEIXIN = "num_forward_weixin";
        @Override
        protected ArrayList<File> doInBackground(String... strings) {
            for (String string : strings) {
                FutureTarget<File> target = Glide.with(getApplicationContext())
                        .load(string)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                File file = null;
                try {
                    // get blocks until Glide has the file, which is why this runs in
                    // doInBackground. A failed URL is logged and skipped, so the result can hold
                    // fewer files than URLs.
                    file = target.get();
                }catch (Exception e){
                    e.printStackTrace();
                }

                if(file != null) downloadedFiles.add(file);
            }
            return downloadedFiles;
        }
        @Override
        protected void onPostExecute(ArrayList<File> files) {
            super.onPostExecute(files);
            // Pictures go into the media store in both modes; in share mode onResume and
            // onActivityResult delete them again.
            selectImageToAlumb(files);
            Intent intent;
            if(shareResult == SHARE_RESULT_ALBUM){
                ToastUtils.showMsg("已添加到相册!");
            }else{

                // Counts one share event before the intent is sent.
                MobclickAgent.onEventValue(ProductDetailActivity.this, UM_NUM_FORWARD_WEIXIN, null, 1);

                intent = new Intent();
                intent.setType("image/*");
                // Targets a fixed share screen with ACTION_SEND_MULTIPLE, putting the helper's
                // copy text under "Kdescription" and the inserted image URIs as EXTRA_STREAM.
                ComponentName component = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
                intent.setComponent(component);
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("image/*");
                intent.putExtra("Kdescription",helper.needCopyText());
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,uriArrayList);
                // The chooser is started with the SHARE_RESULT_WEICHAT request code so that
                // onActivityResult can clean up and record the forward.
                startActivityForResult(Intent.createChooser(intent,"分享"),SHARE_RESULT_WEICHAT);
            }
        }

        /**
         * Same lookup as the activity's getPath: the DATA path of the first row, or null when
         * there is no cursor or no row.
         */
        private String getPath(Uri uri) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null) {
                return null;
            }
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String realPath = cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
            cursor.close();
            return realPath;
        }
    }

    private void requestPermission() {
        // Saving or sharing needs write access to external storage before anything is downloaded.
        String [] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestRunTimePermission(permissions, new PermissionListener() {
            @Override
            public void onGranted() {
                new FetchImageFileToCacheTask().execute(imageUrlArray);
            }

            @Override
            public void onGranted(List<String> grantedPermission) {

            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                // On denial only a toast is shown and no picture is downloaded.
                ToastUtils.showMsg("权限获取失败~");
            }
        });
    }

    @Override
    public void selectedAttribute(String[] checkedCodeArray) {
        // A null or empty array is ignored and keeps the previous builder, so the last complete
        // choice stays in place.
        if(checkedCodeArray == null || checkedCodeArray.length == 0) return;
        // Sorting a copy makes the key independent of click order, e.g. ["c2","a1"] becomes
        // "a1;c2;".
        String[] sortedCodes = checkedCodeArray.clone();
        Arrays.sort(sortedCodes);
        StringBuilder builder = new StringBuilder();
        for(String propString:sortedCodes){
            builder.append(propString);
            builder.append(";");
        }
        sku_buider = builder;
    }

    @Override
    public void uncheckAttribute(String[] checkedCodeArray) {
        // the values still chosen no longer name the SKU chosen before
        sku_buider = null;
        selectedAttribute(checkedCodeArray);
    }

    /**
     * 拼接已经选择的属性，在productDetailItem.getSkuItems()寻找sku_id
     */
    private String sku_idBySelcetedAttrs() {
        if(sku_buider == null) return null;
        String prop_key = sku_buider.substring(0, sku_buider.length() - 1);
        String sku_id = null;
        for(ProductDetailItem.SKUItem item:productDetailItem.getSkuItems()){
            if(item.getProp_key().equals(prop_key)){
                sku_id = item.getSku_id();
                break;
            }
        }
       return sku_id;
    }

    @Override
    public void onClickCompleted() {
        sendProductInfoToShoppingCart();
    }
    /**
     * 加入购物车
     */
    private void sendProductInfoToShoppingCart() {
        // The quantity is the last value reported by productNumberChange, which resets to 1 each
        // time the popup opens.
        int qty = number;
        String sku_id = sku_idBySelcetedAttrs();
        // Without a matching SKU a toast is shown and no request is sent.
        if(sku_id == null){
            ToastUtils.showMsg("缺少参数");
            return;
        }
        String uid = UserInfoManager.getUid();
        Observable<HttpResult<Map>> observable = RetrofitHelper.getUserAPI().sendProductInfoToCart(uid,product_id,sku_id,String.valueOf(qty));
        ProgressSubsriber subscriber = new ProgressSubsriber<Map>(this) {
            @Override
            protected void _onNext(Map map) {

            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showMsg(message);
            }

            @Override
            protected void _onCompleted() {
                // The popup closes only after a successful add; on error it stays open with a
                // toast.
                ToastUtils.showMsg("添加成功!");
                addToCartWindow.dismiss();
            }
        };
        HttpUtil.getInstance().toSubscribe(observable,subscriber);
    }

    @Override
    public void productNumberChange(int number) {
        this.number = number;
    }

    @Override
    public int numberOfList() {
        return helper.getDisplayItems().size();
    }

    @Override
    public <T> ArrayAdapter gridViewAdapter(GridViewListViewPager gridViewListViewPager) {
        // The pager cuts its current page out of the shown list, and a new adapter is made for
        // that page.
        List currentPageItems = gridViewListViewPager.getCurrentPageGridViewListItem(helper.getDisplayItems());
        return new ProductDetailRecommendHotAdapter(this,R.layout.item_product_detail_recommend,currentPageItems);
    }

    @Override
    public void gridListViewPagerOnClickItem(GridViewListViewPager viewPager, int position) {
        // Turns the page and the position within it into a list index, e.g. with a page size of 6,
        // page 1 and position 2 give item 8. The tapped product then opens in a new detail page,
        // which gets no forward item.
        int finalPosition = viewPager.getPageSize()*viewPager_position + position;
        ProductDetailItem.ProductRecommendHotItem productInfo = helper.getDisplayItems().get(finalPosition);
        Intent intent = new Intent(this,ProductDetailActivity.class);
        intent.putExtra("prd_id",productInfo.getPrd_id());
        startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.viewPager_position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
