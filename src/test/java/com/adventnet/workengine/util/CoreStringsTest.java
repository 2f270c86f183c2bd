/*
 * Drives WorkEngineUtil's string helpers through table-driven cases. evaluateStringExpression and
 * evaluateNumericExpressionFromString take an operator code, are checked against expected outputs,
 * and an unknown code must fail as SOMETHING_WENT_WRONG. Further tests cover HTML tag trimming and
 * entity replacement with their error codes on null, the tokens that getOriginalSpecialChar maps
 * back to characters, and the language, encoding and content-type lookups. The last test fills the
 * function declaration template through getSyntaxDef from a map of placeholders. Failures are read
 * through CoreSupport's code and systemCode, which take the ErrorCode from the thrown exception or
 * from the one it wraps.
 */
package com.adventnet.workengine.util;

import static com.adventnet.workengine.util.WorkEngineUtil.*;
import static org.junit.Assert.*;

import com.adventnet.workengine.error.errorcode.ErrorCode;
import java.util.HashMap;
import org.junit.Test;

/**
 * String operators, HTML helpers, content types, mail encodings and function syntax of
 * WorkEngineUtil.
 */
public class CoreStringsTest extends CoreSupport {

    /**
     * Both operand lists are the empty N and the last argument is null, so only left, operator and
     * right affect the result.
     */
    private static String str(String left, int operator, String right) throws Exception {
        return evaluateStringExpression(left, operator, right, N, N, null);
    }

    @Test
    public void evaluatesStringOperators() throws Exception {
        // Each row holds left, operator code, right and expected output. For example "xaxbx" with
        // "x" gives "ab" under 32, "axbx" under 33 and "xaxb" under 34, and 35 with a separator
        // that does not occur gives "".
        String[][] cases = {
            {"a", "31", "b", "ab"}, {"xaxbx", "32", "x", "ab"}, {"aabb", "32", "ab", ""},
            {"xaxbx", "33", "x", "axbx"}, {"xaxbx", "34", "x", "xaxb"}, {"a=b=c", "35", "=", "b=c"},
            {"a=b", "35", ";", ""}, {"a=b=c", "36", "=", "a"}, {"aB", "37", null, "AB"},
            {"aB", "38", null, "ab"}, {"a-1 b!", "39", "", "a1b"}, {"a-1 b!", "40", "", "ab"},
            {"a-1 b!", "41", "", "- !"}, {"a-1 b!", "42", "", "-1 !"}, {"x", "51", null, "x"},
            {" x ", "126", null, "x"}, {"hello WORLD-wide", "140", null, "Hello World-wide"},
            {"<b>&", "1400", null, "&lt;b&gt;&"}};
        for (String[] c : cases) {
            // The operator code is passed as the assertion message, so a failure names the row
            // that broke.
            assertEquals(c[1], c[3], str(c[0], Integer.parseInt(c[1]), c[2]));
        }
        // 99 has no case, and systemCode accepts the failure whether it is thrown directly or
        // wrapped in a WorkFlowExecException.
        assertEquals(ErrorCode.SOMETHING_WENT_WRONG, systemCode(() -> str("a", 99, "b")));
    }

    @Test
    public void measuresStrings() throws Exception {
        // The four arrays are read in parallel by index. The two rows expected to give -1 use
        // "xy", which does not occur in "hello".
        int[] ops = {43, 44, 44, 45, 46, 47, 48, 46, 48};
        String[] right = {"", "ab", "", "l", "ll", "l", "l", "xy", "xy"};
        long[] expect = {5, 1, 0, 2, 1, 3, 1, -1, -1};
        String[] left = {"hello", "aabb", "ab", "hello", "hello", "hello", "hello", "hello", "hello"};
        for (int i = 0; i < ops.length; i++) {
            assertEquals(Long.valueOf(expect[i]), evaluateNumericExpressionFromString(left[i], ops[i], right[i], N, N));
        }
        assertEquals(ErrorCode.SOMETHING_WENT_WRONG, systemCode(() -> evaluateNumericExpressionFromString("a", 99, "a", N, N)));
    }

