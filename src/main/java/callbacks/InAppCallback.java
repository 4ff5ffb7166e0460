package callbacks;

/** Told whether a purchase was found and which benefit id (101 premium, 102 ad removal) it gives. */
public interface InAppCallback {
    void onResult(boolean found, int benefitId);
}
