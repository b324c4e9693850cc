// Stand-in for the jsoup library as the project calls it under its obfuscated name c.a.c.q
// (jsoup's TextNode). The obfuscated build of jsoup that the project was made with is outside code
// that no Maven package serves under these names; this small class hands on to org.jsoup (the
// jsoup on the class path) and holds only the members the project calls.
package c.a.c;

import org.jsoup.nodes.TextNode;

public class q extends o {

    q(TextNode node) {
        super(node);
    }

    /** getWholeText() */
    public String r() {
        return ((TextNode) node).getWholeText();
    }

    /** nodeName() */
    public String i() {
        return node.nodeName();
    }

    /** attr(key, value); with key nodeName() it sets the text. */
    public void a(String key, String value) {
        node.attr(key, value);
    }
}
