/*
 * Two-tab picker for one product property: the first tab lists the colour and size groups of the
 * SupplierPropItem matching the given category id, and tapping one switches to the second tab
 * listing that group's values. Tapping a value hands a SupplierProductPropTypeItem to the
 * registered callback, and tapping the first tab returns to the group list. Each list is built as
 * DialogPropItem rows into mMapList, which the inner adapter reads directly. Each swap then posts
 * a message whose handler re-attaches the adapter, sets tabIndex, recolours the tabs and slides
 * the indicator under the active one.
 */
package fs_mall.com.fs_yixiang.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.Interface.SupplierUploadPropCallBack;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.SupplierUploadPropAdapter;
import fs_mall.com.fs_yixiang.entity.SupplierProductPropTypeItem;
import fs_mall.com.fs_yixiang.entity.SupplierPropItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only a programmatic constructor exists, because the layout needs the prop list and category id,
 * so it cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class UploadProductDialogPropLayout extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * tabIndex holds one of these two values; the handler maps WHAT_PROPERTY_NAME to the first and
     * WHAT_PROPERTY_DETAIL to the second.
     */
    private static final int INDEX_TAB_PROPERTY_NAME = 100;
    private static final int INDEX_TAB_PROPERTY_DETAIL = INDEX_TAB_PROPERTY_NAME + 1;
    private static final int WHAT_PROPERTY_NAME = 0;
    private static final int WHAT_PROPERTY_DETAIL = WHAT_PROPERTY_NAME + 1;
    /**
     * Row tags local to DialogPropItem; onItemClick translates them to
     * SupplierProductPropTypeItem's own constants before calling back.
     */
    private static final int TYPE_PROP_COLOR = 200;
    private static final int TYPE_PROP_SIZE = TYPE_PROP_COLOR + 1;
    private final List<SupplierPropItem> mSupplierPropItemList;
    /**
     * Parsed with Integer.valueOf in initData, so a non-numeric id throws NumberFormatException
     * inside the constructor.
     */
    private final String mCat_id;
    private Context mContext;
    private View mView;
    private View mIndicator;
    private ListView mListView;
    private TextView mTypeNameTextView;
    private TextView mPropNameTextView;
    private int tabIndex = INDEX_TAB_PROPERTY_NAME;
    /**
     * Set by initData to the first item whose cat_id list contains mCat_id; both list builders
     * dereference it, so a match must exist before any list is built.
     */
    private SupplierPropItem mSelectPropItem;
    private DialogPropAdapter mDialogPropAdapter;
    /**
     * Rows currently shown; the adapter reads this field on every getCount and getView rather than
     * keeping a copy, so replacing it must be followed by notifyDataSetChanged.
     */
    private List<DialogPropItem> mMapList;
    /**
     * Optional; onItemClick skips the notification while it is null.
     */
    private SupplierUploadPropCallBack mCallBack;
    /**
     * Every list change goes through this handler, so the adapter swap, tab state and indicator
     * update run together on the handler's thread; the adapter itself is told of the new list
     * when it is set.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The adapter is attached only here, after mMapList has been filled; re-setting it
            // drops recycled row views and rebinds from the current list.
            mListView.setAdapter(mDialogPropAdapter);
            mDialogPropAdapter.notifyDataSetChanged();
            switch (msg.what) {
                case WHAT_PROPERTY_NAME:
                    tabIndex = INDEX_TAB_PROPERTY_NAME;
                    //选择颜色界面，隐藏第二个Tab栏目
                    mPropNameTextView.setVisibility(View.INVISIBLE);
                    break;
                case WHAT_PROPERTY_DETAIL:
                    // The second tab was already made visible by onItemClick before this message
                    // was sent.
                    tabIndex = INDEX_TAB_PROPERTY_DETAIL;
                    break;
            }

            updateTabsColor();
            updateIndicator();
            return true;
        }
    });

    /**
     * Order matters: initView creates the views and adapter, and initData picks mSelectPropItem;
     * only then can the group list be built and its message sent.
     */
    public UploadProductDialogPropLayout(Context context, List<SupplierPropItem> supplierPropItemList, String cat_id) {
        super(context);
        mContext = context;
        mSupplierPropItemList = supplierPropItemList;
        mCat_id = cat_id;
        initView();
        initData();
        //显示属性类型列表
        retrievePropertyTypeNameList();
    }

    private void updateIndicator() {
        // Posted so the tab's position and width are read on a later pass, after the text changes
        // made just before have been laid out.
        mView.post(new Runnable() {
            @Override
            public void run() {
                switch (tabIndex) {
                    case INDEX_TAB_PROPERTY_NAME:
                        buildIndicatorAnimatorTowards(mTypeNameTextView).start();
                        break;

                    case INDEX_TAB_PROPERTY_DETAIL:
                        buildIndicatorAnimatorTowards(mPropNameTextView).start();
                        break;
                }
            }
        });
    }

    private AnimatorSet buildIndicatorAnimatorTowards(TextView textView) {
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(mIndicator, "X", mIndicator.getX(), textView.getX());
        final ViewGroup.LayoutParams params = mIndicator.getLayoutParams();
        // Width is not an animatable view property, so a ValueAnimator interpolates the layout
        // width and writes it back on each frame; e.g. going from x=0 at 120 px to a tab at x=200
        // that is 80 px wide moves and narrows the indicator together.
        ValueAnimator widthAnimator = ValueAnimator.ofInt(params.width, textView.getMeasuredWidth());
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                params.width = value;
                mIndicator.setLayoutParams(params);
            }
        });
        // One set and interpolator keep position and width in step; each animator keeps its
        // default duration.
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new FastOutSlowInInterpolator());
        set.playTogether(translateAnimator, widthAnimator);
        return set;
    }

    @SuppressLint("ResourceAsColor")
    private void updateTabsColor() {
        // One tab is red at a time, because tabIndex is only ever set to one of the two tab
        // values.
        if (tabIndex != INDEX_TAB_PROPERTY_NAME) {
            mTypeNameTextView.setTextColor(Color.GRAY);
        } else {
            mTypeNameTextView.setTextColor(Color.RED);
        }
        if (tabIndex != INDEX_TAB_PROPERTY_DETAIL) {
            mPropNameTextView.setTextColor(Color.GRAY);
        } else {
            mPropNameTextView.setTextColor(Color.RED);
        }
    }

    private void initData() {
        // The loop returns on the first match, so later items sharing the id are ignored; e.g.
        // mCat_id "12" matches an item whose cat_id is [3, 12].
        for (SupplierPropItem supplierPropItem : mSupplierPropItemList) {
            List<Integer> cat_id_list = supplierPropItem.getCat_id();
            for (Integer cat_id : cat_id_list) {
                if (cat_id.equals(Integer.valueOf(mCat_id))) {
                    mSelectPropItem = supplierPropItem;
                    return;
                }
            }
        }
    }

    private void initView() {
        // With this as the root, inflate attaches the layout and returns this, so mView is the
        // layout itself.
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_upload_prop, this);
        mListView = findViewById(R.id.listView_upload_prop);
        mIndicator = findViewById(R.id.indicator);
        mTypeNameTextView = findViewById(R.id.textView_type_name);
        mPropNameTextView = findViewById(R.id.textView_prop_name);
        mTypeNameTextView.setText(mContext.getString(R.string.upload_base_product_categorySelectName));
        mTypeNameTextView.setVisibility(VISIBLE);
        mPropNameTextView.setVisibility(VISIBLE);
        mDialogPropAdapter = new DialogPropAdapter();
        mListView.setOnItemClickListener(this);
        // Only the first tab gets the click listener; the second tab is reached through a row tap.
        mTypeNameTextView.setOnClickListener(this);
    }

    //属性类型
    private void retrievePropertyTypeNameList() {
        mMapList = getPropertyTypeNameList();
        // Told at once, since a layout pass of the list may come before the message.
        mDialogPropAdapter.notifyDataSetChanged();
        // The message runs on a later turn of the looper, so the tab switch takes effect after the
        // constructor returns.
        mHandler.sendMessage(Message.obtain(mHandler, WHAT_PROPERTY_NAME));
    }

    private void retrievePropertyDetailNameList(int type) {
        mMapList = getPropertyDetailPropList(type);
        mDialogPropAdapter.notifyDataSetChanged();
        mHandler.sendMessage(Message.obtain(mHandler, WHAT_PROPERTY_DETAIL));
    }

    //生成属性类型
    private List<DialogPropItem> getPropertyTypeNameList() {
        // Always two rows, colour first, then size. Each row's content is that group's "name"
        // value, cast to a map, so a non-map value throws ClassCastException here.
        List<DialogPropItem> list = new ArrayList<>();
         DialogPropItem color = new DialogPropItem();
        Map<String, String> colorName = (Map<String, String>)mSelectPropItem.getColors().get("name");
        color.setContent(colorName);
        color.setType(TYPE_PROP_COLOR);
        list.add(color);

        DialogPropItem size = new DialogPropItem();
        Map<String, String> sizeName = (Map<String, String>) mSelectPropItem.getSizes().get("name");
        size.setContent(sizeName);
        size.setType(TYPE_PROP_SIZE);
        list.add(size);
        return list;
    }

    private List<DialogPropItem> getPropertyDetailPropList(int type) {
        List<DialogPropItem> list = new ArrayList<>();
        // One row per entry of the group's "items" list; a type other than the two tags yields an
        // empty list.
        if (type == TYPE_PROP_COLOR) {
            // The cast through the raw List checks no element types; a wrong element fails only
            // when the loop reads it.
            List<Map<String,String>> colors = (List<Map<String, String>>) (List) mSelectPropItem.getColors().get("items");
            for (Map<String, String> color : colors) {
                DialogPropItem colorPropItem = new DialogPropItem();
                colorPropItem.setType(TYPE_PROP_COLOR);
                colorPropItem.setContent(color);
                list.add(colorPropItem);
            }
        }
        if (type == TYPE_PROP_SIZE) {
            List<Map<String,String>> sizes = (List<Map<String, String>>) (List) mSelectPropItem.getSizes().get("items");
            for (Map<String, String> size : sizes) {
                DialogPropItem sizePropItem = new DialogPropItem();
                sizePropItem.setType(TYPE_PROP_SIZE);
                sizePropItem.setContent(size);
                list.add(sizePropItem);
            }
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is found by position, since every adapter id is 0.
        DialogPropItem dialogPropItem = mMapList.get(position);
        switch (tabIndex) {
            case INDEX_TAB_PROPERTY_NAME:
                tabIndex = INDEX_TAB_PROPERTY_DETAIL;
                // The first tab takes the chosen group's description, with its "color" entry left
                // out.
                mTypeNameTextView.setText(dialogPropItem.getContentDes(false));
                mTypeNameTextView.setVisibility(VISIBLE);
                mPropNameTextView.setText(mContext.getString(R.string.upload_base_product_categorySelectName));
                mPropNameTextView.setVisibility(VISIBLE);
                retrievePropertyDetailNameList(dialogPropItem.getType());
                break;
            case INDEX_TAB_PROPERTY_DETAIL:
                SupplierProductPropTypeItem supplierProductPropTypeItem = new SupplierProductPropTypeItem();
                // getFinalContent returns a new map without the "color" key, so the callback gets
                // a copy and not the row's own map.
                supplierProductPropTypeItem.setContent(dialogPropItem.getFinalContent());
                supplierProductPropTypeItem.setContentType(SupplierUploadPropAdapter.CONTENT_TYPE_ATTRIBUTE);
                // Local size tag 201 maps to the entity's size constant; every other row is
                // treated as colour.
                if (dialogPropItem.getType() == TYPE_PROP_SIZE) {
                    supplierProductPropTypeItem.setType(SupplierProductPropTypeItem.TYPE_PROP_SZIE);
                } else {
                    supplierProductPropTypeItem.setType(SupplierProductPropTypeItem.TYPE_PROP_COLOR);
                }
                if (mCallBack != null) {
                    mCallBack.supplierDialogPropDidSelectItem(supplierProductPropTypeItem);
                }
                break;
        }
    }

    //这个只是被TypeNameTextView调用即retrievePropertyTypeNameList()
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_type_name:
                retrievePropertyTypeNameList();
                break;
        }
    }

    public SupplierUploadPropCallBack getCallBack() {
        return mCallBack;
    }

    public void setCallBack(SupplierUploadPropCallBack callBack) {
        mCallBack = callBack;
    }

    public List<DialogPropItem> getMapList() {
        return mMapList;
    }

    /**
     * Only the field is replaced; neither the adapter nor the tabs are updated here.
     */
    public void setMapList(List<DialogPropItem> mapList) {
        mMapList = mapList;
    }

    /**
     * Row model: a string map plus one TYPE_PROP_* tag. The map's "color" key holds the swatch
     * colour and is left out of the row text and out of the content handed to the callback.
     */
    class DialogPropItem {
        private Map<String, String> mContent;

        /**
         * 区别于SupplierProductPropTypeItem的Type 这里的Type是如下常量：
         * private static final int TYPE_PROP_COLOR = 200;
         * private static final int TYPE_PROP_SIZE = TYPE_PROP_COLOR + 1;
         */
        private int mType;

        public Map<String, String> getContent() {
            return mContent;
        }

        public void setContent(Map<String, String> content) {
            mContent = content;
        }

        String getContentDes(boolean skipDuplicate) {
            if (mContent != null) {
                List<Map.Entry<String, String>> mappingList = new ArrayList<Map.Entry<String, String>>(mContent.entrySet());

                //通过ArrayList构造函数把map.entrySet()转换成list
                Collections.sort(mappingList, new Comparator<Map.Entry<String, String>>() {
                    public int compare(Map.Entry<String, String> mapping1,
                                       Map.Entry<String, String> mapping2) {
                        // Values are ordered by String.compareTo, so the text order does not
                        // depend on the map's iteration order.
                        return (mapping1.getValue().compareTo(mapping2.getValue()));
                    }
                });
                StringBuilder sb = new StringBuilder();
//                遍历此时的颜色
                for (Map.Entry<String, String> entry : mappingList) {
                    if (entry.getKey().equals("color")) {
                        /**
                         * 丢掉颜色
                         */
                        continue;
                    }
                    // Compares with everything appended so far, so it only drops a repeat of a
                    // single earlier value: {"a":"Red","b":"Red"} gives "Red ", but
                    // {"a":"A","b":"B","c":"B"} gives "A B B ".
                    if (skipDuplicate && sb.toString().trim().equals(entry.getValue())) {
                        continue;
                    }
                    sb.append(entry.getValue());
                    sb.append(" ");
                }
                return sb.toString();
            }
            return null;
        }

        Map<String, String> getFinalContent() {
            if (mContent != null) {
                // Copying first keeps the "color" removal off mContent.
                Map<String, String> map = new HashMap<>();
                map.putAll(mContent);
                map.remove("color");
                return map;
            }
            return null;
        }

        String getColor() {
            if (mContent != null) {
                return mContent.get("color");
            }
            return null;
        }

        public int getType() {
            return mType;
        }

        public void setType(int type) {
            mType = type;
        }
    }

    class DialogPropAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMapList.size();
        }

        @Override
        public Object getItem(int position) {
            return mMapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // All ids are 0; onItemClick works from the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_upload_product_prop_area, null);
                holder = new ViewHolder();
                holder.mTextView = convertView.findViewById(R.id.text_upload_product_prop_dialog);
                holder.mColorView = convertView.findViewById(R.id.view_color);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DialogPropItem item = (DialogPropItem) getItem(position);
            holder.mTextView.setText(item.getContentDes(true));
            // The "color" value must be accepted by Color.parseColor, e.g. "#FF0000", or it throws
            // IllegalArgumentException. Rows without the key hide the swatch with GONE, so the
            // text takes its space.
            if (item.getContent().get("color")!= null) {
                String color = 	item.getContent().get("color");
                holder.mColorView.setVisibility(View.VISIBLE);
                holder.mColorView.setBackgroundColor(Color.parseColor(color));
            } else {
                holder.mColorView.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Stored as the row's tag, so recycled rows skip the findViewById lookups.
         */
        class ViewHolder {
            TextView mTextView;
            View mColorView;
        }
    }

}
