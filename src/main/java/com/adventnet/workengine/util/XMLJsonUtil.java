package com.adventnet.workengine.util;

import java.io.StringWriter;
import java.util.HashMap;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XPath helpers.
 */
public class XMLJsonUtil {

    /**
     * The separator between the values of several nodes; list operator 1310 splits on it.
     */
    private static final String NODE_SEPARATOR = "-|-"; //No I18N

    /**
     * Whether the expression compiles as XPath. Prefixes are not resolved here.
     */
    public boolean isValidXPathExpression(String expression) {
        try {
            XPathFactory.newInstance().newXPath().compile(expression);
            return true;
        } catch (XPathExpressionException e) {
            return false;
        }
    }

    /**
     * The value of each node, joined by "-|-": an element or a document gives its XML (without
     * declaration), any other node, such as a text or attribute node, its value. An empty list
     * gives "". The serializer declares on each element the namespaces it uses, so nsMap is not
     * needed for that.
     */
    public String getXMLNodeValueFromNodeList(NodeList nodeList, HashMap nsMap) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (i > 0) {
                result.append(NODE_SEPARATOR);
            }
            if (node.getNodeType() == Node.ELEMENT_NODE || node.getNodeType() == Node.DOCUMENT_NODE) {
                StringWriter writer = new StringWriter();
                transformer.transform(new DOMSource(node), new StreamResult(writer));
                result.append(writer);
            } else {
                result.append(node.getNodeValue());
            }
        }
        return result.toString();
    }
}
