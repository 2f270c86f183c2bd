/*
 * Tests the stored-expression helpers of WorkEngineUtil against the database that RelationalAPI
 * connects to. Static helpers write expression rows straight into the expression tables with SQL.
 * They draw every id from the shared counter next, so no two tests' rows clash. Each test then
 * passes those ids to WorkEngineUtil and checks the structures, criteria, values or error codes it
 * returns. setUp must run first because it fills Se_Items and maps Se_View onto it. stored
 * measures deletes by counting rows above a saved id, and error turns a WorkFlowExecException into
 * its ErrorCode.
 */
package com.adventnet.workengine.util;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.workengine.configuration.WorkFlowStructure;
import com.adventnet.workengine.error.errorcode.ErrorCode;
import com.adventnet.workengine.error.exception.WorkEngineSystemException;
import com.adventnet.workengine.error.exception.WorkFlowExecException;
import com.adventnet.workengine.internal.WorkFlowContext;
import com.adventnet.workengine.join.JoinDetail;
import com.adventnet.workengine.message.XMLTemplateData;
import com.adventnet.workengine.task.internal.TaskContext;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The stored-expression jobs of WorkEngineUtil, on expressions stored in H2 with ids above
 * 4400000 and the host table Se_Items seen through the view Se_View.
 */
public class StoredExpressionsTest {

    /**
     * TABLES and KEYS are parallel: KEYS[i] is the id column of TABLES[i], so both arrays must
     * keep the same length and order. Int_Const_Opr_Expr is keyed by the integral id, like
     * Integral_Expressions.
     */
    private static final String[] TABLES = {"Expressions", "Boolean_Expressions", "String_Expressions", "Numeric_Expressions",
        "Integral_Expressions", "Int_Const_Opr_Expr", "List_Expressions", "Parameter_List_Values"};
    private static final String[] KEYS = {"EXPRESSION_ID", "BOOLEAN_EXPRESSION_ID", "STRING_EXPRESSION_ID", "NUMERIC_EXPRESSION_ID",
        "INTEGRAL_EXPRESSION_ID", "INTEGRAL_EXPRESSION_ID", "LIST_EXPRESSION_ID", "PARAMETER_ID"};
    private static final Column QTY = new Column("Se_Items", "QTY");
    private static final Timestamp TIME = Timestamp.valueOf("2020-02-03 04:05:06");
    /**
     * expr and param pre-increment next before using it, so each new id is above any value saved
     * earlier. Tests save next as above before creating rows, so stored(above) counts only the
     * rows they made.
     */
    private static long next = 4400000L;

    /**
     * Lets error wrap a call that throws checked exceptions, including a lambda that returns null
     * for a void call.
     */
    interface Job {
        Object run() throws Exception;
    }

    @BeforeClass
    public static void setUp() throws Exception {
        // Only ID, NAME and QTY are filled, so MADE and ACTIVE stay null in the table; live fills
        // them for in-memory checks. The QTY values 5, 2, 9 and 7 decide which ids the getNView
        // filters return.
        sql("CREATE TABLE Se_Items (ID BIGINT PRIMARY KEY, NAME VARCHAR(20), QTY INT, MADE TIMESTAMP, ACTIVE BOOLEAN)");
        sql("INSERT INTO Se_Items (ID, NAME, QTY) VALUES (1, 'apple', 5), (2, 'pear', 2), (3, 'plum', 9), (4, 'fig', 7)");
        // getNView is given the view name Se_View, and this row ties it to the Se_Items table.
        sql("INSERT INTO View_Tables (VIEW_NAME, TABLE_NAME) VALUES ('Se_View', 'Se_Items')");
    }

    /**
     * Each call opens and closes its own connection, and args bind to the ? placeholders in order,
     * starting at index 1.
     */
    private static void sql(String sql, Object... args) throws Exception {
        try (Connection c = RelationalAPI.getInstance().getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            ps.execute();
        }
    }

