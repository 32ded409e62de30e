// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package v0;

public class i_2 {
    public String c;

    public boolean b() { return false; }
}
