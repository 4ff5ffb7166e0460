/*
 * Holds one ingredient's benefit text and turns it into a Parcel and back. writeToParcel writes
 * the id and then the description, and the CREATOR reads them back in that same order, so the two
 * places must change together.
 */
package cc.seltavik.com.chefchili.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A health benefit of an ingredient (content DB ingredient_benefits). Parcelable, as the list
 * travels to BenefitsActivity in an intent.
 */
public class Benefits implements Parcelable {
    public static final Creator<Benefits> CREATOR = new Creator<Benefits>() {
        @Override
        public Benefits createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so readInt runs before readString, which
            // matches the write order. A new field has to go at the same position here and in
            // writeToParcel.
            return new Benefits(in.readInt(), in.readString());
        }

        @Override
        public Benefits[] newArray(int size) {
            return new Benefits[size];
        }
    };

    private int ingredientId;
    private String description;

    public Benefits() {
    }

    public Benefits(int ingredientId, String description) {
        this.ingredientId = ingredientId;
        this.description = description;
    }

    public int getIngredientId() {
        return ingredientId;
    }

    public void setIngredientId(int ingredientId) {
        this.ingredientId = ingredientId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ingredientId);
        dest.writeString(description);
    }
}
