/*
 * Binds each product entry to a list cell, showing its large picture through Glide, its name, its
 * product number cut before the first "-" and its price. In edit mode a select button appears, and
 * the item's selection marks both that button and a cover view; outside edit mode both are hidden.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.helper.UserCollectionItemHelper;
import fs_mall.com.fs_yixiang.widget.SquaredImageView;

import java.util.List;

public class UserCollectionAdapter extends BaseQuickAdapter<UserCollectionItemHelper, BaseViewHolder> {

    public UserCollectionAdapter(int layoutResId, @Nullable List<UserCollectionItemHelper> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCollectionItemHelper item) {

        SquaredImageView mImageView = helper.getView(R.id.image_mine_main);
        TextView mNameTextView = helper.getView(R.id.text_mine_product_name);
        TextView mProductSnTextView = helper.getView(R.id.text_mine_product_sn);
        TextView mPriceTextView = helper.getView(R.id.text_mine_product_price);
        ImageButton mCollectionImageButton = helper.getView(R.id.imagebutton_mine_collect);
        View mCoverView = helper.getView(R.id.view_cover);

        // The large picture is loaded into the square image view without the fade animation.
        Glide.with(mContext).load(item.getItem().getPic_large()).dontAnimate().into(mImageView);
        mNameTextView.setText(item.getItem().getProduct_name());
        mProductSnTextView.setText(getProductSn(item.getItem().getProduct_sn()));
        mPriceTextView.setText(item.getItem().getPrice());
        // Every branch sets the button and cover state explicitly, because a recycled cell keeps
        // whatever state the previous item left.
        if(item.isEdit()){
            mCollectionImageButton.setVisibility(View.VISIBLE);
            if(item.isSelected()){
                mCollectionImageButton.setSelected(true);
                mCoverView.setSelected(true);
                mCoverView.setVisibility(View.VISIBLE);
            }else{
                mCollectionImageButton.setSelected(false);
                mCoverView.setSelected(false);
                mCoverView.setVisibility(View.GONE);
            }
        }else{
            mCollectionImageButton.setVisibility(View.GONE);
            mCoverView.setVisibility(View.GONE);
        }
    }

    //截取商品编号中 "-" 之前的部分
    private String getProductSn(String origin){
        // Returns only the text before the first "-": "AB12-3" becomes "AB12", a value without "-"
        // is returned whole, and null becomes an empty string.
        if(origin == null) return "";
        String[] subData = origin.split("-");

        return subData[0];
    }

}
