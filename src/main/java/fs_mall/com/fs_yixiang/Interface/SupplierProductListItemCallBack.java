package fs_mall.com.fs_yixiang.Interface;

import android.widget.BaseAdapter;

/**
 * The three buttons of a row in the supplier's product list.
 */
public interface SupplierProductListItemCallBack {

    /**
     * position indexes the adapter's data; adapter is the one holding that row.
     */
    void supplierListItemAdapterDidClickOnEditButtonAtIndex(BaseAdapter adapter, int position);

    void supplierListItemAdapterDidClickOnShelfButtonAtIndex(BaseAdapter adapter, int position);

    void supplierListItemAdapterDidClickOnDeleteButtonAtIndex(BaseAdapter adapter, int position);
}
