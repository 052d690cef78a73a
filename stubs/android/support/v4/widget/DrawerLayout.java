/*
 * Stand-in for the Android support library's DrawerLayout: a FrameLayout whose child laid out with
 * the given gravity is the drawer, hidden until opened.
 */
package android.support.v4.widget;

import android.content.Context;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (((LayoutParams) getChildAt(i).getLayoutParams()).gravity != LayoutParams.UNSPECIFIED_GRAVITY) {
                getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    private View drawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            if (((LayoutParams) getChildAt(i).getLayoutParams()).gravity == gravity) {
                return getChildAt(i);
            }
        }
        throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
    }

    public void openDrawer(int gravity) {
        drawer(gravity).setVisibility(View.VISIBLE);
    }

    public void closeDrawer(int gravity) {
        drawer(gravity).setVisibility(View.GONE);
    }

    public boolean isDrawerOpen(int gravity) {
        // This throws when no child has the gravity, whereas the library returns false.
        return drawer(gravity).getVisibility() == View.VISIBLE;
    }

    /** The toggle has no indicator to keep in step (see ActionBarDrawerToggle). */
    public void addDrawerListener(ActionBarDrawerToggle toggle) {
    }
}