    /** The rows of all expression tables with ids above the given one. */
    private static long stored(long above) throws Exception {
        long count = 0;
        try (Connection c = RelationalAPI.getInstance().getConnection()) {
            for (int i = 0; i < TABLES.length; i++) {
                // Table and column names cannot be bound as parameters, so they are concatenated;
                // only the constant arrays feed them.
                try (PreparedStatement ps = c.prepareStatement("SELECT COUNT(*) FROM " + TABLES[i] + " WHERE " + KEYS[i] + " > ?")) {
                    ps.setLong(1, above);
                    try (ResultSet rs = ps.executeQuery()) {
                        // COUNT(*) always yields exactly one row, so the result of next() needs no
                        // check.
                        rs.next();
                        count += rs.getLong(1);
                    }
                }
            }
        }
        return count;
    }

    /** An Expressions row and, when a table is named, its typed row of the given values. */
    private static long expr(String table, Object... values) throws Exception {
        long id = ++next;
        sql("INSERT INTO Expressions (EXPRESSION_ID) VALUES (?)", id);
        if (table != null) {
            Object[] args = new Object[values.length + 1];
            args[0] = id;
            System.arraycopy(values, 0, args, 1, values.length);
            // The typed row is filled by position, id first, then the values in the table's column
            // order. For example str("s") runs INSERT INTO String_Expressions VALUES (?, ?) with
            // {id, "s"}, and a call with no values inserts just the id.
            sql("INSERT INTO " + table + " VALUES (?" + ", ?".repeat(values.length) + ")", args);
        }
        return id;
    }

    private static long str(String value) throws Exception {
        return expr("String_Expressions", value);
    }

    private static long bool(String column, int operator, String constant, String variable) throws Exception {
        // Boolean_Expressions columns after the id are the table, column, operator, constant and
        // variable name. In these tests, exactly one of constant and variable is non-null.
        return expr("Boolean_Expressions", "Se_Items", column, operator, constant, variable);
    }

    private static long num(long constant, int operator, Long right) throws Exception {
        // A numeric expression takes four rows sharing one id: Expressions, Numeric_Expressions,
        // Integral_Expressions and Int_Const_Opr_Expr. right is the id of a right operand, or
        // null. The tests show constant 7 with operator 1 and right 5 giving 12L, and operator 51
        // with no right giving the bare constant.
        long id = expr("Numeric_Expressions");
        sql("INSERT INTO Integral_Expressions (INTEGRAL_EXPRESSION_ID) VALUES (?)", id);
        sql("INSERT INTO Int_Const_Opr_Expr (INTEGRAL_EXPRESSION_ID, CONSTANT, OPERATOR, RIGHT_EXPRESSION_ID) VALUES (?, ?, ?, ?)", id, constant, operator, right);
        return id;
    }

    /** A parameter of the given values, stored last first. */
    private static long param(long... expressionIDs) throws Exception {
        // Parameter ids come from the same counter but get no Expressions row. Rows are inserted
        // last first with 1-based SEQUENCE_ID: param(a, b) inserts (id, 2, b) and then (id, 1, a).
        // getAllValuesAndParameterMap still expects a then b, so reads must follow SEQUENCE_ID,
        // not insertion order.
        long id = ++next;
        for (int i = expressionIDs.length; i > 0; i--) {
            sql("INSERT INTO Parameter_List_Values (PARAMETER_ID, SEQUENCE_ID, EXPRESSION_ID) VALUES (?, ?, ?)", id, i, expressionIDs[i - 1]);
        }
        return id;
    }

    private static long list(long... expressionIDs) throws Exception {
        // A list is an Expressions row plus a List_Expressions row whose only value is the
        // parameter id holding its elements.
        return expr("List_Expressions", param(expressionIDs));
    }

    private static WorkFlowStructure struct() throws Exception {
        // Builds a structure with nothing preloaded. The loadExpression test shows that an id
        // never loaded still resolves, and the helpers below depend on that.
        return WorkEngineUtil.loadExpression(new Long[0]);
    }

    /**
     * An in-memory row that is never stored; evaluateCriteria and value compare expressions
     * against it. Only QTY changes between calls.
     */
    private static DataObject live(int qty) throws Exception {
        DataObject live = new WritableDataObject();
        Row row = new Row("Se_Items");
        row.set("NAME", "apple");
        row.set("QTY", qty);
        row.set("MADE", TIME);
        row.set("ACTIVE", true);
        live.addRow(row);
        return live;
    }

