/*
 * Checks WorkEngineUtil's in-memory maps and lists: map constructors and map operator codes, text
 * of values and lists, JSON conversion both ways, and typed appends to a list. The helpers map and
 * list build fresh mutable fixtures for each test, so a test that changes its map affects no other
 * test. Date text is checked against one fixed local time, TS.
 */
package com.adventnet.workengine.util;

import static com.adventnet.workengine.util.WorkEngineUtil.*;
import static org.junit.Assert.*;

import com.adventnet.workengine.error.errorcode.ErrorCode;
import com.adventnet.workengine.message.XMLTemplateData;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import org.json.JSONArray;
import org.junit.Test;

/**
 * Maps and lists in memory of WorkEngineUtil.
 */
public class CoreCollectionsTest extends CoreSupport {

    /**
     * 31 Jan 2024 10:20:30 local time, expected as "31-Jan-2024 10:20:30" wherever a Timestamp
     * becomes text.
     */
    private static final Timestamp TS = new Timestamp(at(2024, 1, 31, 10, 20, 30).getTime());

    /**
     * Arguments alternate key and value; an odd count fails at i + 1 with an index error.
     */
    private static HashMap map(Object... keysAndValues) {
        HashMap m = new HashMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static ArrayList list(Object... values) {
        // The copy into ArrayList lets the result grow, which the fixed-size Arrays.asList view
        // does not allow.
        return new ArrayList(Arrays.asList(values));
    }

    @Test
    public void constructsAndQueriesMaps() throws Exception {
        HashMap src = map("a", "1");
        // Constructor code 1 gives an empty map, 2 gives a copy equal to the source but not the
        // same object, and 3 gives null.
        assertEquals(new HashMap(), evaluateMapConstructor(1, src));
        HashMap copy = evaluateMapConstructor(2, src);
        assertEquals(src, copy);
        assertNotSame(src, copy);
        assertNull(evaluateMapConstructor(3, src));
        HashMap m = map("a", "1", "n", 5);
        // 260 returns the map itself, 246 gives the value 5 as the text "5", 249 and 250 find a
        // key and a value, 262 gives false here, 247 gives the size 2, and 251 gives the keys as a
        // list.
        assertSame(m, evaluateMapExpression(m, 260, null, CLIENT));
        assertEquals("5", evaluateMapExpression(m, 246, "n", CLIENT));
        assertEquals(true, evaluateMapExpression(m, 249, "a", CLIENT));
        assertEquals(true, evaluateMapExpression(m, 250, 5, CLIENT));
        assertEquals(false, evaluateMapExpression(m, 262, null, CLIENT));
        assertEquals(2, evaluateMapExpression(m, 247, null, CLIENT));
        assertEquals(m.keySet(), new HashSet((List) evaluateMapExpression(m, 251, null, CLIENT)));
        // 284 removes the key as it returns its value, so a second call on "a" gives null; an
        // unhandled code such as 1 gives null rather than an error.
        assertEquals("1", evaluateMapExpression(m, 284, "a", CLIENT));
        assertFalse(m.containsKey("a"));
        assertNull(evaluateMapExpression(m, 284, "a", CLIENT));
        assertNull(evaluateMapExpression(m, 1, null, CLIENT));
    }

    @Test
    public void readsMapValuesAsText() {
        // Each kind has its own text: a list joins with commas, a nested map becomes JSON, and a
        // BigDecimal keeps its scale in "1.50".
        HashMap m = map("l", 5L, "b", true, "list", list(1, 2), "m", map("x", 1), "t", TS,
                "d", new BigDecimal("1.50"), "j", new JSONArray("[1]"), 1, "x");
        String[][] expect = {{"l", "5"}, {"b", "true"}, {"list", "1,2"}, {"m", "{\"x\":1}"},
            {"t", "31-Jan-2024 10:20:30"}, {"d", "1.50"}, {"j", "[1]"}};
        for (String[] e : expect) {
            assertEquals(e[1], getMapValueByKey(m, e[0], CLIENT));
        }
        assertNull(getMapValueByKey(m, "missing", CLIENT));
        // The Integer key 1 holds "x", yet its lookup gives null, the same as a missing key.
        assertNull(getMapValueByKey(m, 1, CLIENT));
    }

    @Test
    public void convertsMapsToAndFromJson() {
        // With the flag true, lists inside the map, and maps inside those lists, become JSON
        // arrays and objects as well.
        assertEquals("{\"k\":{\"b\":1}}", mapToString(map("k", map("b", 1)), false));
        HashMap nested = map("k", list(1, map("b", 2), list(3)));
        assertEquals("{\"k\":[1,{\"b\":2},[3]]}", mapToString(nested, true));
        assertEquals(2, mapToStringNestedFix(nested).getJSONArray("k").getJSONObject(1).getInt("b"));
        assertEquals("[1,{\"b\":2},[3]]", convertListToJSONArray(list(1, map("b", 2), list(3))).toString());
        // exprToMap turns nested objects into HashMaps but leaves arrays as JSONArray; text that
        // is not JSON, or a value that is not a string, gives an empty map.
        HashMap parsed = exprToMap("{\"a\":{\"b\":1},\"c\":[1]}");
        assertEquals(map("b", 1), parsed.get("a"));
        assertTrue(parsed.get("c") instanceof JSONArray);
        assertTrue(exprToMap("not json").isEmpty());
        assertTrue(exprToMap(5).isEmpty());
    }

    @Test
    public void writesValuesAndLists() {
        XMLTemplateData xml = new XMLTemplateData();
        xml.setParsedXMLContent("<a/>");
        // null stays null, and a java.sql.Date drops its time even with null given for the last
        // argument.
        assertNull(valueToString(null, CLIENT));
        assertEquals("31-Jan-2024 10:20:30", valueToString(TS, CLIENT));
        assertEquals("31-Jan-2024", valueToString(new java.sql.Date(TS.getTime()), null));
        assertEquals("1,2", valueToString(list(1, 2), CLIENT));
        assertEquals("{\"k\":[1]}", valueToString(map("k", list(1)), CLIENT));
        assertEquals("<a/>", valueToString(xml, CLIENT));
        assertEquals("5", valueToString(5, CLIENT));
        // Each element is written as valueToString writes it, then joined with the separator; a
        // null or empty list gives "".
        assertEquals("1; 31-Jan-2024 10:20:30", listToString(list(1, TS), "; ", CLIENT));
        assertEquals("", listToString(null, ",", CLIENT));
        assertEquals("", listToString(list(), ",", CLIENT));
    }

    @Test
    public void addsListsConvertingText() throws Exception {
        List dest = new ArrayList();
        // Text is converted to the declared type: "5" to Long under both BIGINT and INTEGER, "1.5"
        // to Double, "TRUE" to Boolean, and the timestamp text to TS, while non-text values such
        // as 2 are added unchanged.
        addListToList(list("5", 6L), dest, "BIGINT", null);
        addListToList(list("5", 6L), dest, "INTEGER", null);
        addListToList(list("1.5", 2), dest, "DECIMAL", null);
        addListToList(list("TRUE"), dest, "BOOLEAN", null);
        addListToList(list("2024-01-31 10:20:30"), dest, "TIMESTAMP", null);
        assertEquals(list(5L, 6L, 5L, 6L, 1.5, 2, true, TS), dest);
        // A number added as STRING fails with ERR_LIST_ELEMENT_TYPE_NOT_MATCH; text that cannot be
        // parsed, such as "abc" as BIGINT, fails with the NOTCONVERTIBLE code.
        assertEquals(ErrorCode.ERR_LIST_ELEMENT_TYPE_NOT_MATCH, code(() -> {
            addListToList(list(7), dest, "STRING", null);
            return null;
        }));
        assertEquals(ErrorCode.ERR_LIST_ELEMENT_TYPE_NOT_MATCH_NOTCONVERTIBLE, code(() -> {
            addListToList(list("abc"), dest, "BIGINT", null);
            return null;
        }));
    }
}
