/*
 * Shows a step-by-step picker in which the user chooses one row per column, in order. The list
 * always shows the rows of the next column that has no choice yet. A caller-supplied
 * UploadPropsDataSource gives the column count, row counts and titles, and is told of each choice.
 * mPostion holds the chosen rows, and its size is the column that the layout and its adapter
 * currently show. Each click records a row, fills the matching header and refreshes the adapter so
 * that it reads the next column; a click in the last column is only reported.
 */
package fs_mall.com.fs_yixiang.widget.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.widget.UninterceptableListView;

import java.util.ArrayList;
import java.util.List;

public class UploadPropsLayout extends LinearLayout implements AdapterView.OnItemClickListener {
    /**
     * 选择行关系
     */
    private ArrayList<Integer> mPostion = new ArrayList<>();
    /**
     * 选择列Index
     */
    private int mSelectCols =0;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 数据源
     */
    private UploadPropsDataSource mDataSource;
    /**
     * 列表
     */
    private UninterceptableListView mListView;
    /**
     * 列表适配
     */
    private DialogListAdapter mDialogListAdapter;

    private LinearLayout mContainerLayout;
    private List<TextView> mHeaderTextViews;


    /**
     * Callbacks take the column before the row, except titleForRowsinCols, which takes the row
     * first and the column second.
     */
    public interface UploadPropsDataSource {
        void uploadPropsLayoutDidSelect(UploadPropsLayout upload,int section, int row);

        int numberOfCols();

        int numberOfRows(UploadPropsLayout upload, int section);


        String titleForRowsinCols(UploadPropsLayout upload, int row, int section);
    }

    public UploadPropsLayout(Context context, UploadPropsDataSource dataSource) {
        super(context);
        if (dataSource == null) throw new AssertionError();
        LayoutInflater.from(context).inflate(R.layout.dialog_upload_props, this);
        this.mDataSource = dataSource;
        this.mContext =context;
        this.mListView = findViewById(R.id.listView_upload_prop);

        mDialogListAdapter = new DialogListAdapter();
        mListView.setAdapter(mDialogListAdapter);
        this.mListView.setOnItemClickListener(this);
        this.mContainerLayout = findViewById(R.id.layout_select_category_container);

        initHeaderViews();
    }

    private void initHeaderViews() {
        // One header per column except the last, because a choice in the last column records no
        // title. The source must report at least two columns, or get(0) below throws on the empty
        // list; with 3 columns there are 2 hidden headers and the first is then shown.
        int count = mDataSource.numberOfCols() - 1;
        mHeaderTextViews = new ArrayList<>(count);
        for(int i = 0 ; i<count;i++){
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20,6,0,6);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(layoutParams);
            textView.setVisibility(GONE);
            textView.setTextSize(14);
            textView.setText("请选择");
            textView.setTextColor(getResources().getColor(R.color.colorTextSelect));
            mContainerLayout.addView(textView);
            mHeaderTextViews.add(textView);
        }
        mHeaderTextViews.get(0).setVisibility(VISIBLE);

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // With 3 columns, a click on row 4 reports (0, 4), puts the title of row 4 of column 0 in
        // header 0, stores [4] and redraws with column 1. A later click in column 2 is reported as
        // (2, row) and, since 2 + 1 equals 3, nothing else changes.
        this.mDataSource.uploadPropsLayoutDidSelect(this,mPostion.size(),position);

        if((mPostion.size()+1) == mDataSource.numberOfCols()){//已经到了最大行数
        }else{
            TextView textView = mHeaderTextViews.get(mPostion.size());
            // The title is read before the add below, so it comes from the column just chosen; the
            // add must come before notifyDataSetChanged so that the redraw shows the next column.
            textView.setText(this.mDataSource.titleForRowsinCols(this,position,mPostion.size()));
            textView.setVisibility(VISIBLE);
            mPostion.add(position);
            mDialogListAdapter.notifyDataSetChanged();
        }



    }

    /**
     * 第几列选择了 第几行
     * @param col
     */
    public int selectRowInCols(int col){
       // Throws IndexOutOfBoundsException unless col is below the number of choices made so far.
       return mPostion.get(col);
    }

    class DialogListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count of the current column, whose index is the number of choices made so far.
            return mDataSource.numberOfRows(UploadPropsLayout.this,mPostion.size());
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DialogListViewHolder mDialogListViewHolder ;
            // Recycled rows keep their holder in the view tag, so findViewById runs once per
            // inflated row.
            if (convertView == null) {
                convertView =  LayoutInflater.from(mContext).inflate(R.layout.layout_upload_product_prop_area, null);
                mDialogListViewHolder = new DialogListViewHolder(convertView);
                convertView.setTag(mDialogListViewHolder);
            } else {
                mDialogListViewHolder = (DialogListViewHolder) convertView.getTag();
            }

            String titleForRow =  mDataSource.titleForRowsinCols(UploadPropsLayout.this,position,mPostion.size());
            mDialogListViewHolder.mTextView.setText(titleForRow);
            return convertView;
        }

        class DialogListViewHolder {
            TextView mTextView;
            DialogListViewHolder(View convertView){
               mTextView = convertView.findViewById(R.id.text_upload_product_prop_dialog);
            }
        }
    }
}
