// Stand-in for the jsoup library as the project calls it under its obfuscated name c.a.c.g
// (jsoup's Document, with a_2 its OutputSettings). The obfuscated build of jsoup that the project
// was made with is outside code that no Maven package serves under these names; this small class
// hands on to org.jsoup (the jsoup on the class path) and holds only the members the project
// calls. Made from a parsed document: new g(org.jsoup.Jsoup.parse(html)).
package c.a.c;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class g extends j {

    public g(Document document) {
        super(document);
    }

    private Document doc() {
        return (Document) node;
    }

    /** outputSettings(OutputSettings) */
    public void a(a_2 settings) {
        doc().outputSettings().prettyPrint(settings.e);
    }

    /** body() */
    public j z() {
        Element body = doc().body();
        return body == null ? null : new j(body);
    }

    /** getElementById(String) */
    public j i(String id) {
        Element e = doc().getElementById(id);
        return e == null ? null : new j(e);
    }

    /** jsoup's Document.OutputSettings: e is prettyPrint (on by default, as in jsoup). */
    public static class a_2 {
        public boolean e = true;
    }
}
