package callbacks;

/** Follows the extraction of the content database from its zipped asset. */
public interface ExtractionListener {
    void onExtractionStart();

    void onExtractionComplete(boolean extracted);
}
