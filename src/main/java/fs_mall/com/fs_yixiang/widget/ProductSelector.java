/*
 * Runs a four-button sort bar that tracks the chosen sort item and its direction. A tap reaches
 * onClick, which sets selectedIndex and passes the button id and the previous index to
 * initSelectorItemsStatus; setSelectorItemsIsSelected takes the same path from code. That method
 * resets every button, highlights the chosen one, toggles up or down for items other than 0, and
 * reports index and state to the listener. Buttons are looked up by their id, stored as a String
 * key.
 */
package fs_mall.com.fs_yixiang.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import fs_mall.com.fs_yixiang.Interface.ProductListSelectorListener;
import fs_mall.com.fs_yixiang.R;

import java.util.HashMap;
import java.util.Map;

public class ProductSelector extends FrameLayout implements View.OnClickListener {

    /**
     * Direction codes reported to the listener; 0 means no direction.
     */
    public static int SELECTOR_CLICK_UP = 1;//向上
    public static int SELECTOR_CLICK_DOWN = 2;//向下

    private ProductSelectorButton selector_all;
    private ProductSelectorButton selector_price;
    private ProductSelectorButton selector_sale;
    private ProductSelectorButton selector_popularity;

    private int selectedIndex = 0;//当前选择项 0'综合，1价格，2销量，3人气'
    private int selectedStateIndex = 0;//选择项状态 0'正常',1'向上'，2'向下'

    private HashMap<String, ProductSelectorButton> selectorItems = new HashMap<>();

    private ProductListSelectorListener selectorListener;


    /**
     * Passing -1 as the previous index forces the direction to reset, so a non-zero item ends at
     * up; an index outside 0 to 3 changes nothing.
     */
    public void setSelectorItemsIsSelected(int selectedIndex) {

        switch (selectedIndex) {
            case 0:
                this.selectedIndex = 0;
                initSelectorItemsStatus(selector_all.getId(), -1);
                break;
            case 1:
                this.selectedIndex = 1;
                initSelectorItemsStatus(selector_price.getId(), -1);
                break;
            case 2:
                this.selectedIndex = 2;
                initSelectorItemsStatus(selector_sale.getId(), -1);
                break;
            case 3:
                this.selectedIndex = 3;
                initSelectorItemsStatus(selector_popularity.getId(), -1);
                break;
            default:

        }


    }

    public void setSelectorListener(ProductListSelectorListener selectorListener) {
        this.selectorListener = selectorListener;
    }

    public ProductSelector(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.selector_product_list, this);

        selector_all = findViewById(R.id.button_selector_all);
        selector_price = findViewById(R.id.button_selector_price);
        selector_sale = findViewById(R.id.button_selector_sale);
        selector_popularity = findViewById(R.id.button_selector_popularity);

        selector_all.setOnClickListener(this);
        selector_price.setOnClickListener(this);
        selector_sale.setOnClickListener(this);
        selector_popularity.setOnClickListener(this);

        // Keys are view ids as Strings; initSelectorItemsStatus looks buttons up the same way.
        selectorItems.put(String.valueOf(selector_all.getId()), selector_all);
        selectorItems.put(String.valueOf(selector_price.getId()), selector_price);
        selectorItems.put(String.valueOf(selector_sale.getId()), selector_sale);
        selectorItems.put(String.valueOf(selector_popularity.getId()), selector_popularity);

    }

    @Override
    public void onClick(View v) {

        // Saved before the switch so initSelectorItemsStatus can tell a repeat tap from a change
        // of item.
        int lastIndex = this.selectedIndex;

        switch (v.getId()) {
            case R.id.button_selector_all:

                this.selectedIndex = 0;
                // Item 0 has no direction, so its state is cleared here.
                selectedStateIndex = 0;

                break;
            case R.id.button_selector_price:
                this.selectedIndex = 1;

                break;
            case R.id.button_selector_sale:
                this.selectedIndex = 2;

                break;
            case R.id.button_selector_popularity:
                this.selectedIndex = 3;

                break;
            default:

                break;
        }

        initSelectorItemsStatus(v.getId(), lastIndex);
    }


    private void initSelectorItemsStatus(int id, int lastIndex) {
        // Changing to a different item restarts the direction toggle.
        if (lastIndex != this.selectedIndex) {
            selectedStateIndex = 0;
        }

        // Every button is cleared first so only the chosen one ends up highlighted.
        for (Map.Entry<String, ProductSelectorButton> entry : selectorItems.entrySet()) {
            entry.getValue().setSelected(false);
            entry.getValue().setSelector_state(false);
            entry.getValue().setTextColor(getResources().getColor(R.color.colorBlack));
        }
        ProductSelectorButton selectedButton = selectorItems.get(String.valueOf(id));
        selectedButton.setTextColor(getResources().getColor(R.color.colorMinor));
        // Price tapped the first time: index changed, state 0, so up; tapped again: same index,
        // state up, so down; a third tap gives up again. Item 0 stays at state 0 with no arrow.
        if (selectedIndex != 0) {
            if (selectedStateIndex == 0 || selectedStateIndex == SELECTOR_CLICK_DOWN) {
                selectedStateIndex = SELECTOR_CLICK_UP;
                // Up is shown as selected with selector_state off, down as selected with
                // selector_state on, so the drawable can tell them apart.
                selectedButton.setSelector_state(false);
                selectedButton.setSelected(true);
            } else {
                selectedStateIndex = SELECTOR_CLICK_DOWN;
                selectedButton.setSelected(true);
                selectedButton.setSelector_state(true);
            }
        }
        // The listener is optional and is called on repeat taps too.
        if (selectorListener != null) {
            selectorListener.itemOnTouch(selectedIndex, selectedStateIndex);
        }
    }
}
