package com.adventnet.workengine.util;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import org.json.XMLParserConfiguration;

/**
 * Writes JSON as XML, with the special characters of the values written as the tokens that
 * WorkEngineUtil.getOriginalSpecialChar turns back, so the XML holds no entity references.
 */
public class XMLCharReplace {

    /**
     * The raw text the JSON was read from; the conversion works on the parsed JSON alone.
     */
    public XMLCharReplace(String xml) {
    }

    /**
     * The JSON as XML elements (org.json's XML; a key named "content" is an element too), with
     * &amp;, &lt;, &gt;, &quot; and &apos; written as delugeAMP;, delugeLT;, delugeGT, delugeQUOT
     * and delugeAPOS.
     */
    public String toString(JSONObject json) throws JSONException {
        return XML.toString(json, null, new XMLParserConfiguration().withcDataTagName(null))
                .replace("&amp;", "delugeAMP;")
                .replace("&lt;", "delugeLT;")
                .replace("&gt;", "delugeGT")
                .replace("&quot;", "delugeQUOT")
                .replace("&apos;", "delugeAPOS");
    }
}
