package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Click listener that runs an action. Kind 11: a settings row's action (a Function0). */
public final class ClickListenerAdapter implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    public ClickListenerAdapter(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.kind == 11) {
            ((Function0) this.target).invoke();
        }
    }
}
