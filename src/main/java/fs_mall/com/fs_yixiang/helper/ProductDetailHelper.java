/*
 * Prepares a product detail screen from one product record: the title, formatted prices, carousel
 * image URLs, detail image views and the recommended or hot list to show. The constructor computes
 * all of this through initData. Afterwards, displayRecomentItems and displayHotItems switch the
 * shown list, and setProductDetailImages fills a layout with one image view per carousel URL. The
 * indicator check reads whichever list is current, and the stored context is used to create views
 * and load images.
 */
package fs_mall.com.fs_yixiang.helper;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import fs_mall.com.fs_yixiang.entity.ProductDetailItem;
import fs_mall.com.fs_yixiang.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailHelper {
    private List<String> loopViewImageList;
    private List<ImageView> detailImageList = new ArrayList<>();

    private ProductDetailItem item;
    private String titleName;
    private String price;
    private String retailPrice;
    /**
     * True when the sale and retail prices differ, in which case both are shown.
     */
    private boolean needShowSalePrice;
    private Context mContext;
    private List<ProductDetailItem.ProductRecommendHotItem> displayItems;

    public ProductDetailHelper(Context context, ProductDetailItem itemObj) {
        this.item = itemObj;
        this.mContext = context;
        initData();
    }

    /**
     * A non-empty recommend list wins over hot items. displayItems is null only when recommend is
     * empty and hot is null. getPicList() must be non-null.
     */
    private void initData(){
        titleName = item.getProduct_data().getProduct_name();

        // 判断价格显示
        checkSalePriceIsShow();

        // 获取轮播图片
        loopViewImageList = imageListFromObject(item.getPicList());

        // 获取热销和推荐列表
        if (
                !recommendListItemIsEmpty()
                ){
            displayItems = item.getRecommendItems();
        }else if (item.getHotItems() != null) {
            displayItems = item.getHotItems();
        }else {
            displayItems = null;
        }
    }

    /**
     * Recomputes from the current item before answering, so a new item set through setItem is
     * reflected here, and price and retailPrice are refreshed as a side effect.
     */
    public boolean needShowRetailPrice() {
        checkSalePriceIsShow();
        return needShowSalePrice;
    }

    // 判断销售价与零售价是否一致
    private void checkSalePriceIsShow() {
        // Prices are compared as strings, so "10" and "10.00" count as different, and a null sale
        // price throws. When the prices match, retailPrice is not written and keeps its previous
        // value, which is null before any mismatch.
        if (item.getProduct_data().getPrice_sale().equals(item.getProduct_data().getPrice_retail())) {
            needShowSalePrice = false;
            price = "¥ " + item.getProduct_data().getPrice_sale();
        } else {
            needShowSalePrice = true;
            price = "¥ " + item.getProduct_data().getPrice_sale();
            retailPrice = "¥ " + item.getProduct_data().getPrice_retail();
        }
    }

    // 商品 SN 码的类型，产品名称+产品SN码
    public String needCopyText() {

        // Takes the serial up to its first hyphen: with "P200-RED" the result is the title, a
        // space and "P200".
        String productSn = item.getProduct_data().getProduct_sn().split("-")[0];
        String[] snParts = productSn.split("-");
        if (snParts.length != 0){
            productSn = snParts[0];
        }
        return titleName + " " + productSn;
    }

    public void setProductDetailImages(LinearLayout linearLayout) {

        for (int i = 0; i < getLoopViewImageList().size(); i++){
            String imageUrl = getLoopViewImageList().get(i);
            ImageView imageView;
            // Existing views are reused only when detailImageList has exactly one per image.
            // Otherwise a new view is appended to linearLayout and kept for the next call.
            if (detailImageList.size() == getLoopViewImageList().size()){
                imageView = detailImageList.get(i);
            }else {
                imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // 200 px is the height the view starts with before ScreenUtil is applied.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200);
                linearLayout.addView(imageView, params);
                ScreenUtil.setViewHeightAsWidth(mContext, imageView, 1, 0);
                detailImageList.add(imageView);
            }
            // Glide loads the URL into the view asynchronously. dontAnimate skips the default
            // fade-in, so reused views switch images without a transition.
            Glide.with(mContext).load(imageUrl).dontAnimate().into(imageView);
        }
    }

    public void displayRecomentItems(){
        // Switches the shown list whether or not it is empty, and the result may be null. It must
        // be non-null before viewPagerNeedShowindicator is called.
        displayItems = getItem().getRecommendItems();
    }

    public void displayHotItems(){
        displayItems = getItem().getHotItems();
    }

    // 推荐列表数据为空
    public boolean recommendListItemIsEmpty(){
        // True for null or size 0.
        if (item.getRecommendItems() == null){
            return true;
        }
        if (item.getRecommendItems().size() == 0){
            return true;
        }
        return false;
    }

    // 热销列表数据为空
    public boolean hotListItemIsEmpty(){
        // True for null or size 0.
        if (item.getHotItems() == null){
            return true;
        }
        if (item.getHotItems().size() == 0){
            return true;
        }
        return false;
    }

    public boolean viewPagerNeedShowindicator(){
        // The indicator appears only above six items: 7 gives true and 6 gives false. displayItems
        // must be non-null here.
        if (displayItems.size() > 6){
            return true;
        }
        return false;
    }

    /**
     * 组合 List<ProductDetailItem.PicListItem> 到 List<String>
     */
    private List<String> imageListFromObject(List<ProductDetailItem.PicListItem> picList) {

        List<String> strings = new ArrayList<>();

        // Keeps picture order, so carousel position i matches detail view i in
        // setProductDetailImages. A null picList throws.
        for (ProductDetailItem.PicListItem item : picList){
            strings.add(item.getPic());
        }

        return strings;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public List<String> getLoopViewImageList() {
        return loopViewImageList;
    }

    public void setLoopViewImageList(List<String> loopViewImageList) {
        this.loopViewImageList = loopViewImageList;
    }

    public ProductDetailItem getItem() {
        return item;
    }

    public void setItem(ProductDetailItem item) {
        this.item = item;
    }

    public List<ProductDetailItem.ProductRecommendHotItem> getDisplayItems() {
        return displayItems;
    }

    public void setDisplayItems(List<ProductDetailItem.ProductRecommendHotItem> displayItems) {
        this.displayItems = displayItems;
    }
}
