/*
 * Stand-in for the skeleton-screen library (see c_2): the handle of a shown skeleton.
 */
package c.a.a;

public interface d_2 {
    /** Hides the skeleton and puts the covered view back; later calls do nothing. */
    void a();
}
