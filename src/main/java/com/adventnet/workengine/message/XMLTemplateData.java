package com.adventnet.workengine.message;

import java.io.Serializable;

/**
 * Holds the XML content parsed by an XPath operation.
 */
public class XMLTemplateData implements Serializable {

    private String parsedXMLContent;

    public String getParsedXMLContent() {
        return parsedXMLContent;
    }

    public void setParsedXMLContent(String parsedXMLContent) {
        this.parsedXMLContent = parsedXMLContent;
    }
}
