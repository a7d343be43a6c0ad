/*
 * Wraps the per-product helpers of a favourites list. setEdit pushes the edit flag to every item.
 * getSelectPrdIdParas joins the product ids of selected items into one comma-separated string.
 * deleteSelectedProduct removes the selected items from the same list in place. The constructor
 * stores the caller's list reference, so the caller's list sees the removals.
 */
package fs_mall.com.fs_yixiang.helper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserCollectionHelper {
    private boolean isEdit;
    private List<UserCollectionItemHelper> collectionItemHelperList;

    public UserCollectionHelper(List<UserCollectionItemHelper> collectionItemHelperList) {
        this.collectionItemHelperList = collectionItemHelperList;
        isEdit = false;
    }

    public List<UserCollectionItemHelper> getCollectionItemHelperList() {
        return collectionItemHelperList;
    }

    public void setCollectionItemHelperList(List<UserCollectionItemHelper> collectionItemHelperList) {
        this.collectionItemHelperList = collectionItemHelperList;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;

        // 遍历内容都改变
        for (UserCollectionItemHelper helper : collectionItemHelperList) {
            helper.setEdit(edit);
        }
    }

    public String getSelectPrdIdParas() {
        List<String> productIds = getSelectPrdIdList();
        StringBuilder builder = new StringBuilder();
        for (String prd_id : productIds) {
            builder.append(prd_id);
            builder.append(",");
        }
        // Drops the trailing comma: ids 12 and 15 give "12,15", and no selection gives "".
        if (builder.length() != 0) {
            builder.delete(builder.length()-1, builder.length());
        }
        return builder.toString();

    }

    private List<String> getSelectPrdIdList() {
        List<String> list = new ArrayList<>();
        for (UserCollectionItemHelper helper : collectionItemHelperList) {
            if (helper.isSelected()) {
                list.add(helper.getItem().getPrd_id());
            }
        }
        return list;
    }

    // 删除勾选中的产品, 此时helper的内容更新
    public void deleteSelectedProduct() {
        // 遍历数组helper
        Iterator<UserCollectionItemHelper> iterator = collectionItemHelperList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isSelected()) {
                iterator.remove();
            }
        }

    }
}
