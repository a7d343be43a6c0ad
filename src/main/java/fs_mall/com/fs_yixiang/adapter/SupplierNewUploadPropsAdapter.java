/*
 * Shows the colour and size choices of the selected product category as two rows of tappable
 * labels and turns the chosen options into SKU upload parameters. setSelectCateId clears earlier
 * picks and fills mItems with the colour group at row 0 and the size group at row 1 from the prop
 * item that lists the category. Binding creates or reuses one label per option, tags it with its
 * row and option index, and caches it in mTextViewList. A tap reads that tag, flips the option's
 * select flag and records the option in mStoreItems under its row.
 * fetchUploadProductInfoPropParamters then pairs every stored colour with every stored size.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.SupplierNewPropDetailChildItem;
import fs_mall.com.fs_yixiang.entity.SupplierNewPropDetailItem;
import fs_mall.com.fs_yixiang.entity.SupplierNewPropItem;
import fs_mall.com.fs_yixiang.entity.SupplierUploadProductInfo;
import fs_mall.com.fs_yixiang.widget.SKUViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplierNewUploadPropsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<SupplierNewPropItem> mSupplierPropItems;
    /**
     * Rows shown by the list; matchPropsData puts the colour group at index 0 and the size group
     * at index 1, and mTextViewList and mStoreItems use the same indexes.
     */
    private ArrayList<SupplierNewPropDetailItem> mItems = new ArrayList<>();

    private String mSelectCateId;
    /**
     * Copied into every SKU built by fetchUploadProductInfoPropParamters; it stays null until
     * setPrice is called.
     */
    private String mPrice;

    /**
     * Maps a row index to the options chosen in that row, in tap order; each tap toggles an option
     * here and flips its select flag, so the two stay in step.
     */
    private HashMap<Integer, ArrayList<SupplierNewPropDetailChildItem>> mStoreItems = new HashMap<>();

    //暂存点击的view
    private TextView[][] mTextViewList ;

    private SupplierUploadProductInfo mEditProductInfo;

    public SupplierNewUploadPropsAdapter(Context context, List<SupplierNewPropItem> supplierPropItems) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mSupplierPropItems = (ArrayList<SupplierNewPropItem>) supplierPropItems;
        // One slot per row, each starting as an empty array, so the length check in
        // onBindViewHolder replaces it on the first bind.
        mTextViewList = new TextView[2][0];
    }

    /**
     * Ids are turned into strings because mSelectCateId is a String, so Integer 12 matches "12".
     * Each match clears and refills mItems, so when several items list the category the last one
     * wins. When none matches, mItems keeps its old groups and no refresh is requested.
     */
    private void matchPropsData(){
        for (SupplierNewPropItem supplierNewPropItem : mSupplierPropItems) {
            List<String> catIds = null;

            List<Integer> ids = supplierNewPropItem.getCat_id();
            catIds = converToStringList(ids);

            if (catIds.contains(mSelectCateId)){
                mItems.clear();
                SupplierNewPropDetailItem colorItems = supplierNewPropItem.getColors();
                SupplierNewPropDetailItem sizeItems = supplierNewPropItem.getSizes();
                mItems.add(colorItems);
                mItems.add(sizeItems);
                notifyDataSetChanged();
            }
        }
    }

    private List<String> converToStringList(List<Integer> ids){
        List<String> catIds;
        catIds = new ArrayList<>(ids.size());
        for (Integer id:ids){
            String stringId = String.valueOf(id);
            catIds.add(stringId);
        }
        return catIds;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_skuattrs, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, int i) {
        SupplierNewPropDetailItem item = mItems.get(i);
        ViewHolder holder = (ViewHolder) viewholder;
        // Names are maps keyed by the locale string resource, so the label shows the entry for the
        // current language.
        holder.mTextView.setText(item.getName().get(mContext.getString(R.string.locale_lan)));

        holder.mSKUViewGroup.removeAllViews();
        TextView[] textViewsOfCurrentContainer = mTextViewList[i];
        // Cached labels are reused only when the option count is unchanged; a cached row of 4
        // labels bound to a group of 5 options gets a new array, and all 5 labels are created
        // fresh.
        if (textViewsOfCurrentContainer == null || textViewsOfCurrentContainer.length != item.getItems().size()){
            textViewsOfCurrentContainer = new TextView[item.getItems().size()];
        }

        for (int index = 0; index < item.getItems().size(); ++index) {
            SupplierNewPropDetailChildItem subItem = item.getItems().get(index);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5,
                    5,5,0);

            TextView currentTextView = textViewsOfCurrentContainer[index] == null ? new TextView(mContext) : textViewsOfCurrentContainer[index];
            // a cached label may still sit in the holder this row was bound to before
            if (currentTextView.getParent() != null) {
                ((ViewGroup) currentTextView.getParent()).removeView(currentTextView);
            }
            currentTextView.setGravity(Gravity.CENTER);
            currentTextView.setPadding(15,5,15,5);
            currentTextView.setLayoutParams(layoutParams);

            // The colour follows the select flag, so the notifyDataSetChanged after a tap is what
            // recolours the labels.
            if (subItem.isSelect()) {
                currentTextView.setTextColor(Color.RED);
            } else {
                currentTextView.setTextColor(Color.GRAY);
            }

            // "position" is the row and "tag" the option index; onClick and
            // initEditColorsSizesData read them back from this map.
            HashMap<String, Integer> indexs = new HashMap<>();
            indexs.put("position", i);
            indexs.put("tag", index);
            currentTextView.setTag(indexs);
            currentTextView.setOnClickListener(this);
            currentTextView.setText(subItem.getContent().get(mContext.getString(R.string.locale_lan)));

            holder.mSKUViewGroup.addView(currentTextView);

            textViewsOfCurrentContainer[index] = currentTextView;

        }

        //textview跟position一一对应，否则点击依据则不存在
        mTextViewList[i] = textViewsOfCurrentContainer;
    }

    /**
     * Works only after both rows have been bound, because it walks the cached labels; before that
     * the rows are empty arrays and nothing matches. Labels are matched by their shown text
     * against each map's entry for the current locale. Colours are flipped directly in the model
     * without a refresh. Sizes go through onClick, which also calls notifyDataSetChanged and
     * redraws both rows. A label matched by two equal entries toggles twice and ends unchosen.
     */
    public void initEditColorsSizesData(List<Map<String,String>> colors,List<Map<String,String>> sizes){
        if (colors == null && sizes == null){
            return;
        }
        // a product may carry only one of the two groups
        if (colors == null) colors = new ArrayList<>();
        if (sizes == null) sizes = new ArrayList<>();
        //遍历颜色
        final String locale = mContext.getString(R.string.locale_lan);
        TextView[] colorsTextViews = mTextViewList[0];

        for (TextView textView : colorsTextViews){

            for (Map<String, String> colorMap : colors) {
                String content = colorMap.get(locale);
                if (textView.getText().toString().equals(content)){
                    HashMap<String, Integer> index = (HashMap<String, Integer>) textView.getTag();
                    Integer position = index.get("position");
                    Integer tag = index.get("tag");
                    SupplierNewPropDetailChildItem childItemColor = mItems.get(position).getItems().get(tag);
                    storeChildItems(position, childItemColor);
                    childItemColor.setSelect(!childItemColor.isSelect());
                }
            }
        }

        //遍历尺码
        TextView[] sizesTextViews = mTextViewList[1];
        for (TextView sizeTextView:sizesTextViews){
            for (Map<String, String> sizeMap : sizes) {
                String content = sizeMap.get(locale);
                if (sizeTextView.getText().toString().equals(content)){
                    onClick(sizeTextView);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public String getSelectCateId() {
        return mSelectCateId;
    }

    public void setSelectCateId(String selectCateId) {
        // The same id keeps the current choices and skips the rebuild.
        if (mSelectCateId != null && mSelectCateId.equals(selectCateId)){
            return;
        }
        mSelectCateId = selectCateId;
        // another category starts with nothing chosen
        for (ArrayList<SupplierNewPropDetailChildItem> chosen : mStoreItems.values()) {
            for (SupplierNewPropDetailChildItem childItem : chosen) {
                childItem.setSelect(false);
            }
        }
        mStoreItems.clear();
        // mTextViewList is not reset here; the length check in the next bind decides whether the
        // old labels are reused.
        matchPropsData();
    }

    @Override
    public void onClick(View view) {
        HashMap<String, Integer> indexs = (HashMap<String, Integer>) view.getTag();
        didClickOnIndex(indexs);
    }

    private void didClickOnIndex(HashMap<String, Integer> indexs) {
        int position = indexs.get("position");
        int tag = indexs.get("tag");

        SupplierNewPropDetailItem currentContainerItem = mItems.get(position);
        SupplierNewPropDetailChildItem childItem = currentContainerItem.getItems().get(tag);

        storeChildItems(position, childItem);

        childItem.setSelect(!childItem.isSelect());
        notifyDataSetChanged();
    }

    /**
     * Toggles membership, so a second tap on the same option removes it again; this matches the
     * flag flip done by the callers.
     */
    private void storeChildItems(int position, SupplierNewPropDetailChildItem childItem) {
        ArrayList<SupplierNewPropDetailChildItem> maybeOldItems = mStoreItems.get(position);
        if (maybeOldItems == null) {
            maybeOldItems = new ArrayList<>();
            mStoreItems.put(position, maybeOldItems);
        }

        if (maybeOldItems.contains(childItem)) {
            maybeOldItems.remove(childItem);
        } else {
            maybeOldItems.add(childItem);
        }
    }

    /**
     * At least one colour and one size must be chosen, since the SKUs pair them.
     */
    public boolean checkUploadProductPropInfoIsAvailable() {
        // Rows 0 and 1 hold colours and sizes; a row never tapped has no entry and reads as null.
        ArrayList<SupplierNewPropDetailChildItem> colors = mStoreItems.get(0);
        ArrayList<SupplierNewPropDetailChildItem> sizes = mStoreItems.get(1);
        return colors != null && colors.size() > 0 && sizes != null && sizes.size() > 0;
    }

    /**
     * 最终的结果格式如下
     */
//    {"skus[0]":"{\"color\":\"\",\"price\":\"234\",\"size\":\"\"}"}


    public Map<String, Object> fetchUploadProductInfoPropParamters() {
        // Expects both rows to have entries, as checked by checkUploadProductPropInfoIsAvailable,
        // since the loops read the lists directly. With 2 colours and 3 sizes it yields 6 SKUs
        // keyed skus[0] to skus[5], colour by colour: skus[0] to skus[2] all use the first colour.
        Map<String, Object> parameters = new HashMap<>();

        ArrayList<SupplierNewPropDetailChildItem> colorsList = mStoreItems.get(0);
        ArrayList<SupplierNewPropDetailChildItem> sizesList = mStoreItems.get(1);

        ArrayList<String> listResult = new ArrayList<>();

        for (SupplierNewPropDetailChildItem colorItem : colorsList) {
            for (SupplierNewPropDetailChildItem sizeItem : sizesList) {

                SupplierUploadProductInfo.UploadProductSKUItem item = new SupplierUploadProductInfo.UploadProductSKUItem();
                item.setPrice(mPrice);
                // Colour and size are set to the whole locale map from getContent, not to a single
                // language's text.
                item.setColor(colorItem.getContent());
                item.setSize(sizeItem.getContent());

                // Each SKU goes into the map as its own JSON string, not as a nested object.
                String skuStringValue = javabeanToJson(item);
                listResult.add(skuStringValue);
            }
        }

        for (int i = 0; i < listResult.size(); ++i) {
            String key = "skus[" + i + "]";
            String value = listResult.get(i);
            parameters.put(key, value);
        }

        return parameters;
    }

    private String javabeanToJson(SupplierUploadProductInfo.UploadProductSKUItem javabean) {
        return new Gson().toJson(javabean);
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mTextView;
        private SKUViewGroup mSKUViewGroup;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.item_attrsName);
            mSKUViewGroup = itemView.findViewById(R.id.item_attrsItem);
        }
    }

    public SupplierUploadProductInfo getEditProductInfo() {
        return mEditProductInfo;
    }

    public void setEditProductInfo(SupplierUploadProductInfo productInfo) {
        mEditProductInfo = productInfo;
    }
}