    @Test
    public void htmlAndSpecialCharacters() throws Exception {
        // BR in either case, the self-closed br and p each become a newline, and other tags such
        // as b are dropped without one.
        assertEquals("a\nb\nc\ncd", trimHTMLTags("a<BR>b<br />c<p>c<b>d</b>"));
        // &nbsp; becomes a plain space, while &lt;, &gt; and &amp; become their characters.
        assertEquals("<b> &amp;", replaceHTMLCharacters("&lt;b&gt;&nbsp;&amp;"));
        // A null input is reported as a WorkFlowExecException carrying an operation-specific error
        // code, not as a NullPointerException.
        assertEquals(ErrorCode.ERR_REPLACE_TRIM_HTML, code(() -> trimHTMLTags(null)));
        assertEquals(ErrorCode.ERR_REPLACE_SPECIAL_CHARS, code(() -> replaceHTMLCharacters(null)));
        // Each deluge-prefixed token maps back to one character, and the spaces between tokens are
        // kept.
        assertEquals("<a & \"'>", getOriginalSpecialChar("delugeLT;a delugeAMP; delugeQUOTdelugeAPOSdelugeGT"));
    }

    @Test
    public void contentTypesAndEncodings() {
        assertEquals("ISO-2022-JP", getEncodeforLanguage("JAPANESE"));
        // An unknown language or encoding gives null rather than a default.
        assertNull(getEncodeforLanguage("French"));
        assertEquals("Chinese", getLanguageforEncode("GB2312"));
        assertNull(getLanguageforEncode("utf-8"));
        assertEquals(1, getContTypeInt("Plain Text"));
        assertEquals(-1, getContTypeInt("xml"));
        assertEquals("text/plain", getContTypeStr(2));
        // An unknown type name gives -1, and -1 in turn is expected to map to "text/html", so the
        // two lookups together fall back to HTML.
        assertEquals("text/html", getContTypeStr(-1));
        assertEquals("Plain Text", getContTypeOriginalStr(1));
        assertEquals("HTML", getContTypeOriginalStr(0));
        assertFalse(needTagTriming(2));
        // Tag trimming is required for type 1 and not for type 2.
        assertTrue(needTagTriming(1));
    }

    @Test
    public void functionSyntax() {
        String decl = getFunctionDeclSyntax();
        assertEquals("<RETURNTYPE> Optional[[<NAMESPACE>.]]<FUCTIONNAME>(Optional[[<PARAMETERS>]])\n{\nOptional[[<WORKFLOW>]]}", decl);
        // getProperStatement drops every Optional[[...]] group and keeps only the required
        // placeholders.
        assertEquals("<RETURNTYPE> <FUCTIONNAME>()\n{\n}", getProperStatement(decl));
        HashMap<String, Object> details = new HashMap<String, Object>();
        details.put("<RETURNTYPE>", "void");
        details.put("<FUCTIONNAME>", "f");
        details.put("<PARAMETERS>", "int a");
        // Without NAMESPACE or WORKFLOW entries, those optional groups disappear along with their
        // dot and body.
        assertEquals("void f(int a)\n{\n}", getSyntaxDef(decl, details));
        details.put("<NAMESPACE>", "ns");
        // The workflow value contains "$" and a backslash, which are special in regex replacement
        // strings; the expected output requires both to come through unchanged.
        details.put("<WORKFLOW>", "return \"$\" + a;\\n");
        // ADDITIONAL_SPACE is expected in front of the whole definition.
        details.put("<ADDITIONAL_SPACE>", "  ");
        assertEquals("  void ns.f(int a)\n{\nreturn \"$\" + a;\\n}", getSyntaxDef(decl, details));
    }
}
