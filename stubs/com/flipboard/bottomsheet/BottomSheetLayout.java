// Stand-in for the bottom sheet library, which no registry serves: a FrameLayout that shows a
// sheet view at the bottom, over its content, and takes it away again.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {

    private View sheet;

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the sheet view at the bottom, in place of any sheet already showing. */
    public void showWithSheetView(View sheetView) {
        if (sheet != null) {
            removeView(sheet);
        }
        sheet = sheetView;
        addView(sheetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Whether a sheet is showing. */
    public boolean isSheetShowing() {
        return sheet != null;
    }

    /** Takes the sheet away. */
    public void dismissSheet() {
        if (sheet != null) {
            removeView(sheet);
            sheet = null;
        }
    }
}
