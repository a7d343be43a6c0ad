package fs_mall.com.fs_yixiang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.ProductDetailItem;
import fs_mall.com.fs_yixiang.widget.SKUInterface;
import fs_mall.com.fs_yixiang.widget.SKUViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The attribute rows of the add-to-cart popup: one row per property, its values as labels. At
 * most one value is chosen per row; tapping the chosen one again clears it. After every change
 * the SKUInterface gets the codes (prop_value) of the values chosen so far, which the screens sort
 * and join with ";" to find the SKU whose prop_key matches.
 */
public class GoodsAttrsAdapter extends BaseRecyclerViewAdapter<GoodsAttrsAdapter.ViewHolder> {

    private List<ProductDetailItem.PropItem> mPropItems;
    private SKUInterface mSKUInterface;

    /**
     * Index of the chosen value in each row, -1 while none is chosen.
     */
    private int[] mSelectedIndexes;

    public GoodsAttrsAdapter(Context context, List<ProductDetailItem.PropItem> propItems) {
        super(context);
        mPropItems = propItems;
        // One slot per row, sized once; propItems must keep its size afterwards or indexes go out
        // of step.
        mSelectedIndexes = new int[propItems.size()];
        for (int i = 0; i < mSelectedIndexes.length; i++) {
            mSelectedIndexes[i] = -1;
        }
    }

    public void setSKUInterface(SKUInterface skuInterface) {
        mSKUInterface = skuInterface;
    }

    /**
     * Pre-selects, for each row whose property name is among keys, the value whose text is the
     * value at the same index, e.g. keys {"颜色"} and values {"红色"}. The preselection is reported
     * like a tap, so the screen knows the SKU before the user changes anything.
     */
    public void setIsSelectedValue(String[] values, String[] keys) {
        for (int row = 0; row < mPropItems.size(); row++) {
            ProductDetailItem.PropItem propItem = mPropItems.get(row);
            for (int k = 0; k < keys.length; k++) {
                // Matches on the property's display name, not its code; values must be at least as
                // long as keys.
                if (!keys[k].equals(propItem.getValue())) {
                    continue;
                }
                List<ProductDetailItem.PropItem.PropDetailItem> items = propItem.getItems();
                for (int index = 0; index < items.size(); index++) {
                    if (items.get(index).getValue().equals(values[k])) {
                        mSelectedIndexes[row] = index;
                        // First matching value in the row wins; a later key naming the same row
                        // overwrites it.
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();

        String[] codes = selectedCodes();
        // With nothing matched no callback fires, so the screen keeps its initial state.
        if (codes.length > 0) {
            // setSKUInterface must come first: this call and every tap use mSKUInterface.
            mSKUInterface.selectedAttribute(codes);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_skuattrs, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ProductDetailItem.PropItem propItem = mPropItems.get(position);
        holder.mTextView.setText(propItem.getValue());

        // Labels are rebuilt on every bind, so a recycled row never keeps another row's values.
        holder.mSKUViewGroup.removeAllViews();
        List<ProductDetailItem.PropItem.PropDetailItem> items = propItem.getItems();
        for (int index = 0; index < items.size(); index++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins and padding are raw pixels, not dp.
            layoutParams.setMargins(5, 5, 5, 0);

            TextView textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(15, 5, 15, 5);
            textView.setLayoutParams(layoutParams);
            textView.setText(items.get(index).getValue());

            // Only the text color marks the chosen label; the views hold no selected state.
            boolean selected = mSelectedIndexes[position] == index;
            textView.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.colorMain : R.color.colorTextNormal));

            final int valueIndex = index;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    didClickOnValue(position, valueIndex);
                }
            });
            holder.mSKUViewGroup.addView(textView);
        }
    }

    @Override
    public int getItemCount() {
        return mPropItems.size();
    }

    private void didClickOnValue(int row, int index) {
        if (mSelectedIndexes[row] == index) {
            mSelectedIndexes[row] = -1;
            // Only this row is rebound; other rows' labels keep their colors.
            notifyItemChanged(row);
            // Reports what remains after clearing, possibly an empty array.
            mSKUInterface.uncheckAttribute(selectedCodes());
        } else {
            mSelectedIndexes[row] = index;
            notifyItemChanged(row);
            mSKUInterface.selectedAttribute(selectedCodes());
        }
    }

    /**
     * The codes of the chosen values, in row order; rows with nothing chosen are left out.
     */
    private String[] selectedCodes() {
        // E.g. three rows with row 1 unchosen give two codes, row 0's then row 2's.
        List<String> codes = new ArrayList<>();
        for (int row = 0; row < mSelectedIndexes.length; row++) {
            if (mSelectedIndexes[row] >= 0) {
                codes.add(mPropItems.get(row).getItems().get(mSelectedIndexes[row]).getProp_value());
            }
        }
        return codes.toArray(new String[codes.size()]);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;
        private SKUViewGroup mSKUViewGroup;

        ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.item_attrsName);
            mSKUViewGroup = itemView.findViewById(R.id.item_attrsItem);
        }
    }
}
