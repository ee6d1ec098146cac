/*
 * Describes one stop of a load on top of BaseModel's own fields: its type, boxed coordinates,
 * contacts, city, country, area, address, date text and its order among the stops. It is written
 * to and read from a Parcel field by field, after BaseModel's part. writeToParcel and the Parcel
 * constructor must therefore list the fields in the same order, and a new field must go into both
 * at the same position. The helpers turn the coordinates into a LatLng or a Location, and the
 * stored date text into display strings for an EnumLocale.
 */
package com.evdezo.base_module.model;

import android.location.Location;
import android.os.Parcel;

import com.evdezo.base_module.utilities.enums.EnumAddressType;
import com.evdezo.base_module.utilities.enums.EnumLocale;
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates;
import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * One stop of a load (pickup, drop-off, gate or border): where it is, when, and whom to call there.
 */
public class LocationModel extends BaseModel {
    private EnumAddressType enumAddressType;
    /**
     * Boxed so that a stop can lack coordinates; getLocationLatLng treats null as 0, and
     * getLocation returns null instead.
     */
    private Double latitude;
    private Double longitude;
    private ArrayList<ContactModel> contactsArrayList;
    private BaseModel city;
    private CountryModel country;
    private BaseModel area;
    private String address;
    /**
     * Kept as raw text, which the two date helpers parse on every call.
     */
    private String dateTime;
    private int order;

    public LocationModel() {
    }

    protected LocationModel(Parcel in) {
        // BaseModel's fields come first, matching super.writeToParcel being called first in
        // writeToParcel.
        super(in);
        enumAddressType = (EnumAddressType) in.readSerializable();
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        // The contact list crosses as one Serializable value, which works because ContactModel is
        // Serializable.
        contactsArrayList = (ArrayList<ContactModel>) in.readSerializable();
        city = in.readParcelable(BaseModel.class.getClassLoader());
        country = in.readParcelable(CountryModel.class.getClassLoader());
        area = in.readParcelable(BaseModel.class.getClassLoader());
        address = in.readString();
        dateTime = in.readString();
        order = in.readInt();
    }

    public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>() {
        @Override
        public LocationModel createFromParcel(Parcel in) {
            return new LocationModel(in);
        }

        @Override
        public LocationModel[] newArray(int size) {
            return new LocationModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds no field names, so any mismatch with the constructor's read order
        // silently shifts values into the wrong fields; writeValue keeps a null coordinate null on
        // the way back.
        super.writeToParcel(dest, flags);
        dest.writeSerializable(enumAddressType);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeSerializable(contactsArrayList);
        dest.writeParcelable(city, flags);
        dest.writeParcelable(country, flags);
        dest.writeParcelable(area, flags);
        dest.writeString(address);
        dest.writeString(dateTime);
        dest.writeInt(order);
    }

    public LatLng getLocationLatLng() {
        // A missing coordinate becomes 0, so a stop with neither coordinate gives LatLng(0, 0)
        // rather than failing; use getLocation to detect that no position is known.
        return new LatLng(latitude == null ? 0 : latitude, longitude == null ? 0 : longitude);
    }

    /**
     * Null when the stop has no coordinates.
     */
    public Location getLocation() {
        if (latitude == null || longitude == null) return null;
        // The stop's key becomes the Location's provider name; only latitude and longitude are
        // set, so the other Location fields keep their defaults.
        Location location = new Location(getKey());
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * The stop's date and time as the user reads it, e.g. "15 Dec 2024 - 02:30 PM"; empty without
     * a date.
     */
    /** The stop's day ("15 Dec 2026" in the user's language); its text when it is no date. */
    public String getDate(EnumLocale enumLocale) {
        // A null date gives an empty string without calling the formatter; otherwise
        // UtilitiesDates formats it for the given locale.
        return dateTime == null ? "" : UtilitiesDates.formatWalletDate(dateTime, enumLocale);
    }

    public String getAddressDate(EnumLocale enumLocale) {
        // A parse that yields null gives an empty string. Otherwise a new formatter is built for
        // the locale's system Locale, and hh with a prints a 12-hour clock, so 18:05 comes out as
        // 06:05 PM.
        Date date = UtilitiesDates.convertStringToDefaultDate(dateTime);
        return date == null ? "" : new SimpleDateFormat("dd MMM yyyy - hh:mm a", EnumLocale.getSystemLocaleLocale(enumLocale)).format(date);
    }

    public EnumAddressType getEnumAddressType() {
        return enumAddressType;
    }

    public void setEnumAddressType(EnumAddressType enumAddressType) {
        this.enumAddressType = enumAddressType;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public ArrayList<ContactModel> getContactsArrayList() {
        return contactsArrayList;
    }

    public void setContactsArrayList(ArrayList<ContactModel> contactsArrayList) {
        this.contactsArrayList = contactsArrayList;
    }

    public BaseModel getCity() {
        return city;
    }

    public void setCity(BaseModel city) {
        this.city = city;
    }

    public CountryModel getCountry() {
        return country;
    }

    public void setCountry(CountryModel country) {
        this.country = country;
    }

    public BaseModel getArea() {
        return area;
    }

    public void setArea(BaseModel area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
