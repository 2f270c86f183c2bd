/*
 * Checks WorkEngineUtil's date arithmetic, date parts, date text, time zone helpers and task-limit
 * maps, mostly against one fixed local time, 31 Jan 2024 10:20:30. The helper show pairs each
 * result's class name with its local time, so one assertion checks both which Date class comes
 * back and its value. timeZones reads the clock, so it checks that results fall between readings
 * taken before and after the calls rather than matching exact values.
 */
package com.adventnet.workengine.util;

import static com.adventnet.workengine.util.WorkEngineUtil.*;
import static org.junit.Assert.*;

import com.adventnet.workengine.error.errorcode.ErrorCode;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TimeZone;
import org.junit.Test;

/**
 * Dates, time zones and task limits of WorkEngineUtil.
 */
public class CoreDatesTest extends CoreSupport {

    /**
     * The same instant as a plain Date and as a Timestamp; several methods treat the two classes
     * differently.
     */
    private static final Date JAN31 = at(2024, 1, 31, 10, 20, 30);
    private static final Timestamp TS = new Timestamp(JAN31.getTime());
    private static final long DAY = 86400000L;

    /** The date's kind (Timestamp or the java.sql Date) and its local time. */
    private static String show(Date d) {
        return d.getClass().getSimpleName() + " " + fmt(d);
    }

    @Test
    public void evaluatesDateExpressions() throws Exception {
        // Traces: 5 with unit 7 moves TS to 5 Feb, 45 with unit 5 moves it to 11:05:30, 12 with
        // unit 6 under 2 moves it to 22:20:30 the day before, and a plain Date with 1 in unit 9
        // under 2 returns as Date at midnight on 31 Dec.
        assertEquals("Timestamp 2024-02-05 10:20:30", show(evaluateDateExpression(TS, 1, 7, 5, N, N)));
        assertEquals("Timestamp 2024-01-31 11:05:30", show(evaluateDateExpression(TS, 1, 5, 45, N, N)));
        assertEquals("Timestamp 2024-01-30 22:20:30", show(evaluateDateExpression(TS, 2, 6, 12, N, N)));
        assertEquals("Date 2023-12-31 00:00:00", show(evaluateDateExpression(JAN31, 2, 9, 1, N, N)));
        // Code 51 returns the input itself; 7 as the operator or 99 as the unit fails with
        // SOMETHING_WENT_WRONG.
        assertSame(TS, evaluateDateExpression(TS, 51, 0, 0, N, N));
        assertEquals(ErrorCode.SOMETHING_WENT_WRONG, systemCode(() -> evaluateDateExpression(TS, 7, 7, 1, N, N)));
        assertEquals(ErrorCode.SOMETHING_WENT_WRONG, systemCode(() -> evaluateDateExpression(TS, 1, 99, 1, N, N)));
    }

    @Test
    public void manipulatesDates() {
        // 229 with 1 moves 31 Jan to 29 Feb, the day cut to the shorter month, and 228 moves the
        // leap day 29 Feb to 28 Feb 2025.
        assertEquals("Date 2024-02-29 00:00:00", show(evaluateTimeManipulatedOperation(JAN31, 229, 1L)));
        Timestamp leap = new Timestamp(at(2024, 2, 29, 10, 20, 30).getTime());
        assertEquals("Timestamp 2025-02-28 10:20:30", show(evaluateTimeManipulatedOperation(leap, 228, 1L)));
        // 242 moves Friday 2 Feb to Monday 5 Feb at midnight; 232 with 3 adds three hours; 238
        // with 31 steps back to 31 Dec.
        assertEquals("Date 2024-02-05 00:00:00", show(evaluateTimeManipulatedOperation(at(2024, 2, 2, 9, 0, 0), 242, 1L)));
        assertEquals("Timestamp 2024-01-31 13:20:30", show(evaluateTimeManipulatedOperation(JAN31, 232, 3L)));
        assertEquals("Date 2023-12-31 00:00:00", show(evaluateTimeManipulatedOperation(JAN31, 238, 31L)));
        // 340 moves 15 Jan to 29 Feb; 341 and 342 keep the time of day, giving Sunday 28 Jan and 1
        // Jan; an unhandled code gives null.
        assertEquals("Date 2024-02-29 00:00:00", show(evaluateTimeManipulatedOperation(at(2024, 1, 15, 9, 0, 0), 340, 1L)));
        assertEquals("Date 2024-01-28 10:20:30", show(evaluateTimeManipulatedOperation(JAN31, 341, 0L)));
        assertEquals("Date 2024-01-01 10:20:30", show(evaluateTimeManipulatedOperation(JAN31, 342, 0L)));
        assertNull(evaluateTimeManipulatedOperation(JAN31, 1, 1L));
    }

