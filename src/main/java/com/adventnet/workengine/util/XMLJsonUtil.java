package com.adventnet.workengine.util;

import java.util.HashMap;
import org.w3c.dom.NodeList;

/**
 * XPath helpers.
 */
public class XMLJsonUtil {

    public boolean isValidXPathExpression(String expression) {
        throw new UnsupportedOperationException();
    }

    public String getXMLNodeValueFromNodeList(NodeList nodeList, HashMap nsMap) throws Exception {
        throw new UnsupportedOperationException();
    }
}
