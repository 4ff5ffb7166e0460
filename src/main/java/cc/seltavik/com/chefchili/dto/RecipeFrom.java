/*
 * Carries the parameters of a recipe list from one screen to the next. The builder requires only
 * the source and takes any of the optional ids, list, filter map and feature name; build passes it
 * to the private constructor, which copies the builder's references into final fields. The fields
 * cannot be reassigned, but the lists stay shared with whoever built them. Parceling writes the
 * source, then the three collections as Serializable, then the feature name, and the Parcel
 * constructor reads them back in that order.
 */
package cc.seltavik.com.chefchili.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

/** Where a recipe list is opened from, and what it shows: given ids, given recipes, filters or a feature. */
public class RecipeFrom implements Parcelable {
    private final String source;
    private final ArrayList<Integer> recipeIds;
    private final ArrayList recipeList;
    private final HashMap filterMap;
    private final String featureName;

    private RecipeFrom(RecipeFromBuilder builder) {
        source = builder.source;
        recipeIds = builder.recipeIds;
        recipeList = builder.recipeList;
        filterMap = builder.filterMap;
        featureName = builder.featureName;
    }

    protected RecipeFrom(Parcel in) {
        source = in.readString();
        // readSerializable gives back null for a value written as null, so optional fields the
        // builder never set arrive as null.
        recipeIds = (ArrayList<Integer>) in.readSerializable();
        recipeList = (ArrayList) in.readSerializable();
        filterMap = (HashMap) in.readSerializable();
        featureName = in.readString();
    }

    public static final Creator<RecipeFrom> CREATOR = new Creator<RecipeFrom>() {
        @Override
        public RecipeFrom createFromParcel(Parcel in) {
            return new RecipeFrom(in);
        }

        @Override
        public RecipeFrom[] newArray(int size) {
            return new RecipeFrom[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeSerializable(recipeIds);
        // Serializes the whole list, so every element of recipeList must itself be Serializable,
        // or writing the parcel throws.
        dest.writeSerializable(recipeList);
        dest.writeSerializable(filterMap);
        dest.writeString(featureName);
    }

    public String getSource() {
        return source;
    }

    public ArrayList<Integer> getRecipeIds() {
        return recipeIds;
    }

    public ArrayList getRecipeList() {
        return recipeList;
    }

    public HashMap getFilterMap() {
        return filterMap;
    }

    public String getFeatureName() {
        return featureName;
    }

    public static class RecipeFromBuilder {
        private final String source;
        private ArrayList<Integer> recipeIds;
        private ArrayList recipeList;
        private HashMap filterMap;
        private String featureName;

        /**
         * Only the source is required; every other field stays null unless its setter is called
         * before build.
         */
        public RecipeFromBuilder(String source) {
            this.source = source;
        }

        public RecipeFromBuilder setRecipeIds(ArrayList<Integer> recipeIds) {
            this.recipeIds = recipeIds;
            return this;
        }

        public RecipeFromBuilder setRecipeList(ArrayList recipeList) {
            this.recipeList = recipeList;
            return this;
        }

        public RecipeFromBuilder setFilterMap(HashMap filterMap) {
            this.filterMap = filterMap;
            return this;
        }

        public RecipeFromBuilder setFeatureName(String featureName) {
            this.featureName = featureName;
            return this;
        }

        public RecipeFrom build() {
            return new RecipeFrom(this);
        }
    }
}
