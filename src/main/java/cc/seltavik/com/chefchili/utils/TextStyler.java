package cc.seltavik.com.chefchili.utils;

import android.text.Html;
import android.widget.TextView;

/**
 * Shows text that carries simple HTML markup (bold, italics, line breaks) as styled text.
 */
public class TextStyler {
    private final TextView textView;

    public TextStyler(TextView textView) {
        this.textView = textView;
    }

    public void apply(String markup) {
        textView.setText(markup == null ? "" : Html.fromHtml(markup, Html.FROM_HTML_MODE_LEGACY));
    }
}
