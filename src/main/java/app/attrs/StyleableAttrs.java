package app.attrs;

import com.dorvorix.headphone.R;

public final class StyleableAttrs {
    /**
     * CircleProgressBar's attributes: index 0 background colour, 1 progress colour, 2 stroke
     * width, in the order aapt gives them.
     */
    public static final int[] circleProgressBar = R.styleable.CircleProgressBar;

    private StyleableAttrs() {
    }
}
