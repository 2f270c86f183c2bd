package com.adventnet.workengine.util;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.workengine.join.JoinDetail;
import com.adventnet.workengine.service.ClientServiceFactory;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class WorkEngineUtil {

    /**
     * 1024 * 1024.
     */
    private static final long MAXIMUM_RESPONSE_LENGTH = 1048576;
    private static Logger out = Logger.getLogger(WorkEngineUtil.class.getName());
    private static java.util.logging.Logger instLogger = java.util.logging.Logger.getLogger("InstrumentationLogger");
    public static final String REBRAND_URL = URLUtil.rebrand_URL;
    /**
     * File names are appended directly, so REBRAND_URL must already end with its own separator.
     */
    public static final String WORKENGINEPROPERTIESFILEURL = REBRAND_URL + "workengine.properties";
    public static final String ERRORMESSAGEPROPERTIESFILEURL = REBRAND_URL + "errormessage.properties";
    public static final String RETURNTYPE = "<RETURNTYPE>";
    public static final String SPACE = " ";
    public static final String NAMESPACE = "<NAMESPACE>";
    public static final String DOT = ".";
    public static final String FUNCTIONNAME = "<FUCTIONNAME>";
    public static final String OPENBRACKET = "(";
    public static final String CLOSEBRACKET = ")";
    public static final String PARAMETERS = "<PARAMETERS>";
    public static final String LINEBREAK = "\n";
    public static final String CURLYBRACEOPEN = "{";
    public static final String WORKFLOW = "<WORKFLOW>";
    public static final String CURLYBRACECLOSE = "}";
    public static final String ADDITIONAL_SPACE = "<ADDITIONAL_SPACE>";
    /**
     * Declaration template with placeholders. Text inside Optional[[...]] marks an optional part.
     * Assembled, it reads "<RETURNTYPE>
     * Optional[[<NAMESPACE>.]]<FUCTIONNAME>(Optional[[<PARAMETERS>]])", then a newline, "{", a
     * newline, "Optional[[<WORKFLOW>]]}". Placeholders must match the constants above character
     * for character, including "<FUCTIONNAME>".
     */
    private static final String FUNCTIONDECL_SYNTAX = "<RETURNTYPE>"
            + " Optional[[" + "<NAMESPACE>" + DOT + "]]" + "<FUCTIONNAME>" + OPENBRACKET + "Optional[[" + "<PARAMETERS>" + "]]" + CLOSEBRACKET
            + LINEBREAK + CURLYBRACEOPEN + LINEBREAK + "Optional[[" + "<WORKFLOW>" + "]]" + CURLYBRACECLOSE;
    public static final Integer JS_RESPONSE = 1;
    public static final Integer XML_RESPONSE = 2;
    private static final Pattern LOCAL_RANGE = Pattern.compile("(^[0]+$|(0\\.0\\.0\\.0)|((?<!\\.)^127|0+127|:127)|(^[0-9]*$)|(?:\\.l.calh.st$|^l.calh.st$)|(?:\\.localtest.me$|^localtest.me$)|(::1))");
    private static final Pattern DOMAIN_MATCHER = Pattern.compile("^(?:https?://)?([^:/\\[\\]]+|\\[([^\\[\\]]+)\\]).*");
    /**
     * Matches '@', '#', or "%40", the percent-encoded form of '@'.
     */
    private static final Pattern SPECIAL_CHAR_MATCHER = Pattern.compile("(@|#|%40)");

    /**
     * One stack per thread, created empty on first use. It lives as long as the thread, so every
     * push must be matched by a pop on the same thread.
     */
    public static ThreadLocal<Stack<JoinDetail>> joinDetailStackTLV = new ThreadLocal<Stack<JoinDetail>>() {
        @Override
        protected Stack<JoinDetail> initialValue() {
            return new Stack<JoinDetail>();
        }
    };
    
    /**
     * Per-thread stack of Long ids, created empty on first use. Like the join stack, it is kept
     * for the thread's lifetime.
     */
    public static ThreadLocal<Stack<Long>> workFlowCallStack = new ThreadLocal<Stack<Long>>() {
        @Override
        protected Stack<Long> initialValue() {
            return new Stack<Long>();
        }
    };
    
    /**
     * Per-thread map read by checkProcessAndUpdateFCDetail. Whatever a caller puts here stays
     * visible to later work on the same thread until it is overwritten.
     */
    public static ThreadLocal<java.util.HashMap<String, Object>> updateFieldDetail = new ThreadLocal<java.util.HashMap<String, Object>>() {
        @Override
        protected java.util.HashMap<String, Object> initialValue() {
            return new java.util.HashMap<String, Object>();
        }
    };
    
    private static Boolean useoldpathfetchcode;
    /**
     * Reads the property once and caches it for the life of the class. Later changes to the
     * property are not seen. Only the exact string "true" enables it; a missing property gives
     * false. Concurrent first calls may each read the property.
     */
    public static Boolean isUseOldPathFetchCode() {
        if (useoldpathfetchcode == null) {
            // Cached as a Boolean object; unboxing in the return is safe because this assignment
            // never stores null.
            useoldpathfetchcode = "true".equals(ClientServiceFactory.getInstance().getZCPropValue("useoldpathfetchcode"));
        }
        return useoldpathfetchcode;
    }

    public static final int NVIEWLEVEL = 0;
    
    /**
     * Makes sure valueHash holds "formcomponentid" for the given task template. A stored argument
     * is reused if one exists; otherwise the id is computed and stored for later runs. Every
     * exception, including a null valueHash, is caught. It is logged and mailed, not rethrown, so
     * the caller cannot tell success from failure by return or exception.
     */
    public static void checkProcessAndUpdateFCDetail(Long taskTemplateID, Map valueHash) {
        Long formCompID = null;
        try {
            if (!valueHash.containsKey("formcomponentid")) {
                SelectQuery query = new SelectQueryImpl(new Table("Java_Api_Arguments"));
                query.addSelectColumn(new Column(null, "*"));
                Criteria cr1 = new Criteria(new Column("Java_Api_Arguments", "TASK_TEMPLATE_ID"), taskTemplateID, 0);
                Criteria cr2 = new Criteria(new Column("Java_Api_Arguments", "EXTERNAL_VARIABLE_NAME"), "formcomponentid", 0);
                query.setCriteria(cr1.and(cr2));
                DataObject dataObj = PersistenceUtil.getPersistence().get(query);
                // Only the row returned here is used, even if the criteria match more than one.
                Row javaAPIARGRow = dataObj.getRow("Java_Api_Arguments");
                if (javaAPIARGRow != null) {
                    //to populate the form component id in the workflow struct at run time.
                    
                    Long intExprID = (Long) javaAPIARGRow.get("EXPRESSION_ID");
                    // The criteria pin this to "formcomponentid", so the value is put under the
                    // same key the outer check looked for.
                    String argName = (String) javaAPIARGRow.get("EXTERNAL_VARIABLE_NAME");
                            
                    SelectQuery intExprQuery = new SelectQueryImpl(new Table("Int_Const_Opr_Expr"));
                    intExprQuery.addSelectColumn(new Column(null, "*"));
                    Criteria cr3 = new Criteria(new Column("Int_Const_Opr_Expr", "INTEGRAL_EXPRESSION_ID"), intExprID, 0);
                    intExprQuery.setCriteria(cr3);
                    // If no Int_Const_Opr_Expr row exists for the expression, getRow yields null
                    // here. The NullPointerException goes to the catch below.
                    formCompID = (Long) PersistenceUtil.getPersistence().get(intExprQuery).getRow("Int_Const_Opr_Expr").get("CONSTANT");
                    valueHash.put(argName, formCompID);
                    out.log(Level.INFO, "java_api_argument correction : No Correction needed form compid already populated.. But not present in workflow struct...");
                } else {
                    // Precondition: this thread has already filled updateFieldDetail with
                    // nviewname, updtablename, columnname and pathobject. Nothing here checks that
                    // they are present.
                    HashMap detailHash = updateFieldDetail.get();
                    formCompID = ClientServiceFactory.getInstance().getFormComponentID((String) detailHash.get("nviewname"), (String) detailHash.get("updtablename"), (String) detailHash.get("columnname"), (DataObject) detailHash.get("pathobject"));
                    // The value is put into valueHash before the rows are stored. If the update
                    // below throws, the caller still sees formcomponentid although nothing was
                    // persisted.
                    valueHash.put("formcomponentid", formCompID);
                    
                    //Insert fcid in wkfow struct table
                    Row exprRow = new Row("Expressions");
                    // The value read from the new Expressions row is copied into every dependent
                    // row and the argument row. All five rows must carry this same EXPRESSION_ID
                    // for the chain to link up.
                    Object exprID = exprRow.get("EXPRESSION_ID");
                    Row numericExprRow = new Row("Numeric_Expressions");
                    numericExprRow.set("NUMERIC_EXPRESSION_ID", exprID);
                    Row intExprRow = new Row("Integral_Expressions");
                    intExprRow.set("INTEGRAL_EXPRESSION_ID", exprID);
                    Row int_Const_OPR_Expr = new Row("Int_Const_Opr_Expr");
                    int_Const_OPR_Expr.set("INTEGRAL_EXPRESSION_ID", exprID);
                    int_Const_OPR_Expr.set("CONSTANT", formCompID);
                    int_Const_OPR_Expr.set("OPERATOR", 51);
                    int_Const_OPR_Expr.set("RIGHT_EXPRESSION_ID", null);
                    
                    javaAPIARGRow = new Row("Java_Api_Arguments");
                    javaAPIARGRow.set("TASK_TEMPLATE_ID", taskTemplateID);
                    javaAPIARGRow.set("EXTERNAL_VARIABLE_NAME", "formcomponentid");
                    javaAPIARGRow.set("EXPRESSION_ID", exprID);
                    DataObject exprDataObj = new WritableDataObject();
                    exprDataObj.addRow(exprRow);
                    exprDataObj.addRow(numericExprRow);
                    exprDataObj.addRow(intExprRow);
                    exprDataObj.addRow(int_Const_OPR_Expr);
                    exprDataObj.addRow(javaAPIARGRow);
                    PersistenceUtil.getPersistence().update(exprDataObj);                 
                    out.log(Level.INFO, "JAVA_API_TASK \nTasKTemplateID : {0} , Message : Form CompID Populated Successfully, formCompID = {1} ", new Object[]{taskTemplateID, formCompID});
                }
            } else {
                out.log(Level.INFO, "java_api_argument correction : No Correction needed form compid already populated");
            }
        } catch (Exception e) {
            out.log(Level.SEVERE, "Error while populating formcompid in java api task", e);
            String subject = "WorkEngine : DataFetch Fail";
            // The mail includes this thread's detail hash, so whatever the caller left in
            // updateFieldDetail is sent along.
            String errorMessage = "\nTRACE : " + WorkEngineUtil.getStackTraceAsString(e) + "\nTASK ID : " + taskTemplateID + "\nDETAIL HASH : " + updateFieldDetail.get();
            WorkEngineUtil.sendErrorMail(subject, errorMessage);
        }
    }
    
    /**
     * Concatenates the arrays in argument order and keeps duplicates: {1,2} and {2,3} give
     * {1,2,2,3}. No arguments give an empty array; a null inner array throws NullPointerException.
     */
    public static Long[] mergeArray(Long[]... ruleIDs) {
        List<Long> returnList = new ArrayList<>();
        for (Long[] list : ruleIDs) {
            Collections.addAll(returnList, list);
        }
        return returnList.toArray(new Long[0]);
    }
    
    public static boolean isJoinDetailStackEmpty(){
        return joinDetailStackTLV.get().isEmpty();
    }
    
    public static JoinDetail peekJoinDetail(){
        // Throws EmptyStackException when the stack is empty; check isJoinDetailStackEmpty first.
        return joinDetailStackTLV.get().peek();
    }
    
    public static void pushJoinDetail(final JoinDetail j){
        joinDetailStackTLV.get().push(j);
    }
    
    public static JoinDetail popJoinDetail(){
        // Throws EmptyStackException when the stack is empty.
        return joinDetailStackTLV.get().pop();
    }
    
        
    public static String formatLogMsg(final String logStr, Object... args) {
        return formatMessage(logStr, args);
    }

    public static String formatMessage(String logStr, Object... params) {
        // MessageFormat rules apply. "{0} of {1}" with 3 and 5 gives "3 of 5". A single quote
        // starts a quoted section, so in "can't {0}" the placeholder is not replaced; write '' for
        // a literal quote. Numbers get locale grouping, so 12345 may print as "12,345".
        return MessageFormat.format(logStr, params);
    }
        
    /**
     * Raw per-thread flag, Boolean.FALSE on each thread until set.
     */
    public static ThreadLocal isLogEnabled = new ThreadLocal() {
        protected Object initialValue() {
            return Boolean.FALSE;
        };
    };

    /**
     * status value used when terminating a workflow: the workflow aborts its
     * execution
     */
    public static final int TERMINATE_WORKFLOW_STATUS_ABORT = -1;

    /**
     * status value used when terminating a workflow: the workflow returns to
     * its caller
     */
    public static final int TERMINATE_WORKFLOW_STATUS_RETURN = 0;

    /*
     * this contextoptypes are used to identify the context of the operation
     * field. Currently whether the column belongs to the same table or
     * different table is identified using these constants in the context of the
     * workflow.
     */
    /**
     * this variable is being used to indicate that the column belongs to the
     * current table which is being used in the workflow context
     */
    public static final int CONTEXT_TYPE_INDEPENDENT = 1;
    /**
     * this variable is being used to indicate that the column belongs to a new
     * table which has been introduced by the tasks in the workflow
     */
    public static final int CONTEXT_TYPE_WORKFLOW = 2;
    /**
     * this variable is being used to indicate that the column belongs to the
     * inner join tables which has been introduced so far in the workflow
     *
     */
    public static final int CONTEXT_TYPE_INNER = 3;
    /*
     * this variable is being used to indicate that the column is being used
     * inside the context of the criteria of the selection operation.
     */
    public static final int CONTEXT_TYPE_INSIDECRITERIA = 4;

    /*
     * this constants are being used as identifiers for the joins and the
     * direction
     */
    /**
     * this value is being used to identify the type of the join which has to be
     * followed inside the workflow inorder to identify the columns i.e it has
     * to join two tables from left
     */
    public static final int JOIN_TO_LEFT = 1;
    /**
     * this value is being used to identify the type of the join which has to be
     * followed inside the workflow inorder to identify the columns i.e it has
     * to join two tables from right
     */
    public static final int JOIN_TO_RIGHT = 0;

    public static final int BOOLEAN_TABLE_VARS = 1;
    public static final int BOOLEAN_TEMPLATE_VARS = 2;
    public static final int BOOLEAN_SET_COMP_VAR = 3;
    public static final int BOOLEAN_EXISTS_VAR = 4;
    public static final int BOOLEAN_NUM_COMP_CONST = 5;
    public static final int BOOLEAN_NUM_COMP_EXP = 6;
    public static final int BOOLEAN_STR_OP_CONST = 7;
    public static final int BOOLEAN_STR_OP_STR = 8;
    public static final int BOOLEAN_CONST_OP_STR = 9;
    public static final int BOOLEAN_TIME_COMPARISON = 10;
    public static final int BOOLEAN_SDO_EXPRESSION = 11;
    public static final int BOOLEAN_NDO_EXPRESSION = 12;
    public static final int COMPOSED_EXPRESSIONS = 13;
    public static final int BOOLEAN_EXP_WITH_TERMS = 14;
    public static final int BOOLEAN_EXP_TERMS = 15;
    public static final int BOOLEAN_NEG_EXPRESSIONS = 16;
    public static final int CUSTOM_BOOLEAN_EXPRESSION = 17;
    public static final int INTEGRAL_TABLE_VARS = 18;
    public static final int INTEGRAL_TEMPLATE_VARS = 19;
    public static final int INTEGRAL_AGG_VARIABLES = 20;
    public static final int NUMERIC_RANK_VARIABLES = 21;
    public static final int NUMERIC_EXP_OP_EXP = 22;
    public static final int NUMERIC_EXP_OP_CONST = 23;
    public static final int NUMERIC_CONST_OP_EXP = 24;
    public static final int INTEGRAL_DOB_EXPRESSION = 25;
    public static final int STRING_DERIVED_NUM_VAR = 26;
    public static final int STRING_TABLE_VARS = 27;
    public static final int STRING_EXP_OP_EXP = 28;
    public static final int STRING_EXP_OP_CONST = 29;
    public static final int STRING_CONST_OP_EXP = 30;
    public static final int STRING_DOB_EXPRESSION = 31;
    public static final int BOOLEAN_EXPRESSION = 32;
    public static final int STRING_EXPRESSION = 33;
    public static final int NUMERIC_EXPRESSION = 34;
    public static final int INTEGRAL_EXPRESSION = 212;
    public static final int TIME_EXPRESSION = 35;
    public static final int RELVARS_TO_VIEWS = 36;
    public static final int RELVARS_TO_TABLES = 37;
    public static final int RENAME_OPERATOR = 38;
    public static final int SELECTION_OPERATOR = 39;
    public static final int SELECTION_PROJECTION_OPERATOR = 40;
    public static final int PROJECTION_OPERATOR = 41;
    public static final int STRING_TEMPLATE_VARS = 42;
    public static final int CONCATENATED_TASK_TEMPLATE = 43;
    public static final int ITERATOR_TASK_TEMPLATE = 44;
    public static final int LOOP_TASK_TEMPLATE = 45;
    public static final int CR_ROW_TASK_TEMPLATE = 46;
    public static final int UPD_ROW_TASK_TEMPLATE = 47;
    public static final int DEL_ROW_TASK_TEMPLATE = 48;
    public static final int UPDATE_TEMPLATE_VARIABLE = 49;
    public static final int COLLECTION_ITERAT_TEMPLATE = 50;
    public static final int EMAIL_TASK = 51;
    public static final int JAVA_API = 52;
    public static final int WHILE_LOOP_TASK_TEMPLATE = 53;
    public static final int INTEGRAL_OBJ_EXPRESSION = 54;
    public static final int STRING_OBJ_EXPRESSION = 55;
    public static final int TASK_TEMPLATES = 56;
    public static final int RULES = 57;
    public static final int TIME_VARIABLES = 58;
    public static final int TIME_TEMPLATE_VARIABLES = 59;
    public static final int TIME_OPERATOR_DELTA = 60;
    public static final int TIME_OPERATOR_TIME = 61;
    public static final int BOOLEAN_TIME_COMPARISON_CONSTANT = 62;
    public static final int TIME_CONSTANTS = 63;
    public static final int BOOLEAN_STR_DATAOBJ = 64;
    public static final int BOOLEAN_NUM_DATAOBJ = 65;
    public static final int BOOLEAN_CONSTANTS = 66;
    public static final int STRING_EXPR_TO_STRING = 67;
    public static final int INTEGRAL_EXPR_TO_INTEGRAL = 68;
    public static final int TIME_EXPR_TO_TIME = 69;
    public static final int CR_TABLE_TASK = 70;
    public static final int PRINT_TASK = 71;
    public static final int BOOLEAN_REG_EXPR = 72;
    public static final int PATTERN_EXPRESSION = 73;
    public static final int CHAR_CLASS_EXPRESSION = 74;
    public static final int SIMPLE_EXPRESSION = 75;
    public static final int CLASS_EXPR_OP_EXPR = 76;
    public static final int PARENT_CHAR_CLASS_EXPR = 77;
    public static final int PRE_DEFN_CHAR_CLASS = 78;
    public static final int USER_DEFN_CHAR_CLASS = 79;
    public static final int UDEF_CHAR_CLASS_CONST = 80;
    public static final int UDEF_CHAR_CLASS_EXPR = 81;
    public static final int UDEF_EXPR_OPR_EXPR = 82;
    public static final int UDEF_CLASS_RANGE = 83;
    public static final int QUANTIFIER_OPERATOR = 84;
    public static final int QUANTIFIER_RANGE = 85;
    public static final int SPLIT_EXPRESSION = 86;
    public static final int PATTERN_STRING = 87;
    public static final int PATTERN_TABLE_VARS = 88;
    public static final int PATTERN_TEMPLATE_VARS = 89;
    public static final int START_END_COUNT = 90;
    public static final int GROUP_COUNT = 91;
    public static final int MATCHER_GROUP = 92;
    public static final int PK_DEFINITION = 93;
    public static final int UK_DEFINITION = 94;
    public static final int FK_DEFINITION = 95;
    public static final int INNER_JOIN_OPERATOR = 96;
    public static final int WORKFLOW_TASK = 97;
    public static final int CR_DATAOBJ_TASK = 98;
    public static final int COMMIT_DATAOBJ_TASK = 99;
    public static final int UPDATE_DATAOBJ_TASK = 100;
    public static final int UPD_DATAOBJ_VAR_TASK = 101;
    public static final int ADD_DATAOBJ_VAR_TASK = 102;
    public static final int ITER_DATAOBJ_TASK = 103;
    /**
     * Shares value 121 with COLL_EXPRESSION, so the two cannot be told apart by value and cannot
     * both be case labels in one switch.
     */
    public static final int ITER_DATAOBJECT_TASK = 121;
    /**
     * Shares value 122 with COLL_TEMPLATE_VARS; the same switch limit applies.
     */
    public static final int NVIEW_CRITERIA_TASK = 122;
    public static final int ITER_TABLE_TASK = 104;
    public static final int BOOLEAN_DATAOBJ_VARS = 105;
    public static final int INTEGRAL_DATAOBJ_VARS = 106;
    public static final int STRING_DATAOBJ_VARS = 107;
    public static final int TIME_DATAOBJ_VARS = 108;
    public static final int PATTERN_DATAOBJ_VARS = 109;
    public static final int INTEGRAL_ROW_COUNT = 110;
    public static final int TIME_AGG_VARIABLES = 111;
    public static final int STR_MESSAGE_CONST = 311;
    public static final int STRING_SYSTEM_DATAOBJ_VARS = 139;
    public static final int STRING_SYSTEM_TABLE_VARS = 140;
    public static final int NUM_EXPR_TO_STR = 2000;
    public static final int DATE_CONSTANTS = 701;
    public static final int DATE_TIME_CONSTANTS = 702;
    public static final int BOOLEAN_TIME_COMPARISON_DATE_CONSTANT = 703;
    public static final int BOOLEAN_TIME_COMPARISON_DATETIME_CONSTANT = 704;
    public static final int BOOLEAN_BOOL_COMP_BOOL = 705;
    public static final int DECIMAL_EXPRESSION = 213;
    public static final int DECIMAL_TABLE_VARS = 214;
    public static final int DECIMAL_TEMPLATE_VARS = 215;
    public static final int DECIMAL_DOB_EXPRESSION = 216;
    public static final int DECIMAL_DATAOBJ_VARS = 217;
    public static final int NUMERIC_EXP_OP_DECIMAL = 218;
    public static final int NUMERIC_DECIMAL_OP_EXP = 219;
    public static final int BOOLEAN_NUM_COMP_DECIMAL = 220;
    public static final int BOOLEAN_DECIMAL_DATAOBJ = 221;
    public static final int DECIMAL_EXPR_TO_DECIMAL = 222;
    public static final int DECIMAL_OBJ_EXPRESSION = 223;
    public static final int NULL_TEMPLATE_VARS = 225;
    public static final int BOOLEAN_EXPR_OPR_EXPR = 226;
    public static final int DATE_EXPR_TO_DATE = 227;
    public static final int STRING_TASK_TO_STR = 354;
    public static final int INTEGRAL_TASK_TO_INT = 355;
    public static final int DECIMAL_TASK_TO_DEC = 356;
    public static final int TIME_TASK_TO_TIME = 357;
    public static final int BOOLEAN_TASK_TO_BOOL = 358;
    public static final int STR_STRING_FUNCTION = 301;
    public static final int STR_FUNCTION = 310;
    public static final int BOOL_STRING_FUNCTION = 302;
    public static final int INT_STRING_FUNCTION = 303;
    public static final int TIME_TIME_FUNCTION = 304;
    public static final int NUM_NUM_FUNCTION = 305;
    public static final int INT_TIME_FUNCTION = 306;
    /**
     * Shares value 311 with STR_MESSAGE_CONST; the same switch limit applies.
     */
    public static final int TIME_FUNCTION = 311;
    /**
     * Shares value 124 with INS_COLL_TO_TBL_CRIT; the same switch limit applies.
     */
    public static final int EXPRESSION_TASK = 124;
    public static final int STRING_WORKFLOW_EXPR = 359;
    public static final int INTEGRAL_WORKFLOW_EXPR = 360;
    public static final int DECIMAL_WORKFLOW_EXPR = 361;
    public static final int TIME_WORKFLOW_EXPR = 362;
    public static final int BOOLEAN_WORKFLOW_EXPR = 363;

    /* collection expr type */
    public static final int CR_COLLECTION_VAR_TASK = 112;
    public static final int CR_ROW_COLLECTION_TASK = 113;
    public static final int UPDROW_ATTRIB_IN_COLLECTION_TASK = 114;
    public static final int DEL_ROW_COLLECTION_TASK = 115;
    public static final int ITER_COLLECTION_TASK = 116;
    public static final int STRING_COLL_VARS = 117;
    public static final int INTEGRAL_COLL_VARS = 118;
    public static final int DECIMAL_COLL_VARS = 131;
    public static final int BOOLEAN_COLL_VARS = 119;
    public static final int TIME_COLL_VARS = 120;
    public static final int COLL_EXPRESSION = 121;
    public static final int COLL_TEMPLATE_VARS = 122;
    public static final int INS_COLL_TO_TBL_TASK = 123;
    public static final int INS_COLL_TO_TBL_CRIT = 124;
    public static final int COLL_DERIVED_INT_VAR = 125;
    public static final int UPDATE_COLL_VAR_TASK = 126;
    public static final int COLL_SORT_EXPR = 127;
    public static final int UPDATE_ROW_COLLECTION_TASK = 128;
    public static final int INTEGRAL_DOAGG_VARIABLES = 129;
    public static final int TERMINATE_WORKFLOW = 130;
    public static final int DECIMAL_AGG_VARIABLES = 132;
    public static final int INTEGRAL_EXP_OP_EXP = 133;
    public static final int INTEGRAL_EXP_OP_CONST = 134;
    public static final int INTEGRAL_CONST_OP_EXP = 135;
    public static final int INTEGRAL_TIME_OPR_TIME = 224;
    public static final int DECIMAL_DOAGG_VARIABLES = 136;	//DECIMAL_COLLECTION_AGGREGATE_VARS
    public static final int DATE_DOAGG_VARIABLES = 137;	//DATE_COLLECTION_AGGREGATE_VARS
    public static final int LIST_DOAGG_VARIABLES = 138;             //LIST_COLLECTION_AGGREGATE_VARS
    public static final int INTEGRAL_DOEXPR_AGG_VARS = 141;
    public static final int DECIMAL_DOEXPR_AGG_VARS = 142;	//DECIMAL_COLLECTION_AGGREGATE_EXPR_VARS
    public static final int TIME_DOEXPR_AGG_VARS = 143;		//TIME_COLLECTION_AGGREGATE_EXPR_VARS
    public static final int LIST_DOEXPR_AGG_VARS = 144; 	//LIST_COLLECTION_AGGREGATE_EXPR_VARS

    /* 
     * Common System Constants
     * 
     */
    public static final String SYSTEM_CONSTANTS = "SYSTEM_CONSTANTS";
    public static final String CURRENT_TIME = "CURRENT_TIME";
    public static final String CURRENT_MONTH = "CURRENT_MONTH";
    public static final String CURRENT_YEAR = "CURRENT_YEAR";
    public static final String CURRENT_DATE = "CURRENT_DATE";
    public static final String SYSTEM_NAME = "SYSTEM_NAME";
    public static final String SYSTEM_NULL = "WENULL";
    public static final String MICKEY_USER = "MICKEY_USER";
    public static final String MICKEY_USERMAILID = "MICKEY_USERMAILID";
    public static final String MICKEY_ADMIN = "MICKEY_ADMIN";
    public static final String MICKEY_ADMINMAILID = "MICKEY_ADMINMAILID";

}
