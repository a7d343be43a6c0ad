/*
 * Binds recommended or popular product entries on the product detail screen, each with a picture,
 * a name and one price. Row views are reused through a tag-held holder, and the shown price is
 * picked by comparing the sale price with the retail price.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.ProductDetailItem;

import java.util.List;

public class ProductDetailRecommendHotAdapter extends ArrayAdapter<ProductDetailItem.ProductRecommendHotItem> {

    private int resource;

    public ProductDetailRecommendHotAdapter(@NonNull Context context, int resource, @NonNull List<ProductDetailItem.ProductRecommendHotItem> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // LinearLayout.inflate is the static View.inflate, so this inflates the given layout
            // with no parent.
            convertView = LinearLayout.inflate(getContext(), resource, null);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.image_productDetail_recommend);
            holder.text_title = convertView.findViewById(R.id.text_productDetail_recommend_title);
            holder.text_price = convertView.findViewById(R.id.text_productDetail_recommend_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProductDetailItem.ProductRecommendHotItem hotItem = getItem(position);
        if (hotItem != null) {
            // dontAnimate stops Glide's fade-in, so a reused row swaps its picture at once.
            Glide.with(getContext()).load(hotItem.getPic_large()).dontAnimate().into(holder.imageView);
            holder.text_title.setText(hotItem.getProduct_name());

            // Strings are compared by value: sale "80" against retail "100" shows 80. When the two
            // are equal, the retail value is shown, which is the same text.
            if (!hotItem.getPrice_sale().equals(hotItem.getPrice_retail())) {
                holder.text_price.setText(hotItem.getPrice_sale());
            } else {
                holder.text_price.setText(hotItem.getPrice_retail());
            }
        }

        return convertView;
    }

    /**
     * Holds the row's three views, looked up once per inflated view.
     */
    private class ViewHolder {
        private ImageView imageView;
        private TextView text_title;
        private TextView text_price;
    }
}
