package com.garrovo.my2c2psdk.utils.xml.xpath;

import java.io.StringReader;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Turns an XML answer into JSON: an element becomes an object of its attributes and children, a
 * text-only element its text, and repeated children an array; the elements an XPath selects are
 * always arrays, even when there is only one.
 */
public final class XPathParser {
    private final Document document;
    private final Set<Node> arrayNodes = new HashSet<>();

    public XPathParser(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    public XPathParser select(String expression) throws Exception {
        NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(expression, document, XPathConstants.NODESET);
        for (int i = 0; i < nodes.getLength(); i++) {
            arrayNodes.add(nodes.item(i));
        }
        return this;
    }

    public Result result() {
        return new Result();
    }

    /**
     * The document with the selections made so far.
     */
    public final class Result {

        public JSONObject toJSONObject() throws JSONException {
            Element root = document.getDocumentElement();
            JSONObject json = new JSONObject();
            if (arrayNodes.contains(root)) {
                json.put(root.getNodeName(), new JSONArray().put(toJson(root)));
            } else {
                json.put(root.getNodeName(), toJson(root));
            }
            return json;
        }

        private Object toJson(Element element) throws JSONException {
            NamedNodeMap attributes = element.getAttributes();
            boolean hasChildElements = false;
            StringBuilder text = new StringBuilder();
            NodeList children = element.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    hasChildElements = true;
                } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                    text.append(child.getNodeValue());
                }
            }
            if (!hasChildElements && attributes.getLength() == 0) {
                return text.toString().trim();
            }

            JSONObject json = new JSONObject();
            for (int i = 0; i < attributes.getLength(); i++) {
                Node attribute = attributes.item(i);
                json.put(attribute.getNodeName(), attribute.getNodeValue());
            }
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                String name = child.getNodeName();
                Object value = toJson((Element) child);
                Object existing = json.opt(name);
                if (existing instanceof JSONArray) {
                    ((JSONArray) existing).put(value);
                } else if (existing != null) {
                    json.put(name, new JSONArray().put(existing).put(value));
                } else if (arrayNodes.contains(child)) {
                    json.put(name, new JSONArray().put(value));
                } else {
                    json.put(name, value);
                }
            }
            return json;
        }
    }
}
