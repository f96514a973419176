/*
 * Carries a track's position, index, flags and label between Android components as a Parcelable.
 * The constructor that takes a Parcel reads the fields in exactly the order writeToParcel writes
 * them.
 */
package com.bravitor.myMusic;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackParcel implements Parcelable {

    private int position;
    private int index;
    private int flags;
    private String label;

    public TrackParcel() {
    }

    /**
     * Field order must match writeToParcel: position, index, flags, then label. A mismatch would
     * shift every value read.
     */
    private TrackParcel(Parcel in) {
        position = in.readInt();
        index = in.readInt();
        flags = in.readInt();
        label = in.readString();
    }

    public static final Parcelable.Creator<TrackParcel> CREATOR = new Creator<TrackParcel>() {
        // распаковываем объект из Parcel
        public TrackParcel createFromParcel(Parcel in){
            return new TrackParcel(in);
        }
        public TrackParcel[] newArray(int size) {
            return new TrackParcel[size];
        }
    };

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLabel(String label) {
        this.label = label;
    }
    
    
    public int getPosition() {
        return position;
    }

    public void setPosition(int position){
        this.position=position;
    }

    public String getLabel() {
        return label;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeInt(index);
        // this.flags is needed because the method parameter of the same name shadows the field.
        dest.writeInt(this.flags);
        dest.writeString(label);
    }
}