    private static Object value(long id) throws Exception {
        // The TaskContext carries live(5), so boolean expressions on QTY are judged against 5.
        return WorkEngineUtil.getExpressionValue(id, struct(), new WorkFlowContext(), new TaskContext(null, null, null, live(5), null), new ArrayList());
    }

    /**
     * Only WorkFlowExecException is caught; any other exception reaches the test. fail throws, so
     * the final return only satisfies the compiler.
     */
    private static ErrorCode error(Job job) throws Exception {
        try {
            job.run();
        } catch (WorkFlowExecException e) {
            return e.getEvalError().getErrorCode();
        }
        fail();
        return null;
    }

    private static List<Object> ids(DataObject dataObject) throws Exception {
        List<Object> ids = new ArrayList<Object>();
        // The ids come in the order the DataObject holds the rows, and the getNView checks depend
        // on that order for sorted results.
        for (Iterator rows = dataObject.getRows("Se_Items"); rows.hasNext();) {
            ids.add(((Row) rows.next()).get("ID"));
        }
        return ids;
    }

    @Test
    public void loadExpression() throws Exception {
        // Loading numeric pulls in its right operand, and loading list pulls in the list's string.
        // That makes four Expressions rows: numeric, right, list and str("a").
        long right = str("1.5");
        long numeric = num(1, 1, right);
        long list = list(str("a"));
        WorkFlowStructure wfStruct = WorkEngineUtil.loadExpression(new Long[] {numeric, list});
        DataObject all = wfStruct.mergeAll();
        assertEquals(4, all.size("Expressions"));
        assertEquals(1, all.size("Int_Const_Opr_Expr"));
        assertEquals(1, all.size("Parameter_List_Values"));
        assertEquals(WorkEngineUtil.NUMERIC_EXPRESSION, wfStruct.getExpressionPersonality(numeric));
        // This string is created after loading, so the personality lookup works on an id the
        // structure never loaded.
        assertEquals(WorkEngineUtil.STRING_EXPRESSION, wfStruct.getExpressionPersonality(str("on demand")));
    }

    @Test
    public void deleteExpression() throws Exception {
        long above = next;
        long numeric = num(1, 1, str("2"));
        long list = list(str("a"), num(3, 51, null));
        // The delete object is built before anything is removed and applied later through
        // persistence. The count of 16 is 6 rows for numeric with its string operand plus 10 for
        // the list: 2 for the string, 4 for the inner numeric, 2 parameter rows and 2 for the list
        // itself.
        DataObject toDelete = WorkEngineUtil.getDeleteExpressionObject(list);
        assertEquals(16, stored(above));
        WorkEngineUtil.deleteExpression(numeric);
        // Deleting numeric removed 6 rows: its own four and the two of its right operand.
        assertEquals(10, stored(above));
        PersistenceUtil.getPersistence().update(toDelete);
        assertEquals(0, stored(above));
    }

    @Test
    public void getCriteriaForBooleanExpression() throws Exception {
        // With no variable, the stored constant is used as the String "5". The expected
        // GREATER_THAN shows how operator 12 is read.
        assertEquals(new Criteria(QTY, "5", Criteria.GREATER_THAN), WorkEngineUtil.getCriteriaForBooleanExpression(bool("QTY", 12, "5", null), null, null));
        Hashtable hash = new Hashtable();
        hash.put("limit", 7L);
        hash.put("CURRENT_YEAR", "1999");
        // A value taken from the hash keeps its Java type, so 7L stays a Long in the criteria
        // while constants stay Strings.
        assertEquals(new Criteria(QTY, 7L, Criteria.LESS_EQUAL), WorkEngineUtil.getCriteriaForBooleanExpression(bool("QTY", 13, null, "limit"), hash, null));
        assertEquals(new Criteria(QTY, "1999", Criteria.EQUAL), WorkEngineUtil.getCriteriaForBooleanExpression(bool("QTY", 30, null, "CURRENT_YEAR"), hash, null));
        // SYSTEM_NAME is not in the hash, so it must come from the system constants. For operator
        // 19 the expected value is wrapped in asterisks with NOT_LIKE.
        Object system = PersistenceUtil.getSystemVariables("SYSTEM_CONSTANTS").get("SYSTEM_NAME");
        assertEquals(new Criteria(new Column("Se_Items", "NAME"), "*" + system + "*", Criteria.NOT_LIKE),
                WorkEngineUtil.getCriteriaForBooleanExpression(bool("NAME", 19, null, "SYSTEM_NAME"), hash, null));
        assertNull(WorkEngineUtil.getCriteriaForBooleanExpression(null, hash, null));
        // Operator 62 is not handled. It raises WorkEngineSystemException with
        // SOMETHING_WENT_WRONG instead of a WorkFlowExecException.
        long unknown = bool("QTY", 62, "5", null);
        try {
            WorkEngineUtil.getCriteriaForBooleanExpression(unknown, hash, null);
            fail();
        } catch (WorkEngineSystemException e) {
            assertEquals(ErrorCode.SOMETHING_WENT_WRONG, e.getErrorCode());
        }
    }