    @Test
    public void readsAndFormatsDates() throws Exception {
        // Parallel arrays: 150 to 153 give 31, 1, 2024 and 4; 601 to 604 give 10, 20, 30 and 31;
        // and 999 gives 0 instead of failing.
        int[] ops = {150, 151, 152, 153, 601, 602, 603, 604, 999};
        int[] expect = {31, 1, 2024, 4, 10, 20, 30, 31, 0};
        for (int i = 0; i < ops.length; i++) {
            assertEquals(expect[i], evaluateUnaryDateExpression(JAN31, ops[i]));
        }
        // A null date fails with ERR_NULL_VALUE_ENCOUNTERED.
        assertEquals(ErrorCode.ERR_NULL_VALUE_ENCOUNTERED, code(() -> evaluateUnaryDateExpression(null, 150)));
        Date midnight = at(2024, 1, 31, 0, 0, 0);
        assertEquals(midnight.getTime(), removeTimeComponent(JAN31).getTime());
        assertNull(removeTimeComponent((Long) null));
        // isDate holds only at exactly local midnight; convertIfDate then gives a java.sql.Date
        // and otherwise returns the same object.
        assertTrue(isDate(midnight));
        assertFalse(isDate(JAN31));
        assertTrue(convertIfDate(midnight) instanceof java.sql.Date);
        assertSame(JAN31, convertIfDate(JAN31));
        // getDateString drops the time only for java.sql.Date and writes "null" for null, while
        // getDefaultDateString drops it for the plain JAN31 even though JAN31 has 10:20:30.
        assertEquals("31-Jan-2024 10:20:30", getDateString(TS, CLIENT));
        assertEquals("31-Jan-2024", getDateString(new java.sql.Date(JAN31.getTime()), CLIENT));
        assertEquals("null", getDateString(null, CLIENT));
        assertEquals("31-Jan-2024 10:20:30", getDefaultDateString(TS));
        assertEquals("31-Jan-2024", getDefaultDateString(JAN31));
        assertEquals(TS, getTimestamp(JAN31));
        assertNull(getTimestamp(null));
    }

    @Test
    public void timeZones() {
        // Clock readings taken before and after bound each current-time result.
        long before = System.currentTimeMillis();
        Timestamp[] now = {getCurrentTimestamp(), getCurrentPSTTimestamp(), getCurrentUserTime("Asia/Kolkata")};
        Timestamp start = getUserStartTimeInPST("Asia/Kolkata");
        long after = System.currentTimeMillis();
        for (Timestamp t : now) {
            assertTrue(t.getTime() >= before && t.getTime() <= after);
        }
        assertEquals(TimeZone.getDefault().getID(), getServerTimeZone().getID());
        // The offset is the user's zone minus the server's default zone: 19800000 ms is Kolkata's
        // +5:30.
        assertEquals(Long.valueOf(19800000L - TimeZone.getDefault().getOffset(before)), getUserTimeZoneOffset("Asia/Kolkata"));
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
        c.setTime(start);
        // The start time read back in Kolkata falls at exactly midnight within the past day, and
        // the overload with 2 lies two whole days later.
        assertEquals(0, c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND));
        assertEquals(0, c.get(Calendar.MILLISECOND));
        assertTrue(start.getTime() <= after && after - start.getTime() < DAY);
        assertEquals(2 * DAY, getUserStartTimeInPST("Asia/Kolkata", 2).getTime() - start.getTime());
        // Sydney keeps summer time from October to April, New York from March to November.
        for (String zone : new String[] {"Australia/Sydney", "America/New_York"}) {
            // Zones with summer time also start at 00:00 local time.
            Calendar z = Calendar.getInstance(TimeZone.getTimeZone(zone));
            z.setTime(getUserStartTimeInPST(zone, 0));
            assertEquals(zone, 0, z.get(Calendar.HOUR_OF_DAY) * 60 + z.get(Calendar.MINUTE));
        }
    }

    @Test
    public void taskLimits() {
        // Kind 1 has a maximum of 10 and kind 3 an existing entry; the result adds kinds 4, 6, 7
        // and 8 with defaults such as 500 and 5000, and keeps the same entry object for 3.
        HashMap maximum = new HashMap();
        maximum.put(1, 10);
        HashMap old = new HashMap();
        old.put("CURRENT", 2);
        old.put("OVERFLOW", 0);
        HashMap limits = new HashMap();
        limits.put(3, old);
        HashMap r = makeLimitationEntryToNewTask1(maximum, limits, "UTC");
        assertEquals(new HashSet(Arrays.asList(1, 3, 4, 6, 7, 8)), r.keySet());
        assertSame(old, r.get(3));
        HashMap mail = (HashMap) r.get(1);
        assertEquals(10, mail.get("MAXIMUM"));
        assertEquals(0, mail.get("PREVIOUS_DONE"));
        assertTrue(mail.get("TASK_DATE") instanceof Timestamp);
        assertEquals(500, ((HashMap) r.get(4)).get("MAXIMUM"));
        assertEquals(5000, ((HashMap) r.get(6)).get("MAXIMUM"));
        // An update is needed while the entry for 3 is present and not once it is removed.
        assertTrue(isTaskLimitationUpdationNeeded(r));
        r.remove(3);
        assertFalse(isTaskLimitationUpdationNeeded(r));
    }
}
