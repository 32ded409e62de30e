// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package n0;

public class b_2 {
    public void c(String id, boolean b) {}
}
