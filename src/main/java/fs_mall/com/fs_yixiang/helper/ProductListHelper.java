/*
 * Holds the state behind a product list screen and builds its requests. setIntent reads the mode
 * (brand, category or hot content, with hot content as the default) and its ids from the launching
 * Intent. getObservable then picks the matching product API call and sends the current sort type,
 * order, page, page size and user id. setFinishTaskInfo unpacks the response in the same mode into
 * child items and list items, and the paging methods use those list items with a PullUpHelper to
 * decide whether another page may be requested. setIntent must run before getObservable, and
 * setFinishTaskInfo must run before any paging or child-item query.
 */
package fs_mall.com.fs_yixiang.helper;

import android.content.Intent;
import android.view.View;

import fs_mall.com.fs_yixiang.entity.ProductListInfo;
import fs_mall.com.fs_yixiang.entity.ProductListItem;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.List;

public class ProductListHelper {
    // 品牌分类 二级目录
    private static final int PRODUCT_LIST_BRAND = 10;
    //HOT内容 二级目录
    private static final int PRODUCT_LIST_CATE_CHILD = 0;
    // 商品分类 二级目录
    private static final int PRODUCT_LIST_CATE = 1;
    // 过滤类型：按价格
    private static final String FILTER_TYPE_PIRCE = "price";
    // 过滤类型: 按销量
    private static final String FILTER_TYPE_SALE = "sale";
    // 过滤类型: 按人气
    private static final String FILTER_TYPE_VISIT = "visit";

    // asc 升序 asc
    private static final String FILTER_ORDER_ASC = "asc";
    // desc 降序 desc
    private static final String FILTER_ORDER_DESC = "desc";
    // 过滤类型
    private String type = null;
    // 过滤排序
    private String order = null;
    // 当前页数
    private String page = null;
    // 每页数量
    private String pageSize = null;
    // 是否显示更多
    private boolean isShowMoreInfo = false;
    /**
     * Set by setFinishTaskInfo: true when the latest response gave a null or empty product list,
     * false otherwise.
     */
    private boolean isNoMoreInfo = false;

    // 上拉更多
    private PullUpHelper pullUpHelper = new PullUpHelper();

    // 当前状态
    // 品牌分类 二级目录: state = PRODUCT_LIST_BRAND
    // 商品分类 二级目录: state = PRODUCT_LIST_CATE
    private int state;

    // 标题名称
    private String titleName;

    // 请求参数
    private String requestPara;

    // 品牌参数
    private String brandCatId;

    /**
     * Response object; setFinishTaskInfo only assigns it in brand and hot content modes, so in
     * category mode it stays unassigned and hasChildItems returns false.
     */
    private ProductListInfo info;

    // 品牌图片的链接
    private String imagePath_brand;

    // 当品牌分类时List<category>, 品牌列表List<brands>, 否则是null
    private List<ProductListInfo.childItem> childItems;
    // 当品牌分类时List<products>, 否则是商品列表List<product_itmes>
    private List<ProductListItem> listItems;

    /**
     * Returned by getObservable only when state matches none of the three modes.
     */
    private Observable observable;

    public Observable getObservable() {
        // The user id is sent with every request, whichever mode is chosen.
        String uid = UserInfoManager.getUid();

        // 品牌分类 二级目录:
        if (state == PRODUCT_LIST_BRAND) {

            // If the brand Intent carried a cat_id, the request is narrowed to that category
            // within the brand; otherwise the whole brand list is requested.
            if (brandCatId != null) {
                return RetrofitHelper.getProductAPI().getBrandChildListInfo(requestPara, brandCatId, type, order, page, pageSize, uid);
            }
            return RetrofitHelper.getProductAPI().getBrandListInfo(requestPara, type, order, page, pageSize, uid);
        }

        // 商品分类 二级目录:
        if (state == PRODUCT_LIST_CATE) {
            return RetrofitHelper.getProductAPI().getProductListInfo(requestPara, type, order, page, pageSize, uid);
        }

        // HOT内容
        if (state == PRODUCT_LIST_CATE_CHILD) {
            return RetrofitHelper.getProductAPI().getProductListInfoContainChild(requestPara, type, order, page, pageSize, uid);
        }

        return observable;
    }

