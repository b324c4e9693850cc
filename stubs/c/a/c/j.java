// Stand-in for the jsoup library as the project calls it under its obfuscated name c.a.c.j
// (jsoup's Element). The obfuscated build of jsoup that the project was made with is outside code
// that no Maven package serves under these names; this small class hands on to org.jsoup (the
// jsoup on the class path) and holds only the members the project calls.
package c.a.c;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import java.util.ArrayList;
import java.util.List;

import c.a.e.b_2;

public class j extends o {

    /** The element's tag. */
    public final Tag f_2;

    j(Element element) {
        super(element);
        f_2 = new Tag(element.tagName());
    }

    private Element el() {
        return (Element) node;
    }

    private static b_2 wrapAll(List<Element> elements) {
        b_2 result = new b_2();
        for (Element e : elements) {
            result.add(new j(e));
        }
        return result;
    }

    /** text() */
    public String x() {
        return el().text();
    }

    /** text(String) */
    public void p(String text) {
        el().text(text);
    }

    /** html(): the inner HTML. */
    public String u() {
        return el().html();
    }

    /** html(String): sets the inner HTML. */
    public void l(String html) {
        el().html(html);
    }

    /** before(String): puts the HTML in front of this element. */
    public void h(String html) {
        el().before(html);
    }

    /** outerHtml() */
    public String j() {
        return el().outerHtml();
    }

    /** getElementsByClass(String); no element carries an empty class name, so "" finds none. */
    public b_2 j(String className) {
        return className.isEmpty() ? new b_2() : wrapAll(el().getElementsByClass(className));
    }

    /** getElementsByTag(String) */
    public b_2 k(String tagName) {
        return wrapAll(el().getElementsByTag(tagName));
    }

    /** children() */
    public b_2 q() {
        return wrapAll(el().children());
    }

    /** childNodes() */
    public List<o> d() {
        List<o> result = new ArrayList<>();
        for (Node n : el().childNodes()) {
            result.add(wrap(n));
        }
        return result;
    }

    /** appendElement(String): the new child element. */
    public j g(String tagName) {
        return new j(el().appendElement(tagName));
    }

    /** attr(String) */
    public String b(String key) {
        return el().attr(key);
    }

    /** attr(String, String) */
    public void a_6(String key, String value) {
        el().attr(key, value);
    }

    /** removeAttr(String) */
    public void m(String key) {
        el().removeAttr(key);
    }

    /** jsoup's Tag: i is the tag name. */
    public static class Tag {
        public final String i;

        Tag(String name) {
            this.i = name;
        }
    }
}
