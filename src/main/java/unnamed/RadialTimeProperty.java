/*
 * Gets and sets the y field of a RadialTimePickerView passed as the target object, so that an
 * animation can drive it. The only constructor sets kind to 1, so both methods take the default
 * branch.
 */
package unnamed;

import com.takisoft.datetimepicker.widget.RadialTimePickerView;

public final class RadialTimeProperty extends AnalyticsLogger {
    public final byte kind;

    public RadialTimeProperty() {
        super();
        this.kind = 1;
    }

    @Override
    public void setPosition(Object obj, float position) {
        switch (kind) {
            case 0:
                AnimationTarget dir = (AnimationTarget) obj;
                throw null;
            default:
                RadialTimePickerView view = (RadialTimePickerView) obj;
                view.y = position;
                // Without this call, the picker keeps showing the old y until something else
                // triggers a redraw.
                view.invalidate();
        }
    }

    @Override
    public float getPosition(RoundedBackgroundDrawable view) {
        switch (kind) {
            case 0:
                AnimationTarget dir = (AnimationTarget) (Object) view;
                throw null;
            default:
                RadialTimePickerView pickerView = (RadialTimePickerView) (Object) view;
                return pickerView.y;
        }
    }
}
