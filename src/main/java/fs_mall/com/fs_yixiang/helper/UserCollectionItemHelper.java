/*
 * Pairs one collected product with the flags for its row. isSelected starts false, and isEdit is
 * set for all rows by UserCollectionHelper.setEdit. The selected flag decides whether the
 * product's id is sent and whether the row is removed on delete.
 */
package fs_mall.com.fs_yixiang.helper;

import fs_mall.com.fs_yixiang.entity.UserCollectionInfo;

public class UserCollectionItemHelper {
    private boolean isSelected;
    private boolean isEdit;
    private UserCollectionInfo.CollectionProductItem item;

    public UserCollectionItemHelper(UserCollectionInfo.CollectionProductItem item) {
        this.item = item;
        isSelected = false;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public UserCollectionInfo.CollectionProductItem getItem() {
        return item;
    }

    public void setItem(UserCollectionInfo.CollectionProductItem item) {
        this.item = item;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