    @Test
    public void getCriteriaAndJoinDetails() throws Exception {
        // The result map holds the criteria under "criteria" and a JoinDetail naming the column's
        // table under "joindetails". A null id gives an empty map.
        HashMap map = WorkEngineUtil.getCriteriaAndJoinDetails(bool("NAME", 21, "ap", null), null, null);
        assertEquals(new Criteria(new Column("Se_Items", "NAME"), "ap*", Criteria.LIKE), map.get("criteria"));
        assertEquals(Collections.singleton("Se_Items"), ((JoinDetail) map.get("joindetails")).getTableNames());
        assertTrue(WorkEngineUtil.getCriteriaAndJoinDetails(null, null, null).isEmpty());
    }

    @Test
    public void getCachedCriteriaForBooleanExp() throws Exception {
        long above = next;
        long id = bool("QTY", 16, "3", null);
        Criteria first = WorkEngineUtil.getCachedCriteriaForBooleanExp(id, null, null, false);
        assertEquals(new Criteria(QTY, "3", Criteria.NOT_EQUAL), first);
        // Deleting the rows and checking that stored is 0 proves the second call below cannot read
        // the database. It must be served from a cache keyed by the id.
        sql("DELETE FROM Boolean_Expressions WHERE BOOLEAN_EXPRESSION_ID = ?", id);
        sql("DELETE FROM Expressions WHERE EXPRESSION_ID = ?", id);
        assertEquals(0, stored(above));
        assertEquals(first, WorkEngineUtil.getCachedCriteriaForBooleanExp(id, null, null, false));
        assertNull(WorkEngineUtil.getCachedCriteriaForBooleanExp(null, null, null, false));
    }

    @Test
    public void evaluateCriteria() throws Exception {
        // QTY 5 passes greater than 3 and QTY 2 fails. Operator 23 matches the constant "APPLE"
        // against the row's "apple". MADE passes operator 11 against the CURRENT_TIME variable and
        // fails operator 12 against a later constant. A null id evaluates to false.
        assertTrue(WorkEngineUtil.evaluateCriteria(bool("QTY", 12, "3", null), null, null, live(5)));
        assertFalse(WorkEngineUtil.evaluateCriteria(bool("QTY", 12, "3", null), null, null, live(2)));
        assertTrue(WorkEngineUtil.evaluateCriteria(bool("NAME", 23, "APPLE", null), null, null, live(5)));
        assertTrue(WorkEngineUtil.evaluateCriteria(bool("ACTIVE", 15, "true", null), null, null, live(5)));
        assertTrue(WorkEngineUtil.evaluateCriteria(bool("MADE", 11, null, "CURRENT_TIME"), null, null, live(5)));
        assertFalse(WorkEngineUtil.evaluateCriteria(bool("MADE", 12, "2021-01-01 00:00:00", null), null, null, live(5)));
        assertFalse(WorkEngineUtil.evaluateCriteria(null, null, null, live(5)));
    }

