/*
 * Parcelable item that carries no data: writing to a parcel writes nothing, and the creator builds
 * a fresh empty instance on each read.
 */
package com.mivorio.dev500504.app653787;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Audio item class
 */

public final class AudioItem implements Parcelable
{
    /**
     * Private, so instances come only from CREATOR.
     */
    private AudioItem() {}

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * The parcel framework finds the creator through this public static field named CREATOR.
     */
    public static final Parcelable.Creator<AudioItem> CREATOR =
            new Parcelable.Creator<AudioItem>()
            {

                @Override
                public AudioItem createFromParcel(Parcel source) {
                    return new AudioItem();
                }

                @Override
                public AudioItem[] newArray(int size) {
                    return new AudioItem[size];
                }
            };

}
