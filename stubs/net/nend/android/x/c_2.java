// Stand-in for the nend SDK's XML element node: not the real library; written for this project from its callers.
package net.nend.android.x;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One element of a parsed document.
 */
public class c_2 {

    private final Element element;

    c_2(Element element) {
        this.element = element;
    }

    /** The attribute's value, or null when the element has no such attribute. */
    public String a(String attribute) {
        return element.hasAttribute(attribute) ? element.getAttribute(attribute) : null;
    }

    /** The trimmed text content, CDATA included. */
    public String a() {
        return element.getTextContent().trim();
    }

    /** Child elements matching a slash path relative to this element, e.g. "Creatives/Creative". */
    public List<c_2> b(String path) {
        return find(element, path);
    }

    /** The trimmed text of the first element matched by {@link #b(String)}, or "". */
    public String c(String path) {
        List<c_2> found = b(path);
        return found.isEmpty() ? "" : found.get(0).a();
    }

    /**
     * Walks a slash path from a start node: each step keeps the direct child elements whose tag
     * name equals that step.
     */
    static List<c_2> find(Node start, String path) {
        List<Node> current = new ArrayList<>();
        current.add(start);
        for (String step : path.split("/")) {
            List<Node> next = new ArrayList<>();
            for (Node parent : current) {
                NodeList children = parent.getChildNodes();
                for (int i = 0; i < children.getLength(); i++) {
                    Node child = children.item(i);
                    if (child.getNodeType() == Node.ELEMENT_NODE && step.equals(child.getNodeName())) {
                        next.add(child);
                    }
                }
            }
            current = next;
        }
        List<c_2> elements = new ArrayList<>();
        for (Node node : current) {
            elements.add(new c_2((Element) node));
        }
        return elements;
    }
}
