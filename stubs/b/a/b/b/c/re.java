// Stand-in for an ad SDK internal holding a string constant (shrunken name "re"); its value is
// not in the sources, so it is empty here.
package b.a.b.b.c;

public class re {

    public static String a = "";
}
