/*
 * Parcelable with no state: writeToParcel writes nothing, and createFromParcel reads nothing and
 * returns a fresh instance. Because the constructor is private, code outside the class can get an
 * instance only through CREATOR.
 */
package com.mivorio.dev660614.app711759;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem
        implements
        Parcelable


{
    // Generic boilerplate code required to make this class 
    // usable as a parcelable
    // ======================================================== 


    public static final Parcelable.Creator<AudioItem> CREATOR =
            new Parcelable.Creator<AudioItem>()

            {
                @Override
                public AudioItem createFromParcel(
                        Parcel in)

                {
                    return new AudioItem();
                }

                @Override
                public AudioItem[] newArray(
                        int size)

                {
                    return new AudioItem[size];
                }
            };

    private AudioItem()
    {
    }

    @Override
    public int describeContents()
    {
        // 0 reports no special contents such as file descriptors, which matches the empty parcel
        // written below.
        return 0;
    }

    @Override
    public void writeToParcel(
            Parcel dest,
            int flags)

    {
    }

    // ======================================================== 
}
