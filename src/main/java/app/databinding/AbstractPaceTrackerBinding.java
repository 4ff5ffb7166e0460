/*
 * Keeps final, public references to five views: three text views plus a start and an end button. A
 * subclass locates the views and passes them to the protected constructor, which hands its first
 * three arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the activity_temp_distance_tracking layout, one field per view with an id, in the order the binding passes them.
 */
public abstract class AbstractPaceTrackerBinding extends ViewDataBinding {

    public final TextView averagePaceTextView;
    public final Button endButton;
    public final TextView numberOfStepTextView;
    public final Button startButton;
    public final TextView totalDistanceTextView;

    /**
     * The three TextView parameters can be mixed up with each other without a compile error, and
     * so can the two Button parameters. The arguments must therefore follow this exact order.
     */
    protected AbstractPaceTrackerBinding(Object bindingComponent, View root, int localFieldCount, TextView averagePaceTextView, Button endButton, TextView numberOfStepTextView, Button startButton, TextView totalDistanceTextView) {
        super(bindingComponent, root, localFieldCount);
        this.averagePaceTextView = averagePaceTextView;
        this.endButton = endButton;
        this.numberOfStepTextView = numberOfStepTextView;
        this.startButton = startButton;
        this.totalDistanceTextView = totalDistanceTextView;
    }
}
