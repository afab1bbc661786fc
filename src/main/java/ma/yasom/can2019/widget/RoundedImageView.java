package ma.yasom.can2019.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.joooonho.SelectableRoundedImageView;

/**
 * The app's name for SelectableRoundedImageView, used for the team flags of the bracket. It adds
 * nothing: corners and border come from the library's XML attributes.
 */
public class RoundedImageView extends SelectableRoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
