package listener;

/** The same popup-menu handler base under the name the comments adapter uses. */
public abstract class MenuItemClickListener extends BaseMenuListener {
}