    @Test
    public void getNView() throws Exception {
        long atLeastFive = bool("QTY", 14, "5", null);
        // A null criteria id returns all four rows. atLeastFive keeps QTY 5, 9 and 7 (ids 1, 3, 4)
        // and drops pear with QTY 2.
        assertEquals(4, ids(WorkEngineUtil.getNView("Se_View", null, 0)).size());
        assertEquals(asList(1L, 3L, 4L), ids(WorkEngineUtil.getNView("Se_View", atLeastFive, 0)));
        assertEquals(asList(3L), ids(WorkEngineUtil.getNView("Se_View", bool("NAME", 23, "PLUM", null), 0)));
        // The expected ids show operator 28 with "P" matching pear and plum, but neither apple nor
        // fig.
        assertEquals(asList(2L, 3L), ids(WorkEngineUtil.getNView("Se_View", bool("NAME", 28, "P", null), 0)));
        SortColumn byQtyDown = new SortColumn(QTY, false);
        // The second criteria drops fig, leaving ids 1 and 3. Sorting by QTY descending puts plum
        // (9) before apple (5).
        assertEquals(asList(3L, 1L), ids(WorkEngineUtil.getNView("Se_View", atLeastFive, bool("NAME", 16, "fig", null), null, byQtyDown, null, 0)));
        Criteria notApple = new Criteria(new Column("Se_Items", "ID"), 1L, Criteria.NOT_EQUAL);
        // atLeastFive with ID not 1 leaves ids 3 and 4, which ascending QTY orders as 4 (QTY 7)
        // then 3 (QTY 9). Range(1, 1) then keeps one row from position 1, giving [4], so the range
        // start counts from 1.
        assertEquals(asList(4L), ids(WorkEngineUtil.getNView("Se_View", atLeastFive, null, notApple, new SortColumn(QTY, true), new Range(1, 1), false, null, 0)));
    }

    @Test
    public void getExpressionValue() throws Exception {
        assertEquals(Boolean.TRUE, value(bool("QTY", 15, "5", null)));
        assertEquals("s", value(str("s")));
        // 7 with operator 1 and right operand 5 evaluates to the Long 12.
        assertEquals(12L, value(num(7, 1, num(5, 51, null))));
        assertEquals(TIME, value(expr("Time_Expressions", TIME)));
        // Map_Expressions stores JSON text, and the value comes back as the parsed map.
        assertEquals(Collections.singletonMap("k", "v"), value(expr("Map_Expressions", "{\"k\":\"v\"}")));
        assertEquals(asList("a", 2L), value(list(str("a"), num(2, 51, null))));
        // An Expressions row with no typed row evaluates to null.
        assertNull(value(expr(null)));
        // byZero is a local so the lambda can capture it; operator 4 with a zero right operand
        // must fail with DIV_BY_ZERO_ERROR.
        long byZero = num(1, 4, num(0, 51, null));
        assertEquals(ErrorCode.DIV_BY_ZERO_ERROR, error(() -> value(byZero)));
    }

    @Test
    public void getAllValuesAndParameterMap() throws Exception {
        long a = str("a");
        long b = str("b");
        long parameter = param(a, b);
        // The parameter map's values are the element expression ids, in SEQUENCE_ID order;
        // getAllValues evaluates them to their strings.
        assertEquals(asList(a, b), new ArrayList(WorkEngineUtil.getParameterMap(parameter, struct()).values()));
        assertEquals(asList("a", "b"), WorkEngineUtil.getAllValues(parameter, struct(), new WorkFlowContext(), null));
    }

