/*
 * Holds one property value with kr and cn text and a color string, plus a selection flag.
 * getContent lazily exposes that text as a two-key map.
 */
package fs_mall.com.fs_yixiang.entity;

import java.util.HashMap;
import java.util.Map;

public class SupplierNewPropDetailChildItem {

    private String kr;
    private String cn;
    private String color;
    private Map<String, String> mContent;

    private boolean isSelect;

    public SupplierNewPropDetailChildItem(String kr, String cn, String color) {
        this.kr = kr;
        this.cn = cn;
        this.color = color;
    }

    public String getKr() {
        return kr;
    }

    public void setKr(String kr) {
        this.kr = kr;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * The map is built only on the first call while mContent is null. For example, new
     * SupplierNewPropDetailChildItem("A", "B", c).getContent() gives {kr=A, cn=B}. Calling
     * setKr("Z") afterwards still returns kr=A, because the map is not rebuilt. setContent
     * replaces the map outright, and setContent(null) makes the next call rebuild it from the
     * current fields. The color field is never put into the map.
     */
    public Map<String, String> getContent() {
        if (mContent == null) {
            mContent = new HashMap<>();
            mContent.put("kr", kr);
            mContent.put("cn", cn);
        }

        return mContent;
    }

    public void setContent(Map<String, String> content) {
        mContent = content;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
