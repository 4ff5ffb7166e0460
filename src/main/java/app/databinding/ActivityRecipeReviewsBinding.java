package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Binding for activity_recipe_reviews: the rating bar, the comment input and the submit label of
 * FeedbackBindingBase. The layout holds none of its other views, so they stay null.
 */
public class ActivityRecipeReviewsBinding extends FeedbackBindingBase {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rating_bar, 1);
        sViewsWithIds.put(R.id.comment_input, 2);
        sViewsWithIds.put(R.id.submit_label, 3);
    }

    public ActivityRecipeReviewsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ActivityRecipeReviewsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, null, null, null, null, null, null, null, null
            , (android.widget.RatingBar) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , null, null, null, null, null, null, null, null, null, null, null);
        setRootTag(root);
    }

    /** The layout binds no expression: there is never anything to rebind. */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
