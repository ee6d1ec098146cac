package com.evdezo.base_module.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * A keyed, named item of the backend's static lists (cities, areas, vehicle types, accessories...).
 * Its text is its name, so lists of models show their names, and two models are equal when their
 * keys are.
 */
public class BaseModel implements Parcelable, Serializable {
    private String key = "";
    private String name = "";
    private String icon;

    public BaseModel() {
    }

    public BaseModel(String key, String name) {
        this.key = key;
        this.name = name;
    }

    /**
     * Copies key, name and icon; a null model gives an empty one.
     */
    public BaseModel(BaseModel other) {
        if (other != null) {
            key = other.key;
            name = other.name;
            icon = other.icon;
        }
    }

    protected BaseModel(Parcel in) {
        key = in.readString();
        name = in.readString();
        icon = in.readString();
    }

    public static final Creator<BaseModel> CREATOR = new Creator<BaseModel>() {
        @Override
        public BaseModel createFromParcel(Parcel in) {
            return new BaseModel(in);
        }

        @Override
        public BaseModel[] newArray(int size) {
            return new BaseModel[size];
        }
    };

    public static BaseModel getEmptyModel() {
        return new BaseModel("", "");
    }

    /**
     * Matches the key ignoring case; a null list or no match gives the empty model.
     */
    public static BaseModel searchInBaseModelByKey(String key, ArrayList<BaseModel> list) {
        if (list != null) {
            for (BaseModel model : list) {
                if (model.key != null && model.key.equalsIgnoreCase(key)) return model;
            }
        }
        return getEmptyModel();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BaseModel && Objects.equals(key, ((BaseModel) o).key);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(icon);
    }
}
