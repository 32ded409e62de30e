// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package f2;

public class a_2 {
    public Object get() { return null; }
}
