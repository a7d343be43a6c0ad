/*
 * Lists a supplier's uploaded products, one row each with name, code, colours, sizes, material,
 * price and status, edit and delete buttons. The rows come from the list inside SupplierListInfo;
 * remove and addAll change that list and refresh the view. The three buttons share one listener:
 * each bind stores the row position in their tags, and onClick sends it by button id to mCallBack
 * together with this adapter.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.Interface.SupplierProductListItemCallBack;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.SupplierListInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SupplierUploadListAdapter extends BaseAdapter implements View.OnClickListener {
    private ArrayList<SupplierListInfo.SupplierListItem> mSupplierListItems;
    private Context mContext;
    private SupplierListInfo mListInfo;

    private SupplierProductListItemCallBack mCallBack;

    /**
     * When listInfo is null, mSupplierListItems stays null, and getCount, addAll and remove would
     * then fail.
     */
    public SupplierUploadListAdapter(Context context, SupplierListInfo listInfo) {
        mContext = context;
        mListInfo = listInfo;
        initListItemInfo();
    }

    private void initListItemInfo(){
        if (mListInfo != null){
            // The cast needs getItems to return an ArrayList, otherwise it throws
            // ClassCastException.
            mSupplierListItems = (ArrayList<SupplierListInfo.SupplierListItem>) mListInfo.getItems();
        }
    }

    public void remove(SupplierListInfo.SupplierListItem item){
        // Removes the first element equal to item, following List.remove(Object).
        mSupplierListItems.remove(item);
        notifyDataSetChanged();
    }

    public void addAll(List<SupplierListInfo.SupplierListItem> listItems){
        mSupplierListItems.addAll(listItems);
        notifyDataSetChanged();
    }

    public List<SupplierListInfo.SupplierListItem> getData(){
        // Gives back the adapter's own list, so changes made by a caller show up on the next
        // refresh.
        return mSupplierListItems;
    }

    @Override
    public int getCount() {
        return mSupplierListItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mSupplierListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Inflating without a parent drops the root's layout params, which is why the lint
            // warning is suppressed.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_supplier_list, null);
            holder = new ViewHolder();

            holder.mProductNameTextView = convertView.findViewById(R.id.upload_list_product_name);
            holder.mProductCodeTextView = convertView.findViewById(R.id.upload_list_product_code);
            holder.mProductColorTextView = convertView.findViewById(R.id.upload_list_product_color);
            holder.mProductSizeTextView = convertView.findViewById(R.id.upload_list_product_size);
            holder.mProductMaterialTextView = convertView.findViewById(R.id.upload_list_product_material);
            holder.mProductPriceTextView = convertView.findViewById(R.id.upload_list_product_price);

            holder.mProductStatusButton = convertView.findViewById(R.id.upload_list_product_status);
            holder.mProductEditButton = convertView.findViewById(R.id.upload_list_product_edit);
            holder.mProductDeleteButton = convertView.findViewById(R.id.upload_list_product_delete);

            holder.mProductStatusButton.setOnClickListener(this);
            holder.mProductEditButton.setOnClickListener(this);
            holder.mProductDeleteButton.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions are stored again on every bind because a recycled row may stand for another
        // item.
        holder.mProductStatusButton.setTag(position);
        holder.mProductEditButton.setTag(position);
        holder.mProductDeleteButton.setTag(position);

        SupplierListInfo.SupplierListItem info = (SupplierListInfo.SupplierListItem) getItem(position);

        // A null item returns before any text is set.
        if (info == null) return convertView;

        holder.mProductNameTextView.setText(info.getProduct_name());
        holder.mProductCodeTextView.setText(info.getProduct_sn());

        holder.mProductColorTextView.setText(splicingAttributesStringThroughMapList(info.getColors()));
        holder.mProductSizeTextView.setText(splicingAttributesStringThroughMapList(info.getSizes()));

        holder.mProductMaterialTextView.setText(info.getMaterial());
        holder.mProductPriceTextView.setText(info.getPrice());


        // The status string is parsed as a number; "0" enables the button as the shelf action in
        // red, and any other value disables it and shows the status text in black. A non-numeric
        // status throws NumberFormatException.
        if (Integer.valueOf(info.getStatus()) == 0){
            holder.mProductStatusButton.setEnabled(true);
            holder.mProductStatusButton.setText(R.string.upload_list_product_shelf);
            holder.mProductStatusButton.setTextColor(Color.RED);
        }else {
            holder.mProductStatusButton.setEnabled(false);
            holder.mProductStatusButton.setText(info.getStatus_text());
            holder.mProductStatusButton.setTextColor(Color.BLACK);
        }

        return convertView;
    }

    /**
     * Joins each map's entry for the current locale with a trailing space, so entries "Red" and
     * "Blue" give "Red Blue ". An empty list gives "", and a map without that key adds "null ".
     */
    private String splicingAttributesStringThroughMapList(List<Map> maps) {
        final String locale = mContext.getString(R.string.locale_lan);

        StringBuilder builder = new StringBuilder();
        for (Map map : maps) {
            String content = (String) map.get(locale);
            builder.append(content + " ");
        }
        return builder.toString();
    }

    @Override
    public void onClick(View v) {
        // Every button gets an Integer tag in getView, so the unboxing holds for all three ids.
        int index = (int) v.getTag();

        switch (v.getId()){
            case R.id.upload_list_product_delete:
                mCallBack.supplierListItemAdapterDidClickOnDeleteButtonAtIndex(this, index);
                break;
            case R.id.upload_list_product_edit:
                mCallBack.supplierListItemAdapterDidClickOnEditButtonAtIndex(this, index);
                break;
            case R.id.upload_list_product_status:
                mCallBack.supplierListItemAdapterDidClickOnShelfButtonAtIndex(this, index);
                break;
            default:
                break;
        }
    }

    public SupplierProductListItemCallBack getCallBack() {
        return mCallBack;
    }

    public void setCallBack(SupplierProductListItemCallBack callBack) {
        mCallBack = callBack;
    }

    public class ViewHolder{
        private TextView mProductNameTextView;
        private TextView mProductCodeTextView;
        private TextView mProductColorTextView;
        private TextView mProductSizeTextView;
        private TextView mProductMaterialTextView;
        private TextView mProductPriceTextView;

        private Button mProductStatusButton;
        private Button mProductEditButton;
        private Button mProductDeleteButton;
    }
}
