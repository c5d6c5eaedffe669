/*
 * Stand-in for the skeleton-screen library, kept under the names the app calls (c.a.a); that
 * library is not served by any registry here. Entry point: a builder for the view to cover.
 */
package c.a.a;

import android.view.View;

import c.a.a.f.b_2;

public class c_2 {
    public static b_2 a(View view) {
        return new b_2(view);
    }
}
