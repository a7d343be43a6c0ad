/*
 * Shows a discount text in an inflated layout, adding a percent sign when the value lacks one.
 */
package fs_mall.com.fs_yixiang.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.R;

public class SaleProductDiscountView extends LinearLayout {

    private String discount;
    public TextView discoutView;

    public SaleProductDiscountView(Context context) {
        this(context, null);
    }

    public SaleProductDiscountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_sale_product_discount, this);
        discoutView = findViewById(R.id.text_cus_discout);
    }


    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
        // "20" is shown as "20%" and "20%" as is; the stored value is kept as given, and a null
        // value throws NullPointerException here.
        if (discount.contains("%")) {
            discoutView.setText(discount);
        } else {
            discoutView.setText(discount + "%");
        }
    }
}
