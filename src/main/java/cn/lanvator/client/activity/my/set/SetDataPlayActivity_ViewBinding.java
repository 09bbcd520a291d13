/*
 * Binds the activity's rg field to the RadioGroup with id rg and fails if that view is missing or
 * has another type; unbind, callable once, sets the field back to null.
 */
package cn.lanvator.client.activity.my.set;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvator.client.R;

public class SetDataPlayActivity_ViewBinding implements Unbinder {
    private SetDataPlayActivity target;

    public SetDataPlayActivity_ViewBinding(SetDataPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks the id up under source, so the layout must already be inflated.
     */
    public SetDataPlayActivity_ViewBinding(SetDataPlayActivity target, View source) {
        this.target = target;

        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        SetDataPlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rg = null;
    }
}
