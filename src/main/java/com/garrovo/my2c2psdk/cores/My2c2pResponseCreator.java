package com.garrovo.my2c2psdk.cores;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a My2c2pResponse from the parcel it was written to.
 */
final class My2c2pResponseCreator implements Parcelable.Creator<My2c2pResponse> {

    @Override
    public final My2c2pResponse createFromParcel(Parcel parcel) {
        return new My2c2pResponse(parcel);
    }

    @Override
    public final My2c2pResponse[] newArray(int size) {
        return new My2c2pResponse[size];
    }
}
