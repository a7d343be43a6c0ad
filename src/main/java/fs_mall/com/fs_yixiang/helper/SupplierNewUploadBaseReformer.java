/*
 * Turns a two-level category list, parents each holding child items, into data for a supplier
 * upload category picker. The constructor fills a single-choice ArrayAdapter with parent names.
 * numberOfRows and titleForRowsinCols feed a two-column UploadPropsLayout whose second column
 * lists the children of the row selected in column 0. A choice is kept as a parent index and a
 * child index, both starting at -1; the text and id getters return null until both are set, either
 * by a child-column pick or by editCategoryIdMatchIndex for an existing cat_id.
 */
package fs_mall.com.fs_yixiang.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;

import fs_mall.com.fs_yixiang.entity.SupplierBaseCategoryItem;
import fs_mall.com.fs_yixiang.widget.Dialog.UploadPropsLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SupplierNewUploadBaseReformer {
    // 上下文
    private Context mContext;
    // 分类items
    private ArrayList<SupplierBaseCategoryItem> mCategoryItems;
    // dialog select items
    private ArrayAdapter<String> mAdapter;
    /**
     * Parent names are kept in list order, so adapter position i matches mCategoryItems index i.
     */
    private ArrayList<String> mStrings = new ArrayList<>();
    // select index, default -1 unSelect
    private int mSelectChildIndex = -1;
    private int mSelectIndex = -1;

    public SupplierNewUploadBaseReformer(Context context, ArrayList<SupplierBaseCategoryItem> categoryItems) {
        mContext = context;
        mCategoryItems = categoryItems;
        reformerCategoryAdapterData(categoryItems);
    }

    private void reformerCategoryAdapterData(ArrayList<SupplierBaseCategoryItem> categoryItems) {
        for(int i = 0; i < categoryItems.size(); i ++) {
            SupplierBaseCategoryItem item = categoryItems.get(i);
            mStrings.add(item.getCat_name());
        }

        // The adapter is created after all names are collected and uses the platform's
        // single-choice dialog row layout.
        mAdapter = new ArrayAdapter<>(mContext, android.R.layout.select_dialog_singlechoice);
        mAdapter.addAll(mStrings);
    }


    public AlertDialog.Builder getCategoryAlertDialogBuilder() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Select One Category Name:-");
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder;
    }


    public ArrayAdapter<String> getAdapter() {
        return mAdapter;
    }

    // AlertDialog select分类的具体内容
    public String dialogDidSelectAtIndex() {
        if (mSelectIndex == -1 || mSelectChildIndex == -1) {
            return null;
        }
        // Parent and child names are joined with one space, e.g. "Shoes Boots".
        return mCategoryItems.get(mSelectIndex).getCat_name() + " " +
                mCategoryItems.get(mSelectIndex).getItems().get(mSelectChildIndex).getCat_name();
    }

    // fetch 上传cateid
    public String fetchSelectCateId() {
        if (mSelectIndex == -1 || mSelectChildIndex == -1) {
            return null;
        }
        return mCategoryItems.get(mSelectIndex).getItems().get(mSelectChildIndex).getCat_id();
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        mSelectIndex = selectIndex;
    }

    // 修订后的编辑Cat_id
    // 1, 遍历index, 找到和cat_id匹配的，返回index
    public int fetchCategoryIndexByEditId(String cat_id) {
        for (int i = 0; i < mCategoryItems.size(); i ++) {
            SupplierBaseCategoryItem item = mCategoryItems.get(i);
            // Only top-level ids are compared, and each parent's id must be non-null for equals.
            // Returns -1 when nothing matches.
            if (item.getCat_id().equals(cat_id)) {
                return i;
            }
        }
        return -1;
    }

    // 遍历子分类, 是否有和cat_id匹配的
    public boolean isMatchEditId(String cat_id) {
        // Only children of each parent are compared; the parents' own ids are not checked.
        for (int i = 0; i < mCategoryItems.size(); i ++) {
            SupplierBaseCategoryItem item = mCategoryItems.get(i);
            List<SupplierBaseCategoryItem> items = item.getItems();
            for (int j = 0 ; j < items.size(); j ++) {
                SupplierBaseCategoryItem child = items.get(j);
                if (child.getCat_id().equals(cat_id)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 2, 对编辑的cat_id(123456...)匹配选中的index
    public void editCategoryIdMatchIndex(String cat_id) {
        if (cat_id == null) {
            return;
        }

        // 匹配cat_id中的第一个数字, 得到需要匹配的index
        Pattern p = Pattern.compile("\\d");
        Matcher m = p.matcher(cat_id);
        m.find();
        String value = m.group();
        int firstDigit = Integer.parseInt(value);
        int matchIndex = firstDigit - 1;

        // 修改Index
        mSelectIndex = matchIndex;

        // 获取子Category个数, 遍历, 找到匹配的子Category
        SupplierBaseCategoryItem parentItem = mCategoryItems.get(matchIndex);
        List<SupplierBaseCategoryItem> items = parentItem.getItems();
        // If no child id matches, mSelectChildIndex keeps its previous value (for example -1) even
        // though mSelectIndex has already changed.
        for (int i = 0; i < items.size(); i ++) {
            SupplierBaseCategoryItem item = items.get(i);
            String cat_id_i = item.getCat_id();
            if (cat_id_i.equals(cat_id)) {
                mSelectChildIndex = i;
                break;
            }
        }
    }

    // 列数: 分类, 子分类
    public int numberOfCols() {
        // Column 0 lists parent categories and column 1 lists the children of the chosen parent.
        return 2;
    }

    public int numberOfRows(UploadPropsLayout layout, int col) {
        if (col == 0) {
            return mCategoryItems.size();
        }

        // 获取第0列select的index
        int select = layout.selectRowInCols(0);
        return mCategoryItems.get(select).getItems().size();
    }

    // 分类标题
    public String titleForRowsinCols(UploadPropsLayout layout, int row, int col) {

        // 当col = 0时, 读取第row个分类的标题
        if (col == 0) {
            return mCategoryItems.get(row).getCat_name();
        }

        // 读取select
        int select = layout.selectRowInCols(0);
        return mCategoryItems.get(select).getItems().get(row).getCat_name();
    }


    /**
     * The pick counts once a child row is chosen, together with the parent row the layout holds, so
     * a dialog closed after a parent row keeps the category chosen before.
     */
    public void uploadPropsLayoutDidSelect(UploadPropsLayout layout, int col, int row) {
        if (col == 1) {
            mSelectIndex = layout.selectRowInCols(0);
            mSelectChildIndex = row;
        }
    }
}
