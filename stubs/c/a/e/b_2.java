// Stand-in for the jsoup library as the project calls it under its obfuscated name c.a.e.b_2
// (jsoup's Elements). The obfuscated build of jsoup that the project was made with is outside code
// that no Maven package serves under these names; this small class hands on to org.jsoup (the
// jsoup on the class path) and holds only the members the project calls.
package c.a.e;

import java.util.ArrayList;

import c.a.c.j;

public class b_2 extends ArrayList<j> {

    /** remove(): takes each element out of its document. */
    public void remove() {
        for (j e : this) {
            e.n();
        }
    }
}
