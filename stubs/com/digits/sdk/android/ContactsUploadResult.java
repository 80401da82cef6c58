// Stand-in for Digits' ContactsUploadResult: how many of the phone's contacts were uploaded.
package com.digits.sdk.android;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactsUploadResult implements Parcelable {
    public final int successCount;
    public final int totalCount;

    public ContactsUploadResult(int successCount, int totalCount) {
        this.successCount = successCount;
        this.totalCount = totalCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(successCount);
        dest.writeInt(totalCount);
    }

    public static final Creator<ContactsUploadResult> CREATOR = new Creator<ContactsUploadResult>() {
        public ContactsUploadResult createFromParcel(Parcel in) {
            return new ContactsUploadResult(in.readInt(), in.readInt());
        }

        public ContactsUploadResult[] newArray(int size) {
            return new ContactsUploadResult[size];
        }
    };
}
