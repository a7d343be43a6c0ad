package fs_mall.com.fs_yixiang.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.UserAddressManagerItem;

import java.util.List;

/**
 * Address rows: consignee, mobile and the full address, with the default mark and the set-default,
 * edit and delete buttons, whose taps go to the screen as item child clicks.
 */
public class AddressManagerAdapter extends BaseQuickAdapter<UserAddressManagerItem, BaseViewHolder> {

    public AddressManagerAdapter(int layoutResId, @Nullable List<UserAddressManagerItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserAddressManagerItem item) {
        TextView consigneeView = helper.getView(R.id.text_address_consignee);
        TextView mobileView = helper.getView(R.id.text_address_mobile);
        TextView addressView = helper.getView(R.id.text_address_detail);
        TextView defaultView = helper.getView(R.id.button_address_setDefault);

        consigneeView.setText(item.getConsignee());
        mobileView.setText(item.getMobile());
        addressView.setText(item.getProvince_name() + " " + item.getCity_name() + " "
                + item.getCounty_name() + " " + item.getAddress());

        // is_check "1" marks the default address: its check is on and it reads 默认地址.
        boolean isDefault = "1".equals(item.getIs_check());
        // Any other is_check value, null included, is not default and reads 设为默认.
        defaultView.setSelected(isDefault);
        defaultView.setText(isDefault ? "默认地址" : "设为默认");
        defaultView.setTextColor(ContextCompat.getColor(mContext,
                isDefault ? R.color.colorMain : R.color.colorTextNormal));

        // Taps on these three reach the screen's OnItemChildClickListener with the row's position.
        helper.addOnClickListener(R.id.button_address_setDefault, R.id.button_address_edit,
                R.id.button_address_delete);
    }
}
