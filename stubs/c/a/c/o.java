// Stand-in for the jsoup library as the project calls it under its obfuscated name c.a.c.o
// (jsoup's Node). The obfuscated build of jsoup that the project was made with is outside code
// that no Maven package serves under these names; this small class hands on to org.jsoup (the
// jsoup on the class path) and holds only the members the project calls.
package c.a.c;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

public class o {

    final Node node;

    /** The parent node (jsoup parentNode), null at the top. */
    public o a_5;

    o(Node node) {
        this.node = node;
        this.a_5 = wrap(node.parent());
    }

    static o wrap(Node node) {
        if (node == null) {
            return null;
        } else if (node instanceof Document) {
            return new g((Document) node);
        } else if (node instanceof Element) {
            return new j((Element) node);
        } else if (node instanceof TextNode) {
            return new q((TextNode) node);
        }
        return new o(node);
    }

    /** remove() */
    public void n() {
        node.remove();
    }
}
