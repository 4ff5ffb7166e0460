package listener;

import android.view.View;

/** An action on a channel post: its view, its position and the action code. */
public interface PostActionListener {
    void performAction(View view, int position, int action);
}
