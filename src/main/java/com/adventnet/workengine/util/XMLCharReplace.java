package com.adventnet.workengine.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes JSON as XML.
 */
public class XMLCharReplace {

    public XMLCharReplace(String xml) {
    }

    public String toString(JSONObject json) throws JSONException {
        throw new UnsupportedOperationException();
    }
}
