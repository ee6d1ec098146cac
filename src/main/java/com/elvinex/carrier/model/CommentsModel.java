/*
 * Holds one comment entry (commenter key and name, text, entity name, date and a failure flag) and
 * flattens it into an Android Parcel so it can pass between components. The Parcel constructor and
 * writeToParcel must read and write the same six fields in the same order.
 */
package com.elvinex.carrier.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class CommentsModel implements Parcelable
{
    /**
     * Parcelable entry point: createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<CommentsModel> CREATOR = new Creator<CommentsModel>() {
        @Override
        public CommentsModel createFromParcel(Parcel in) {
            return new CommentsModel(in);
        }

        @Override
        public CommentsModel[] newArray(int size) {
            return new CommentsModel[size];
        }
    };
    private String commenterKey;
    private String commenterName;
    private String comment;
    private String entityName;
    private Date date;
    /**
     * Set only by callers through setFailed; this class never derives it from the other fields.
     */
    private boolean isFailed;

    public CommentsModel() {
    }

    protected CommentsModel(Parcel in) {
        commenterKey = in.readString();
        commenterName = in.readString();
        comment = in.readString();
        entityName = in.readString();
        // The date travels through Java serialization, so this cast matches the Date that
        // writeToParcel stores with writeSerializable.
        date = (Date) in.readSerializable();
        // Booleans travel as one byte: writeToParcel stores 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        isFailed = in.readByte() != 0;
    }

    public String getCommenterKey() {
        return commenterKey;
    }

    public void setCommenterKey(String commenterKey) {
        this.commenterKey = commenterKey;
    }

    public String getCommenterName() {
        return commenterName;
    }

    public void setCommenterName(String commenterName) {
        this.commenterName = commenterName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isFailed() {
        return isFailed;
    }

    public void setFailed(boolean failed) {
        isFailed = failed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commenterKey);
        dest.writeString(commenterName);
        dest.writeString(comment);
        dest.writeString(entityName);
        dest.writeSerializable(date);
        dest.writeByte((byte) (isFailed ? 1 : 0));
    }
}
