/*
 * Feeds a home-page list with two kinds of row built from HomePageListItem entries:
 * discounted-product rows, and style rows that hold a banner image plus a paged product grid.
 * getView picks a layout and a static holder class by the item's type, and reuses the holder
 * stored in a recycled row's tag. The adapter itself listens for taps on style rows' banner images
 * and grid cells. It forwards both to one HomeStyleItemClickListener, marked STYLE_TYPE_BRANDS or
 * STYLE_TYPE_DETAILS, with the row position read back from view tags set while binding. While that
 * listener is null, taps are dropped.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import fs_mall.com.fs_yixiang.Interface.HomeStyleItemClickListener;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.HomeInfo;
import fs_mall.com.fs_yixiang.helper.HomePageListItem;
import fs_mall.com.fs_yixiang.utils.LocalUtil;
import fs_mall.com.fs_yixiang.widget.GridViewPagerLayout;
import fs_mall.com.fs_yixiang.widget.SaleProductDiscountView;
import fs_mall.com.fs_yixiang.widget.SquaredImageView;

import java.util.ArrayList;

public class HomePageListAdapter extends BaseAdapter implements GridViewPagerLayout.GridViewPagerLayoutDidClickListener, View.OnClickListener{

    /**
     * Sent as the first argument of styleItemOnClick when a style row's banner image is tapped.
     */
    public static final int STYLE_TYPE_BRANDS = 0;

    /**
     * Sent as the first argument of styleItemOnClick when a cell inside a style row's grid is
     * tapped.
     */
    public static final int STYLE_TYPE_DETAILS = 1;

    /**
     * The list is kept by reference and not copied, so a caller that changes it must notify the
     * adapter itself.
     */
    private ArrayList<HomePageListItem> items;

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Receives every forwarded tap; it may stay null, and then taps are ignored.
     */
    private HomeStyleItemClickListener styleItemClickListener;

    public HomePageListAdapter(Context mContext, ArrayList<HomePageListItem> items) {
        this.mContext = mContext;
        this.items = items;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to lie in 0..1, so the item types
        // used here must map to those two values.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes when rows are inserted or
        // removed before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView then passes getView only a convertView built earlier for the same type, which
        // keeps the holder casts below valid.
        return items.get(position).getType();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HomePageListItem item = (HomePageListItem) getItem(position);
        int type = item.getType();
        View result = null;
        // Any other type leaves result null.
        switch (type){
            case HomePageListItem.DISCOUNT:
                SaleViewHolder viewHolder;
                if (convertView == null){
                    // Inflating with a null parent drops the parent's layout params; the lint
                    // warning for that is suppressed on the method.
                    convertView = mInflater.inflate(R.layout.item_home_sale, null);
                    viewHolder = new SaleViewHolder(mContext, convertView);
                }else {
                    viewHolder = (SaleViewHolder) convertView.getTag();
                }
                result = convertView;
                viewHolder.setItem(item);
                break;
            case HomePageListItem.STYLE:
                StyleViewHolder styleViewHolder;
                if (convertView == null){
                    convertView = mInflater.inflate(R.layout.homestyle_item, null);
                    styleViewHolder = new StyleViewHolder(mContext, convertView);
                    // Listeners are wired only when a row is first built. Recycled rows keep them,
                    // because the adapter itself is the listener.
                    styleViewHolder.setGridViewPagerLayoutListener(this);
                    styleViewHolder.setImageViewClickListener(this);
                }else {
                    styleViewHolder = (StyleViewHolder) convertView.getTag();
                }
                result = convertView;
                styleViewHolder.setItem(item);
                // The row position is stored on the image under R.id.image_tag and as the grid's
                // plain tag. It is set again on every bind, so a recycled row reports its new
                // position to onClick and gridViewChildOnClick.
                styleViewHolder.setImageViewTag(R.id.image_tag, position);
                break;
        }
        return result;
    }

    @Override
    public void gridViewChildOnClick(GridViewPagerLayout view, int position) {
        if (styleItemClickListener != null) {
            // The plain tag is the row position from setImageViewTag, and position is the cell
            // index inside the grid. For example, tapping cell 3 of row 5 calls
            // styleItemOnClick(STYLE_TYPE_DETAILS, 5, 3).
            int tag = (int) view.getTag();
            styleItemClickListener.styleItemOnClick(STYLE_TYPE_DETAILS, tag, position);
        }
    }

    @Override
    public void onClick(View v) {

        // Only the banner image registers this listener, and -1 marks that no grid cell is
        // involved.
        if (v.getId() == R.id.homeStyleItem_image){
            int position = (int) v.getTag(R.id.image_tag);
            if (styleItemClickListener != null){
                styleItemClickListener.styleItemOnClick(STYLE_TYPE_BRANDS,
                        position, -1);
            }
        }

    }

    public HomeStyleItemClickListener getStyleItemClickListener() {
        return styleItemClickListener;
    }

    public void setStyleItemClickListener(HomeStyleItemClickListener styleItemClickListener) {
        this.styleItemClickListener = styleItemClickListener;
    }

    /**
     * 折扣商品ViewHolder
     */
    public static class SaleViewHolder{

        private SquaredImageView imageView;
        private TextView mSalePriceView;
        private TextView mRetailPriceView;
        private TextView mTitleView;
        private SaleProductDiscountView discountView;
        private ImageView maskView;
        private TextView mDeadlineView;
        private Context mContext;

        public SaleViewHolder(Context mContext, View itemView) {
            imageView = itemView.findViewById(R.id.image_sale_main);
            mTitleView = itemView.findViewById(R.id.text_sale_title);
            mSalePriceView = itemView.findViewById(R.id.text_sale_discount_price);
            mRetailPriceView = itemView.findViewById(R.id.text_sale_retail_price);
            // setFlags replaces all other paint flags with strike-through, so the retail price is
            // drawn crossed out.
            mRetailPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            discountView = itemView.findViewById(R.id.view_cus_sale_discount);
            maskView = itemView.findViewById(R.id.image_sale_mask);
            mDeadlineView = itemView.findViewById(R.id.text_sale_endtime);
            // The holder is kept as the row's tag so getView can recover it from a recycled
            // convertView.
            itemView.setTag(this);
            this.mContext = mContext;
        }

        public void setItem(HomePageListItem item){
            // With no discount product the row keeps whatever an earlier bind left in its views.
            if (item == null || item.getDiscountProduct() == null){
                return;
            }
            HomeInfo.DiscountProduct product = item.getDiscountProduct();

            Glide.with(mContext)
                    .load(product.getPic_large())
                    .placeholder(R.mipmap.other_placeholder)
                    .dontAnimate()
                    .into(imageView);
            mTitleView.setText(product.getProduct_name());
            mSalePriceView.setText(product.getPrice_sale());
            // Equal sale and retail strings mean the price is not marked down, so the struck
            // price, badge and deadline are hidden. The test compares text, so "10" and "10.00"
            // count as different, and a null sale price throws.
            if (product.getPrice_sale().equals(product.getPrice_retail())){
                mRetailPriceView.setVisibility(View.GONE);
                discountView.setVisibility(View.GONE);
                mDeadlineView.setVisibility(View.GONE);
            }else {
                mRetailPriceView.setVisibility(View.VISIBLE);
                mDeadlineView.setVisibility(View.VISIBLE);
                mRetailPriceView.setText("¥" + product.getPrice_retail());
                // The discount string must parse as an int, or NumberFormatException is thrown.
                // The badge shows only for 1..99: "80" shows 80, while "0" or "100" hides it.
                Integer discount = Integer.valueOf(product.getDiscount());
                if (discount > 0 && discount < 100){
                    discountView.setVisibility(View.VISIBLE);
                    discountView.setDiscount(String.valueOf(discount));
                }else {
                    discountView.setVisibility(View.GONE);
                }
            }
            // Both checks write the shared mask view, and the deadline check runs last, so its
            // result wins. An expired end time swaps the sold-out image for the ended one. An
            // unexpired end time hides the mask even when stock is zero. A null end time leaves
            // the stock result in place. Whenever an end time exists, the deadline check also
            // shows the deadline text again, even after the equal-price branch hid it.
            checkStockIsEmpty(product.getStock());
            checkDeadlineIsExpired(product.getEnd_time());

        }

        private void checkDeadlineIsExpired(String endTime) {
            if (endTime == null){
                mDeadlineView.setVisibility(View.GONE);
                return;
            }
            mDeadlineView.setVisibility(View.VISIBLE);
            // The end time is read as epoch seconds and compared with the current milliseconds
            // divided by 1000. For example, "100" counts as expired at any time after 100 seconds
            // past the epoch. Non-numeric text throws NumberFormatException.
            mDeadlineView.setText("活动截止 " + LocalUtil.formatData("yyyy-MM-dd HH:mm", Long.valueOf(endTime)));
            if (System.currentTimeMillis()/1000 > Long.valueOf(endTime)){
                maskView.setVisibility(View.VISIBLE);
                maskView.setImageResource(R.mipmap.home_end_mask);
            }else {
                maskView.setVisibility(View.GONE);
            }
        }

        private void checkStockIsEmpty(String stock) {
            // A missing stock counts as zero and shows the sold-out mask; non-numeric text throws
            // NumberFormatException.
            if (stock == null){
                stock = "0";
            }
            Integer stockCount = Integer.valueOf(stock);
            if (stockCount <= 0){
                maskView.setImageResource(R.mipmap.home_soldout_mask);
                maskView.setVisibility(View.VISIBLE);
            }else {
                maskView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 品牌推荐ViewHolder
     */
    public static class StyleViewHolder{

        private ImageView imageView;
        private GridViewPagerLayout layout;
        private Context mContext;

        public StyleViewHolder(Context mContext,View itemView) {
            this.mContext = mContext;
            imageView = itemView.findViewById(R.id.homeStyleItem_image);
            layout = itemView.findViewById(R.id.gridView_home_style);
            itemView.setTag(this);
        }

        public void setGridViewPagerLayoutListener(GridViewPagerLayout.GridViewPagerLayoutDidClickListener listener){
            layout.setListener(listener);
        }

        /**
         * The item must carry a style that has a title; a null style or title throws
         * NullPointerException.
         */
        public void setItem(HomePageListItem item){
            HomeInfo.Style style = item.getStyle();
            Glide.with(mContext)
                    .load(style.getTitle().getPic())
                    .placeholder(R.mipmap.other_placeholder)
                    .dontAnimate()
                    .into(imageView);
            layout.setStyle(style);
        }

        public void setImageViewClickListener(View.OnClickListener listener){
            imageView.setOnClickListener(listener);
        }

        public void setImageViewTag(int key, int tag){
            imageView.setTag(key, tag);
            // gridViewChildOnClick reads this plain tag back as the row position.
            layout.setTag(tag);
        }
    }

}
