package fs_mall.com.fs_yixiang.Interface;

import fs_mall.com.fs_yixiang.entity.SupplierProductPropTypeItem;

/**
 * The property value picked in the upload property dialog.
 */
public interface SupplierUploadPropCallBack {

    /**
     * Called once per pick with the value the dialog's list holds.
     */
    void supplierDialogPropDidSelectItem(SupplierProductPropTypeItem item);
}
