package listeners;

import listener.PostActionListener;

/** The post-action listener under the name the channel posts fragment uses. */
public interface ItemActionListener extends PostActionListener {
}
