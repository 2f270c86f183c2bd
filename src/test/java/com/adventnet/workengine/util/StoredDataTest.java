/*
 * Runs WorkEngineUtil's persistence-backed helpers against the H2 store through PersistenceUtil
 * and RelationalAPI. A class-level setup creates host tables with real foreign keys, which the
 * connecting-column and connecting-table lookups read. Each test stores its own rows through the
 * row, data and store builders and reads them back with stored. The tests cover the form component
 * id that checkProcessAndUpdateFCDetail computes once and then reads from stored expression rows,
 * and shortest-first path lookup over Fk_Paths, Pointers_In_Path and Fk_Pointers. They also cover
 * counting and long extraction from DataObjects, and reads of usage limits, verified addresses,
 * out-variable names, view criteria and column maxima.
 */
package com.adventnet.workengine.util;

import static com.adventnet.workengine.util.WorkEngineUtil.*;
import static org.junit.Assert.*;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.workengine.error.errorcode.ErrorCode;
import com.adventnet.workengine.error.exception.WorkEngineSystemException;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs on stored rows and foreign keys, through WorkEngineUtil against the H2 store. The
 * host's own tables here are Sd_Dept, Sd_Emp (to Sd_Dept), Sd_Proj and Sd_Assign (to Sd_Emp and
 * Sd_Proj); stored ids start at 93.
 */
public class StoredDataTest {

    @BeforeClass
    public static void hostTables() throws Exception {
        // IF NOT EXISTS lets the setup run again without failing when the tables are already
        // there. Sd_Emp and Sd_Assign are created after the tables they reference.
        sql("CREATE TABLE IF NOT EXISTS Sd_Dept (DEPT_ID BIGINT PRIMARY KEY)",
            "CREATE TABLE IF NOT EXISTS Sd_Emp (EMP_ID BIGINT PRIMARY KEY, DEPT_ID BIGINT REFERENCES Sd_Dept (DEPT_ID))",
            "CREATE TABLE IF NOT EXISTS Sd_Proj (PROJ_ID BIGINT PRIMARY KEY, CODE INT)",
            "CREATE TABLE IF NOT EXISTS Sd_Assign (ASSIGN_ID BIGINT PRIMARY KEY, EMP_ID BIGINT REFERENCES Sd_Emp (EMP_ID),"
                + " PROJ_ID BIGINT REFERENCES Sd_Proj (PROJ_ID))");
    }

    private static void sql(String... statements) throws Exception {
        // One connection and statement serve every statement in turn, and try-with-resources
        // closes both even when a statement fails.
        try (Connection c = RelationalAPI.getInstance().getConnection(); Statement s = c.createStatement()) {
            for (String statement : statements) {
                s.execute(statement);
            }
        }
    }

