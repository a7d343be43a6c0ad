/*
 * Describes one image slot in a supplier picker: an optional album file, an optional
 * already-uploaded counterpart, and default and selected flags. A shared resource id supplies the
 * add-image icon.
 */
package fs_mall.com.fs_yixiang.entity;

import com.yanzhenjie.album.AlbumFile;

import fs_mall.com.fs_yixiang.R;

public class SupplierImageItem {

    /**
     * Both flags start false, so a new slot is neither the default one nor selected.
     */
    private boolean mIsDefault = false;
    private boolean mIsSelected = false;
    private AlbumFile mFile;

    private SupplierUploadedImageItem mUploadedImageItem;

    public AlbumFile getFile() {
        return mFile;
    }

    public void setFile(AlbumFile file) {
        mFile = file;
    }

    public boolean isDefault() {
        return mIsDefault;
    }

    public void setDefault(boolean aDefault) {
        mIsDefault = aDefault;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public SupplierUploadedImageItem getUploadedImageItem() {
        return mUploadedImageItem;
    }

    public void setUploadedImageItem(SupplierUploadedImageItem uploadedImageItem) {
        mUploadedImageItem = uploadedImageItem;
    }

    /**
     * The method is static and ignores every field, so it returns the same drawable for all slots.
     */
    public static int getDefaultResId() {
        return R.mipmap.order_after_market_add;
    }
}
