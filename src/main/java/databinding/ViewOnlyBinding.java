package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the app's bindings. Its layouts declare no variables or expressions, so there is
 * nothing to observe or bind: the bindings only hold the views.
 */
public abstract class ViewOnlyBinding extends ViewDataBinding {
    /**
     * Zero is the count of observed local fields, which is why onFieldChange is never asked about
     * any.
     */
    protected ViewOnlyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * There is nothing to bind, so invalidateAll below schedules nothing and hasPendingBindings
     * always reports false.
     */
    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
