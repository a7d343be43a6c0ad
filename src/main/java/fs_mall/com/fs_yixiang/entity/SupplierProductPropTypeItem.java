/*
 * Represents one product property row, either color, size or SKU, selected by mType. The row also
 * carries a check state, content map, description, title, display text and an optional SKU item.
 * getImageRes turns the type into the row's icon resource. Nothing else here derives one field
 * from another.
 */
package fs_mall.com.fs_yixiang.entity;

import fs_mall.com.fs_yixiang.R;

import java.util.Map;

public class SupplierProductPropTypeItem {

    /**
     * These constants are the only mType values that getImageRes matches. Any other value falls
     * through to the SKU icon.
     */
    public static final int TYPE_PROP_COLOR = 1;
    public static final int TYPE_PROP_SZIE = 2;
    public static final int TYPE_PROP_SKU = 3;

    /**
     * The boxed Boolean stays null after the no-argument constructor. Unboxing getCheck() into a
     * primitive boolean would then throw a NullPointerException.
     */
    private Boolean mIsCheck;
    private int mType;
    /**
     * Map<String, String> カラー　サイズ Content
     */
    private Map<String, String> mContent;

    private String mContentDescription;

    /**
     * mContentType is stored independently of mType, and getImageRes never reads it.
     */
    private int mContentType;

    private SupplierUploadProductInfo.UploadProductSKUItem mProductSKUItem;

    private String mTitle;

    private String mDisplayContent;


    /**
     * The no-argument constructor leaves mType at 0, which matches none of the constants.
     */
    public SupplierProductPropTypeItem() {
    }

    /**
     * The constructor keeps the caller's content map by reference rather than copying it.
     */
    public SupplierProductPropTypeItem(Boolean isCheck, int type, Map<String, String> content) {
        mIsCheck = isCheck;
        mType = type;
        mContent = content;
    }

    public int getImageRes() {

        // Starting from the SKU icon gives unmatched types a fallback. For example, mType 0 from
        // the empty constructor returns upload_product_prop_sku, while mType 1 returns
        // upload_product_prop_color.
        int res = R.mipmap.upload_product_prop_sku;

        switch (mType) {
            case TYPE_PROP_COLOR:
                res = R.mipmap.upload_product_prop_color;
                break;
            case TYPE_PROP_SZIE:
                res = R.mipmap.upload_product_prop_size;
                break;
            case TYPE_PROP_SKU:
                res = R.mipmap.upload_product_prop_sku;
                break;
        }

        return res;
    }

    public Boolean getCheck() {
        return mIsCheck;
    }

    public void setCheck(Boolean check) {
        mIsCheck = check;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public Map<String, String> getContent() {
        return mContent;
    }

    public void setContent(Map<String, String> content) {
        mContent = content;
    }

    public String getContentDescription() {
        return mContentDescription;
    }

    public void setContentDescription(String contentDescription) {
        mContentDescription = contentDescription;
    }

    public int getContentType() {
        return mContentType;
    }

    public void setContentType(int contentType) {
        mContentType = contentType;
    }

    public SupplierUploadProductInfo.UploadProductSKUItem getProductSKUItem() {
        return mProductSKUItem;
    }

    public void setProductSKUItem(SupplierUploadProductInfo.UploadProductSKUItem productSKUItem) {
        mProductSKUItem = productSKUItem;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDisplayContent() {
        return mDisplayContent;
    }

    public void setDisplayContent(String displayContent) {
        mDisplayContent = displayContent;
    }
}
