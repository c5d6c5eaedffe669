/*
 * Stand-in for the skeleton-screen library (see c.a.a.c_2): builds and shows a skeleton layout in
 * a view's place, with the same parent, index and layout params.
 */
package c.a.a.f;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.a.a.d_2;

public class b_2 {
    private final View view;
    private int layout;

    public b_2(View view) {
        this.view = view;
    }

    /** Sets the skeleton layout. */
    public b_2 g(int layout) {
        this.layout = layout;
        return this;
    }

    /** Shows the skeleton in place of the view. */
    public d_2 h() {
        final ViewGroup parent = (ViewGroup) view.getParent();
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        final int index = parent.indexOfChild(view);
        final View skeleton = LayoutInflater.from(view.getContext()).inflate(layout, null);
        skeleton.setLayoutParams(params);
        parent.removeViewAt(index);
        parent.addView(skeleton, index);
        return new d_2() {
            @Override
            public void a() {
                if (skeleton.getParent() == parent) {
                    parent.removeView(skeleton);
                    parent.addView(view, index, params);
                }
            }
        };
    }
}