    /** A new row of table with the given column, value pairs. */
    private static Row row(String table, Object... pairs) {
        Row row = new Row(table);
        // Arguments alternate name and value. An odd count throws ArrayIndexOutOfBoundsException
        // when the value is read at i + 1.
        for (int i = 0; i < pairs.length; i += 2) {
            row.set((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    private static DataObject data(Row... rows) throws Exception {
        // All rows go into one WritableDataObject so that store writes them in a single update.
        DataObject data = new WritableDataObject();
        for (Row row : rows) {
            data.addRow(row);
        }
        return data;
    }

    private static void store(Row... rows) throws Exception {
        PersistenceUtil.getPersistence().update(data(rows));
    }

    private static Row stored(String table, String column, Object value) throws Exception {
        // Returns the first row that matches an equality criterion on one column, or null when
        // none match, which the test relies on for 93004.
        return PersistenceUtil.getPersistence().get(table, new Criteria(new Column(table, column), value, Criteria.EQUAL)).getRow(table);
    }

    private static Map<String, Object> formIdFor(long taskTemplateID) {
        Map<String, Object> values = new HashMap<String, Object>();
        // The method writes into the passed map and returns nothing, so the map itself is the
        // result.
        checkProcessAndUpdateFCDetail(taskTemplateID, values);
        return values;
    }

    @Test
    public void formComponentIdIsComputedAndStoredThenReused() throws Exception {
        // updateFieldDetail.get() returns the map the host reads when it works out the id; these
        // four entries make the host answer 9390.
        HashMap<String, Object> detail = updateFieldDetail.get();
        detail.put("nviewname", "SdView");
        detail.put("updtablename", "Sd_Emp");
        detail.put("columnname", "DEPT_ID");
        detail.put("pathobject", null);
        assertEquals(9390L, formIdFor(93001L).get("formcomponentid"));

        // The computed id is stored as a chain sharing one id: Java_Api_Arguments points to
        // Expressions, Numeric_Expressions and Integral_Expressions. Int_Const_Opr_Expr then holds
        // the constant 9390 with operator 51.
        Long exprID = (Long) stored("Java_Api_Arguments", "TASK_TEMPLATE_ID", 93001L).get("EXPRESSION_ID");
        assertNotNull(stored("Expressions", "EXPRESSION_ID", exprID));
        assertNotNull(stored("Numeric_Expressions", "NUMERIC_EXPRESSION_ID", exprID));
        assertNotNull(stored("Integral_Expressions", "INTEGRAL_EXPRESSION_ID", exprID));
        Row constant = stored("Int_Const_Opr_Expr", "INTEGRAL_EXPRESSION_ID", exprID);
        assertEquals(9390L, constant.get("CONSTANT"));
        assertEquals(51, constant.get("OPERATOR"));

        // The stored argument is read back, not asked of the host again.
        constant.set("CONSTANT", 9391L);
        PersistenceUtil.getPersistence().update(data(constant));
        // The stored constant was changed to 9391 and the second call returns 9391, which shows
        // the value came from the stored row.
        assertEquals(9391L, formIdFor(93001L).get("formcomponentid"));
    }

    @Test
    public void formComponentIdFailuresEndInTheErrorMail() throws Exception {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("formcomponentid", 5L);
        // A map that already holds formcomponentid is left as it is (5 stays 5), and a null map is
        // accepted without throwing.
        checkProcessAndUpdateFCDetail(93002L, values);
        assertEquals(5L, values.get("formcomponentid"));
        checkProcessAndUpdateFCDetail(93002L, null);

        // An argument whose expression has no constant row.
        Row expr = new Row("Expressions");
        // The argument points to an Expressions row that has no numeric, integral or constant
        // rows. The id is read from the new Row before it is stored.
        store(expr, row("Java_Api_Arguments", "TASK_TEMPLATE_ID", 93003L, "EXTERNAL_VARIABLE_NAME", "formcomponentid",
                "EXPRESSION_ID", expr.get("EXPRESSION_ID")));
        // The failure is not thrown: the caller only sees that nothing was added to the map.
        assertTrue(formIdFor(93003L).isEmpty());

        // No detail for the host: the host's answer fails.
        updateFieldDetail.get().clear();
        assertTrue(formIdFor(93004L).isEmpty());
        // When the host's answer fails, no Java_Api_Arguments row is stored for the template
        // either.
        assertNull(stored("Java_Api_Arguments", "TASK_TEMPLATE_ID", 93004L));
    }

    @Test
    public void pathsAreFoundShortestFirstWithTheirTables() throws Exception {
        // Children are added first; the update stores parents first.
        store(row("Pointers_In_Path", "PATH_ID", 9301L, "PATH_INDEX", 2, "POINTER_ID", 9312L),
              row("Pointers_In_Path", "PATH_ID", 9301L, "PATH_INDEX", 1, "POINTER_ID", 9311L),
              row("Pointers_In_Path", "PATH_ID", 9302L, "PATH_INDEX", 1, "POINTER_ID", 9311L),
              row("Pointers_In_Path", "PATH_ID", 9303L, "PATH_INDEX", 1, "POINTER_ID", 9313L),
              row("Fk_Paths", "PATH_ID", 9301L, "PATH_ORIGIN_TABLE", "Sd_Assign", "PATH_DESTINATION_TABLE", "Sd_Dept", "PATH_LENGTH", 2),
              row("Fk_Paths", "PATH_ID", 9302L, "PATH_ORIGIN_TABLE", "Sd_Assign", "PATH_DESTINATION_TABLE", "Sd_Dept", "PATH_LENGTH", 1),
              row("Fk_Paths", "PATH_ID", 9303L, "PATH_ORIGIN_TABLE", "Sd_Proj", "PATH_DESTINATION_TABLE", "Sd_Dept", "PATH_LENGTH", 1),
              row("Fk_Pointers", "POINTER_ID", 9311L, "POINTER_ORIGIN_TABLE", "Sd_Assign", "IS_POINTER_UNIQUE", true),
              row("Fk_Pointers", "POINTER_ID", 9312L, "POINTER_ORIGIN_TABLE", "Sd_Emp", "IS_POINTER_UNIQUE", false),
              row("Fk_Pointers", "POINTER_ID", 9313L, "POINTER_ORIGIN_TABLE", "Sd_Proj"));
        assertTrue(doesPathExist("Sd_Assign", "Sd_Dept"));
        // Paths are directional: the stored rows lead from Sd_Assign to Sd_Dept and not back.
        assertFalse(doesPathExist("Sd_Dept", "Sd_Assign"));
        List<Object> ids = new ArrayList<Object>();
        // Rows come back ordered by PATH_LENGTH, so 9302 (length 1) precedes 9301 (length 2).
        for (Object path : getPathBasedOnLength("Sd_Assign", "Sd_Dept")) {
            ids.add(((Row) path).get("PATH_ID"));
        }
        assertEquals(Arrays.asList(9302L, 9301L), ids);
        assertTrue(getPathBasedOnLength("Sd_Dept", "Sd_Assign").isEmpty());
        // Each path becomes a map from a flag to its table chain. 9302 uses only the unique
        // pointer 9311 and gets key 1; 9301 also passes the non-unique 9312 from Sd_Emp and gets
        // key 0, with Sd_Emp in the middle.
        assertEquals("[{1=[Sd_Assign, Sd_Dept]}, {0=[Sd_Assign, Sd_Emp, Sd_Dept]}]", getPathInfo("Sd_Assign", "Sd_Dept").toString());
        try {
            // Pointer 9313 was stored without IS_POINTER_UNIQUE, and reading that flag throws
            // NullPointerException.
            getPathInfo("Sd_Proj", "Sd_Dept");
            fail("a pointer without its uniqueness flag");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void connectingColumnsAndTablesComeFromTheForeignKeys() throws Exception {
        // The column is taken from the DDL foreign key of Sd_Emp to Sd_Dept.
        assertEquals("DEPT_ID", getConnectingColumn("Sd_Emp", "Sd_Dept"));
        // Sd_Assign references both Sd_Emp and Sd_Proj, so it connects them; Sd_Dept and Sd_Proj
        // share no such table.
        assertEquals("Sd_Assign", getConnectingTable("Sd_Emp", "Sd_Proj", null));
        assertNull(getConnectingTable("Sd_Dept", "Sd_Proj", null));
        // The list limits which tables may connect, so a list without Sd_Assign gives null.
        assertEquals("Sd_Assign", getConnectingTable("Sd_Emp", "Sd_Proj", Arrays.asList("Sd_Assign"), null));
        assertNull(getConnectingTable("Sd_Emp", "Sd_Proj", Arrays.asList("Sd_Dept"), null));
        try {
            // With no foreign key between the tables, an empty result is indexed and throws
            // IndexOutOfBoundsException.
            getConnectingColumn("Sd_Dept", "Sd_Proj");
            fail("no foreign key");
        } catch (IndexOutOfBoundsException expected) {
        }

        DataObject path = data(row("Rename_Table_In_Path", "SEQUENCE_ID", 1, "TABLE_NAME", "Sd_Emp", "TABLE_ALIAS", "first"),
                row("Rename_Table_In_Path", "SEQUENCE_ID", 2, "TABLE_NAME", "Sd_Emp", "TABLE_ALIAS", "second"));
        // With a rename DataObject the connecting table comes from its rows (Sd_Emp), even though
        // no foreign-key table links Sd_Dept and Sd_Proj.
        assertEquals("Sd_Emp", getConnectingTable("Sd_Dept", "Sd_Proj", path));
        assertEquals("Sd_Emp", getConnectingTable("Sd_Dept", "Sd_Proj", new ArrayList(), path));
        // The alias is taken from the row with SEQUENCE_ID 2, and a path without that row throws
        // NullPointerException.
        assertEquals("second", getTableAlias(path));
        try {
            getTableAlias(data(row("Rename_Table_In_Path", "SEQUENCE_ID", 1)));
            fail("no rename row 2");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void collectionsCountAndGiveTheirLongs() throws Exception {
        // Four rows: PROJ_ID 1, PROJ_ID 2 twice, and one with only CODE set.
        DataObject rows = data(row("Sd_Proj", "PROJ_ID", 1L), row("Sd_Proj", "PROJ_ID", 2L),
                row("Sd_Proj", "PROJ_ID", 2L), row("Sd_Proj", "CODE", 4));
        // Operator 123 counts rows, so the duplicate and the row without PROJ_ID both count and
        // give 4.
        assertEquals(Long.valueOf(4), evaluateNumericExpressionFromCollection(rows, 123));
        try {
            evaluateNumericExpressionFromCollection(rows, 1);
            fail("only operator 123");
        } catch (WorkEngineSystemException e) {
            assertEquals(ErrorCode.SOMETHING_WENT_WRONG, e.getErrorCode());
        }
        try {
            // An empty DataObject has no table to read, and the lookup throws
            // IndexOutOfBoundsException.
            evaluateNumericExpressionFromCollection(data(), 123);
            fail("no table");
        } catch (IndexOutOfBoundsException expected) {
        }

        // Comparing sets ignores order and duplicates. The expected {1, 2} holds no null, while
        // the iterator form below does, so only the iterator form keeps the row without PROJ_ID.
        assertEquals(new HashSet<Long>(Arrays.asList(1L, 2L)), new HashSet<Long>(Arrays.asList(makeLongArrayFromTable(rows, "Sd_Proj", "PROJ_ID"))));
        // A table absent from the DataObject, or a null DataObject, gives an empty array.
        assertEquals(0, makeLongArrayFromTable(rows, "Sd_Emp", "PROJ_ID").length);
        assertEquals(0, makeLongArrayFromTable(null, "Sd_Proj", "PROJ_ID").length);
        assertEquals(new HashSet<Long>(Arrays.asList(1L, 2L, null)),
                new HashSet<Long>(Arrays.asList(makeLongArrayFromIterator(rows.getRows("Sd_Proj"), "PROJ_ID"))));
        try {
            // CODE holds an Integer, and the cast to Long throws.
            makeLongArrayFromTable(rows, "Sd_Proj", "CODE");
            fail("an Integer value");
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void storedSettingsAreRead() throws Exception {
        store(row("Task_Usage_Limit", "TASK_TYPE", 9301, "MAXIMUM_LIMIT", 5), row("Task_Usage_Limit", "TASK_TYPE", 9302, "MAXIMUM_LIMIT", 7),
              row("Verified_Email_Address", "EMAIL_ADDRESS", "sd-verified@example.com", "STATUS", 1),
              row("Verified_Email_Address", "EMAIL_ADDRESS", "sd-pending@example.com", "STATUS", 0),
              row("DataObj_Var_Tables", "TEMPLATE_ID", 9301L, "VARIABLE_NAME", "sdVar", "OUT_VAR_NAME", "sdOut"),
              row("View_Tables", "VIEW_NAME", "SdView", "TABLE_NAME", "Sd_Emp"));

        // Selects TASK_TYPE 9301 to 9302, both bounds inclusive.
        DataObject limits = PersistenceUtil.getPersistence().get("Task_Usage_Limit",
                new Criteria(new Column("Task_Usage_Limit", "TASK_TYPE"), 9301, Criteria.GREATER_EQUAL).and(
                        new Column("Task_Usage_Limit", "TASK_TYPE"), 9302, Criteria.LESS_EQUAL));
        // TreeMap sorts the keys so that the string comparison is stable; the map goes from
        // TASK_TYPE to MAXIMUM_LIMIT.
        assertEquals("{9301=5, 9302=7}", new java.util.TreeMap(makeMaximunTaskLimitMap(limits)).toString());
        assertTrue(makeMaximunTaskLimitMap(null).isEmpty());

        // A stored STATUS 1 address matches with a display name and different letter case. STATUS
        // 0, a longer address ending in the stored one, and null do not.
        assertTrue(isVerifiedEmailAddress("Owner <SD-Verified@example.com>"));
        assertFalse(isVerifiedEmailAddress("sd-pending@example.com"));
        assertFalse(isVerifiedEmailAddress("not-sd-verified@example.com"));
        assertFalse(isVerifiedEmailAddress(null));
        // Only verified addresses are added, each as an object with a "value" field.
        String listed = getVerifiedEmailAdresses(new JSONArray()).toString();
        assertTrue(listed.contains("\"value\":\"sd-verified@example.com\""));
        assertFalse(listed.contains("sd-pending"));

        // The lookup is by template id and variable name, and an unknown variable gives null.
        assertEquals("sdOut", getOutVarName(9301L, "sdVar"));
        assertNull(getOutVarName(9301L, "other"));

        Criteria defaultCriteria = new Criteria(new Column("Sd_Emp", "RECORD_LINK_ID"), 0L, Criteria.NOT_EQUAL);
        // SdView maps to Sd_Emp, so the RECORD_LINK_ID != 0 criterion on that table counts as the
        // default and is removed. Another value, or a view with no mapping, returns the same
        // criterion unchanged.
        assertNull(eliminateDefaultCriteria("SdView", defaultCriteria));
        Criteria other = new Criteria(new Column("Sd_Emp", "RECORD_LINK_ID"), 1L, Criteria.NOT_EQUAL);
        assertSame(other, eliminateDefaultCriteria("SdView", other));
        assertSame(defaultCriteria, eliminateDefaultCriteria("SdNoView", defaultCriteria));
    }

    @Test
    public void maximumValueIsOneMoreOrMinusOne() throws Exception {
        // There is no IF NOT EXISTS here, so this statement fails if Sd_Max already exists.
        sql("CREATE TABLE Sd_Max (ID BIGINT, SMALL INT)");
        assertEquals(Long.valueOf(-1), getMaximumValue("Sd_Max", "ID"));
        sql("INSERT INTO Sd_Max VALUES (41, 3), (7, 4)");
        // The maximum ID is 41, so the result is 41 + 1 = 42. An empty table, the INT column SMALL
        // and a table that does not exist all give -1.
        assertEquals(Long.valueOf(42), getMaximumValue("Sd_Max", "ID"));
        assertEquals(Long.valueOf(-1), getMaximumValue("Sd_Max", "SMALL"));
        assertEquals(Long.valueOf(-1), getMaximumValue("Sd_None", "ID"));
    }
}
