/*
 * Backs the product-upload property list with one flat list that holds a Property header, colour
 * and size attribute rows, an SKU header and colour-size combination rows; each row's content type
 * is also its RecyclerView view type. The constructor adds both headers first and then replays the
 * edited product's colours, sizes and SKUs. Attribute and combination rows are matched by a
 * description string built from their content maps, and that string drives the duplicate checks
 * and the cascading deletes. A per-row popup lets the user reprice or delete a combination and
 * reports show and dismiss to an optional callback. fetchParamters turns the SKU rows and product
 * fields into request parameters.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zyyoona7.popup.EasyPopup;

import fs_mall.com.fs_yixiang.Interface.SupplierUploadListOptionPropCallBack;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.SupplierProductPropTypeItem;
import fs_mall.com.fs_yixiang.entity.SupplierUploadProductInfo;
import fs_mall.com.fs_yixiang.entity.SupplierUserInfo;
import fs_mall.com.fs_yixiang.entity.SupplierUserManager;
import fs_mall.com.fs_yixiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplierUploadPropAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, EasyPopup.OnViewListener, PopupWindow.OnDismissListener{

    //Adapter 类型
    public final static int CONTENT_TYPE_ATTRIBUTE = 100; //属性值
    private final static int CONTENT_TYPE_ATTRIBUTE_COMBINATION = 101; //属性组合
    private final static int CONTENT_TYPE_HEADER = 102; //Header
    //Header 内容描述
    private final static String PLACE_HEADER_PROPERTY = "fs_mall.com.fs_yixiang.entity.SupplierUploadPropAdapter.property";
    /**
     * Both header description strings give header rows non-null description text, because the
     * duplicate and substring scans read the description of every row, headers included.
     */
    private final static String PLACE_HEADER_SKU = "fs_mall.com.fs_yixiang.entity.SupplierUploadPropAdapter.SKU";

    private Context mContext;
    /**
     * The insert methods keep rows in display order: Property header, attribute rows, SKU header,
     * then combination rows. Attributes go just before the SKU header and combinations go at the
     * end.
     */
    private List<SupplierProductPropTypeItem> mPropOriginalData = new ArrayList<>();
    private SupplierProductPropTypeItem headerPropertyItem = new SupplierProductPropTypeItem(); //PLACE_HEADER_PROPERTY
    /**
     * insertItemBehindHeader and insertAllAtHeader look this instance up with indexOf to find
     * their insertion point; if it is not in the list, both insert nothing.
     */
    private SupplierProductPropTypeItem headerSkuItem = new SupplierProductPropTypeItem(); //PLACE_HEADER_SKU
    private SupplierUploadProductInfo mData;
    private EasyPopup mCirclePop;
    /**
     * Kept in a field so the dialog's YES handler can read the text the user typed.
     */
    private EditText mEditText;
    /**
     * List position of the combination row whose action button opened the popup. The popup
     * handlers read it only when an option is tapped, so setting it just after showing the popup
     * is early enough.
     */
    private int mEasyPopupPosition = 0; //弹出菜单时记录位置
    private SupplierUploadListOptionPropCallBack mCallBack;

    public SupplierUploadPropAdapter(Context context, SupplierUploadProductInfo data){
        this.mContext = context;
        this.mData = data;
        // Order matters: initEditData inserts through insertItemBehindHeader, which needs the SKU
        // header already in the list.
        initHeaderData();
        initEditData();
    }

    private void initHeaderData(){
        headerPropertyItem.setContentType(CONTENT_TYPE_HEADER);
        headerPropertyItem.setTitle("Property");
        headerPropertyItem.setContentDescription(PLACE_HEADER_PROPERTY);
        mPropOriginalData.add(headerPropertyItem);
        headerSkuItem.setContentType(CONTENT_TYPE_HEADER);
        headerSkuItem.setTitle("SKU");
        headerSkuItem.setContentDescription(PLACE_HEADER_SKU);
        mPropOriginalData.add(headerSkuItem);
    }

    //属性值或者属性值组合插入数据源中, 需要 withCombination 判断用是否插入属性值组合
    public void insertItemBehindHeader(SupplierProductPropTypeItem item, boolean withCombination){
        if(item == null) return;
        // The duplicate check also fills in a missing description, so the item comes out described
        // even when it is rejected.
        if(checkIsDuplicate(item)) return;
        // Inserting at the SKU header's index makes the row the last attribute; with [Property,
        // red, SKU], a new L lands at index 2, giving [Property, red, L, SKU].
        int index = mPropOriginalData.indexOf(headerSkuItem);
        if(index != -1){
            mPropOriginalData.add(index,item);
            if(withCombination){
                // Generated combinations are appended at the end of the list, after all existing
                // combination rows.
                mPropOriginalData.addAll(generateCombinationData(item));
            }
            notifyDataSetChanged();
        }
    }

    private List<SupplierProductPropTypeItem> generateCombinationData(SupplierProductPropTypeItem item){

        List<SupplierProductPropTypeItem> data = new ArrayList<>();
        // The item is paired with attributes of the other kind: a colour pairs with sizes, and any
        // other type pairs with colours.
        int targetType = SupplierProductPropTypeItem.TYPE_PROP_COLOR;
        if(item.getType() == SupplierProductPropTypeItem.TYPE_PROP_COLOR){
            targetType = SupplierProductPropTypeItem.TYPE_PROP_SZIE;
        }

        List<SupplierProductPropTypeItem> targetTypeAttribute = new ArrayList<>();
        // The just-inserted item is already in the list, but it is of the other kind, so it is
        // never paired with itself.
        for(SupplierProductPropTypeItem targetItem : mPropOriginalData){
            if(targetItem.getType() == targetType){
                targetTypeAttribute.add(targetItem);
            }
        }
        // With no attribute of the other kind yet, there is no combination to build and nothing is
        // appended.
        if(targetTypeAttribute.size() == 0) return data;

        for(SupplierProductPropTypeItem targetAttributeItem : targetTypeAttribute){
            SupplierProductPropTypeItem attributeItem = new SupplierProductPropTypeItem();
            attributeItem.setType(SupplierProductPropTypeItem.TYPE_PROP_SKU);
            attributeItem.setContentType(CONTENT_TYPE_ATTRIBUTE_COMBINATION);
            SupplierUploadProductInfo.UploadProductSKUItem productSKUItem = new SupplierUploadProductInfo.UploadProductSKUItem();
            // The slots are filled by kind, so colour text always goes to color and size text to
            // size, whichever side was just inserted.
            if(targetAttributeItem.getType() == SupplierProductPropTypeItem.TYPE_PROP_SZIE){
                productSKUItem.setSize(targetAttributeItem.getContent());
                productSKUItem.setColor(item.getContent());
            }else{
                productSKUItem.setSize(item.getContent());
                productSKUItem.setColor(targetAttributeItem.getContent());
            }
            // New combinations start at the product's base price; the popup's price dialog can
            // change it later.
            productSKUItem.setPrice(mData.getPrice());
            attributeItem.setProductSKUItem(productSKUItem);
            // The description is colour text followed by size text. A colour map whose value is
            // red and a size map whose value is L give "red L ".
            String title = splicePropContentInfo(productSKUItem.getColor(), false) + splicePropContentInfo(productSKUItem.getSize(), false);
            attributeItem.setContentDescription(title);
            data.add(attributeItem);
        }

        //去重处理
        List<SupplierProductPropTypeItem> duplicateData = new ArrayList<>();
        // Any generated row whose description equals an existing row's is dropped, so a pairing
        // already in the list, such as a replayed SKU, is not added twice.
        for(SupplierProductPropTypeItem tempItem : data){
            for(SupplierProductPropTypeItem originalItem : mPropOriginalData){
                if(tempItem.getContentDescription().equals(originalItem.getContentDescription())){
                    duplicateData.add(tempItem);
                }
            }
        }
        data.removeAll(duplicateData);

        return data;
    }

    //检查数据是否有重复
    private boolean checkIsDuplicate(SupplierProductPropTypeItem item){
        // The description is built from the content without formatting, so it matches the text
        // that binding and the delete scans compare against.
        if(item.getContentDescription() == null){
            String title = splicePropContentInfo(item.getContent(), false);
            item.setContentDescription(title);
        }
        for(SupplierProductPropTypeItem currentItem : mPropOriginalData){
            // Exact string equality against every row; the first match rejects the item.
            if(currentItem.getContentDescription().equals(item.getContentDescription())){
                return true;
            }
        }
        return false;
    }

    //在 SKU Header 之前批量插入数据
    public boolean insertAllAtHeader(List<SupplierProductPropTypeItem> target){

        // The batch is inserted as given, with no duplicate check and no combinations. Returns
        // false when target is null or the SKU header is absent.
        if(target == null) return false;
        int index = mPropOriginalData.indexOf(headerSkuItem);
        if(index != -1){
            mPropOriginalData.addAll(index, target);
            notifyDataSetChanged();
            return true;
        }
        return false;

    }

    //初始化编辑状态下的数据
    private void initEditData(){
        // The whole replay runs only when the colour list is non-null.
        if(mData.getColors() != null){
            for(int i = 0; i < mData.getColors().size(); i++){
                SupplierProductPropTypeItem colorAttributeItem = new SupplierProductPropTypeItem();
                colorAttributeItem.setType(SupplierProductPropTypeItem.TYPE_PROP_COLOR);
                colorAttributeItem.setContent(mData.getColors().get(i));
                colorAttributeItem.setContentType(CONTENT_TYPE_ATTRIBUTE);
                // Attributes are replayed without generating combinations, because the product's
                // stored SKUs are added below instead.
                insertItemBehindHeader(colorAttributeItem, false);
            }
            for(int i = 0; i < mData.getSizes().size(); i++){
                SupplierProductPropTypeItem sizeAttributeItem = new SupplierProductPropTypeItem();
                sizeAttributeItem.setType(SupplierProductPropTypeItem.TYPE_PROP_SZIE);
                sizeAttributeItem.setContent(mData.getSizes().get(i));
                sizeAttributeItem.setContentType(CONTENT_TYPE_ATTRIBUTE);
                insertItemBehindHeader(sizeAttributeItem, false);
            }
            for(SupplierUploadProductInfo.UploadProductSKUItem item : mData.getSkus()){
                SupplierProductPropTypeItem sku = new SupplierProductPropTypeItem();
                sku.setContentType(CONTENT_TYPE_ATTRIBUTE_COMBINATION);
                sku.setType(SupplierProductPropTypeItem.TYPE_PROP_SKU);
                sku.setProductSKUItem(item);
                // described as the generated combinations are, so duplicate and delete matching
                // can read rows that were never bound
                sku.setContentDescription(splicePropContentInfo(item.getColor(), false) + splicePropContentInfo(item.getSize(), false));
                // Stored SKUs are appended after the SKU header in the order the product lists
                // them.
                mPropOriginalData.add(sku);
            }
        }
    }

    /*Adapter 抽象方法 重写区*/

    /**
     * 初始化 ViewHolder
     *
     * @param parent
     * @param viewType adapter 类型
     * @return
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than the two attribute kinds gets the header layout.
        if(viewType == CONTENT_TYPE_ATTRIBUTE){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_upload_product_prop_content, parent, false);
            return new AttributeViewHolder(view);
        }else if(viewType == CONTENT_TYPE_ATTRIBUTE_COMBINATION){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_upload_product_prop_attribute_combination, parent, false);
            return new CombinationViewHolder(view);
        }else{
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_upload_product_prop_header, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    /**
     * 填充 ViewHolder 值
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof AttributeViewHolder){
            AttributeViewHolder attributeHolder = (AttributeViewHolder)holder;
            SupplierProductPropTypeItem item = mPropOriginalData.get(position);
            // Description and display text are computed once and cached on the row. The display
            // form collapses a repeated value; see splicePropContentInfo.
            if(item.getContentDescription() == null){
                String title = splicePropContentInfo(item.getContent(), false);
                item.setContentDescription(title);
            }
            if(item.getDisplayContent() == null){
                String title = splicePropContentInfo(item.getContent(), true);
                item.setDisplayContent(title);
            }
            attributeHolder.mImageView.setImageResource(item.getImageRes());
            attributeHolder.mTextView.setText(item.getDisplayContent());
            // The tag holds the position that onClick reads. Every list change calls
            // notifyDataSetChanged, which rebinds all rows, so tags follow shifted positions.
            attributeHolder.mButton.setTag(position);
            attributeHolder.mButton.setOnClickListener(this);
        }else if(holder instanceof CombinationViewHolder){
            CombinationViewHolder combinationHolder = (CombinationViewHolder)holder;
            SupplierProductPropTypeItem item = mPropOriginalData.get(position);
            SupplierUploadProductInfo.UploadProductSKUItem productSKUItem = item.getProductSKUItem();
            if(item.getContentDescription() == null){
                String title = splicePropContentInfo(productSKUItem.getColor(), false) + splicePropContentInfo(productSKUItem.getSize(), false);
                item.setContentDescription(title);
            }
            if(item.getDisplayContent() == null){
                String title = splicePropContentInfo(productSKUItem.getColor(), true) + splicePropContentInfo(productSKUItem.getSize(), true);
                item.setDisplayContent(title);
            }

            combinationHolder.mTextView.setText(item.getDisplayContent());
            combinationHolder.mPriceTextView.setText(productSKUItem.getPrice());
            combinationHolder.mImageView.setImageResource(item.getImageRes());
            // Same position-in-tag scheme as the attribute delete button; here it selects the
            // combination the popup acts on.
            combinationHolder.mActionImageButton.setTag(position);
            combinationHolder.mActionImageButton.setOnClickListener(this);
        }else{
            HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;
            SupplierProductPropTypeItem item = mPropOriginalData.get(position);
            headerViewHolder.mTextView.setText(item.getTitle());
        }
    }

    /**
     * 获取当前总Item数
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return mPropOriginalData.size();
    }

    /**
     * 获取当前Item类型
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        return mPropOriginalData.get(position).getContentType();
    }

    /**
     * Button Click Event
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Both row buttons carry their position as the tag; the view id decides between an
        // attribute delete and the combination popup.
        int position = (int)v.getTag();
        switch (v.getId()){
            case R.id.imgBtn_upload_product_prop : { //删除单个属性
                SupplierProductPropTypeItem item = mPropOriginalData.get(position);
                mPropOriginalData.remove(item);
                List<SupplierProductPropTypeItem> combinations = new ArrayList<>();
                for(SupplierProductPropTypeItem row : mPropOriginalData){
                    // Deleting an attribute also removes every combination whose colour or size is
                    // that attribute. For example, removing "L " also removes "red L ", not "red XL ".
                    SupplierUploadProductInfo.UploadProductSKUItem sku = row.getProductSKUItem();
                    if(sku != null && (splicePropContentInfo(sku.getColor(), false).equals(item.getContentDescription())
                            || splicePropContentInfo(sku.getSize(), false).equals(item.getContentDescription()))){
                        combinations.add(row);
                    }
                }
                // Matches are collected first and removed afterwards, so the list is not modified
                // while the loop walks it.
                mPropOriginalData.removeAll(combinations);
                notifyDataSetChanged();
                break;
            }
            case R.id.imageButton_upload_product_action : { //对属性组合操作
                // The callback is told before the popup is built and shown.
                if(mCallBack != null) mCallBack.supplierOptionDialogWillShow();
                //弹出仿IOS菜单
                mCirclePop = EasyPopup.create()
                        .setContentView(mContext, R.layout.layout_upload_product_prop_popup)
                        .setOnViewListener(this)
                        .setFocusAndOutsideEnable(true)
                        .setBackgroundDimEnable(true)
                        .setDimValue(0.4f)
                        .setOnDismissListener(this)
                        .setDimColor(Color.BLACK)
                        .apply();
                mCirclePop.showAsDropDown(v,0,-200, Gravity.TOP);
                mEasyPopupPosition = position;
                break;
            }
        }
    }

    /**
     * 初始化弹窗控件, 设置点击事件并且处理业务逻辑
     *
     * @param view
     */
    @Override
    public void initViews(View view) {
        RelativeLayout editPriceLayout = view.findViewById(R.id.layout_upload_prop_edit_price);
        RelativeLayout deleteLayout = view.findViewById(R.id.layout_upload_prop_delete);
        // Each option first reports dismissal to the callback, then acts, then closes the popup.
        // Closing also reaches onDismiss, because this adapter is the popup's dismiss listener.
        editPriceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SupplierUploadPropAdapter.this.onDismiss();
                popupDialogEditTextView(mEasyPopupPosition);
                mCirclePop.dismiss();
            }
        });
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SupplierUploadPropAdapter.this.onDismiss();
                deleteCombinationAttributeItem(mEasyPopupPosition);
                mCirclePop.dismiss();
            }
        });
    }

    private void popupDialogEditTextView(int position){

        // The row is captured as an object rather than a position, so the YES handler edits that
        // row's SKU item.
        final SupplierProductPropTypeItem selectItem = mPropOriginalData.get(position);
        mEditText = new EditText(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mEditText.setLayoutParams(lp);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Price");
        builder.setMessage("Enter Price");
        builder.setView(mEditText);
        // 添加按钮
        builder.setIcon(R.mipmap.upload_product_prop_kr);
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Blank input leaves the price unchanged and shows an error toast; any other text
                // is stored, trimmed, as the price string.
                if(mEditText.getText().toString().trim().length() > 0){
                    selectItem.getProductSKUItem().setPrice(mEditText.getText().toString().trim());
                    notifyDataSetChanged();
                }else{
                    ToastUtils.showMsg(mContext.getString(R.string.upload_base_error_message));
                }
            }
        });

        // 创建对话框
        builder.show();

    }

    /**
     * Removes one combination row, then removes any of its attributes that no remaining row still
     * contains.
     */
    private void deleteCombinationAttributeItem(int position){

        SupplierProductPropTypeItem item = mPropOriginalData.get(position);
        mPropOriginalData.remove(item);
        List<SupplierProductPropTypeItem> attributes = new ArrayList<>();
        for(SupplierProductPropTypeItem row : mPropOriginalData){
            // A row counts as one of the combination's attributes when its description is a
            // substring of the combination's. "red L " contains both "red " and "L ".
            if(item.getContentDescription().contains(row.getContentDescription())){
                attributes.add(row);
            }
        }

        List<SupplierProductPropTypeItem> orphanAttributes = new ArrayList<>();
        for(SupplierProductPropTypeItem attribute : attributes){
            List<SupplierProductPropTypeItem> rowsWithAttribute = new ArrayList<>();
            for(SupplierProductPropTypeItem row : mPropOriginalData){
                if(row.getContentDescription().contains(attribute.getContentDescription())){
                    rowsWithAttribute.add(row);
                }
            }
            // A single match means only the attribute itself contains its text, so it is removed.
            // With red, blue and L plus "red L " and "blue L ", deleting "red L " removes red and
            // keeps L, which "blue L " still contains.
            if(rowsWithAttribute.size() == 1){
                orphanAttributes.addAll(rowsWithAttribute); //筛选出 值为 尺寸 或者 颜色
            }
        }
        mPropOriginalData.removeAll(orphanAttributes);
        notifyDataSetChanged();
    }

    /*对外方法区*/
    public SupplierUploadListOptionPropCallBack getCallBack() {
        return mCallBack;
    }

    public void setCallBack(SupplierUploadListOptionPropCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public void onDismiss() {
        // Reached from the popup's dismiss listener and also called directly by both popup
        // options.
        if(mCallBack != null) mCallBack.supplierOptionDialogWillDismiss();
    }

    /*内部私有方法区*/

    //拼接属性组合显示数据拼接
    private String splicePropContentInfo(Map<String, String> map, boolean withFormat){
        // Entries are sorted by value, so the text does not depend on the map's iteration order.
        // An empty map gives an empty string.
        List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(map.entrySet());

        Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getValue().compareTo(o2.getValue());
            }
        });
        StringBuilder total = new StringBuilder();
        for (Map.Entry entry : infoIds) {
            // With formatting, a value equal to everything appended so far ends the text early.
            // Values red and red give "red " formatted but "red red " unformatted.
            if(withFormat && total.toString().trim().equals(entry.getValue()) ){
                return total.toString();
            }
            total.append(entry.getValue());
            // Each value is followed by one space, which is why every description ends in a space.
            total.append(" ");
        }
        return total.toString();
    }

    //SKU 实体类转换成Json 字符串
    private String javabeanToJson(SupplierUploadProductInfo.UploadProductSKUItem uploadProductSKUItem){
        // Gson serialises each SKU item into one JSON string.
        Gson gson = new Gson();
        return gson.toJson(uploadProductSKUItem);
    }

    //获取要提交的参数集合
    public Map<String, Object> fetchParamters(){
        Map<String, Object> map = new HashMap<>();
        List<String> productInfoList = new ArrayList<>();
        // Only rows that carry an SKU item contribute, in list order.
        for(SupplierProductPropTypeItem target : mPropOriginalData){
            if(target.getProductSKUItem() != null) productInfoList.add(javabeanToJson(target.getProductSKUItem()));
        }
        // With no SKU row, the method returns null instead of a map, so callers must check for
        // null.
        if(productInfoList.size() < 1) return null;
        for(int i = 0; i < productInfoList.size(); i++){
            String value  = productInfoList.get(i);
            // Indexed keys send the SKUs as an array; two combinations become skus[0] and skus[1],
            // each a JSON string.
            map.put("skus[" + i + "]", value);
        }
        // sp_prd_id is sent only when the product has one.
        if(mData.getSp_prd_id() != null) map.put("sp_prd_id", mData.getSp_prd_id());

        // sp_uid and brand_id come from SupplierUserManager's user info, not from the product.
        SupplierUserInfo userInfo = SupplierUserManager.INSTANCE.getUserInfo();
        map.put("sp_uid", userInfo.getSp_uid());
        map.put("brand_id", userInfo.getBrand_id());
        map.put("cat_id", mData.getCat_id());
        map.put("product_name", mData.getProduct_name());
        map.put("product_sn", mData.getProduct_sn());
        map.put("material", mData.getMaterial());
        map.put("price", mData.getPrice());
        for(int i = 0; i < mData.getSp_pic_id().size(); i++){
            Integer picId = mData.getSp_pic_id().get(i);
            map.put("sp_pic_id[" + i + "]", picId);
        }
        // Every sp_pic_id entry is written, but main_pic_id entries are written only when that
        // list exists and is non-empty.
        if(mData.getMain_pic_id() != null && mData.getMain_pic_id().size() > 0){
            for(int i = 0; i < mData.getMain_pic_id().size(); i++){
                Integer picId = mData.getMain_pic_id().get(i);
                map.put("main_pic_id[" + i + "]", picId);
            }
        }
        return map;
    }

    /*ViewHolder 类区*/

    public static class AttributeViewHolder extends RecyclerView.ViewHolder{

        private TextView mTextView;
        private ImageView mImageView;
        private ImageButton mButton;

        AttributeViewHolder(View view){
            super(view);
            mTextView = view.findViewById(R.id.text_upload_product_title);
            mImageView = view.findViewById(R.id.image_upload_product_prop);
            mButton = view.findViewById(R.id.imgBtn_upload_product_prop);
        }
    }

    /**
     * Caches the title, price, action button and image of a combination row.
     */
    public static class CombinationViewHolder extends RecyclerView.ViewHolder{

        private TextView mTextView;
        private TextView mPriceTextView;
        private ImageButton mActionImageButton;
        private ImageView mImageView;

        CombinationViewHolder(View view){
            super(view);
            mTextView = view.findViewById(R.id.text_upload_product_title);
            mPriceTextView = view.findViewById(R.id.text_upload_product_price_title);
            mActionImageButton = view.findViewById(R.id.imageButton_upload_product_action);
            mImageView = view.findViewById(R.id.image_upload_product_prop);
        }
    }

    /**
     * Caches the title text of a header row.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder{

        private TextView mTextView;
        public HeaderViewHolder(View view){
            super(view);
            mTextView = view.findViewById(R.id.text_upload_product_prop_header);
        }


    }
}
