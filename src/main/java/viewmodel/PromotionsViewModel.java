package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import model.FeatureItem;
import model.PromoItem;

import java.util.ArrayList;

/**
 * The cross-app promotions and features for the drawer's slots, as SyncCrossAppFirebaseService
 * last fetched them in this process. Every screen's view model shares the same two lists.
 */
public class PromotionsViewModel extends ViewModel {
    private static final MutableLiveData<ArrayList<PromoItem>> promotions = new MutableLiveData<>();
    private static final MutableLiveData<ArrayList<FeatureItem>> features = new MutableLiveData<>();

    public LiveData<ArrayList<PromoItem>> getPromotions() {
        return promotions;
    }

    public LiveData<ArrayList<FeatureItem>> getFeatures() {
        return features;
    }

    /**
     * Called by the sync from any thread; observers get the lists on the main thread.
     */
    public static void publish(ArrayList<PromoItem> promotionItems, ArrayList<FeatureItem> featureItems) {
        promotions.postValue(promotionItems);
        features.postValue(featureItems);
    }
}
