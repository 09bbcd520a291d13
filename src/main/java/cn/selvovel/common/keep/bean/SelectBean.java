/*
 * Holds an id, a title and a selected flag, and is Parcelable so it can be put in an Intent or
 * Bundle. writeToParcel writes id, title and then a byte for the flag. The Parcel constructor
 * reads them back in that order, and CREATOR calls it.
 */
package cn.selvovel.common.keep.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pickable item: id, title and whether it is selected. Also used as a label (id) and value
 * (title) pair.
 */
public class SelectBean implements Parcelable {

    private String id;
    private String title;
    private boolean select;

    public SelectBean() {
    }

    /**
     * The selected flag starts as false.
     */
    public SelectBean(String id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * The reads must follow writeToParcel's order exactly, or every field is read from the wrong
     * slot.
     */
    protected SelectBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        select = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        // Writes 1 for true and 0 for false; the reading side treats any nonzero byte as true.
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectBean> CREATOR = new Creator<SelectBean>() {
        @Override
        public SelectBean createFromParcel(Parcel in) {
            return new SelectBean(in);
        }

        @Override
        public SelectBean[] newArray(int size) {
            return new SelectBean[size];
        }
    };

    @Override
    public String toString() {
        return "SelectBean{id='" + id + "', title='" + title + "', select=" + select + "}";
    }
}
