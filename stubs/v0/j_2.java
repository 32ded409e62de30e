// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package v0;

public class j_2 {
    public i_2 h(String id) { return null; }
}
