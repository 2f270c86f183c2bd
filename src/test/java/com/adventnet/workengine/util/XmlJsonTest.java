/*
 * Tests the XPath, JSON key and JSON/XML conversion helpers of WorkEngineUtil on fixed strings.
 * DOC starts with whitespace and declares a default namespace and the prefix p, which exercises
 * prefix resolution and leading text before the root. assertError runs a job and checks the code
 * of the WorkFlowExecException it must throw.
 */
package com.adventnet.workengine.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adventnet.workengine.error.errorcode.ErrorCode;
import com.adventnet.workengine.error.exception.WorkFlowExecException;
import com.adventnet.workengine.message.XMLTemplateData;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Callable;
import org.junit.Test;

/**
 * XPath, JSON key and JSON/XML conversion jobs of WorkEngineUtil.
 */
public class XmlJsonTest {

    private static final String DOC = "\n <root xmlns=\"urn:d\" xmlns:p=\"urn:p\"><p:item id=\"1\">A</p:item>"
            + "<p:item id=\"2\"><b>B</b></p:item><item>C</item></root>";

    private static void assertError(ErrorCode code, Callable<?> job) throws Exception {
        try {
            job.call();
            fail("expected " + code);
        } catch (WorkFlowExecException e) {
            assertEquals(code, e.getEvalError().getErrorCode());
        }
    }

    private static String xml(String raw) throws Exception {
        return WorkEngineUtil.convertToXMLFormat(raw).getParsedXMLContent();
    }

    @Test
    public void xmlExpressionSelectsNamespacedNodes() throws Exception {
        XMLTemplateData data = new XMLTemplateData();
        // Several matches are joined with "-|-", each serialised with the namespace declarations
        // it needs, and the result is also stored in data. Unprefixed //item finds nothing because
        // C sits in the default namespace. The cat prefix shows that prefixes are read from the
        // document itself.
        Object result = WorkEngineUtil.evaluateXmlExpression(DOC, 276, "//p:item", data);
        assertEquals("<p:item id=\"1\" xmlns:p=\"urn:p\">A</p:item>-|-"
                + "<p:item id=\"2\" xmlns:p=\"urn:p\"><b xmlns=\"urn:d\">B</b></p:item>", result);
        assertEquals(result, data.getParsedXMLContent());
        assertEquals("1-|-2", WorkEngineUtil.evaluateXmlExpression(DOC, 276, "//p:item/@id", null));
        assertEquals("", WorkEngineUtil.evaluateXmlExpression(DOC, 276, "//item", null));
        assertEquals("4", WorkEngineUtil.evaluateXmlExpression("<cat:item n=\"4\" xmlns:cat=\"urn:cat\"/>", 276, "//cat:item/@n", null));
        assertEquals("<a>x</a>", WorkEngineUtil.evaluateXmlExpression("<a>x</a>", 276, "/", null));
        // A broken XPath gives ERR_XPATH_FORMAT here, but ERR_XML_XPATH through
        // evaluateStringExpression, as does a malformed document.
        assertError(ErrorCode.ERR_XPATH_FORMAT, () -> WorkEngineUtil.evaluateXmlExpression(DOC, 276, "//p:item[", null));
    }

    @Test
    public void stringExpressionXPathAndJsonKey() throws Exception {
        XMLTemplateData data = new XMLTemplateData();
        assertEquals("A", WorkEngineUtil.evaluateStringExpression(DOC, 276, "//p:item/text()", null, null, data));
        assertEquals("A", data.getParsedXMLContent());
        assertError(ErrorCode.ERR_XML_XPATH, () -> WorkEngineUtil.evaluateStringExpression(DOC, 276, "//p:item[", null, null, null));
        assertError(ErrorCode.ERR_XML_XPATH, () -> WorkEngineUtil.evaluateStringExpression("<a>", 276, "//a", null, null, null));

        // Operator 600 returns a nested object as JSON text. A missing key gives the same
        // ERR_JSON_FORMAT_STRING as malformed JSON.
        assertEquals("{\"c\":2}", WorkEngineUtil.evaluateStringExpression("{\"k\":\"v\",\"n\":{\"c\":2}}", 600, "n", null, null, null));
        assertError(ErrorCode.ERR_JSON_FORMAT_STRING, () -> WorkEngineUtil.evaluateStringExpression("{\"k\":", 600, "k", null, null, null));
        assertError(ErrorCode.ERR_JSON_FORMAT_STRING, () -> WorkEngineUtil.evaluateStringExpression("{\"k\":1}", 600, "x", null, null, null));
    }

    @Test
    public void nameSpaceUrlMap() {
        HashMap<String, String> expected = new HashMap<>();
        expected.put("", "urn:d");
        expected.put("p", "urn:p");
        // The default namespace is keyed by "", and declarations are found even when attributes
        // are split by newlines and tabs.
        assertEquals(expected, WorkEngineUtil.getNameSpaceUrlMap(DOC));
        assertEquals(expected, WorkEngineUtil.getNameSpaceUrlMap("<a xmlns:p=\"urn:p\"\n\tb=\"1\" xmlns=\"urn:d\"\n\tc=\"2\"/>"));
        assertEquals(Collections.singletonMap("", "urn:z"), WorkEngineUtil.getNameSpaceUrlMap("<z xmlns=\"urn:z\"/>"));
    }

    @Test
    public void convertToXMLFormat() throws Exception {
        String fromObject = xml(" {\"a\":\"x<y & 'z' > \\\"q\\\"\"}");
        // Special characters in JSON values become marker words in the XML, and
        // getOriginalSpecialChar turns them back.
        assertEquals("<root><a>xdelugeLT;y delugeAMP; delugeAPOSzdelugeAPOS delugeGT delugeQUOTqdelugeQUOT</a></root>", fromObject);
        assertEquals("<root><a>x<y & 'z' > \"q\"</a></root>", WorkEngineUtil.getOriginalSpecialChar(fromObject));
        // Array elements become json elements under root, and an object's keys become child
        // elements.
        assertEquals("<root><json>1</json><json><b>t</b></json></root>", xml("[1,{\"b\":\"t\"}]"));
        assertEquals("<root><content>memo</content></root>", xml("{\"content\":\"memo\"}"));
        // XML input is reserialised with double-quoted attributes; endsWith allows for text added
        // before the element.
        assertTrue(xml("<r a='1'><s/></r>").endsWith("<r a=\"1\"><s/></r>"));

        assertError(ErrorCode.ERR_INVALID_XML_JSON, () -> xml("{\"a\":"));
        assertError(ErrorCode.ERR_INVALID_XML_JSON, () -> xml("[1,"));
        assertError(ErrorCode.ERR_INVALID_XML_JSON, () -> xml("<r>"));
        // A DOCTYPE declaring an external entity is rejected as invalid input, with the same code
        // as malformed JSON or XML.
        assertError(ErrorCode.ERR_INVALID_XML_JSON,
                () -> xml("<!DOCTYPE r [<!ENTITY x SYSTEM \"file:///etc/hostname\">]><r>&x;</r>"));
    }
}
