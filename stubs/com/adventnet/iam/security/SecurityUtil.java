package com.adventnet.iam.security;

import java.util.Map;
import java.util.Properties;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the security framework's SecurityUtil: hands out DocumentBuilders that refuse to
 * load external DTDs and external entities.
 */
public class SecurityUtil {

    /**
     * A DocumentBuilder with the given namespace awareness and validation, and each feature of
     * features set to its "true"/"false" value.
     */
    public static DocumentBuilder getDocumentBuilder(boolean namespaceAware, boolean validating, Properties features) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(namespaceAware);
        factory.setValidating(validating);
        for (Map.Entry<Object, Object> feature : features.entrySet()) {
            factory.setFeature((String) feature.getKey(), Boolean.parseBoolean((String) feature.getValue()));
        }
        factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
        return factory.newDocumentBuilder();
    }
}
