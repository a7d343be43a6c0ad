/*
 * Shows the locally stored product list items as a forward history grid grouped under date
 * headers, with an edit mode for selecting and deleting entries. initViews loads the rows through
 * LitePal's DataSupport into helpers, builds the adapter over that same list and then wires the
 * click listeners, so helpers is the state shared by the adapter, the item clicks and the delete.
 * The toolbar's right text toggles edit mode. In edit mode a grid tap flips the entry's selection;
 * otherwise it opens the product detail screen with the item's prd_id. The delete button removes
 * the selected entries from both the database and the list.
 */
package fs_mall.com.fs_yixiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.StickyGridAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.ProductListItem;
import fs_mall.com.fs_yixiang.helper.ForwardToWeiChatHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class ProductForwardToWeichatActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @BindView(R.id.stickGridView_forward)
    StickyGridHeadersGridView gridView;

    @BindView(R.id.toolbar_title_textview)
    TextView titleView;
    @BindView(R.id.toolbar_right_textview)
    TextView text_tool_right;

    /**
     * Changed only by changeCurrentStatus, and decides whether a grid tap selects an entry or
     * opens it.
     */
    private boolean isEdit = false;

    private List<ForwardToWeiChatHelper> helpers;
    private StickyGridAdapter adapter;

    @BindView(R.id.button_forward_delete)
    Button button_delete;

    @Override
    public void initToolBar() {
        titleView.setText("转发历史");
        titleView.setVisibility(View.VISIBLE);
        text_tool_right.setText("编辑");
        text_tool_right.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initData();
        initGridView();
        initListener();
        setBackArrowDisplay(true);
    }

    private void initListener(){
        text_tool_right.setOnClickListener(this);
        button_delete.setOnClickListener(this);
    }

    private void initGridView(){
        adapter = new StickyGridAdapter(this, R.layout.item_collection, helpers);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Each distinct time string gets the next header id in order of first appearance, and later
     * items with the same string reuse it: for times A, B, A the ids are 1, 2, 1. Ids are given
     * before sorting, so they follow database order rather than the final display order.
     */
    private void initData() {
        List<ProductListItem> items = DataSupport.findAll(ProductListItem.class);
        helpers = new ArrayList<>();
        Map<String, Integer> ymdMap = new HashMap<>();
        int headerCouterId = 1;
        for (ProductListItem item : items){
            ForwardToWeiChatHelper helper = new ForwardToWeiChatHelper(item);
            String ymd = helper.getTime();
            if(!ymdMap.containsKey(ymd)){
                helper.setHeaderId(headerCouterId);
                ymdMap.put(ymd, headerCouterId);
                headerCouterId++;
            }else{
                helper.setHeaderId(ymdMap.get(ymd));
            }
            helpers.add(helper);
        }

        // The sort runs after the list is built and before initGridView hands it to the adapter,
        // so the adapter sees the sorted order.
        Collections.sort(helpers, new YMDComparator());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes helpers directly, which is the same list the adapter was built from.
        ForwardToWeiChatHelper helper = helpers.get(position);
        if(isEdit){
            helper.setSelected(!helper.isSelected());
            adapter.notifyDataSetChanged();
        }else{
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("prd_id", helper.getItem().getPrd_id());
            startActivity(intent);
        }
    }

    /**
     * Flips the mode and swaps the toolbar label between edit and done. It shows or hides the
     * delete button and pushes the new mode into every helper, so the adapter can redraw each cell
     * for it.
     */
    private void changeCurrentStatus(){
        isEdit = !isEdit;
        if(isEdit){
            text_tool_right.setText("完成");
            button_delete.setVisibility(View.VISIBLE);
        }else{
            text_tool_right.setText("编辑");
            button_delete.setVisibility(View.GONE);
        }

        for(ForwardToWeiChatHelper helper : helpers){
            helper.setEdit(isEdit);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Runs in two passes. The first deletes every database row whose prd_id matches a selected
     * entry. The second drops the selected entries from the list through the iterator, because
     * removing inside the for-each would throw a ConcurrentModificationException. An empty list
     * returns at once.
     */
    private void deleteSelectedProduct(){
        if(helpers.size() == 0)return;
        for(ForwardToWeiChatHelper helper :helpers){
            if(helper.isSelected()){
                //删除数据库对应数据
                DataSupport.deleteAll(ProductListItem.class, "prd_id = ?", helper.getItem().getPrd_id());
            }
        }
        Iterator<ForwardToWeiChatHelper> iterator = helpers.iterator();
        while (iterator.hasNext()){
            ForwardToWeiChatHelper helper = iterator.next();
            if(helper.isSelected()){
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The toolbar text and the delete button both reach this method through initListener, and
        // super.onClick runs before the switch.
        switch (v.getId()){
            case R.id.toolbar_right_textview:
                changeCurrentStatus();
                break;
            case R.id.button_forward_delete:
                deleteSelectedProduct();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_forward_to_weichat;
    }

    /**
     * Compares the time strings in reverse, so lexical order stands in for date order. When the
     * strings share one fixed format, the newest comes first.
     */
    private static class YMDComparator implements Comparator<ForwardToWeiChatHelper>{
        @Override
        public int compare(ForwardToWeiChatHelper o1, ForwardToWeiChatHelper o2) {
            //时间倒序排序
            return o2.getTime().compareTo(o1.getTime());
        }
    }
}
