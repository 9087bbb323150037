/*
 * Immutable pair of network name and numeric network type, used as a value key. equals and
 * hashCode both use the two fields, and a null name is allowed but equals only another null name.
 * It implements Parcelable so it can be passed between Android components. writeToParcel and the
 * Parcel constructor must keep the same field order: type first, then name.
 */
package com.peltara.networksecurity.network;

import android.os.Parcel;
import android.os.Parcelable;

import app.strings.NativeCore;

public class NetworkIdentity implements Parcelable {
    /**
     * The same value NetworkIdentityFactory uses as the name of VPN connections.
     */
    public static final String VPN_NETWORK_NAME = "VPN";

    /**
     * Shared placeholder identity with an empty name and a type of 8.
     */
    public static final NetworkIdentity DUMMY_NETWORK_IDENTITY = new NetworkIdentity("", 8);
    public final String networkName;
    public final int networkType;

    public static final Parcelable.Creator<NetworkIdentity> CREATOR = new Parcelable.Creator<NetworkIdentity>() {
        public NetworkIdentity createFromParcel(Parcel in) {
            return new NetworkIdentity(in);
        }

        public NetworkIdentity[] newArray(int size) {
            return new NetworkIdentity[size];
        }
    };

    /**
     * @param networkName the name of this network
     * @param networkType the type of this network
     */
    public NetworkIdentity(String networkName, int networkType) {
        this.networkType = networkType;
        this.networkName = networkName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkIdentity)) {
            return false;
        }
        NetworkIdentity other = (NetworkIdentity) obj;
        if (this.networkType != other.networkType) {
            return false;
        }
        // networkName may be null
        if (networkName == null) {
            return other.networkName == null;
        } else {
            return networkName.equals(other.networkName);
        }
    }

    public String getNetworkName() {
        return networkName;
    }

    public int getNetworkType() {
        return networkType;
    }

    @Override
    public int hashCode() {
        int result = networkType;
        // Standard 31-multiplier combination; type 1 with a null name hashes to 31 * 1 + 0 = 31.
        result = 31 * result + (networkName == null ? 0 : networkName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(NativeCore.d(1579259172));
        return builder.append(networkName).append(NativeCore.d(1229471390)).append(networkType).append('}')
                .toString();
    }

    // Used to serialize/unserialize the container to/from an Android parcel
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The order must mirror NetworkIdentity(Parcel): the int type first, then the name string.
        dest.writeInt(networkType);
        dest.writeString(networkName);
    }

    public NetworkIdentity(Parcel in) {
        this.networkType = in.readInt();
        this.networkName = in.readString();
    }
}
