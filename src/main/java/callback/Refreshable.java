package callback;

/** A screen part that reloads what it shows. */
public interface Refreshable {
    void refresh();
}