    public void setIntent(Intent intent) {

        // A missing "state" extra falls back to 0 (hot content). For any value other than 0, 1 or
        // 10, title and request parameter keep their old values.
        state = intent.getIntExtra("state", PRODUCT_LIST_CATE_CHILD);
        // 品牌分类 二级目录
        if (state == PRODUCT_LIST_BRAND) {
            titleName = intent.getStringExtra("brand_name");
            // requestPara holds the brand id in brand mode and the category id in the other modes,
            // and getObservable always passes it as the first argument.
            requestPara = intent.getStringExtra("brand_id");
            brandCatId = intent.getStringExtra("cat_id");

        }
        // 商品分类 二级目录
        if (state == PRODUCT_LIST_CATE) {
            titleName = intent.getStringExtra("cat_name");
            requestPara = intent.getStringExtra("cat_id");
        }
        //HOT内容
        if(state == PRODUCT_LIST_CATE_CHILD) {
            titleName = intent.getStringExtra("cat_name");
            requestPara = intent.getStringExtra("cat_id");
        }
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setSelectorItemTouch(int position, int subPosition) {

        isShowMoreInfo = false;

        // A new sort always starts over from page 1; page is the string that getObservable sends.
        pullUpHelper.setPage(1);
        page = String.valueOf(pullUpHelper.getPage());
        // type order
        setFilterParas(position, subPosition);

    }

    public void listOnLoadMoreInfo() {
        // The helper advances only when the last result filled its pages. With a limit of 20 on
        // page 1: 20 items move to page 2 and set the flag; 15 items return 0, clear the flag and
        // leave page unchanged. listItems must already be set by setFinishTaskInfo.
        int newPage =  pullUpHelper.fetchPullUpPage(listItems.size());
        if (newPage == 0) {
            isShowMoreInfo = false;
        }else {
            isShowMoreInfo = true;
            page = String.valueOf(pullUpHelper.getPage());
        }
    }



    // 排序选择点击 0: 默认 1： 价格 2: 销量 其他: 人气
    // 排序规则选择: 1, 降序; 其他, 升序
    private void setFilterParas(int position, int subPosition) {
        // Position 0 clears type and uses ascending order. Trace: position 2 with subPosition 1
        // gives sale/desc, and position 3 or any other value gives visit with the same sub rule.
        if (position == 0) {
            order = FILTER_ORDER_ASC;
            type = null;
            return;
        }

        if (position == 1) {
            if (subPosition == 1) {
                type = FILTER_TYPE_PIRCE;
                order = FILTER_ORDER_DESC;
                return;
            }

            type = FILTER_TYPE_PIRCE;
            order = FILTER_ORDER_ASC;
            return;
        }

        if (position == 2) {
            if (subPosition == 1) {
                type = FILTER_TYPE_SALE;
                order = FILTER_ORDER_DESC;
                return;
            }
            type = FILTER_TYPE_SALE;
            order = FILTER_ORDER_ASC;
            return;
        }

        if (subPosition == 1) {
            type = FILTER_TYPE_VISIT;
            order = FILTER_ORDER_DESC;
            return;
        }
        type = FILTER_TYPE_VISIT;
        order = FILTER_ORDER_ASC;
    }

    public boolean isShowMoreInfo() {
        return isShowMoreInfo;
    }

    public void setShowMoreInfo(boolean showMoreInfo) {
        isShowMoreInfo = showMoreInfo;
    }


    /**
     * The object's runtime type must match the mode: a ProductListInfo for brand and hot content,
     * a List for category. Otherwise the casts throw ClassCastException. Brand mode takes its
     * child items from top_cat, hot content from child_items.
     */
    public void setFinishTaskInfo(Object o) {

        // 品牌分类 二级目录
        if (state == PRODUCT_LIST_BRAND) {
            info = (ProductListInfo)o;
            childItems = info.getTop_cat();
            imagePath_brand = info.getBrand_pic();
            listItems = info.getProduct_items();

        }
        // 商品分类 二级目录
        else if (state == PRODUCT_LIST_CATE) {
            listItems = (List<ProductListItem>)o;
        }
        //HOT内容
        else if (state == PRODUCT_LIST_CATE_CHILD) {
            info = (ProductListInfo)o;
            childItems = info.getChild_items();
            listItems = info.getProduct_items();
        }

        // 如果刷新加载的内容为0, 则显示没有更多
        if (listItems == null || listItems.size() == 0) {
            ToastUtils.showMsg("没有商品了");
            isNoMoreInfo = true;
        }else {
            isNoMoreInfo = false;
        }


    }

    public String getImagePath_brand() {
        return imagePath_brand;
    }

    public void setImagePath_brand(String imagePath_brand) {
        this.imagePath_brand = imagePath_brand;
    }

    public List<ProductListInfo.childItem> getChildItems() {
        return childItems;
    }

    public void setChildItems(List<ProductListInfo.childItem> childItems) {
        this.childItems = childItems;
    }

    public List<ProductListItem> getListItems() {
        return listItems;
    }

    public void setListItems(List<ProductListItem> listItems) {
        this.listItems = listItems;
    }

    /**
     * Used when opening a child screen, so a list reached from hot content opens the next level as
     * a plain category list.
     */
    public int getState() {
        // 如果是0，需转化成1
        if (state == PRODUCT_LIST_CATE_CHILD) {
            return PRODUCT_LIST_CATE;
        }
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean hasChildItems() {
        // False unless both a response object and a child list have been stored.
        if (info == null | childItems == null) {
            return false;
        }
        return true;
    }

    /**
     * Fills the extras for the next list screen when a child item is tapped. In brand mode the
     * current brand id is kept, the child's name becomes the title and its id becomes cat_id, so
     * the next screen makes the brand-within-category request. state is written through getState,
     * so hot content mode (0) reaches the next screen as category mode (1).
     */
    public void setAfterStartActivityIntent(Intent intent, ProductListInfo.childItem item) {

        if (state == PRODUCT_LIST_CATE_CHILD) {
            intent.putExtra("cat_id", item.getCat_id());
            intent.putExtra("cat_name", item.getCat_name());
        }

        if (state == PRODUCT_LIST_BRAND) {
            intent.putExtra("brand_id", requestPara);
            intent.putExtra("brand_name", item.getCat_name());
            intent.putExtra("cat_id", item.getCat_id());
        }

        if (state == PRODUCT_LIST_CATE) {
            intent.putExtra("cat_id", item.getCat_id());
            intent.putExtra("cat_name", item.getCat_name());
        }

        intent.putExtra("state", getState());
    }

    public boolean canLoadMoreInfo() {
        // True once the list reaches limit × page, e.g. page 2 with a limit of 20 needs at least
        // 40 items.
        int currentSize = listItems.size();
        int expectedSize = pullUpHelper.getLimit() * pullUpHelper.getPage();

        if (currentSize >= expectedSize) {
            return true;
        }
        return false;
    }

    public boolean isNoMoreInfo() {
        return isNoMoreInfo;
    }

    public void setNoMoreInfo(boolean noMoreInfo) {
        isNoMoreInfo = noMoreInfo;
    }



    // 是否显示底部的指示小图标lv
    public int needShowIndicator(int itemCount) {
        // The indicator is shown only for more than one item; 0 or 1 gives GONE.
        if (itemCount > 1) {
            return View.VISIBLE;
        }
        return View.GONE;
    }
}
