/*
 * Checks small static helpers of WorkEngineUtil, one behaviour per test, by calling the statically
 * imported methods directly and asserting on their output. The behaviours are array merging and
 * conversion from insertion-ordered sets, placeholder formatting and stack-trace text, time
 * logging gated by the isLogEnabled holder, mail id shape checks, a last-in-first-out join-detail
 * stack, export-server rewriting of shared image URLs, and fixed entries of the invoke URL table.
 * The logging test changes the shared logger's level and handlers and undoes both in a finally
 * block, so later tests see the logger as it was.
 */
package com.adventnet.workengine.util;

import static com.adventnet.workengine.util.WorkEngineUtil.*;
import static org.junit.Assert.*;

import com.adventnet.workengine.join.JoinDetail;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.junit.Test;

/**
 * Small helpers of WorkEngineUtil: arrays, messages, logging, mail ids, the join stack, export
 * URLs and the invoke URL function table.
 */
public class CoreHelpersTest extends CoreSupport {

    @Test
    public void buildsArrays() {
        // mergeArray keeps both inputs in order and does not drop duplicates: {1,2} and {2,3} give
        // {1,2,2,3}.
        assertArrayEquals(new Long[] {1L, 2L, 2L, 3L}, mergeArray(new Long[] {1L, 2L}, new Long[] {2L, 3L}));
        // LinkedHashSet fixes the iteration order, so the expected {4,1} shows that the array
        // follows the set's order rather than sorting it.
        assertArrayEquals(new Long[] {4L, 1L}, createLongArray(new LinkedHashSet(Arrays.asList(4L, 1L))));
        assertArrayEquals(new String[] {"b", "a"}, createStringArray(new LinkedHashSet(Arrays.asList("b", "a"))));
    }

    @Test
    public void formatsMessagesAndTraces() {
        // Positional placeholders are filled from the arguments in order: {0} takes 3 and {1}
        // takes 5.
        assertEquals("3 of 5", formatLogMsg("{0} of {1}", 3, 5));
        assertEquals("x: y", formatMessage("{0}: {1}", "x", "y"));
        // The exception is created inside this method, so its trace must contain this method's
        // frame. It must also start with class name, message and a bare "\n" rather than the
        // platform separator.
        String trace = getStackTraceAsString(new IllegalStateException("boom"));
        assertTrue(trace.startsWith("java.lang.IllegalStateException: boom\n"));
        assertTrue(trace.contains("CoreHelpersTest.formatsMessagesAndTraces"));
    }

    @Test
    public void logsTimeOnlyWhenEnabled() {
        // logTime is expected to write to this named logger, so the test attaches its capturing
        // handler here.
        Logger logger = Logger.getLogger("InstrumentationLogger");
        List<LogRecord> records = new ArrayList<LogRecord>();
        Handler h = new Handler() {
            public void publish(LogRecord r) {
                records.add(r);
            }

            public void flush() {
            }

            public void close() {
            }
        };
        // The current level is saved so the finally block can restore it for other tests.
        Level level = logger.getLevel();
        // Lowering the threshold to FINER keeps the logger's level from being what filters the
        // "off" call, so only the isLogEnabled flag decides what is recorded.
        logger.setLevel(Level.FINER);
        logger.addHandler(h);
        try {
            // The flag is not yet set, so this call must publish nothing; the single-record
            // assertion below proves it was skipped.
            logTime(1L, 5L, "m", "off");
            isLogEnabled.set(Boolean.TRUE);
            logTime(1L, 5L, "m", "on");
        } finally {
            // Removing the flag stops it from staying on for later tests that run on the same
            // thread.
            isLogEnabled.remove();
            logger.removeHandler(h);
            logger.setLevel(level);
        }
        assertEquals(1, records.size());
        // The logged parameters are the message, the elapsed time 5 - 1 = 4, and the extra text.
        assertArrayEquals(new Object[] {"m", 4L, "on"}, records.get(0).getParameters());
    }

    @Test
    public void checksMailIds() {
        // Both a display-name form with angle brackets and a bare address pass. An unclosed
        // bracket, doubled brackets or brackets in reverse order fail.
        assertTrue(isValidEmailID("A <a@b.c>"));
        assertTrue(isValidEmailID("a@b.c"));
        assertFalse(isValidEmailID("<a@b.c"));
        assertFalse(isValidEmailID("<<a@b.c>>"));
        assertFalse(isValidEmailID("x> <a@b.c"));
    }

    @Test
    public void stacksJoinDetails() {
        JoinDetail first = new JoinDetail();
        JoinDetail second = new JoinDetail();
        // The stack is expected to start empty, and every push is popped again, so no state is
        // left for other tests.
        assertTrue(isJoinDetailStackEmpty());
        pushJoinDetail(first);
        pushJoinDetail(second);
        // peek does not remove, so the following pop returns the same top element and one element
        // remains.
        assertSame(second, peekJoinDetail());
        assertSame(second, popJoinDetail());
        assertFalse(isJoinDetailStackEmpty());
        assertSame(first, popJoinDetail());
        assertTrue(isJoinDetailStackEmpty());
    }

    @Test
    public void pointsSharedImagesToTheExportServer() {
        // Only an img src that starts with /sharedBy/ gets the client's export server prepended;
        // the anchor's href below is left as it is.
        assertEquals("<img src=\"http://export.localhost/sharedBy/a.png\">", getUrlWithExportServerName("<img src=\"/sharedBy/a.png\">", CLIENT));
        assertEquals("<a href=\"/sharedBy/a\">", getUrlWithExportServerName("<a href=\"/sharedBy/a\">", CLIENT));
    }

    @Test
    public void listsInvokeUrlFunctions() {
        // Entries are keyed by an int and hold a two-element array of an int and a function name.
        assertArrayEquals(new Object[] {33, "sendmail"}, INVOKEURLFUNCTIONS.get(319));
        assertArrayEquals(new Object[] {1200, "zoho.invoice.getitems"}, INVOKEURLFUNCTIONS.get(317));
        assertArrayEquals(new Object[] {502, "zoho.crm.create"}, INVOKEURLFUNCTIONS.get(303));
    }
}