    @Test
    public void addValueToList() throws Exception {
        WorkFlowStructure wfStruct = struct();
        List values = new ArrayList();
        // A value is added only when its kind matches the element type. Each mismatch raises a
        // code named after the value's own kind: a numeric with a "1.5" operand counts as decimal,
        // while a bare constant counts as BIGINT. values stays at size 1, so a failed call adds
        // nothing.
        WorkEngineUtil.addValueToList(values, str("a"), "STRING", wfStruct, null, null, new ArrayList());
        assertEquals(asList("a"), values);
        Object[][] mismatches = {{bool("QTY", 15, "5", null), "STRING", ErrorCode.ERR_LIST_ELEMENT_NOTMATCH_ELEMENT_BOOLEAN},
            {str("a"), "BIGINT", ErrorCode.ERR_LIST_ELEMENT_NOTMATCH_ELEMENT_STRING},
            {num(1, 51, null), "BOOLEAN", ErrorCode.ERR_LIST_ELEMENT_NOTMATCH_ELEMENT_BIGINT},
            {num(1, 1, str("1.5")), "BIGINT", ErrorCode.ERR_LIST_ELEMENT_NOTMATCH_ELEMENT_DECIMAL},
            {expr("Time_Expressions", TIME), "STRING", ErrorCode.ERR_LIST_ELEMENT_NOTMATCH_ELEMENT_TIMESTAMP},
            {expr("Map_Expressions", "{}"), "STRING", ErrorCode.ERR_LIST_ELEMENT_NOTMATCH_ELEMENT_MAP}};
        for (Object[] mismatch : mismatches) {
            assertEquals(mismatch[2], error(() -> {
                WorkEngineUtil.addValueToList(values, (Long) mismatch[0], (String) mismatch[1], wfStruct, new WorkFlowContext(), null, new ArrayList());
                return null;
            }));
        }
        assertEquals(1, values.size());
    }

    private static Object constructed(int operator, long parameter) throws Exception {
        return WorkEngineUtil.getListConstructors(operator, parameter, struct(), new WorkFlowContext(), null);
    }

    @Test
    public void getListConstructors() throws Exception {
        long digits = param(list(str("1"), str("2")));
        long time = param(list(str("2020-02-03 04:05:06")));
        // none is a fresh id with no Parameter_List_Values rows, so every constructor below sees
        // an empty parameter.
        long none = ++next;
        // The expected results show 1101 ignoring its parameter and 1102 to 1105 converting each
        // element to String, Long, Double or Timestamp. 1106 turns "1" and "2" into false, 1107
        // nests the list and 1110 matches 1102 here. An operator outside the set, such as 1,
        // returns null.
        assertEquals(asList(), constructed(1101, digits));
        assertEquals(asList("1", "2"), constructed(1102, digits));
        assertEquals(asList(1L, 2L), constructed(1103, digits));
        assertEquals(asList(1.0, 2.0), constructed(1104, digits));
        assertEquals(asList(TIME), constructed(1105, time));
        assertEquals(asList(false, false), constructed(1106, digits));
        assertEquals(asList(asList("1", "2")), constructed(1107, digits));
        assertEquals(asList("1", "2"), constructed(1110, digits));
        for (int operator : new int[] {1102, 1103, 1104, 1105, 1106, 1107, 1110}) {
            assertEquals(asList(), constructed(operator, none));
        }
        assertNull(constructed(1, digits));
        // "1" cannot become a Timestamp, which gives NOTCONVERTIBLE. A numeric element under the
        // String constructor gives the plain TYPE_NOT_MATCH.
        assertEquals(ErrorCode.ERR_LIST_ELEMENT_TYPE_NOT_MATCH_NOTCONVERTIBLE, error(() -> constructed(1105, digits)));
        long numbers = param(list(num(1, 51, null)));
        assertEquals(ErrorCode.ERR_LIST_ELEMENT_TYPE_NOT_MATCH, error(() -> constructed(1102, numbers)));
    }

    private static Object function(Object value, int operator, long parameter) throws Exception {
        return WorkEngineUtil.getListBasedFunctions(value, operator, parameter, struct(), new WorkFlowContext(), null);
    }

