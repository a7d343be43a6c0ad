package fs_mall.com.fs_yixiang.Interface;

/**
 * Tells the screen when the option popup of an SKU row opens and closes.
 */
public interface SupplierUploadListOptionPropCallBack {

    /**
     * Calls come in pairs: this one before the popup opens, the other before it closes.
     */
    void supplierOptionDialogWillShow();

    void supplierOptionDialogWillDismiss();
}
