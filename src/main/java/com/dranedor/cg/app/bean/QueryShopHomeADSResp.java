/*
 * Carries shop-home data as a list of ResultBean, each holding a list of CommodityType categories
 * and a list of CommodityTypeOption options. CommodityType can travel through Android's Parcel,
 * with a constructor reading and writeToParcel writing the same five fields in the same order.
 * Every class here is Serializable, so a ResultBean or an option can also go into an Intent or
 * Bundle as a Serializable.
 */
package com.dranedor.cg.app.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** Shop-home data: the goods categories and the category options for the tab pages. */
public class QueryShopHomeADSResp extends BaseResponse implements Serializable {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One goods category; Parcelable because the category tabs receive the list through an Intent.
     */
    public static class CommodityType implements Parcelable, Serializable {
        private int id;
        private String name;
        private String iconPath;
        private String colorOne;
        private String colorTwo;

        /**
         * The no-argument constructor lets an instance start empty and be filled through setters.
         * The Parcel constructor below is protected and is reached through CREATOR.
         */
        public CommodityType() {
        }

        /**
         * Reads id as an int, then name, iconPath, colorOne and colorTwo as strings, in exactly
         * the order writeToParcel writes them. Adding, removing or reordering a field in one
         * method without the other shifts every later read and garbles the object.
         */
        protected CommodityType(Parcel in) {
            id = in.readInt();
            name = in.readString();
            iconPath = in.readString();
            colorOne = in.readString();
            colorTwo = in.readString();
        }

        /**
         * Android's Parcelable mechanism looks up this static field by name to rebuild instances,
         * so it must stay public, static, final and named CREATOR.
         */
        public static final Creator<CommodityType> CREATOR = new Creator<CommodityType>() {
            @Override
            public CommodityType createFromParcel(Parcel in) {
                return new CommodityType(in);
            }

            @Override
            public CommodityType[] newArray(int size) {
                return new CommodityType[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds no file descriptors, only an int and strings.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here is the contract the Parcel constructor reads back: an int, then
            // four strings.
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(iconPath);
            dest.writeString(colorOne);
            dest.writeString(colorTwo);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconPath() {
            return iconPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public String getColorOne() {
            return colorOne;
        }

        public void setColorOne(String colorOne) {
            this.colorOne = colorOne;
        }

        public String getColorTwo() {
            return colorTwo;
        }

        public void setColorTwo(String colorTwo) {
            this.colorTwo = colorTwo;
        }
    }

    /**
     * Unlike CommodityType this class implements only Serializable, so it can go into an Intent or
     * Bundle only as a Serializable, not as a Parcelable.
     */
    public static class CommodityTypeOption implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Java serialization of ResultBean needs every field's contents to be serializable. Both
     * element types implement Serializable, so adding a field of a non-serializable type would
     * make serialization fail at runtime.
     */
    public static class ResultBean implements Serializable {
        private List<CommodityType> commodityType;
        private List<CommodityTypeOption> commodityTypeOption;

        public List<CommodityType> getCommodityType() {
            return commodityType;
        }

        public void setCommodityType(List<CommodityType> commodityType) {
            this.commodityType = commodityType;
        }

        public List<CommodityTypeOption> getCommodityTypeOption() {
            return commodityTypeOption;
        }

        public void setCommodityTypeOption(List<CommodityTypeOption> commodityTypeOption) {
            this.commodityTypeOption = commodityTypeOption;
        }
    }
}
