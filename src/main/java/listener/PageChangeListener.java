package listener;

/** Told when the first or the last page of a pager is bound. */
public interface PageChangeListener {
    void onFirstItemBound(int position);

    void onLastItemBound(int position);
}
