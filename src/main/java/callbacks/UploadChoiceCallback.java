package callbacks;

/** The user's answer to an upload warning: 1 go on, 2 cancel. */
public interface UploadChoiceCallback {
    void choose(int choice);
}
