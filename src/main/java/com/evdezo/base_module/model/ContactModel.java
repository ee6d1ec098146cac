/*
 * Carries a contact's name and number, both settable and possibly null, and can be passed by Java
 * serialization or as an Android Parcel. The Parcel form writes the name and then the number.
 * CREATOR reads them back in that order into a fresh instance made with the implicit no-argument
 * constructor.
 */
package com.evdezo.base_module.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whom to reach at a stop of a load. Parcelable too, as the call dialog gets the stop's contacts
 * in its arguments.
 */
public class ContactModel implements java.io.Serializable, Parcelable {
    private String contactName;
    private String contactNumber;

    public static final Creator<ContactModel> CREATOR = new Creator<ContactModel>() {
        @Override
        public ContactModel createFromParcel(Parcel in) {
            ContactModel contact = new ContactModel();
            // Reads must follow writeToParcel's order, name first and then number; swapping them
            // would put the number in the name field.
            contact.contactName = in.readString();
            contact.contactNumber = in.readString();
            return contact;
        }

        @Override
        public ContactModel[] newArray(int size) {
            return new ContactModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactName);
        dest.writeString(contactNumber);
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }
}
