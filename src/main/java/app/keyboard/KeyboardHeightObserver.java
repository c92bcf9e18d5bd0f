/*
 * Resizes an activity's content view when the soft keyboard hides part of the window. The
 * constructor takes the first child of the content frame and registers a global layout listener on
 * it. On each layout pass the listener compares the visible display frame with the root view
 * height and sets the view's layout height to match.
 */
package app.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardHeightObserver {

    public View contentView;
    public int lastVisibleHeight;
    public FrameLayout.LayoutParams contentLayoutParams;

    public KeyboardHeightObserver(Activity activity) {
        // content view is the first child of the activity's content frame
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();

                contentView.getWindowVisibleDisplayFrame(frame);

                int visibleHeight = frame.bottom - frame.top;
                // Only a change in visible height triggers a resize. lastVisibleHeight starts at
                // 0, so the first pass with a nonzero height always runs.
                if (visibleHeight != lastVisibleHeight) {
                    int calViewHeight;

                    final int screenHeight = contentView.getRootView().getHeight();
                    final int hiddenHeight = screenHeight - visibleHeight;

                    // More than a quarter of the screen hidden counts as an open keyboard. On a
                    // 2000 px screen with 1100 px visible, 900 px is hidden, which is above 500,
                    // so the height becomes 1100. Otherwise the full screen height is restored.
                    if (hiddenHeight > (screenHeight / 4)) {
                        // keyboard is opened
                        calViewHeight = screenHeight - hiddenHeight;
                    } else {
                        calViewHeight = screenHeight;
                    }

                    contentLayoutParams.height = calViewHeight;
                    contentView.requestLayout();

                    lastVisibleHeight = visibleHeight;
                }
            }

        });

        // Assigned after the listener is registered; the listener reads it only when a later
        // layout pass dispatches to it.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }
}
