// Stand-in for the outside Alipay SDK's H5 pay result class (obfuscated name a.a.b.j.a_2), the
// value PayTask.h5Pay returns. Holds only the member the project reads: a, the return URL.
package a.a.b.j;

public class a_2 {
    /** Return URL of the payment; empty when nothing was paid. */
    public String a;
}
