/*
 * Carries a client app's package and name across process bounds to the terminal service.
 * writeToParcel and CREATOR must read and write the same fields in the same order.
 */
package com.tortebex.easylink.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Names the client app to the terminal service.
 */
public class ClientInfo implements Parcelable {
    private String packageName;
    private String clientName;

    public ClientInfo() {
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: createFromParcel reads packageName first, then clientName.
        dest.writeString(packageName);
        dest.writeString(clientName);
    }

    /**
     * Android uses this to rebuild a ClientInfo from a Parcel on the receiving side.
     */
    public static final Creator<ClientInfo> CREATOR = new Creator<ClientInfo>() {
        @Override
        public ClientInfo createFromParcel(Parcel source) {
            ClientInfo info = new ClientInfo();
            info.packageName = source.readString();
            info.clientName = source.readString();
            return info;
        }

        @Override
        public ClientInfo[] newArray(int size) {
            return new ClientInfo[size];
        }
    };
}