    @Test
    public void getListBasedFunctions() throws Exception {
        // bab repeats "b" at index 0 and index 2, so operator 45 returns 0 and operator 47 returns
        // 2. Arrays.asList is fixed-size, so the removal by operator 32 runs on a copy, which
        // loses the element it returns.
        List bab = asList("b", "a", "b", "c");
        long none = ++next;
        long one = param(num(1, 51, null));
        long negative = param(num(-1, 51, null));
        long nine = param(num(9, 51, null));
        long b = param(str("b"));
        assertEquals(true, function(bab, 18, b));
        assertEquals(0, function(bab, 45, b));
        assertEquals(2, function(bab, 47, b));
        assertEquals("a", function(bab, 1300, one));
        List copy = new ArrayList(bab);
        assertEquals("a", function(copy, 32, one));
        assertEquals(asList("b", "b", "c"), copy);
        // An index of -1 or 9 against four elements gives separate below-zero and past-size codes
        // for get (1300) and remove (32).
        assertEquals(ErrorCode.ERR_GET_IND_LESSTHAN_ZERO, error(() -> function(bab, 1300, negative)));
        assertEquals(ErrorCode.ERR_GET_IND_GREATER_SIZE, error(() -> function(bab, 1300, nine)));
        assertEquals(ErrorCode.ERR_REMOVE_IND_LESSTHAN_ZERO, error(() -> function(bab, 32, negative)));
        assertEquals(ErrorCode.ERR_REMOVE_IND_GREATER_SIZE, error(() -> function(bab, 32, nine)));
        // With no parameter, 1301 sorts ascending. A parameter holding a true boolean reverses the
        // order.
        assertEquals(asList("a", "b", "b", "c"), function(bab, 1301, none));
        assertEquals(asList("c", "b", "b", "a"), function(bab, 1301, param(bool("QTY", 15, "5", null))));
        assertEquals(4, function(bab, 1302, none));
        assertEquals(false, function(bab, 1303, none));
        assertEquals(asList("a", "b", "c"), function(bab, 1304, one));
        // 1304 with a start of 1 returns the rest of the list; with 1 and 3 it returns the
        // elements from index 1 up to, but not including, index 3. A start after the end, a
        // negative start and an end past the size each get their own code.
        assertEquals(asList("a", "b"), function(bab, 1304, param(num(1, 51, null), num(3, 51, null))));
        long backwards = param(num(3, 51, null), num(1, 51, null));
        long pastEnd = param(num(1, 51, null), num(9, 51, null));
        assertEquals(ErrorCode.ERR_STARTIND_GREATERTHAN_END, error(() -> function(bab, 1304, backwards)));
        assertEquals(ErrorCode.ERR_STARTIND_LESSTHAN_ZERO, error(() -> function(bab, 1304, negative)));
        assertEquals(ErrorCode.ERR_ENDIND_GREATERTHAN_SIZE, error(() -> function(bab, 1304, pastEnd)));
        // 1305 splits a string on the given delimiter, or on a comma when there is no parameter,
        // and a null input fails.
        assertEquals(asList("a", "b"), function("a;b", 1305, param(str(";"))));
        assertEquals(asList("a", "b"), function("a,b", 1305, none));
        assertEquals(ErrorCode.ERR_NULL_VALUE_ENCOUNTERED, error(() -> function(null, 1305, none)));
        // 1311 removes repeats and keeps each element's first position. 1315 parses bracketless
        // JSON list text, and 1316 keeps only the elements also in the parameter's list.
        assertEquals(asList("b", "a", "c"), function(bab, 1311, none));
        assertEquals(bab, function(bab, 1307, none));
        assertEquals(asList("1", "x"), function("1,\"x\"", 1315, none));
        assertEquals(ErrorCode.ERR_CONVERT_JSON_LIST, error(() -> function("{bad", 1315, none)));
        assertEquals(asList("c"), function(bab, 1316, param(list(str("c"), str("z")))));
        assertNull(function(bab, 999, none));
    }

    @Test
    public void getListBasedFunctionsXml() throws Exception {
        XMLTemplateData parsed = new XMLTemplateData();
        parsed.setParsedXMLContent("<a/>-|-<b/>");
        // 1310 splits on "-|-" into XMLTemplateData pieces, from either parsed content or a plain
        // string. next is reused below as a parameter id with no rows.
        List pieces = (List) function(parsed, 1310, ++next);
        assertEquals("<b/>", ((XMLTemplateData) pieces.get(1)).getParsedXMLContent());
        pieces = (List) function("<a>1</a>-|-{\"b\":2}", 1310, next);
        assertTrue(((XMLTemplateData) pieces.get(0)).getParsedXMLContent().contains("<a>1</a>"));
        // A JSON piece is converted to XML under a root element, while an XML piece is kept.
        assertEquals("<root><b>2</b></root>", ((XMLTemplateData) pieces.get(1)).getParsedXMLContent());
    }
}
