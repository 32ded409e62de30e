// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package androidx.lifecycle;

public interface p_2 {
}
