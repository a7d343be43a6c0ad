/*
 * Carries one supplier product through the upload steps as a Parcelable: scalar fields, server
 * pictures, colour and size maps, per-combination SKUs and the chosen picture ids. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, and both nested
 * Parcelables keep the same rule. images and skus are read through the nested types' CREATORs.
 * sp_prd_id, images, colors, sizes and skus have no setters here, unlike the fields the steps fill
 * in.
 */
package fs_mall.com.fs_yixiang.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

/**
 * A supplier's product as it is edited: the server's detail of an uploaded product, or a new one
 * filled in step by step. Parcelable because the upload screens hand it on as an Intent extra.
 * sp_pic_id and main_pic_id are the pictures picked on the image step.
 */
public class SupplierUploadProductInfo implements Parcelable {

    private String sp_prd_id;

    private String cat_id;

    private String product_name;

    private String product_sn;

    private String material;

    private String price;

    private List<UploadProductImageInfo> images;

    private List<Map<String, String>> colors;

    private List<Map<String, String>> sizes;

    private List<UploadProductSKUItem> skus;

    /**
     * Integer ids, while UploadProductImageInfo keeps its sp_pic_id as a string, so converting
     * between the two needs parsing.
     */
    private List<Integer> sp_pic_id;

    private List<Integer> main_pic_id;

    /**
     * Used for a new product; every field starts out null.
     */
    public SupplierUploadProductInfo() {
    }

    public String getSp_prd_id() {
        return sp_prd_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_sn() {
        return product_sn;
    }

    public void setProduct_sn(String product_sn) {
        this.product_sn = product_sn;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<UploadProductImageInfo> getImages() {
        return images;
    }

    public List<Map<String, String>> getColors() {
        return colors;
    }

    public List<Map<String, String>> getSizes() {
        return sizes;
    }

    public List<UploadProductSKUItem> getSkus() {
        return skus;
    }

    public List<Integer> getSp_pic_id() {
        return sp_pic_id;
    }

    public void setSp_pic_id(List<Integer> sp_pic_id) {
        this.sp_pic_id = sp_pic_id;
    }

    public List<Integer> getMain_pic_id() {
        return main_pic_id;
    }

    public void setMain_pic_id(List<Integer> main_pic_id) {
        this.main_pic_id = main_pic_id;
    }

    /**
     * Reads in exactly writeToParcel's order. Adding, removing or reordering a field means
     * changing both methods together, or every later field is read from the wrong bytes.
     */
    protected SupplierUploadProductInfo(Parcel in) {
        sp_prd_id = in.readString();
        cat_id = in.readString();
        product_name = in.readString();
        product_sn = in.readString();
        material = in.readString();
        price = in.readString();
        // createTypedArrayList pairs with writeTypedList and gives null back when a null list was
        // written.
        images = in.createTypedArrayList(UploadProductImageInfo.CREATOR);
        // colors, then sizes, in the same order they were written.
        colors = readMapList(in);
        sizes = readMapList(in);
        skus = in.createTypedArrayList(UploadProductSKUItem.CREATOR);
        // Integers written by writeList come back boxed as Integer, which matches List<Integer>.
        sp_pic_id = readIntegerList(in);
        main_pic_id = readIntegerList(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sp_prd_id);
        dest.writeString(cat_id);
        dest.writeString(product_name);
        dest.writeString(product_sn);
        dest.writeString(material);
        dest.writeString(price);
        dest.writeTypedList(images);
        // writeList writes each element with writeValue, so the map values must be types Parcel
        // can write, as Strings are.
        dest.writeList(colors);
        dest.writeList(sizes);
        dest.writeTypedList(skus);
        dest.writeList(sp_pic_id);
        dest.writeList(main_pic_id);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcelable requires the name CREATOR; Android finds it by reflection when it rebuilds the
     * Intent extra.
     */
    public static final Creator<SupplierUploadProductInfo> CREATOR = new Creator<SupplierUploadProductInfo>() {
        @Override
        public SupplierUploadProductInfo createFromParcel(Parcel in) {
            return new SupplierUploadProductInfo(in);
        }

        @Override
        public SupplierUploadProductInfo[] newArray(int size) {
            return new SupplierUploadProductInfo[size];
        }
    };

    // writeList writes each map as a HashMap; a null list stays null
    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> readMapList(Parcel in) {
        // The class loader resolves the element classes; the unchecked cast takes on trust that a
        // list of string maps was written.
        return in.readArrayList(SupplierUploadProductInfo.class.getClassLoader());
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> readIntegerList(Parcel in) {
        // Same body as readMapList with only the declared element type changed, so a mismatch
        // would not fail here but at the first use of an element.
        return in.readArrayList(SupplierUploadProductInfo.class.getClassLoader());
    }

    /**
     * A picture of the product on the server; is_main "1" marks a main picture.
     */
    public static class UploadProductImageInfo implements Parcelable {

        private String sp_pic_id;

        private String url;

        private String thumb_url;

        private String is_main;

        public String getSp_pic_id() {
            return sp_pic_id;
        }

        public String getUrl() {
            return url;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public String getIs_main() {
            return is_main;
        }

        /**
         * The only declared constructor; it reads the four strings in the order writeToParcel
         * writes them.
         */
        protected UploadProductImageInfo(Parcel in) {
            sp_pic_id = in.readString();
            url = in.readString();
            thumb_url = in.readString();
            is_main = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(sp_pic_id);
            dest.writeString(url);
            dest.writeString(thumb_url);
            dest.writeString(is_main);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UploadProductImageInfo> CREATOR = new Creator<UploadProductImageInfo>() {
            @Override
            public UploadProductImageInfo createFromParcel(Parcel in) {
                return new UploadProductImageInfo(in);
            }

            @Override
            public UploadProductImageInfo[] newArray(int size) {
                return new UploadProductImageInfo[size];
            }
        };
    }

    /**
     * One colour and size pair with its price. Sent as the JSON text
     * {"color":{…},"price":"…","size":{…}}, so it holds these three fields only.
     */
    public static class UploadProductSKUItem implements Parcelable {

        private Map<String, String> color;

        private String price;

        private Map<String, String> size;

        /**
         * A new SKU starts with all three fields null until the setters fill them.
         */
        public UploadProductSKUItem() {
        }

        public Map<String, String> getColor() {
            return color;
        }

        public void setColor(Map<String, String> color) {
            this.color = color;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public Map<String, String> getSize() {
            return size;
        }

        public void setSize(Map<String, String> size) {
            this.size = size;
        }

        @SuppressWarnings("unchecked")
        protected UploadProductSKUItem(Parcel in) {
            // readHashMap pairs with writeMap; color, price and size come back in the order they
            // were written.
            color = in.readHashMap(UploadProductSKUItem.class.getClassLoader());
            price = in.readString();
            size = in.readHashMap(UploadProductSKUItem.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeMap marks a null map, and readHashMap gives null back for that mark, so an
            // unset colour or size survives the round trip as null.
            dest.writeMap(color);
            dest.writeString(price);
            dest.writeMap(size);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UploadProductSKUItem> CREATOR = new Creator<UploadProductSKUItem>() {
            @Override
            public UploadProductSKUItem createFromParcel(Parcel in) {
                return new UploadProductSKUItem(in);
            }

            @Override
            public UploadProductSKUItem[] newArray(int size) {
                return new UploadProductSKUItem[size];
            }
        };
    }
}
