/*
 * Binds discounted products into rows of the layout resource passed in at construction. Each row
 * shows the image, title and sale price, and for a marked-down product also a struck-through
 * retail price and a percentage badge. View lookups run once per inflated row and are cached in a
 * ViewHolder kept in the row's tag.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.HomeInfo;
import fs_mall.com.fs_yixiang.widget.SaleProductDiscountView;
import fs_mall.com.fs_yixiang.widget.SquaredImageView;

import java.util.List;

public class HomeSaleAreaAdapter extends ArrayAdapter<HomeInfo.DiscountProduct> {

    /**
     * This layout is inflated for each new row. It must contain every id looked up in getView, or
     * findViewById leaves the holder field null.
     */
    private int resource;

    public HomeSaleAreaAdapter(@NonNull Context context, int resource, @NonNull List<HomeInfo.DiscountProduct> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(resource,null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = convertView.findViewById(R.id.image_sale_main);
            viewHolder.mTitleView = convertView.findViewById(R.id.text_sale_title);
            viewHolder.mSalePriceView = convertView.findViewById(R.id.text_sale_discount_price);
            viewHolder.mRetailPriceView = convertView.findViewById(R.id.text_sale_retail_price);
            // The strike-through is set once when the row is created and stays in place while the
            // row is recycled.
            viewHolder.mRetailPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.discountView = convertView.findViewById(R.id.view_cus_sale_discount);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // For a null product the row is returned with whatever an earlier bind put in it.
        HomeInfo.DiscountProduct product = getItem(position);
        //解析内容
        if (product != null){
            Glide.with(getContext())
                    .load(product.getPic_large())
                    .placeholder(R.mipmap.other_placeholder)
                    .dontAnimate()
                    .into(viewHolder.imageView);

            viewHolder.mTitleView.setText(product.getProduct_name());
            viewHolder.mSalePriceView.setText(product.getPrice_sale());
            // The prices are compared as text; equal strings hide both the struck retail price and
            // the badge.
            if (product.getPrice_sale().equals(product.getPrice_retail())){
                viewHolder.mRetailPriceView.setVisibility(View.GONE);
                viewHolder.discountView.setVisibility(View.GONE);
            }else {
                viewHolder.mRetailPriceView.setVisibility(View.VISIBLE);
                viewHolder.mRetailPriceView.setText("¥" + product.getPrice_retail());
                //折扣
                Integer discount = Integer.valueOf(product.getDiscount());
                if (discount > 0 && discount < 100){
                    viewHolder.discountView.setVisibility(View.VISIBLE);
                    viewHolder.discountView.setDiscount(String.valueOf(discount));
                }else {
                    viewHolder.discountView.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    public static class ViewHolder{

        private SquaredImageView imageView;
        private TextView mSalePriceView;
        private TextView mRetailPriceView;
        private TextView mTitleView;
        private SaleProductDiscountView discountView;
    }
}
