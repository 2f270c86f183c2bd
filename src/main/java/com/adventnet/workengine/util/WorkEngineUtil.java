/*
 * Evaluates the operators of workflow expressions and supplies the engine's helpers for URL calls,
 * lists, maps, dates, foreign-key paths and caches. Operators, units and expression kinds arrive
 * as int codes, and each evaluate method switches on the codes it accepts. A code or operand that
 * does not fit either returns null or throws a WorkFlowExecException that ErrorUtil builds from an
 * OperationEvalError. Null operands go through isValidOperand, which throws the last recorded
 * EvalError. URL functions check the host with checkIPBasedURL, send through an HTTPConnection and
 * return text or a responseText and responseCode map.
 */
package com.adventnet.workengine.util;
import HTTPClient.AuthorizationInfo;
import HTTPClient.GoogleAuthHandler;
import HTTPClient.GoogleAuthorizationInfo;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.NVPair;
import com.adventnet.cache.Cache;
import com.adventnet.cache.CacheFactory;
import com.adventnet.cache.exception.CacheException;
import com.adventnet.cache.memcache.MemCacheWrapper;
import com.adventnet.db.api.RelationalAPI;
import com.adventnet.db.persistence.metadata.ForeignKeyDefinition;
import com.adventnet.db.persistence.metadata.MetaDataException;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.iam.security.SecurityUtil;
import com.adventnet.mfw.service.ServiceUtil;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.workengine.WorkEngine;
import com.adventnet.workengine.configuration.WorkFlowStructure;
import com.adventnet.workengine.configuration.internal.WorkFlowStructureImpl;
import com.adventnet.workengine.error.ErrorUtil;
import com.adventnet.workengine.error.EvalError;
import com.adventnet.workengine.error.ExpressionEvalError;
import com.adventnet.workengine.error.OperationEvalError;
import com.adventnet.workengine.error.errorcode.ErrorCode;
import com.adventnet.workengine.error.exception.WorkEngineSystemException;
import com.adventnet.workengine.error.exception.WorkFlowExecException;
import com.adventnet.workengine.evaluator.internal.WorkEngineRuleEvaluator;
import com.adventnet.workengine.internal.WorkFlowContext;
import com.adventnet.workengine.join.JoinDetail;
import com.adventnet.workengine.message.ClientInterface;
import com.adventnet.workengine.message.WorkFlowMessage;
import com.adventnet.workengine.message.XMLTemplateData;
import com.adventnet.workengine.service.ClientServiceFactory;
import com.adventnet.workengine.service.WorkEngineService;
import com.adventnet.workengine.task.internal.TaskContext;
import com.google.common.io.CharStreams;
import com.zoho.cache.cg.CGCache;
import com.zoho.workengine.services.config.ServicesConfig;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.Stack;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.xml.bind.DatatypeConverter;
import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Shared constants and small stateless helpers for workflow evaluation. These cover operator
 * codes, content types, mail encodings and the invoke URL function table.
 *
 * Static helpers for work-flow expressions, aggregates, engine lookup and table paths. Operators
 * and time units arrive as int codes, and each method's switch lists the codes it accepts.
 *
 * This class contains utility methods that are used by WorkEngine.
 */
public class WorkEngineUtil {

    /**
     * Limit of 1048576 bytes (1 MiB) used by checkResponseLength, which compares it with a reply's
     * Content-Length header. The comparison is only logged, on either side of the limit. No reply
     * is cut or refused because of it, and callers still read the whole body.
     */
    private static final long MAXIMUM_RESPONSE_LENGTH = 1048576;
    /**
     * Class logger. Several URL methods log whole request parameters and reply bodies at INFO, so
     * this logger's level decides how much reply text reaches the logs.
     */
    private static Logger out = Logger.getLogger(WorkEngineUtil.class.getName());
    /**
     * Separate logger that logTime writes to at FINER, and only on threads whose isLogEnabled
     * value is true. A timing line therefore needs both the thread flag and a FINER level on this
     * logger.
     */
    private static java.util.logging.Logger instLogger = java.util.logging.Logger.getLogger("InstrumentationLogger");
    /**
     * Base location taken from URLUtil at class load. The two properties-file locations below are
     * this text with a file name appended by plain concatenation, so any separator between them
     * must already be part of this value.
     */
    public static final String REBRAND_URL = URLUtil.rebrand_URL;
    public static final String WORKENGINEPROPERTIESFILEURL = REBRAND_URL + "workengine.properties";
    public static final String ERRORMESSAGEPROPERTIESFILEURL = REBRAND_URL + "errormessage.properties";
    /**
     * Placeholder tokens for FUNCTIONDECL_SYNTAX. getSyntaxDef passes each key of its details map
     * to String.replaceAll, so callers should key the map with these constants. FUNCTIONNAME's
     * token text is "<FUCTIONNAME>", and only that exact text is replaced.
     */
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
     * Declaration template: return type, a space, an optional namespace and dot, the function
     * name, optional parameters in parentheses, then the body between braces on their own lines.
     * getProperStatement drops each Optional[[...]] part while its <TOKEN> is still unfilled, and
     * removes only the markers when the token was replaced. With only a return type void and the
     * name f filled, getSyntaxDef yields "void f()", a newline, "{", a newline and "}".
     */
    private static final String FUNCTIONDECL_SYNTAX = "<RETURNTYPE>"
            + " Optional[[" + "<NAMESPACE>" + DOT + "]]" + "<FUCTIONNAME>" + OPENBRACKET + "Optional[[" + "<PARAMETERS>" + "]]" + CLOSEBRACKET
            + LINEBREAK + CURLYBRACEOPEN + LINEBREAK + "Optional[[" + "<WORKFLOW>" + "]]" + CURLYBRACECLOSE;
    public static final Integer JS_RESPONSE = 1;
    public static final Integer XML_RESPONSE = 2;
    /**
     * Host patterns that checkIPBasedURL refuses. It applies them with find(), so any alternative
     * that matches inside a host piece is enough to reject the URL. Alternatives anchored with ^
     * or $ match only at a piece's ends.
     */
    private static final Pattern LOCAL_RANGE = Pattern.compile("(^[0]+$|(0\\.0\\.0\\.0)|((?<!\\.)^127|0+127|:127)|(^[0-9]*$)|(?:\\.l.calh.st$|^l.calh.st$)|(?:\\.localtest.me$|^localtest.me$)|(::1)|(^(10\\.[0-9]+|172\\.(1[6-9]|2[0-9]|3[01])|192\\.168|169\\.254)\\.[0-9]+\\.[0-9]+$)|(?i:^\\[(f[cd][0-9a-f]{2}|fe[89ab][0-9a-f]):))");
    private static final Pattern DOMAIN_MATCHER = Pattern.compile("^(?:https?://)?([^:/\\[\\]]+|\\[([^\\[\\]]+)\\]).*");
    /**
     * Finds hosts that hold @, # or the encoded form %40. checkIPBasedURL then splits the host at
     * these and checks every piece, so "a@b" is judged as both "a" and "b".
     */
    private static final Pattern SPECIAL_CHAR_MATCHER = Pattern.compile("(@|#|%40)");

    /**
     * Per-thread stack of JoinDetail objects; initialValue gives each thread its own empty stack
     * on first use. getCriteriaAndJoinDetails pushes a fresh JoinDetail before
     * CriteriaUtil.formCriteria and pops it afterwards. Pushes and pops must pair on the same
     * thread, and a pooled thread keeps whatever is left on its stack.
     */
    public static ThreadLocal<Stack<JoinDetail>> joinDetailStackTLV = new ThreadLocal<Stack<JoinDetail>>() {
        @Override
        protected Stack<JoinDetail> initialValue() {
            return new Stack<JoinDetail>();
        }
    };
    
    /**
     * Per-thread stack of Long values, empty on each thread's first access. Nothing in this class
     * reads or changes it beyond giving it that initial value.
     */
    public static ThreadLocal<Stack<Long>> workFlowCallStack = new ThreadLocal<Stack<Long>>() {
        @Override
        protected Stack<Long> initialValue() {
            return new Stack<Long>();
        }
    };
    
    /**
     * Per-thread map. checkProcessAndUpdateFCDetail reads it under the keys nviewname,
     * updtablename, columnname and pathobject, and puts it in its error mail. The caller must fill
     * it on the same thread before that call. A fresh thread sees an empty map and passes nulls to
     * getFormComponentID.
     */
    public static ThreadLocal<java.util.HashMap<String, Object>> updateFieldDetail = new ThreadLocal<java.util.HashMap<String, Object>>() {
        @Override
        protected java.util.HashMap<String, Object> initialValue() {
            return new java.util.HashMap<String, Object>();
        }
    };
    
    private static Boolean useoldpathfetchcode;
    /**
     * Reads the useoldpathfetchcode property once and then keeps the answer: only the exact text
     * "true" gives true, and a later change of the property is not seen. The field is null before
     * the first call, so read it only through this method.
     */
    public static Boolean isUseOldPathFetchCode() {
        if (useoldpathfetchcode == null) {
            useoldpathfetchcode = "true".equals(ClientServiceFactory.getInstance().getZCPropValue("useoldpathfetchcode"));
        }
        return useoldpathfetchcode;
    }

    public static final int NVIEWLEVEL = 0;
    
    /**
     * Makes sure valueHash holds formcomponentid for a Java API task. If the key is missing, the
     * method looks up the Java_Api_Arguments row for this task and that argument name. If the row
     * exists, the CONSTANT of its expression is read from Int_Const_Opr_Expr and put into
     * valueHash. If not, the id is computed from updateFieldDetail and a new constant expression
     * and argument row are written, so the next run takes the first branch. Failures are logged
     * and mailed, never thrown, and valueHash may then lack the key.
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
                // getRow returns null when the query matched nothing; that selects the branch
                // which computes the id and creates the rows.
                Row javaAPIARGRow = dataObj.getRow("Java_Api_Arguments");
                if (javaAPIARGRow != null) {
                    //to populate the form component id in the workflow struct at run time.
                    
                    Long intExprID = (Long) javaAPIARGRow.get("EXPRESSION_ID");
                    String argName = (String) javaAPIARGRow.get("EXTERNAL_VARIABLE_NAME");
                            
                    // Reads the argument's expression back as an integral constant. The chained
                    // getRow(...).get call assumes that row exists. If it is missing, the null
                    // dereference is caught below and reported by mail.
                    SelectQuery intExprQuery = new SelectQueryImpl(new Table("Int_Const_Opr_Expr"));
                    intExprQuery.addSelectColumn(new Column(null, "*"));
                    Criteria cr3 = new Criteria(new Column("Int_Const_Opr_Expr", "INTEGRAL_EXPRESSION_ID"), intExprID, 0);
                    intExprQuery.setCriteria(cr3);
                    formCompID = (Long) PersistenceUtil.getPersistence().get(intExprQuery).getRow("Int_Const_Opr_Expr").get("CONSTANT");
                    valueHash.put(argName, formCompID);
                    out.log(Level.INFO, "java_api_argument correction : No Correction needed form compid already populated.. But not present in workflow struct...");
                } else {
                    // updateFieldDetail must have been filled on this thread. Its four entries
                    // name the view, the update table, the column and the path object used to
                    // compute the id.
                    HashMap detailHash = updateFieldDetail.get();
                    formCompID = ClientServiceFactory.getInstance().getFormComponentID((String) detailHash.get("nviewname"), (String) detailHash.get("updtablename"), (String) detailHash.get("columnname"), (DataObject) detailHash.get("pathobject"));
                    valueHash.put("formcomponentid", formCompID);
                    
                    //Insert fcid in wkfow struct table
                    Row exprRow = new Row("Expressions");
                    // The id held by the new Expressions row is copied into every child row and
                    // into the argument row. This ties the five rows together when update writes
                    // them as one DataObject.
                    Object exprID = exprRow.get("EXPRESSION_ID");
                    Row numericExprRow = new Row("Numeric_Expressions");
                    numericExprRow.set("NUMERIC_EXPRESSION_ID", exprID);
                    Row intExprRow = new Row("Integral_Expressions");
                    intExprRow.set("INTEGRAL_EXPRESSION_ID", exprID);
                    Row int_Const_OPR_Expr = new Row("Int_Const_Opr_Expr");
                    int_Const_OPR_Expr.set("INTEGRAL_EXPRESSION_ID", exprID);
                    int_Const_OPR_Expr.set("CONSTANT", formCompID);
                    // Operator 51 is the code the numeric evaluators in this class treat as
                    // returning the left operand unchanged, so this expression evaluates to
                    // formCompID itself. RIGHT_EXPRESSION_ID stays null because nothing is
                    // combined with the constant.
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
                    // All five rows go out in a single update call. valueHash already holds the id
                    // for this run even if the write then fails and the catch below reports it.
                    PersistenceUtil.getPersistence().update(exprDataObj);                 
                    out.log(Level.INFO, "JAVA_API_TASK \nTasKTemplateID : {0} , Message : Form CompID Populated Successfully, formCompID = {1} ", new Object[]{taskTemplateID, formCompID});
                }
            } else {
                out.log(Level.INFO, "java_api_argument correction : No Correction needed form compid already populated");
            }
        } catch (Exception e) {
            // Every error ends here. It is logged, and a mail carries the stack trace, the task id
            // and this thread's detail map; the method then returns normally.
            out.log(Level.SEVERE, "Error while populating formcompid in java api task", e);
            String subject = "WorkEngine : DataFetch Fail";
            String errorMessage = "\nTRACE : " + WorkEngineUtil.getStackTraceAsString(e) + "\nTASK ID : " + taskTemplateID + "\nDETAIL HASH : " + updateFieldDetail.get();
            WorkEngineUtil.sendErrorMail(subject, errorMessage);
        }
    }
    
    /**
     * Joins the arrays in argument order into one new array and keeps duplicates: {1, 2} and {2}
     * give {1, 2, 2}. A null inner array makes Collections.addAll throw NullPointerException. Null
     * elements are copied as they are.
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
    
    /**
     * Reads this thread's top JoinDetail without removing it. An empty stack throws
     * EmptyStackException, so check isJoinDetailStackEmpty first.
     */
    public static JoinDetail peekJoinDetail(){
        return joinDetailStackTLV.get().peek();
    }
    
    public static void pushJoinDetail(final JoinDetail j){
        joinDetailStackTLV.get().push(j);
    }
    
    /**
     * Removes and returns this thread's top JoinDetail; like peek, it throws EmptyStackException
     * on an empty stack.
     */
    public static JoinDetail popJoinDetail(){
        return joinDetailStackTLV.get().pop();
    }
    
        
    /**
     * Delegates to formatMessage with the same arguments.
     */
    public static String formatLogMsg(final String logStr, Object... args) {
        return formatMessage(logStr, args);
    }

    /**
     * MessageFormat rules apply. {0} is the first parameter, and numbers are formatted by locale,
     * so 1234 becomes "1,234" in an English locale. A single quote starts quoted text, so "can't
     * {0}" loses its apostrophe and leaves {0} unreplaced.
     */
    public static String formatMessage(String logStr, Object... params) {
        return MessageFormat.format(logStr, params);
    }
        
    /**
     * Per-thread flag, FALSE until a thread sets it; logTime writes only while it is true. The raw
     * ThreadLocal holds Object, so any value set must be a Boolean or logTime's cast fails.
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

    /**
     * Expression, variable and task kind codes, compared with the int personality that
     * WorkFlowStructure reports. getExpressionValue and addValueToList switch on
     * BOOLEAN_EXPRESSION, STRING_EXPRESSION, NUMERIC_EXPRESSION, TIME_EXPRESSION and
     * PATTERN_EXPRESSION, and use the bare numbers 502 for maps and 1200 for lists. Values are not
     * unique across the class: 121, 122, 124, 225, 311 and 1005 each belong to two constants. A
     * value only has meaning together with the switch that reads it.
     */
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
    /**
     * INTEGRAL_EXPRESSION is 212, outside the 32 to 35 run of the other expression kinds, and none
     * of the personality switches in this class lists it.
     */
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
    public static final int ITER_DATAOBJECT_TASK = 121;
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
    public static final int TIME_FUNCTION = 311;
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
    /**
     * Names of system values. The criteria builders below pass the same text as SYSTEM_CONSTANTS,
     * as the group name, to PersistenceUtil.getSystemVariables.
     */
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



	/**
	 * Languages known to getEncodeforLanguage, spelt as getLanguageforEncode returns them. Both
	 * lists are public and mutable, and only the static block below fills them.
	 */
	public static List<String> languageList = new ArrayList<String>();
	/**
	 * Media types that getNVPairObjectFromHashMap promotes to a connection default header. Entries
	 * must be lowercase and carry no parameters, because the lookup lowercases the caller's value
	 * and cuts it at the first semicolon.
	 */
	public static List<String> conttypeList = new ArrayList<String>();

	/**
	 * Runs once at class initialisation, before any method of the class can read the two lists.
	 */
	static 
	{
		languageList.add("English");
		languageList.add("Japanese");
		languageList.add("Chinese");
		
		conttypeList.add("application/octet-stream");
		conttypeList.add("application/pdf");
		conttypeList.add("application/zip");
		conttypeList.add("application/json");
		conttypeList.add("application/xml");
		conttypeList.add("image/bmp");
		conttypeList.add("image/gif");
		conttypeList.add("image/jpeg");
		conttypeList.add("text/html");
		conttypeList.add("text/plain");
		conttypeList.add("text/richtext");
		conttypeList.add("text/json");
		conttypeList.add("text/xml");
		conttypeList.add("text/css");
		conttypeList.add("application/atom+xml");
	}

	public static final int ADDROW_DISPLAY_TYPE = 6;
	public static final int INVOKEURL_DISPLAY_TYPE = 7;
	public static final int FILE_SIZE_DISPLAY_TYPE = 1012;
	public static final int SMS_DEFAULT_TYPE = 9;
	public static final int SCHEDULE = 1011;
	public static final int DEVELOPER_API= 14;

	/**
	 * Keys of the per-task-type limit maps built by makeLimitationEntryToNewTask1 and read by
	 * isTaskLimitationUpdationNeeded. Those methods spell the same words as literals, so changing
	 * a value here does not change them.
	 */
	public static final String LIMIT_MAXIMUM_KEY = "MAXIMUM",LIMIT_OVERFLOW_KEY = "OVERFLOW",LIMIT_CURRENT_KEY = "CURRENT",
			  			  LIMIT_TASKDATE_KEY = "TASK_DATE",LIMIT_PREVIOUSDONE_KEY = "PREVIOUS_DONE";

	public static final int 	MAIL_NOT_SENT_USAGELIMITS			= 0,
								MAIL_SENT_REACHING_USAGELIMITS		= 1,
								MAIL_SENT_REACHED_USAGELIMITS		= 2;

	public static final int GENERATEJS_CLEAR = 9;
	public static final int GENERATEJS_HIDE = 10;
	public static final int GENERATEJS_SHOW = 11;
	public static final int GENERATEJS_ENABLE = 14;
	public static final int GENERATEJS_DISABLE = 15;
	public static final int GENERATEJS_SETVALUE = 12;
	public static final int GENERATEJS_ADD = 13;
	public static final int GENERATEJS_SELECT=1001;
	public static final int GENERATEJS_DESELECT=1002;
	public static final int GENERATEJS_SELECTALL=1003;
	public static final int GENERATEJS_DESELECTALL=1004;

	/**
	 * GENERATEJS_POPUP further down has the same value 1005, so a switch cannot tell it from
	 * GENERATEJS_APPEND.
	 */
	public static final int GENERATEJS_APPEND = 1005;
	public static final int GENERATEJS_RESETLOADLOOKUPOPTIONS = 1006;

	public static final int BUTTON_ON_CLICK_ERROR=1007;

	/*
	 * SMS TaskArg Type constants
	 */
	public static final int VALUE_ARG=1;
	public static final int NVIEW_VARIABLE_ARG =2;

	/*
	 * constants for event task execlimit
	 */
	public static final int TASK_EXEC_LIMIT_EMAIL 		= 1,
							TASK_EXEC_LIMIT_GETWEBDATA 	= 2,
							TASK_EXEC_LIMIT_GETURL 		= 3,
							TASK_EXEC_LIMIT_POSTURL 	= 4,
							TASK_EXEC_LIMIT_MULTIPARTPOST 	= 5,
							TASK_EXEC_LIMIT_ADDROW 		= 6,
							TASK_EXEC_LIMIT_INTEGRATION = 7,
							TASK_EXEC_LIMIT_EXTERNALURL = 8,
							TASK_EXEC_LIMIT_WEBHOOKS	= 12,
							TASK_EXEC_LIMIT_SMS 	    = 23;


	public static final int INSERT_ROW_NVIEW_TASK = 287;

	public static final int DELETE_ROW_DATAOBJ_VAR_TASK = 288;

	public static final int SHARECOMPONENTS_TASK = 289;
	public static final String SHARE_APPLICATION = "APPLICATION";
	public static final String SHARE_SECTION = "SECTION";
	public static final String SHARE_PAGE = "PAGE";
	public static final String SHARE_TAB = "TAB";
	public static final String SHARE_FORM = "FORM";
	public static final String SHARE_VIEW = "VIEW";

	public static final String SHARE_ACTION_STR = "SHARE", UNSHARE_ACTION_STR = "UNSHARE";

	public static final int SHARE_FORM_CONST = 1;
	public static final int SHARE_VIEW_CONST = 2;

	public static final int SHARE_ACTION = 1;
	public static final int UNSHARE_ACTION = 2;

	public static final int MAX_ADDROW_LIMIT = 10;

	/**
	 * Constants corresponding to deluge functions
	 */
	public static final int STRING_FIELDVALUE_FUNCTION = 1312;
	public static final int LIST_FORMFIELDS_FUNCTION = 1313;

	/**
	 * Constants corresponding to the operators in forminformation function
	 */
	public static final int FORMDATA_OPERATOR_GETFIELDNAMES = 1;
	public static final int FORMDATA_OPERATOR_GETFIELDVALUE = 2;

	public static final String THIS_VARIABLE_NAME = "this";
	public static final String MODIFIED_TIME_COL_NAME = "MODIFIED_TIME";

	/**
	 * constant for form js manager task
	 */
	public static final int FORM_JS_TASK = 1314;

	/**
	 * constant for form js manager task type
	 */
	public static final int FORMJS_RELOAD = 1;

	public static final int EMAIL_ATTACHMENT_VIEW = 1;
	public static final int EMAIL_ATTACHMENT_FILE = 2;
	public static final int EMAIL_ATTACHMENT_REPORT = 3;
	public static final int EMAIL_ATTACHMENT_TEMPLATE = 4;

	/**
	 * Deluge workflow cache, pool and prefix names
	 */
	public static final String DELUGE_WORKFLOW_PREFIX = "WorkFlow";
	public static final String DELUGE_WORKFLOW_CACHE = "DelugeWorkFlowCache";
	public static final String DELUGE_BOOLEANEXP_CACHE = "DelugeBooleanExpCache";
	public static final String DELUGE_MICKEYCR_CACHE = "DelugeMickeyCrCache";
	public static final String DELUGE_BOOLEANEXP_PREFIX = "BEWorkFlow";
	public static final String DELUGE_MICKEYCR_PREFIX = "MickeyCr";
	public static final String DELUGE_WORKFLOW_POOL = "DelugeWorkFlowPool";
	public static final String DELUGE_WORKFLOW_CACHE_PROP = "DelugeWorkFlowCacheProp";

	/**
	 * SimpleDateFormat pattern for a 24-hour time: nine minutes and five seconds past two in the
	 * afternoon formats as "14:09:05".
	 */
	public static final String TIME_FORMAT = "HH:mm:ss";

	// Constants corresponding to Invoke URL Functions

	public static final String URL_CREATEINVOICECUSTOMER = "zoho.invoice._createcustomer";
	public static final String URL_CREATE_INVOICECUSTOMER = "zoho.invoice.createcustomer";
	public static final String URL_CREATEINVOICEDRAFT = "zoho.invoice._createdraft";
	public static final String URL_GETINVOICEINFO = "zoho.invoice.getInvoiceInfo";
	public static final String URL_CREATE_INVOICEDRAFT = "zoho.invoice.createdraft";
	public static final String URL_CREATEINVOICE = "zoho.invoice._createinvoice";
	public static final String URL_CREATE_INVOICE = "zoho.invoice.createinvoice";
	public static final String URL_CREATEPAYMENT = "zoho.invoice.createpayment";
	public static final String URL_CREATEESTIMATE = "zoho.invoice.createestimate";
	public static final String URL_CREATEEXPENSE = "zoho.invoice.createexpense";
	public static final String URL_CREATEEXPENSECATEGORY = "zoho.invoice.createexpensecategory";
	public static final String URL_ADDITEMS = "zoho.invoice.additems";
	public static final String URL_GETITEMS = "zoho.invoice.getitems";
	public static final String URL_SEARCHITEMS = "zoho.invoice.searchitems";
	public static final String URL_GETINVOICES = "zoho.invoice._getInvoices";
	public static final String URL_GETINVOICESWITHRANGE = "zoho.invoice.getInvoices";
	public static final String URL_GAPPUSERS = "zoho.gapps.users";
	public static final String URL_GAPPS_CREATEEVENT = "zoho.gapps.createEvent";
	public static final String URL_GAPPS_CREATEEVENTS = "zoho.gapps.createEvents";
	public static final String URL_CRMCREATE = "zoho.crm._create";
	public static final String URL_CRM_CREATE = "zoho.crm.create";
	public static final String URL_CRMATTACHFILE = "zoho.crm.attachFile";
	public static final String URL_CRMGETRECORDS = "zoho.crm.getRecords";
	public static final String URL_CRMGETRECORDBYID = "zoho.crm.getRecordById";
	public static final String URL_CRMSEARCHRECORDS = "zoho.crm.searchRecords";
	public static final String URL_CRMUPDATERECORD = "zoho.crm.updateRecord";
	public static final String URL_CREATEREPORTSROW = "zoho.reports.createrow";
	public static final String URL_CREATEEVENT = "zoho.calendar.createEvent";
	public static final String URL_CREATE = "zoho.people.create";
	public static final String URL_CRMSEARCHPDCRECORDS = "zoho.crm.searchRecordsByPDC";
	public static final String URL_UPDATEREPORTSDATA = "zoho.reports.updatedata";
	public static final String URL_DELETEREPORTSROW = "zoho.reports.deleteRow";
	public static final String URL_CRMGETRELATEDRECORDS = "zoho.crm.getRelatedRecords";

	public static final String URL_RECRUITADDRECORD = "zoho.recruit._addRecord";
	public static final String URL_RECRUITGETRECORDS = "zoho.recruit._getRecords";
	public static final String URL_RECRUITSEARCHRECORDS = "zoho.recruit._searchRecords";
	public static final String URL_RECRUITUPDATERECORD = "zoho.recruit._updateRecord";
	public static final String URL_RECRUITGETRECORDBYID = "zoho.recruit._getRecordById";
	public static final String URL_RECRUITUPLOADDOC = "zoho.recruit._uploadDocument";
	public static final String URL_SENDMAIL = "sendmail";
	public static final String URL_PEOPLECREATE = "zoho.people.create";
	public static final String URL_PEOPLE_UPDATE = "zoho.people.update";
	public static final String URL_PEOPLE_GETRECORDS = "zoho.people.getRecords";
	public static final String URL_PEOPLE_GETRECORDBYID = "zoho.people.getRecordById";
	public static final String URL_PEOPLE_SEARCHRECORDS = "zoho.people.searchRecords";

	public static final String REPLACE_NL_CHAR = "@@@NL@@@";			// string to replace #NL# while converting expr to deluge
	public static final String REPLACE_DQ_CHAR = "@@@DQ@@@";			// string to replace #DQ# while converting expr to deluge
	public static final String REPLACE_SQ_CHAR = "@@@SQ@@@";			// string to replace #SQ# while converting expr to deluge
	public static final String REPLACE_DS_CHAR = "@@@DS@@@";			// string to replace #DS# while converting expr to deluge

	public static final String ENABLE_ZOHOMAIL_INTEG = "enableZohoMailInteg";

	public static final int ONCLICK_TRIGGER_USERINPUT = 42;

	public static final int WORKFLOW_EXPR_IN_CRITERIA_ID = 8;	  // Expr ID to implement WorkFlow in criteria

	public static final int CRM_EXECUTION = 225;

	/**
	 * Same value as GENERATEJS_APPEND; the two are interchangeable wherever the code is compared.
	 */
	public static final int GENERATEJS_POPUP = 1005;

	public static final int ISC_CRM_ID = 5;

	public static final int MAP_EXTERNAL_FUNCTIONS = 293; 
  	public static final int LIST_EXTERNAL_FUNCTIONS= 294;
	public static final int INIT_EXTERNAL_FUN = 3;

	/**
	 * Thirty seconds in milliseconds, passed to HTTPConnection.setTimeout for each HTTPConnection
	 * opened by the URL functions in this class.
	 */
	public static final int URL_CONNECTION_TIMEOUT = 30 * 1000;

	/**
	 * Invoke URL function table: operator code to a pair of display type and function name. The
	 * display types 33, 502 and 1200 are the string, map and list expression codes that
	 * getExpressionValue dispatches on, so they give the kind of value each function returns. The
	 * map is public and mutable. The static block below fills it and then hands it to
	 * ServicesConfig.
	 */
	public static final HashMap<Integer, Object[]> INVOKEURLFUNCTIONS = new HashMap<Integer, Object[]>();

	/*
	 * constants for print support 
	 */
	public static final String PRINT_LOG_EXPR = "PRINT_LOG_EXPR";
	public static final String PRINT_LOG_EXPR_WORKFLOW_TEMPLATE_ID = "WORKFLOW_TEMPLATE_ID";
	public static final String PRINT_LOG_EXPR_TASK_TEMPLATE_ID = "TASK_TEMPLATE_ID";
	public static final String PRINT_LOG_EXPR_TASK_TYPE = "TASK_TYPE";
	public static final String PRINT_LOG_EXPR_PRINT_ID = "PRINT_ID";
	public static final String PRINT_LOG_EXPR_SEQUENCE_NUMBER = "SEQUENCE_NUMBER";
	public static final String PRINT_LOG_EXPR_EXPRESSION_ID = "EXPRESSION_ID";
	public static final String PRINT_LOG_EXPR_EXPRESSION_DATA = "EXPRESSION_DATA";

	public static final String PRINT_LOG_RELVARS = "PRINT_LOG_RELVARS";
	public static final String PRINT_LOG_RELVARS_WORKFLOW_TEMPLATE_ID = "WORKFLOW_TEMPLATE_ID";
	public static final String PRINT_LOG_RELVARS_TASK_TEMPLATE_ID = "TASK_TEMPLATE_ID";
	public static final String PRINT_LOG_RELVARS_TASK_TYPE = "TASK_TYPE";
	public static final String PRINT_LOG_RELVARS_PRINT_ID = "PRINT_ID";
	public static final String PRINT_LOG_RELVARS_SEQUENCE_NUMBER = "SEQUENCE_NUMBER";
	public static final String PRINT_LOG_RELVARS_RELVAR_ID = "RELVAR_ID";
	public static final String PRINT_LOG_RELVARS_RELVAR_DATA = "RELVAR_DATA";

	/**
	 * Upper-case text. checkProcessAndUpdateFCDetail uses the lower-case key "formcomponentid",
	 * which this constant does not match.
	 */
	public static final String FORM_COMPONENT_ID = "FORMCOMPONENTID";

	/**
	 * Static function codes by result type. 328 is also a key of INVOKEURLFUNCTIONS; that key
	 * belongs to a different switch.
	 */
	public static final int INT_STATIC_FUNCTION=328;
	public static final int TIME_STATIC_FUNCTION=329;
	public static final int STRING_STATIC_FUNCTION=330;
	public static final int BOOL_STATIC_FUNCTION=331;
	public static final int DECIMAL_STATIC_FUNCTION=332;


	// invoke URL operator -> { display type, function name }
	static {
		// Keys run from 285 to 328 without repeats. A second put for the same code would silently
		// replace the first, so a new entry needs a free code.
		INVOKEURLFUNCTIONS.put( 285, new Object[] { 33, WorkEngineUtil.URL_CREATEINVOICE } );
		INVOKEURLFUNCTIONS.put( 302, new Object[] { 502, WorkEngineUtil.URL_CREATE_INVOICE } );
		INVOKEURLFUNCTIONS.put( 311, new Object[] { 502, WorkEngineUtil.URL_CREATEPAYMENT } );
		INVOKEURLFUNCTIONS.put( 312, new Object[] { 502, WorkEngineUtil.URL_CREATEESTIMATE } );
		INVOKEURLFUNCTIONS.put( 313, new Object[] { 502, WorkEngineUtil.URL_CREATEEXPENSE } );
		INVOKEURLFUNCTIONS.put( 314, new Object[] { 502, WorkEngineUtil.URL_CREATEEXPENSECATEGORY } );
		INVOKEURLFUNCTIONS.put( 316, new Object[] { 502, WorkEngineUtil.URL_ADDITEMS } );
		INVOKEURLFUNCTIONS.put( 317, new Object[] { 1200, WorkEngineUtil.URL_GETITEMS } );
		INVOKEURLFUNCTIONS.put( 318, new Object[] { 1200, WorkEngineUtil.URL_SEARCHITEMS } );
		INVOKEURLFUNCTIONS.put( 320, new Object[] { 1200, WorkEngineUtil.URL_GETINVOICES } );
		INVOKEURLFUNCTIONS.put( 328, new Object[] { 1200, WorkEngineUtil.URL_GETINVOICESWITHRANGE } );
		INVOKEURLFUNCTIONS.put( 288, new Object[] { 1200, WorkEngineUtil.URL_GAPPUSERS } );
		INVOKEURLFUNCTIONS.put( 308, new Object[] { 33, WorkEngineUtil.URL_GAPPS_CREATEEVENT } );
		INVOKEURLFUNCTIONS.put( 309, new Object[] { 1200, WorkEngineUtil.URL_GAPPS_CREATEEVENTS } );
		INVOKEURLFUNCTIONS.put( 289, new Object[] { 33, WorkEngineUtil.URL_CRMCREATE } );
		INVOKEURLFUNCTIONS.put( 303, new Object[] { 502, WorkEngineUtil.URL_CRM_CREATE } );
		INVOKEURLFUNCTIONS.put( 321, new Object[] { 502, WorkEngineUtil.URL_CRMATTACHFILE } );
		INVOKEURLFUNCTIONS.put( 291, new Object[] { 1200, WorkEngineUtil.URL_CRMGETRECORDS } );
		INVOKEURLFUNCTIONS.put( 315, new Object[] { 502, WorkEngineUtil.URL_CRMGETRECORDBYID } );
		INVOKEURLFUNCTIONS.put( 292, new Object[] { 1200, WorkEngineUtil.URL_CRMSEARCHRECORDS } );
		INVOKEURLFUNCTIONS.put( 301, new Object[] { 502, WorkEngineUtil.URL_CRMUPDATERECORD } );
		INVOKEURLFUNCTIONS.put( 293, new Object[] { 33, WorkEngineUtil.URL_CREATEINVOICEDRAFT } );
		INVOKEURLFUNCTIONS.put( 304, new Object[] { 502, WorkEngineUtil.URL_CREATE_INVOICEDRAFT } );
		INVOKEURLFUNCTIONS.put( 296, new Object[] { 502, WorkEngineUtil.URL_CREATEREPORTSROW } );
		INVOKEURLFUNCTIONS.put( 294, new Object[] { 1200, WorkEngineUtil.URL_CRMSEARCHPDCRECORDS } );
		INVOKEURLFUNCTIONS.put( 295, new Object[] { 33, WorkEngineUtil.URL_CREATEINVOICECUSTOMER } );
		INVOKEURLFUNCTIONS.put( 305, new Object[] { 502, WorkEngineUtil.URL_CREATE_INVOICECUSTOMER } );
		INVOKEURLFUNCTIONS.put( 297, new Object[] { 502, WorkEngineUtil.URL_GETINVOICEINFO } );
		INVOKEURLFUNCTIONS.put( 298, new Object[] { 502, WorkEngineUtil.URL_CREATEEVENT } );
		INVOKEURLFUNCTIONS.put( 299, new Object[] { 33, WorkEngineUtil.URL_PEOPLECREATE } );
		INVOKEURLFUNCTIONS.put( 306, new Object[] { 502, WorkEngineUtil.URL_UPDATEREPORTSDATA } );
		INVOKEURLFUNCTIONS.put( 307, new Object[] { 502, WorkEngineUtil.URL_DELETEREPORTSROW } );
		INVOKEURLFUNCTIONS.put( 310, new Object[] { 1200, WorkEngineUtil.URL_CRMGETRELATEDRECORDS } );
		INVOKEURLFUNCTIONS.put( 327, new Object[] { 502, WorkEngineUtil.URL_RECRUITADDRECORD } );
		INVOKEURLFUNCTIONS.put( 322, new Object[] { 1200, WorkEngineUtil.URL_RECRUITGETRECORDS } );
		INVOKEURLFUNCTIONS.put( 323, new Object[] { 1200, WorkEngineUtil.URL_RECRUITSEARCHRECORDS } );
		INVOKEURLFUNCTIONS.put( 324, new Object[] { 502, WorkEngineUtil.URL_RECRUITUPDATERECORD } );
		INVOKEURLFUNCTIONS.put( 325, new Object[] { 502, WorkEngineUtil.URL_RECRUITGETRECORDBYID } );
		INVOKEURLFUNCTIONS.put( 326, new Object[] { 502, WorkEngineUtil.URL_RECRUITUPLOADDOC } );
		INVOKEURLFUNCTIONS.put( 319, new Object[] { 33, WorkEngineUtil.URL_SENDMAIL } );

		// Runs after every put above, so ServicesConfig receives the complete table.
		ServicesConfig.populateUrlOperatorToDetailsMap(INVOKEURLFUNCTIONS); 
		// AuthorizationInfo.setAuthHandler is static, so this handler is installed for HTTPClient
		// as a whole at class load, not only for the connections this class opens.
		AuthorizationInfo.setAuthHandler(new GoogleAuthHandler());
		// weService is declared further down without an initialiser, so it stays null until
		// initializeWorkEngineService runs. Calling getWorkEngine before that throws
		// NullPointerException.
		weService = null;
	}
	

	/**
	 * Numeric comparison. Codes: 11 less, 12 greater, 13 at most, 14 at least, 15 and 30 equal, 16
	 * not equal. Values that are not BigDecimal are rebuilt from their toString text. compareTo
	 * ignores scale, so 2.50 and 2.5 are equal under 15. Text that is not a number makes the
	 * BigDecimal constructor throw NumberFormatException, which leaves this method unwrapped.
	 */
	public static boolean evaluateBooleanExpression(Object lefVal,
			int operator, Object righVal, List leftOpndInfo, List rightOpndInfo)	throws WorkEngineSystemException,WorkFlowExecException
	{
		// Both sides null: only the equality codes 15 and 30 hold. Every other code, unknown ones
		// included, gives false instead of an error.
		if (lefVal == null && righVal == null){
			if ( operator == 15 || operator == 30){
				return true;
			}
			return false;
		}

		// only one side is null
		if (lefVal == null || righVal == null) {
			// Exactly one side null: only 16 (not equal) holds, so a null is never less or greater
			// than a number.
			if (operator == 16) {
				return true;
			}
			return false;
		}

		BigDecimal leftVal = null;
		BigDecimal rightVal = null;
		if(lefVal instanceof BigDecimal) {
			leftVal = (BigDecimal) lefVal;
		}
		else {
			leftVal = new BigDecimal(lefVal.toString());
		}
		if(righVal instanceof BigDecimal) {
			rightVal = (BigDecimal) righVal;
		}
		else {
			rightVal = new BigDecimal(righVal.toString());
		}

		
		if ( isValidOperand(leftVal , leftOpndInfo , operator ) && isValidOperand(rightVal , rightOpndInfo , operator ) )
		{
			// Unknown codes throw SOMETHING_WENT_WRONG only once both values are present; the null
			// cases above already returned.
			switch(operator){
				case 16:
					return leftVal.compareTo(rightVal) != 0;
				case 15:
					return leftVal.compareTo(rightVal) == 0;	
				case 30:
					return leftVal.compareTo(rightVal) == 0;
				case 11:
					return leftVal.compareTo(rightVal) < 0;
				case 12:
					return leftVal.compareTo(rightVal) > 0;
				case 13:
					return leftVal.compareTo(rightVal) <= 0;
				case 14:
					return leftVal.compareTo(rightVal) >= 0;
				default:
					out.log( Level.INFO, "Invalid Operator. Need to specify a Valid Operator for this Boolean Expression");
					throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);
			}
		}
		return (Boolean) null;
	}

	/**
	 * Maps a language name, ignoring case, to a mail charset: english to UTF-8, japanese to
	 * ISO-2022-JP, chinese to GB2312. Any other name gives null, and a null argument throws
	 * NullPointerException.
	 */
	public static String getEncodeforLanguage(String language){
		if(language.equalsIgnoreCase("english")) {
			return "UTF-8";
		}
		else if(language.equalsIgnoreCase("japanese")) {
			return "ISO-2022-JP";
		}
		else if(language.equalsIgnoreCase("chinese")) {
			return "GB2312";
		}
		return null;
	}

	/**
	 * Reverse of getEncodeforLanguage, but the charset name must match exactly in case: "utf-8"
	 * gives null, while "UTF-8" gives "English". The result uses the capitalised spelling stored
	 * in languageList.
	 */
	public static String getLanguageforEncode(String encode){
		if(encode.equals("UTF-8")) {
			return "English";
		}
		else if(encode.equals("ISO-2022-JP")) {
			return "Japanese";
		}
		else if(encode.equals("GB2312")) {
			return "Chinese";
		}
		return null;
	}

	public static int getContTypeInt(String conttype){
		if(conttype.equalsIgnoreCase("html")) {
			return 0;
		}
		else if(conttype.equalsIgnoreCase("plain text")) {
			return 1;
		}
		return -1;
	}

	public static String getContTypeStr(int conttype){
		switch(conttype){
		case 0:
			return "text/html";
		case 2:
			return "text/plain";
		case 1:
			return "text/plain";
		default:
			return "text/html";
		}
	}

	public static boolean needTagTriming(int conttype){
		return conttype != 2;
	}

	public static String getContTypeOriginalStr(int conttype)
	{
		switch(conttype){
		case 0:
			return "HTML";
		case 2:
			return "Plain Text";
		case 1:
			return "Plain Text";
		default:
			return "HTML";
		}
	}

	public static boolean evaluateNullBooleanExpression(Object lefVal, int operator) throws WorkEngineSystemException
	{
		switch(operator){
			case 16:
				if(lefVal != null) {
					return true;
				}
				else {
					return false;
				}
			case 15:
				if(lefVal == null) {
					return true;
				}
				else {
					return false;
				}		
			case 30:
				if(lefVal == null) {
					return true;
				}
				else{
					return false;
				}
			default:
				out.log( Level.INFO, "Invalid Operator. Need to specify a Valid Operator for this Boolean Expression");
				throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);
		}
	}



	public static boolean evaluateBooleanExpression ( String leftVal, int operator, String rightVal,  List leftOpndInfo, List rightOpndInfo) throws WorkFlowExecException, WorkEngineSystemException {
		if (leftVal == null && rightVal == null) {
			if (operator == 15 || operator == 30) {
				return true;
			}
			else if (operator == 16) {
				return false;
			}
		}
		else if(leftVal == null || rightVal == null ) {
			if (operator == 15 || operator == 30) {
				return false;
			}
			else if (operator == 16) {
				return true;
			}
		}
		if(!isValidOperand(leftVal, leftOpndInfo, operator) || !isValidOperand(rightVal, rightOpndInfo, operator) ) {
			return (Boolean) null;
		}
		// a null operand that raised no recorded error compares false under every other operator
		if (leftVal == null || rightVal == null) {
			return false;
		}
		switch(operator) {

		case 15 :
		case 30 :
		{ 
			return leftVal.equals(rightVal); 
		}
		case 16 :   // !=
		{
			return !leftVal.equals(rightVal);
		}
		case 17 :
		{
			if( leftVal.indexOf( rightVal ) >= 0 )
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		case 18 :
		{
			if( leftVal.indexOf( rightVal ) >= 0 )
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		case 19 :
		{
			if( leftVal.indexOf( rightVal )< 0 )
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		case 20 :
		{
			if( leftVal.indexOf( rightVal ) < leftVal.length() && leftVal.indexOf( rightVal ) >= 0 )
			{
				return true;
			}
			else
			{
				return false;
			}
		}	
		case 21 :
		{ 
			return leftVal.startsWith( rightVal );
		}
		case 22 :
		{
			return leftVal.endsWith( rightVal );
		}
		case 23 :
		{
			return leftVal.equalsIgnoreCase( rightVal );
		}	
		case 28 :
		{ 
			return leftVal.toUpperCase().startsWith( rightVal.toUpperCase() );
		}
		case 29 :
		{
			return leftVal.toUpperCase().endsWith( rightVal.toUpperCase() );
		}
		case 31 :
		{ 
			return leftVal.toUpperCase().contains(rightVal.toUpperCase());
		}
		case 62:
		{
			long start = System.currentTimeMillis();
			boolean res =  leftVal.matches(rightVal);
			long timeTaken = System.currentTimeMillis() - start;
			// slow regular expressions are logged
			if(timeTaken >= 25L)
			{
				out.log(Level.SEVERE, "RegexMatchesEvaluationTime- {0} ForExpression-{1}.matches({2}) Space_Id- {3}", new Object[] {timeTaken,leftVal,rightVal,ClientServiceFactory.getInstance().getZohoSpaceId()});	
			}
			return res;
		}		
		case 128:
		{
			return leftVal.equalsIgnoreCase( rightVal );			
		}
		default :
		{
			out.log( Level.INFO, "Invalid Operator. Need to specify a Valid Operator for this Boolean Expression" ); //No I18N
			throw new WorkEngineSystemException( ErrorCode.SOMETHING_WENT_WRONG );
		}
		}
	}

	public static boolean evaluateBooleanExpression ( Date leftVal, int operator, Date rightVal,  List leftOpndInfo, List rightOpndInfo) throws WorkFlowExecException, WorkEngineSystemException {
		if (leftVal == null && rightVal == null) {
			if (operator == 15 || operator == 30) {
				return true;
			}
			return false;
		}
		else if(leftVal == null || rightVal == null) {
			if (operator == 16) {
				return true;
			}
			return false;
		}
		if(!isValidOperand(leftVal, leftOpndInfo, operator) || !isValidOperand(rightVal, rightOpndInfo, operator) ) {
			return (Boolean) null;
		}
		switch(operator) {
		case 11 :
		{
			return leftVal.getTime() < rightVal.getTime(); 
		}
		case 12 :
		{
			return leftVal.getTime() > rightVal.getTime(); 
		}
		case 13:
		{
			return leftVal.getTime() <= rightVal.getTime();
		}
		case 14:
		{
			return leftVal.getTime() >= rightVal.getTime();  
		}
		case 15 :
		case 30 :
		{ 
			return leftVal.getTime()==rightVal.getTime(); 
		}
		case 16 :   // !=
		{
			return leftVal.getTime()!=rightVal.getTime();
		}
		default :
		{
			out.log( Level.INFO, "Invalid Operator. Need to specify a Valid Operator for this Boolean Expression" ); //No I18N
			throw new WorkEngineSystemException( ErrorCode.SOMETHING_WENT_WRONG );
		}
		}
	}
	
	public static HashMap evaluateMapConstructor(int constType, Object parameterList) {

		HashMap resultObject = null;

		switch (constType) {

                    case 1:
                    {
                            resultObject = new HashMap();
                            break;
                    }
                    case 2:
                    {
                            resultObject = new HashMap();
                            if (parameterList instanceof HashMap) {
                                    resultObject.putAll((HashMap) parameterList);
                            } 
                            break;
                    }
		}
		return resultObject;
	}
	private static void checkResponseLength(HTTPResponse resp) {
		try
		{
			String contentLength=resp.getHeader("Content-Length");
			if(StringUtils.isNotBlank(contentLength))
			{
				long length=Long.parseLong(contentLength);
				if(length > MAXIMUM_RESPONSE_LENGTH) 
				{
					out.log(Level.SEVERE, "checkResponseLength GREATER THAN  MAXIMUM_RESPONSE_LENGTH  [ URI : {0}, size : {1} ]",new Object[]{resp.getOriginalURI(),length});
				}
				else
				{
					out.log(Level.SEVERE, "checkResponseLength LESS THAN  MAXIMUM_RESPONSE_LENGTH  [ URI : {0}, size : {1} ]",new Object[]{resp.getOriginalURI(),length});
				}	
			}
			else
			{
				out.log(Level.SEVERE, "checkResponseLength with content length null  [ URI : {0} ]",resp.getOriginalURI());
			}
			
		}
		catch(Exception e)
		{
			out.log(Level.SEVERE,"checkResponseLength ERROR",e);
		}
	}

	public static String evaluateStringUrlFunction( int operator, List parameterList, ClientInterface clientInterface ) throws Exception
	{
        String responseText = "";
        String urlString;
        
        ClientServiceFactory.getInstance().disablePageCache();

        Boolean hasHeader =false;
        switch( operator )
        {
        case 281 : 
        {
            /*Sends a GET request to the specified URL and returns the contents
             * of the response as a string. An optional Hashmap passed as the
             * second parameter is sent as request headers.
             * On failure "internal exception" is returned.
             */
            try
            {
                urlString = ( String )parameterList.get( 0 );
                urlString = validateUrlSecure ( urlString );
                
        		out.log( Level.INFO, "String GetURL url ::: {0}", urlString);
              
                checkIPBasedURL(urlString);

                URL url = new URL( urlString );
                HTTPConnection con = new HTTPConnection( url );
				String context = "Workengine - "+System.currentTimeMillis();
                con.setContext(context);
                con.setCurrentProxy(null, -1);
                con.setTimeout(URL_CONNECTION_TIMEOUT);
                NVPair formData[] = new NVPair[1];
                NVPair[] header = null;
                HTTPResponse response = null;
                if ( parameterList.size() > 1 )
                {
                    header = getNVPairObjectFromHashMap( ( HashMap ) parameterList.get( 1 ),clientInterface, con);
					setGoogleAuthorization(header,con,url,context);
                    if(header != null && header.length > 0 ) 
                    {
                        hasHeader = true ;
                    }
                    response = con.Get(url.getFile(), formData,header );
                }
                else
                {
                    response = con.Get(url.getFile());
                }
                responseText = getUrlResponseString(response );
            }
            catch(SSLHandshakeException ex)
            {
            	
            	if(!hasHeader) 
            	{
					try {
						responseText = WorkEngineUtil.sslExceptionHandler((String) parameterList.get(0));
					} catch (Exception e) {
						out.log(Level.SEVERE," WorkEngineUtil Error occured while evaluate geturl string response ",e);
		                responseText = "internal exception";
					}
            	}
            	else 
            	{
            		out.log(Level.SEVERE," WorkEngineUtil Error occured while evaluate geturl string response ",ex);
	                responseText = "internal exception";
            	}
            	
            }
            catch(Exception ex)
            {
                out.log( Level.SEVERE," WorkEngineUtil Error occured while evaluate geturl string response ",ex);
                responseText = "internal exception";
            }
            return responseText;
        }
        case 282 :
        {
            /*Sends a POST request with the Hashmap parameters to the specified
             * URL and returns the contents of the response as a string. An
             * optional third Hashmap parameter is sent as request headers.*/
            try
            {
	    	NVPair[] params = null;
                urlString = ( String )parameterList.get(0 );
                urlString = validateUrlSecure ( urlString );
                out.log( Level.INFO, "String PostURL url ::: {0}", urlString);
                checkIPBasedURL(urlString);
                URL url = new URL( urlString );
                HTTPConnection con = new HTTPConnection( url );
		String context = "Workengine - "+System.currentTimeMillis();
                con.setContext(context);
                con.setCurrentProxy(null, -1);
		con.setTimeout(URL_CONNECTION_TIMEOUT);
                params = WorkEngineUtil.getNVPairObjectFromHashMap( (HashMap)parameterList.get(1), clientInterface);
		out.log( Level.INFO, "string PostURL params ::: {0}", params );
                NVPair[] header = null;
                HTTPResponse response = null;
                if ( parameterList.size() > 2 )
                {
                    header = getNVPairObjectFromHashMap( ( HashMap ) parameterList.get( 2 ),clientInterface, con);
					setGoogleAuthorization(header,con,url,context);
                    response = con.Post(url.getFile(), params, header );
                }
                else
                {
                    response = con.Post(url.getFile(), params);
                }
                responseText = getUrlResponseString( response );
            }
            catch(Exception ex)
            {
                out.log( Level.SEVERE," WorkEngineUtil Error occured while evaluate posturl string response ",ex);
                responseText = "internal exception";
            }
            return responseText;
        }
        case 286:
        {
            /*Convert the URL passed as a string to URL encoded form*/
            return URLEncoder.encode( ( String )parameterList.get( 0 ) );
        }
        case 335:
        {
            /*Convert the string to URL encoded form with spaces as %20*/
        	return URLEncoder.encode((String)parameterList.get( 0 )).replaceAll("\\+", "%20");
        }
        case 336:
        {
            /*Decode the URL encoded string*/
        	return URLDecoder.decode((String)parameterList.get( 0 ));
        }
        case 300:
        {
            try
            {
	    	NVPair[] params = null;
                urlString = ( String )parameterList.get(0 );
                urlString = validateUrlSecure ( urlString );
                checkIPBasedURL(urlString);
                String fData = ( String )parameterList.get( 1 );
                URL url = new URL( urlString );
                HTTPConnection con = new HTTPConnection( url );
				String context = "Workengine - "+System.currentTimeMillis();
                con.setContext(context);
                con.setCurrentProxy(null, -1);
				con.setTimeout(URL_CONNECTION_TIMEOUT);
                NVPair[] header = null;
                HTTPResponse response = null;
                if ( parameterList.size() > 2 )
                {
                    header = getNVPairObjectFromHashMap( ( HashMap ) parameterList.get( 2 ),clientInterface, con);
					setGoogleAuthorization(header,con,url,context);
                      response = con.Post(url.getFile(), fData, header );
                }
                else
                {
                    response = con.Post(url.getFile(), fData);
                }

                responseText = getUrlResponseString( response );
            }
            catch(Exception ex)
            {
                out.log( Level.SEVERE," WorkEngineUtil Error occured while evaluate posturl data string response ",ex);
                responseText = "internal exception";
            }
            return responseText;
        }
        case 333:
        {
            Base64.Encoder encoder = Base64.getEncoder();
            return encoder.encodeToString(((String)parameterList.get(0)).getBytes()).replace("\n", "");
	} 
        case 334: 
        {
            try
            {
                Base64.Decoder decoder = Base64.getDecoder();
                return new String( decoder.decode( ( String )parameterList.get(0) ) );
            }
            catch(Exception ioex)
            {
                out.log( Level.SEVERE," WorkEngineUtil Error occured while base64Decode response ",ioex);
                responseText = "internal exception";
                throw ErrorUtil.getWorkFlowExecException(ioex, new EvalError(ErrorCode.ERR_ON_DEOCDE));
            }
        }
        case 432:
        {
            // AES encryption; the result is Base64 of the IV followed by the cipher text
            try{
            	SecretKeySpec skeySpec = setKey((String) parameterList.get(0));
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
                String plaintext = (String)parameterList.get(1);
                byte[] cipherText = cipher.doFinal(plaintext.getBytes("UTF-8"));
                byte[] iv = cipher.getIV();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream( );
                outputStream.write( iv );
                outputStream.write( cipherText );
                byte finalData[] = outputStream.toByteArray();
                return DatatypeConverter.printBase64Binary( finalData );
            }catch(Exception e){
                throw ErrorUtil.getWorkFlowExecException(e, new EvalError(ErrorCode.ERR_ON_ENCODE));
            }
        }
        case 433:
        {
            // AES decryption of Base64 data holding the 16 byte IV followed by the cipher text
            try
            {
                byte encryptedData[] = DatatypeConverter.parseBase64Binary( (String)parameterList.get(1) );
                SecretKeySpec skeySpec = setKey((String) parameterList.get(0));
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                byte[] iv = Arrays.copyOfRange(encryptedData, 0, 16);
                byte[] cipherText = Arrays.copyOfRange(encryptedData, 16, encryptedData.length);
                IvParameterSpec iv_specs = new IvParameterSpec(iv);
                cipher.init(Cipher.DECRYPT_MODE, skeySpec,iv_specs);
                byte[] plainTextBytes = cipher.doFinal(cipherText);
                return new String(plainTextBytes, "UTF-8");
            }catch(Exception e){
                throw ErrorUtil.getWorkFlowExecException(e, new EvalError( ErrorCode.ERR_ON_DEOCDE ));
            } 
        }
        case 434:
        {
        	return clientInterface.sha( ( String )parameterList.get(0) );
        }
        case 435:
        {
        	 try 
        	   {
        		 SecretKey secretKey =null;
        	        byte[] keyBytes = ((String)parameterList.get(0)).getBytes();
        		 secretKey = new SecretKeySpec(keyBytes,"HmacSHA1");
        		    Mac mac = Mac.getInstance("HmacSHA1");
        		    mac.init(secretKey);
        		    byte[] text = ((String)parameterList.get(1)).getBytes();
        		  return new String(Base64.getEncoder().encode(mac.doFinal(text))).trim();
	     } 
        	 catch(Exception e){
                 throw ErrorUtil.getWorkFlowExecException(e, new EvalError( ErrorCode.ERR_ON_HMACSHA ));
             } 
	}
  default :
        {
            return "";
        }
        }
		
	}
	
	 private static SecretKeySpec setKey(String myKey) throws WorkFlowExecException, WorkEngineSystemException {
	        try {
	            byte[] key = myKey.getBytes("UTF-8");	
		    // the key bytes are cut or zero padded to 32 bytes for AES-256
		    key = Arrays.copyOf(key, 32);
	            return new SecretKeySpec(key, "AES");
	        } catch (Exception e) {
		    throw ErrorUtil.getWorkFlowExecException(e, new EvalError( ErrorCode.ERR_ON_KEYGENERATION ));
	        }
	    }


    //Maps
    public static HashMap evaluateMapUrlFunction(int operator, List parameterList, ClientInterface clientInterface) {
        HashMap urlMap = new HashMap();
        String responseCode = "", responseText = "";
        DataInputStream data = null;
        BufferedInputStream input = null;
        ClientServiceFactory.getInstance().disablePageCache();
        Boolean hasHeader = Boolean.valueOf(false);
        switch (operator) {
            case 271:
                try {
                    String urlString = (String) parameterList.get(0);
                    String requestMethod = (String) parameterList.get(1);
                    NVPair[] params = null;
                    urlString = validateUrlSecure(urlString);
                    checkIPBasedURL(urlString);
                    out.log(Level.INFO, "GetURL url ::: {0}", urlString);
                    URL url = new URL(urlString);
                    HTTPConnection con = new HTTPConnection(url);
                    String context = "Workengine - " + System.currentTimeMillis();
                    con.setContext(context);
                    con.setCurrentProxy(null, -1);
                    con.setTimeout(URL_CONNECTION_TIMEOUT);
                    if (parameterList.size() == 3) {
                        params = getNVPairObjectFromHashMap((HashMap) parameterList.get(2), clientInterface, con);
                    } else {
                        requestMethod = "GET";
                    }
                    HTTPResponse response = null;
                    if ((requestMethod != null) && (requestMethod.equalsIgnoreCase("POST"))) {
                        out.log(Level.INFO, "GetURL params ::: {0}", (Object[]) params);
                        response = con.Post(url.getFile(), params);
                    } else {
                        response = con.Get(url.getFile());
                    }
                    out.log(Level.INFO, "responseText :::: {0}", new String(response.getData(), "UTF-8"));
                    if(response.getStatusCode() >= 400){
                        responseText = "failure";
                        int tempCode = response.getStatusCode();
                        responseCode = Integer.toString(response.getStatusCode());
                        responseText = WorkEngineUtil.getHTTPErrorMessage(tempCode);
                    }
                    else{
                        checkResponseLength(response);
                        byte[] responseByte = response.getData();
                        responseText = new String(responseByte, "UTF-8");
                        responseCode = Integer.toString(response.getStatusCode());
                    }
                    urlMap.put("responseText", responseText);
                    urlMap.put("responseCode", responseCode);
                } catch (Exception ex) {
                    out.log(Level.SEVERE, " WorkEngineUtil Error occured while evaluate multipart getUrl map response  ", ex);
                    responseText = "internal exception";
                    urlMap.put("responseCode", "-1");
                    urlMap.put("responseText", responseText);
                } finally {
                    try {
                        if (data != null) {
                            data.close();
                        }
                        if (input != null) {
                            input.close();
                        }
                    } catch (Exception ex) {
                    }
                }
                return urlMap;
            case 281:
                try {
                    String urlString = (String) parameterList.get(0);
                    urlString = validateUrlSecure(urlString);
                    checkIPBasedURL(urlString);
                    out.log(Level.INFO, "GetURL1 url ::: {0}", urlString);
                    URL url = new URL(urlString);
                    HTTPConnection con = new HTTPConnection(url);
                    String context = "Workengine - " + System.currentTimeMillis();
                    con.setContext(context);
                    con.setCurrentProxy(null, -1);
                    con.setTimeout(URL_CONNECTION_TIMEOUT);
                    NVPair[] formData = new NVPair[1];
                    NVPair[] header = new NVPair[1];
                    HTTPResponse response = null;
                    if (parameterList.size() > 1) {
                        header = getNVPairObjectFromHashMap((HashMap) parameterList.get(1), clientInterface, con);
                        setGoogleAuthorization(header, con, url, context);
                        if ((header != null) && (header.length > 0)) {
                            hasHeader = Boolean.valueOf(true);
                        }
                        response = con.Get(url.getFile(), formData, header);
                    } else {
                        response = con.Get(url.getFile());
                    }
                    urlMap = getUrlResponseMap(response);
                } catch (SSLHandshakeException ex) {
                    if (hasHeader.booleanValue()) {
                        out.log(Level.SEVERE, " WorkEngineUtil Error occured while evaluate getUrl map response  ", ex);
                        responseText = "internal exception";
                        urlMap.put("responseCode", "-1");
                        urlMap.put("responseText", responseText);
                    } else {
                        try {
                            urlMap.put("responseText", sslExceptionHandler((String) parameterList.get(0)));
                            urlMap.put("responseCode", "1");
                        } catch (Exception e) {
                            out.log(Level.SEVERE, " WorkEngineUtil Error occured while evaluate getUrl map response  ", e);
                            responseText = "internal exception";
                            urlMap.put("responseCode", "-1");
                            urlMap.put("responseText", responseText);
                        }
                    }
                } catch (Exception ex) {
                    out.log(Level.SEVERE, " WorkEngineUtil Error occured while evaluate getUrl map response  ", ex);
                    responseText = "internal exception";
                    urlMap.put("responseCode", "-1");
                    urlMap.put("responseText", responseText);
                }
                return urlMap;
            case 282:
                try {
                    NVPair[] params = null;
                    String urlString = (String) parameterList.get(0);
                    out.log(Level.INFO, "PostURL url ::: {0}", urlString);
                    urlString = validateUrlSecure(urlString);
                    checkIPBasedURL(urlString);
                    URL url = new URL(urlString);
                    HTTPConnection con = new HTTPConnection(url);
                    String context = "Workengine - " + System.currentTimeMillis();
                    con.setContext(context);
                    con.setCurrentProxy(null, -1);
                    con.setTimeout(URL_CONNECTION_TIMEOUT);
                    params = getNVPairObjectFromHashMap((HashMap) parameterList.get(1), clientInterface);
                    out.log(Level.INFO, "PostURL params ::: {0}", (Object[]) params);
                    NVPair[] header = null;
                    HTTPResponse response = null;
                    if (parameterList.size() > 2) {
                        header = getNVPairObjectFromHashMap((HashMap) parameterList.get(2), clientInterface, con);
                        setGoogleAuthorization(header, con, url, context);
                        response = con.Post(url.getFile(), params, header);
                    } else {
                        response = con.Post(url.getFile(), params);
                    }
                    urlMap = getUrlResponseMap(response);
                } catch (Exception ex) {
                    out.log(Level.SEVERE, " WorkEngineUtil Error occured while evaluate postUrl map response  ", ex);
                    responseText = "internal exception";
                    urlMap.put("responseCode", "-1");
                    urlMap.put("responseText", responseText);
                }
                return urlMap;
            case 283:
                try {
                    NVPair[] file1 = null;
                    NVPair[] header = new NVPair[1];
                    HashMap fileMap = new HashMap();
                    HashMap actualMap = new HashMap();
                    String urlString = (String) parameterList.get(0);
                    String filename = (String) parameterList.get(1);
                    String filecontent = (String) parameterList.get(2);
                    actualMap.put(filename, filecontent);
                    urlString = validateUrlSecure(urlString);
                    checkIPBasedURL(urlString);
                    URL url = new URL(urlString);
                    HTTPConnection con = new HTTPConnection(url);
                    String context = "Workengine - " + System.currentTimeMillis();
                    con.setContext(context);
                    con.setCurrentProxy(null, -1);
                    con.setTimeout(URL_CONNECTION_TIMEOUT);
                    fileMap.put("file", actualMap);
                    file1 = getNVPairObjectFromHashMap((HashMap) parameterList.get(3), clientInterface);
                    header[0] = new NVPair("Content-Type", "multipart/form-data;");
                    byte[] bytes = LoggingUtil.mpFormDataEncodeExtend(file1, fileMap, header, null);
                    HTTPResponse response = con.Post(url.getFile(), bytes, header);
                    urlMap = getUrlResponseMap(response);
                } catch (Exception ex) {
                    responseText = "internal exception";
                    urlMap.put("responseCode", "-1");
                    urlMap.put("responseText", responseText);
                    out.log(Level.SEVERE, " WorkEngineUtil Error occured while evaluate multipart posturl map response  ", ex);
                }
                return urlMap;
            case 300:
                try {
                    NVPair[] params = null;
                    String urlString = (String) parameterList.get(0);
                    out.log(Level.INFO, "PostURLData url ::: {0}", urlString);
                    urlString = validateUrlSecure(urlString);
                    checkIPBasedURL(urlString);
                    String fData = (String) parameterList.get(1);
                    out.log(Level.INFO, "PostURL data params ::: {0}", fData);
                    URL url = new URL(urlString);
                    HTTPConnection con = new HTTPConnection(url);
                    String context = "Workengine - " + System.currentTimeMillis();
                    con.setContext(context);
                    con.setCurrentProxy(null, -1);
                    con.setTimeout(URL_CONNECTION_TIMEOUT);
                    NVPair[] header = null;
                    HTTPResponse response = null;
                    if (parameterList.size() > 2) {
                        header = getNVPairObjectFromHashMap((HashMap) parameterList.get(2), clientInterface, con);
                        setGoogleAuthorization(header, con, url, context);
                        response = con.Post(url.getFile(), fData, header);
                    } else {
                        response = con.Post(url.getFile(), fData);
                    }
                    urlMap = getUrlResponseMap(response);
                } catch (Exception ex) {
                    out.log(Level.SEVERE, " WorkEngineUtil Error occured while evaluate postUrl data map response ", ex);
                    responseText = "internal exception";
                    urlMap.put("responseCode", "-1");
                    urlMap.put("responseText", responseText);
                }
                return urlMap;
        }
        return null;
    }

    public static HashMap getUrlResponseMap(HTTPResponse response) throws Exception {
        checkResponseLength(response);
        response.toString();
        String responseText = "";
        String responseCode = "";
        HashMap urlMap = new HashMap();
        try {
            out.log(Level.INFO, "responseMap :::: {0}", new String(response.getData(), "UTF-8"));
            if(response.getStatusCode() >=  500){
                 responseText = "failure";
                 int tempCode = response.getStatusCode();
                 responseCode = Integer.toString(response.getStatusCode());
                 responseText = WorkEngineUtil.getHTTPErrorMessage(tempCode);
            }
            else{
                byte[] responseByte = response.getData();
                responseText = new String(responseByte, "UTF-8");
                responseCode = Integer.toString(response.getStatusCode());
            }
        } catch (Exception ex) {
            throw ex;
        }
        urlMap.put("responseText", responseText);
        urlMap.put("responseCode", responseCode);
        return urlMap;
    }

    public static String getUrlResponseString(HTTPResponse response) throws Exception {
        checkResponseLength(response);
        response.toString();
        String responseText = getUrlResponseString(response, false);

        return responseText;
    }

    public static String getUrlResponseString(HTTPResponse response, final boolean throwHTTPError) throws Exception {
        String responseText = "";
        try {
            out.log(Level.INFO, "responseString :::: {0}", new String(response.getData(), "UTF-8"));
            if (response.getStatusCode() >= 500 && !throwHTTPError) { // HTTP_INTERNAL_ERROR
                responseText = "failure";
                int tempCode = response.getStatusCode();
                responseText = WorkEngineUtil.getHTTPErrorMessage(tempCode);
            } else {
                byte[] responseByte = response.getData();
                responseText = new String(responseByte, "UTF-8");
                String contentType = response.getHeader("content-type");
                String charSet = "";
                if (contentType != null && contentType.indexOf("charset") != -1) {
                    charSet = contentType.split(";")[1].split("=")[1];
                    responseText = new String(responseByte, charSet);
                }
                out.log(Level.INFO, "responseString :::: {0}", responseText);
                try {
                    if (responseByte != null && responseByte.length >= 2097152) {
                        Map commentMap = PredictUtil.getCommentMap();
                        commentMap.put("RESPONSE_SIZE", responseByte.length);
                        ClientServiceFactory.getInstance().raisePredictEvent("TOO_MUCH_DATA_RECEIVED_IN_HTTP_API_CALL", commentMap);
                    }
                } catch (Throwable t) {
                    out.log(Level.SEVERE, "Error", t);
                }
            }
        } catch (Exception ex) {
            throw ex;
        }
        return responseText;
    }

    public static String getHTTPErrorMessage(final int responseCode) {
        String responseText = "HTTP Error";
        switch (responseCode) {
            case 400:  responseText = "The request had bad syntax or was inherently impossible to be satisfied.";
            break;
            case 401:  responseText = "The parameter to this message gives a specification of authorization schemes which are acceptable. The client should retry the request with a suitable Authorization header.";
            break;
            case 402:  responseText = "The parameter to this message gives a specification of charging schemes acceptable. The client may retry the request with a suitable ChargeTo header.";
            break;
            case 403:  responseText = "The request is for something forbidden. Authorization will not help.";
            break;
            case 404:  responseText = "The server has not found anything matching the URI given";
            break;
            case 500:  responseText = "The server encountered an unexpected condition which prevented it from fulfilling the request.";
            break;
            case 501:  responseText = "The server does not support the facility required.";
            break;
            case 502:  responseText = "The server cannot process the request due to a high load.";
            break;
        }
        return responseText;
    }

    public static Object evaluateMapExpression(Object leftVal, int operator, Object rightVal, ClientInterface clientInterface) throws WorkFlowExecException {
        HashMap map = (HashMap) leftVal;
        switch (operator) {
            case 260:
                return map;
            case 284:
                String str = (String) rightVal;
                if (map.containsKey(str)) {
                    String value = getMapValueByKey(map, rightVal, clientInterface);
                    if (value != null) {
                        map.remove(rightVal);
                    }
                    return value;
                }
                return null;
            case 246:
                return getMapValueByKey(map, rightVal, clientInterface);
            case 249:
                if (rightVal != null) {
                    return map.containsKey((String) rightVal);
                }
                return false;
            case 250:
                if (rightVal != null) {
                    return map.containsValue(rightVal);
                }
                return false;
            case 262:
                return map.isEmpty();
            case 247:
                return map.size();
            case 251:
                List keyList = new ArrayList();
                Set keySet = map.keySet();
                Iterator iteratorKey = keySet.iterator();
                if (iteratorKey != null) {
                    while (iteratorKey.hasNext()) {
                        keyList.add((String) iteratorKey.next());
                    }
                }
                return keyList;
        }
        return null;
    }

    public static Object evaluateXmlExpression(Object leftVal, int operator, Object rightVal, XMLTemplateData xmlData) throws WorkFlowExecException, WorkEngineSystemException {
        ErrorCode errorCode = ErrorCode.ERROR;
        Object[] params = new Object[0];
        try {

            switch (operator) {
                case 276: {
                    String xmlContent = (String) leftVal;
                    xmlContent = xmlContent.trim();
                    XMLJsonUtil xutil = new XMLJsonUtil();
                    if (xutil.isValidXPathExpression((String) rightVal)) {

                        final HashMap nsMap = getNameSpaceUrlMap(xmlContent);

                        NamespaceContext namespace = new NamespaceContext() {
                            public String getNamespaceURI(String prefix) {
                                String uri = null;
                                boolean contain = nsMap.containsKey(prefix);
                                if (contain) {
                                    uri = (String) nsMap.get(prefix);
                                }
                                return uri;
                            }

                            public String getPrefix(String uri) {
                                return null;
                            }

                            public Iterator getPrefixes(String val) {
                                return null;
                            }
                        };

                        InputSource source = new InputSource(new StringReader(xmlContent));
                        XPath xpath = XPathFactory.newInstance().newXPath();
                        xpath.setNamespaceContext(namespace);
                        ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(xmlContent.getBytes("UTF-8"));
                        Properties dbfFeatures = new Properties();
                        dbfFeatures.setProperty("http://xml.org/sax/features/namespaces", "true");
                        DocumentBuilder docBuilder = SecurityUtil.getDocumentBuilder(true, false, dbfFeatures);
                        Document xmlDoc = docBuilder.parse(xmlInputStream);
                        NodeList nodeList = (NodeList) xpath.evaluate((String) rightVal, xmlDoc, XPathConstants.NODESET);

                        String validatedExp = xutil.getXMLNodeValueFromNodeList(nodeList, nsMap);
                        if (xmlData != null) {
                            xmlData.setParsedXMLContent(validatedExp);
                        }
                        return validatedExp;
                    } else {
                        errorCode = ErrorCode.ERR_XPATH_FORMAT;
                        throw new WorkFlowExecException();
                    }
                }
                default:
                    return null;
            }
        } catch (Exception e) {
            throw ErrorUtil.getWorkFlowExecException(e, new OperationEvalError(operator, errorCode, params));
        }

    }

    public static Object evaluateNumericExpression(Object leftoVal, int operator, Object rightoVal, List leftOpndInfo, List rightOpndInfo, boolean isToLong) throws WorkFlowExecException, WorkEngineSystemException {

        ErrorCode errorCode = ErrorCode.ERROR;
        Object[] params = new Object[0];
        try {
            if ((leftoVal instanceof Integer || leftoVal instanceof Long || leftoVal == null) && (rightoVal instanceof Integer || rightoVal instanceof Long || rightoVal == null) && !(operator == 4 && !isToLong)) {
                Long leftValue = null, rightValue = null;
                if (leftoVal != null) {
                    leftValue = new Long(leftoVal.toString());
                }
                if (rightoVal != null) {
                    rightValue = new Long(rightoVal.toString());
                }
                return evaluateNumericExpression(leftValue, operator, rightValue, leftOpndInfo, rightOpndInfo);
            }
            BigDecimal leftVal = null;
            BigDecimal rightVal = null;

            if (!(leftoVal instanceof BigDecimal) && leftoVal != null) {
                leftVal = new BigDecimal(leftoVal.toString());
            } else {
                leftVal = (BigDecimal) leftoVal;
            }
            if (!(rightoVal instanceof BigDecimal) && rightoVal != null) {
                rightVal = new BigDecimal(rightoVal.toString());
            } else {
                rightVal = (BigDecimal) rightoVal;
            }

            switch (operator) {
                case 51:
                    if (isValidOperand(leftVal, leftOpndInfo, operator)) {
                        return leftVal;
                    }
                case 52:
                    if (isValidOperand(rightVal, rightOpndInfo, operator)) {
                        return rightVal.negate();
                    }
                    break;
                default:
                    break;
            }
            if (!isValidOperand(leftVal, leftOpndInfo, operator) || !isValidOperand(rightVal, rightOpndInfo, operator)) {
                return null;
            }

            switch (operator) {
                case 1:
                    return leftVal.add(rightVal);
                case 2:
                    return leftVal.subtract(rightVal);
                case 3:
                    return leftVal.multiply(rightVal);
                case 4: {
                    try {
                        try {
                            return leftVal.divide(rightVal);
                        } catch (ArithmeticException ae) {
                            //for non-terminating decimals doing manual scale & round
                            return leftVal.divide(rightVal, 16, RoundingMode.HALF_UP);
                        }
                    } catch (ArithmeticException ae) {
                        errorCode = ErrorCode.DIV_BY_ZERO_ERROR;
                        throw ae;
                    }
                }
                case 5: {
                    if (rightVal.compareTo(new BigDecimal(0)) != 0) {
                        return leftVal.divideAndRemainder(rightVal)[1];
                    }
                    errorCode = ErrorCode.DIV_BY_ZERO_ERROR;
                    throw new WorkFlowExecException();
                }

                case 201:
                    if (rightVal != null) {
                        double base = Double.parseDouble(leftVal.toString());
                        double exponent = Double.parseDouble(rightVal.toString());
                        return new BigDecimal(Double.toString(Math.pow(base, exponent)));
                    } else {
                        return new BigDecimal("1");
                    }
                case 200: {
                    int scale;
                    if (rightVal == null) {
                        scale = 0;
                    } else {
                        scale = Integer.parseInt(rightVal.toString());
                    }
                    return leftVal.setScale(scale, RoundingMode.HALF_UP);
                }

                case 202:
                    if (rightVal != null) {
                        return leftVal.max(rightVal);
                    } else {
                        return leftVal;
                    }
                case 203:
                    if (rightVal != null) {
                        return leftVal.min(rightVal);
                    } else {
                        return leftVal;
                    }
                default:
                    throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);
            }

        } catch (Exception e) {
            throw ErrorUtil.getWorkFlowExecException(e, new OperationEvalError(operator, errorCode, params));
        }
    }


    
    
    private static Long evaluateNumericExpression(Long leftVal, int operator, Long rightVal, List leftOpndInfo, List rightOpndInfo) throws WorkFlowExecException, WorkEngineSystemException{
        
        ErrorCode errorCode = ErrorCode.ERROR;
        Object[] params = new Object[]{};
        try {
            switch(operator){
                case 51:
                if(isValidOperand(leftVal, leftOpndInfo, operator)){
                    return new Long(leftVal.longValue());
                }
                
                case 52:
                if(isValidOperand(rightVal, rightOpndInfo, operator)){
                    return new Long(-rightVal.longValue());
                }
            }
            
            if(isValidOperand(leftVal, leftOpndInfo, operator) && isValidOperand(rightVal, rightOpndInfo, operator)){
                
                switch(operator){
                    case 1:
                    return new Long(leftVal.longValue() + rightVal.longValue());
                    
                    case 2:
                    return new Long(leftVal.longValue() - rightVal.longValue());
                    
                    case 3:
                    return new Long(leftVal.longValue() * rightVal.longValue());
                    
                    case 4:
                    try {
                        return new Long(leftVal.longValue() / rightVal.longValue());
                    } catch(ArithmeticException ae) {
                        out.log(Level.INFO, "Error",ae);
                        errorCode = ErrorCode.DIV_BY_ZERO_ERROR;
                        throw ae;
                        
                    }
					
                    case 5:
                    if(rightVal.longValue() != 0) {
                        return new Long(leftVal.longValue() % rightVal.longValue());
                    } else {
                        errorCode = ErrorCode.DIV_BY_ZERO_ERROR;
                        throw new WorkFlowExecException();
                    }
                    case 200:
                    if(leftVal != null){
                        return leftVal;
                    }else{
                        errorCode = ErrorCode.UNABLE_TO_PERM_UNARY_OPERATION;
                        params = new Object[]{ClientServiceFactory.getInstance().getOperaterString(operator),leftVal};
                        throw new WorkFlowExecException();
                    }
                    case 201:{
                        Long leftLongValTemp=null;
                        Long rightLongValTemp=null;
                        if(rightVal!=null){
                            String str=rightVal.toString();
                            rightLongValTemp=Long.parseLong(str);
                            str=leftVal.toString();
                            leftLongValTemp=Long.parseLong(str);
                            Double temp=Math.pow(leftLongValTemp.longValue(),rightLongValTemp.longValue());
                            return temp.longValue();
                        }else{
                            return new Long(1L);
                        }
                    }
                    case 202:{
                        Long leftLongValTemp=null;
                        Long rightLongValTemp=null;
                        if(rightVal!=null){
                            String str=rightVal.toString();
                            rightLongValTemp=Long.parseLong(str);
                            str=leftVal.toString();
                            leftLongValTemp=Long.parseLong(str);
                            // The max goes through its text. For example, max(3, 7) gives "7".
                            String temp=String.valueOf(Math.max(leftLongValTemp.longValue(),rightLongValTemp.longValue()));
                            int index1=temp.indexOf(".");
                            if(index1>-1){
                                temp=temp.substring(0,index1);
                            }
                            return new Long(temp);
                        }else{
                            return new Long(Long.parseLong(leftVal.toString()));
                        }
                        
                    }
                    case 203:{
                        Long leftLongValTemp=null;
                        Long rightLongValTemp=null;
                        if(rightVal!=null){
                            String str=rightVal.toString();
                            rightLongValTemp=Long.parseLong(str);
                            str=leftVal.toString();
                            leftLongValTemp=Long.parseLong(str);
                            // Same text round trip as max. For example, min(3, 7) gives "3".
                            String temp=String.valueOf(Math.min(leftLongValTemp.longValue(),rightLongValTemp.longValue()));
                            int index1=temp.indexOf(".");
                            if(index1>-1){
                                temp=temp.substring(0,index1);
                            }
                            return new Long(temp);
                        }else{
                            return new Long(Long.parseLong(leftVal.toString()));
                        }
                        
                    }
                    default:
                    throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);
                }
            }
        } catch(Exception e) {
            
            throw ErrorUtil.getWorkFlowExecException(e,new OperationEvalError(operator,errorCode,params));
        }
        return null;
    }
    
    /**
     * To evaluate string operations.
     *
     */
    
    public static  String evaluateStringExpression(String leftVal, int operator, String rightVal, List leftOpndInfo, List rightOpndInfo, XMLTemplateData xmlData) throws WorkFlowExecException, WorkEngineSystemException{
        
        
        int startIndex=-1;
        int endIndex;
        StringBuffer buff=new StringBuffer();
        ErrorCode errorCode= ErrorCode.NONE;
        Object[] params = new Object[]{};
        try {
            switch(operator){
                case 31:
                return leftVal + rightVal;

                case 32:
                if(isValidOperand(leftVal, leftOpndInfo, operator) && isValidOperand(rightVal, rightOpndInfo, operator)){
                    buff = new StringBuffer(leftVal);

                    if (!"".equals(rightVal)){
                        int localStartIndex=-1, localEndIndex=-1;
                        localStartIndex=buff.indexOf(rightVal);
                        while(localStartIndex>=0){
                            localEndIndex=localStartIndex+rightVal.length();
                            buff=buff.delete(localStartIndex,localEndIndex);
                            localStartIndex=buff.indexOf(rightVal);
                        }
                    }
                    return buff.toString();
                }
                return null;

                case 33:
                if(isValidOperand(leftVal, leftOpndInfo, operator) && isValidOperand(rightVal, rightOpndInfo, operator)){
                    buff = new StringBuffer(leftVal);
                    startIndex=buff.indexOf(rightVal);
                    if(startIndex>=0){
                        endIndex=startIndex+rightVal.length();
                        buff=buff.delete(startIndex,endIndex);
                    }
                    return buff.toString();
                }
                return null;

                case 34:
                if(isValidOperand(leftVal, leftOpndInfo, operator) && isValidOperand(rightVal, rightOpndInfo, operator)){
                    buff = new StringBuffer(leftVal);
                    startIndex=buff.lastIndexOf(rightVal);
                    if(startIndex>=0){
                        endIndex=startIndex+rightVal.length();
                        buff=buff.delete(startIndex,endIndex);
                    }
                    return buff.toString();
                }
                return null;

                case 35:
                if(isValidOperand(leftVal, leftOpndInfo, operator) && isValidOperand(rightVal, rightOpndInfo, operator)){
                    buff = new StringBuffer(leftVal);
                    startIndex=buff.indexOf(rightVal);
                    if(startIndex>=0){ //match obtained
                        endIndex=startIndex+rightVal.length();
                        return buff.substring(endIndex,buff.length());
                    }else{
                        return "";
                    }
                }
                return null;

                case 36:
                if(isValidOperand(leftVal, leftOpndInfo, operator) && isValidOperand(rightVal, rightOpndInfo, operator)){
                    buff = new StringBuffer(leftVal);
                    startIndex=buff.indexOf(rightVal);
                    if(startIndex>=0){
                        return buff.substring(0,startIndex);
                    }else{
                        return "";
                    }
                }
                return null;

                case 37:
                if(isValidOperand(leftVal, leftOpndInfo, operator)){
                    return leftVal.toUpperCase();
                }
                return null;

                case 38:
                if(isValidOperand(leftVal, leftOpndInfo, operator)){
                    return leftVal.toLowerCase();
                }
                return null;
                case 39:
                if(isValidOperand(leftVal, leftOpndInfo, operator) && isValidOperand(rightVal, rightOpndInfo, operator)){
                    return leftVal.replaceAll("[^a-zA-Z0-9]", "");
                }
                return null;
                case 40:
                if(isValidOperand(leftVal, leftOpndInfo, operator) && isValidOperand(rightVal, rightOpndInfo, operator)){
                    return leftVal.replaceAll("[^a-zA-Z]", "");
                }
                return null;
                case 41:
                if(isValidOperand(leftVal, leftOpndInfo, operator) && isValidOperand(rightVal, rightOpndInfo, operator)){
                    return leftVal.replaceAll("[a-zA-Z0-9]", "");
                }
                return null;
                case 42:
                if(isValidOperand(leftVal, leftOpndInfo, operator) && isValidOperand(rightVal, rightOpndInfo, operator)){
                    return leftVal.replaceAll("[a-zA-Z]", "");
                }
                return null;
                case 51:
                if(isValidOperand(leftVal, leftOpndInfo, operator)){
                    return leftVal;
                }
                return null;
                case 126:
                if(isValidOperand(leftVal, leftOpndInfo, operator)){
                    return leftVal.trim();
                }
                return null;
                
                case 140: {
                    
                    if(isValidOperand(leftVal, leftOpndInfo, operator)){
                        StringReader in = new StringReader(leftVal.toLowerCase());
                        boolean precededBySpace = true;
                        
                        StringBuffer properCase = new StringBuffer();
                        int i;
                        char c;
                        while ((i = in.read()) != -1) {
                            c = (char) i;
                            if (c == ' ') {
                                properCase.append(c);
                                precededBySpace = true;
                            } else {
                                if (precededBySpace) {
                                    properCase.append(Character.toUpperCase(c));
                                } else {
                                    properCase.append(c);
                                }
                                precededBySpace = false;
                            }
                        }
                        return properCase.toString();
                    }
                    return null;
                }
                    case 276: {
                        
                        try {
                            String validatedExp="";
                            ByteArrayInputStream xmlInputStream=null;
                            String xmlContent=leftVal;
                            xmlContent = xmlContent.trim();
                            XMLJsonUtil xutil = new XMLJsonUtil();
                            if(xutil.isValidXPathExpression(rightVal)){
                                HashMap nsMap = getNameSpaceUrlMap(xmlContent);
                                
                                NamespaceContext namespace = new NamespaceContext() {
                                    
                                    public String getNamespaceURI(String prefix){
                                        String uri=null;
                                        boolean contain=nsMap.containsKey(prefix);
                                        if(contain) {
                                            uri=(String)nsMap.get(prefix);
                                        } else {
                                            out.log(Level.INFO,"Jordan : No Prefix Found For {0}",prefix);
                                        }
                                        return uri;
                                    }
                                    
                                    public String getPrefix(String uri) {
                                        return null;
                                    }
                                    
                                    public Iterator getPrefixes(String val) {
                                        return null;
                                    }
                                };
                                
                                InputSource inSource = new InputSource(new StringReader(xmlContent));
                                XPath xpath = XPathFactory.newInstance().newXPath();
                                xpath.setNamespaceContext(namespace);
                                
                                xmlInputStream = new ByteArrayInputStream(xmlContent.getBytes("UTF-8"));
                                DocumentBuilder docBuilder;
                                Properties dbfFeatures = new Properties();
                                dbfFeatures.setProperty("http://xml.org/sax/features/namespaces", "true");
                                docBuilder = SecurityUtil.getDocumentBuilder(true, false, dbfFeatures);
                                
                                Document xmlDoc = docBuilder.parse(xmlInputStream);
                                NodeList nodeList = (NodeList)xpath.evaluate(rightVal, xmlDoc, XPathConstants.NODESET);
                                validatedExp = xutil.getXMLNodeValueFromNodeList(nodeList, nsMap);
                                
                            } else {
                                errorCode = ErrorCode.ERR_XPATH_FORMAT;
                                throw new WorkFlowExecException();
                            }
                            if(xmlData != null) {
                                xmlData.setParsedXMLContent(validatedExp);
                            }
                            return validatedExp;
                        } catch (Exception ex) {
                            out.log(Level.INFO, " WorkEngineUtil Orginal message for Invalid XML or Invalid XPath ", ex);
                            errorCode = ErrorCode.ERR_XML_XPATH;
                            throw ex;
                        }
                    }
                    
                case 600: {
                    try{
                        JSONObject jsonObj = new JSONObject(leftVal);
                        return jsonObj.get(rightVal).toString();
                    }catch(JSONException jsonEx){
                        out.log(Level.INFO," WorkEngineUtil Orginal message for Invalid JSON Format String ",jsonEx);
                        errorCode = ErrorCode.ERR_JSON_FORMAT_STRING;
                        throw jsonEx;
                    }
                }
                    
                case 1400: {
                    String escapeHTML=leftVal;
                    escapeHTML=escapeHTML.replace("<","&lt;");
                    escapeHTML=escapeHTML.replace(">","&gt;");
                    return escapeHTML;
                }
                default:
                out.log(Level.SEVERE,"Invalid Operator. Need to specify a Valid Operator for this String Expression");
                throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);
            }
            
        } catch(Exception ex) {
            throw ErrorUtil.getWorkFlowExecException(ex,new OperationEvalError(operator,errorCode,params));
        }
    }    
    
    
    public static Date evaluateTimeManipulatedOperation(Date leftVal,int operator,Long rightVal){
        Calendar cal=Calendar.getInstance();
        cal.setTimeInMillis(leftVal.getTime());
        int dt,computedt,basedt,computeyear,baseyear,computemonth,basemonth,baseweek,computeweek,baseday,computeday,basehour,computehour,baseminutes,computeminutes,baseseconds,computeseconds;
        switch(operator) {
            case 228:
            baseyear=cal.get(Calendar.YEAR);
            computeyear=baseyear+rightVal.intValue();
            dt=Calendar.DATE;
            basedt=cal.get(dt);
            cal.clear(dt);
            cal.set(dt,cal.getActualMinimum(dt));
            cal.set(Calendar.YEAR,computeyear);
            computedt=Math.min(basedt,cal.getActualMaximum(dt));
            cal.set(dt,computedt);
            if(leftVal instanceof java.sql.Timestamp) {
                return new Timestamp(cal.getTimeInMillis());
            }
            return removeTimeComponent(Long.valueOf(cal.getTimeInMillis()));
            
            case 229:
            basemonth=cal.get(Calendar.MONTH);
            computemonth=basemonth+rightVal.intValue();
            dt=Calendar.DATE;
            basedt=cal.get(dt);
            cal.clear(dt);
            cal.set(dt, cal.getActualMinimum(dt));
            cal.set(Calendar.MONTH,computemonth);
            computedt=Math.min(basedt,cal.getActualMaximum(dt));
            cal.set(dt,computedt);
            if(leftVal instanceof java.sql.Timestamp) {
                return new Timestamp(cal.getTimeInMillis());
            }
            return removeTimeComponent(Long.valueOf(cal.getTimeInMillis()));
            
            case 230:
            baseweek=cal.get(Calendar.WEEK_OF_MONTH);
            computeweek=baseweek+rightVal.intValue();
            cal.set(Calendar.WEEK_OF_MONTH,computeweek);
            if(leftVal instanceof java.sql.Timestamp) {
                return new Timestamp(cal.getTimeInMillis());
            }
            return removeTimeComponent(Long.valueOf(cal.getTimeInMillis()));
            
            case 231:
            baseday=cal.get(Calendar.DAY_OF_MONTH);
            computeday=baseday+rightVal.intValue();
            cal.set(Calendar.DAY_OF_MONTH,computeday);
            if(leftVal instanceof java.sql.Timestamp) {
                return new Timestamp(cal.getTimeInMillis());
            }
            return removeTimeComponent(Long.valueOf(cal.getTimeInMillis()));
            
            case 232:
            basehour=cal.get(Calendar.HOUR);
            computehour=basehour+rightVal.intValue();
            cal.set(Calendar.HOUR,computehour);
            return new Timestamp(cal.getTimeInMillis());
            
            case 233:
            baseminutes=cal.get(Calendar.MINUTE);
            computeminutes=baseminutes+rightVal.intValue();
            cal.set(Calendar.MINUTE,computeminutes);
            return new Timestamp(cal.getTimeInMillis());
            
            case 234:
            baseseconds=cal.get(Calendar.SECOND);
            computeseconds=baseseconds+rightVal.intValue();
            cal.set(Calendar.SECOND,computeseconds);
            return new Timestamp(cal.getTimeInMillis());
            
            case 235:
            baseyear=cal.get(Calendar.YEAR);
            computeyear=baseyear-rightVal.intValue();
            dt=Calendar.DATE;
            basedt=cal.get(dt);
            cal.clear(dt);
            cal.set(dt,cal.getActualMinimum(dt));
            cal.set(Calendar.YEAR,computeyear);
            computedt=Math.min(basedt,cal.getActualMaximum(dt));
            cal.set(dt,computedt);
            if(leftVal instanceof java.sql.Timestamp) {
                return new Timestamp(cal.getTimeInMillis());
            }
            return removeTimeComponent(Long.valueOf(cal.getTimeInMillis()));
            
            case 236:
            basemonth=cal.get(Calendar.MONTH);
            computemonth=basemonth-rightVal.intValue();
            dt=Calendar.DATE;
            basedt=cal.get(dt);
            cal.clear(dt);
            cal.set(dt,cal.getActualMinimum(dt));
            cal.set(Calendar.MONTH,computemonth);
            computedt=Math.min(basedt,cal.getActualMaximum(dt));
            cal.set(dt,computedt);
            if(leftVal instanceof java.sql.Timestamp) {
                return new Timestamp(cal.getTimeInMillis());
            }
            return removeTimeComponent(Long.valueOf(cal.getTimeInMillis()));
            
            case 237:
            baseweek=cal.get(Calendar.WEEK_OF_MONTH);
            computeweek=baseweek-rightVal.intValue();
            cal.set(Calendar.WEEK_OF_MONTH,computeweek);
            if(leftVal instanceof java.sql.Timestamp) {
                return new Timestamp(cal.getTimeInMillis());
            }
            return removeTimeComponent(Long.valueOf(cal.getTimeInMillis()));
            
            case 238:
            baseday=cal.get(Calendar.DAY_OF_MONTH);
            computeday=baseday-rightVal.intValue();
            cal.set(Calendar.DAY_OF_MONTH,computeday);
            if(leftVal instanceof java.sql.Timestamp) {
                return new Timestamp(cal.getTimeInMillis());
            }
            return removeTimeComponent(Long.valueOf(cal.getTimeInMillis()));
            
            case 239:
            basehour=cal.get(Calendar.HOUR);
            computehour=basehour-rightVal.intValue();
            cal.set(Calendar.HOUR,computehour);
            return new Timestamp(cal.getTimeInMillis());
            
            case 240:
            baseminutes=cal.get(Calendar.MINUTE);
            computeminutes=baseminutes-rightVal.intValue();
            cal.set(Calendar.MINUTE,computeminutes);
            return new Timestamp(cal.getTimeInMillis());
            
            case 241:
            baseseconds=cal.get(Calendar.SECOND);
            computeseconds=baseseconds-rightVal.intValue();
            cal.set(Calendar.SECOND,computeseconds);
            return new Timestamp(cal.getTimeInMillis());
            
            case 242:
            // add working days, skipping Saturdays and Sundays
            // Each step moves one day forward, then jumps a Saturday to Monday (+2) or a
            // Sunday to Monday (+1). For example, Friday plus 1 gives Monday, and Saturday
            // plus 1 gives Monday. A zero or negative count leaves the date unchanged.
            for(int i=1;i<=rightVal.intValue();++i){
                cal.add(Calendar.DAY_OF_MONTH, 1);
                if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY){
                    cal.add(Calendar.DAY_OF_MONTH, 2);
                } else if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
            if(leftVal instanceof java.sql.Timestamp) {
                return new Timestamp(cal.getTimeInMillis());
            }
            return removeTimeComponent(Long.valueOf(cal.getTimeInMillis()));
            
            
            case 340: {
                Date dt1 = evaluateTimeManipulatedOperation(leftVal,229,rightVal);
                Calendar cal1= Calendar.getInstance();
                cal1.setTimeInMillis(dt1.getTime());
                cal1.set(Calendar.DAY_OF_MONTH,cal1.getActualMaximum(Calendar.DAY_OF_MONTH));
                return new java.sql.Date(cal1.getTimeInMillis());
            }
            case 341:
            int weekNoOfToday=cal.get(Calendar.DAY_OF_WEEK);
            cal.add(Calendar.DAY_OF_MONTH,-(weekNoOfToday-1));
            return new java.sql.Date(cal.getTimeInMillis());
            case 342:
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
            return new java.sql.Date(cal.getTimeInMillis());
            
        }
        return null;
    }
    
    public static int evaluateUnaryDateExpression(Date date,int constantOperator)throws WorkFlowExecException,WorkEngineSystemException{
        try{
            Calendar cal=Calendar.getInstance();
            cal.setTimeInMillis(date.getTime());
            int returnVal;
            switch(constantOperator){
                case 150 :
                returnVal=cal.get(Calendar.DATE);
                return returnVal;
                case 151 :
                returnVal=cal.get(Calendar.MONTH);
                return returnVal+1;
                case 152 :
                returnVal=cal.get(Calendar.YEAR);
                return returnVal;
                case 153 :
                returnVal=cal.get(Calendar.DAY_OF_WEEK);
                return returnVal;
                case 154 :
                returnVal=cal.get(Calendar.WEEK_OF_YEAR);
                return returnVal;
                case 601 :
                returnVal=cal.get(Calendar.HOUR_OF_DAY);
                return returnVal;
                case 602 :
                returnVal=cal.get(Calendar.MINUTE);
                return returnVal;
                case 603 :
                returnVal=cal.get(Calendar.SECOND);
                return returnVal;
                case 604 :
                returnVal=cal.get(Calendar.DAY_OF_YEAR);
                return returnVal;
                default:
                return 0;
            }
        }catch(Exception e){
            out.log(Level.INFO," WorkEngineUtil Date related exception ",e);
            throw ErrorUtil.getWorkFlowExecException(e,new OperationEvalError(constantOperator,ErrorCode.ERR_NULL_VALUE_ENCOUNTERED));
        }
    }
    


        private static WorkEngineService weService;

        /**
         * This method evaluates the date expression
         *
         * @param baseDate Base date of this date expression
         * @param operator Operator type for this date expression, may be plus, minus or equals
         * @param timeUnit hour/day/month/week etc
         * @param deltaTime the offset for timeunit (+3:days)
         * @param leftOpndInfo List containing information about left operand
         * @param rightOpndInfo List containing information about right operand
         * @throws WorkFlowExecException if any exception occurs while evaluating the element
         * @throws WorkEngineSystemException
         * @return java.util.Date: Calculated date
         */
        public static Date evaluateDateExpression(Date baseDate, int operator, int timeUnit, int deltaTime, List leftOpndInfo, List rightOpndInfo) throws WorkFlowExecException, WorkEngineSystemException
            {

                ErrorCode errorCode = ErrorCode.NONE;
                Object params[] = new Object[] { };
                try
                    {

                        Calendar cal = Calendar.getInstance();
                        //return null if evaluation is not possible (invalid operand present)
                        if (!isValidOperand(baseDate, leftOpndInfo, operator))
                            {
                                return null;
                            }

                        cal.setTimeInMillis(baseDate.getTime());

                        switch (operator)
                            {

                            case 1 : // add
                                {
                                    //return null if right operand is invalid
                                    if ((isValidOperand(baseDate, leftOpndInfo, operator)) && (isValidOperand(deltaTime, rightOpndInfo, operator)))
                                        {

                                            switch (timeUnit)
                                                {
                                                case 3: // millisecond
                                                    {
                                                        int millDate = cal.get(Calendar.MILLISECOND);
                                                        millDate = millDate + deltaTime;
                                                        cal.set(Calendar.MILLISECOND, millDate);
                                                        return new java.sql.Timestamp(cal.getTimeInMillis());

                                                    }
                                                case 4: // second
                                                    {
                                                        int secDate = cal.get(Calendar.SECOND);
                                                        secDate += deltaTime;
                                                        cal.set(Calendar.SECOND, secDate);
                                                        return new java.sql.Timestamp(cal.getTimeInMillis());

                                                    }

                                                case 5: // minute
                                                    {
                                                        int minDate = cal.get(Calendar.MINUTE);
                                                        minDate += deltaTime;
                                                        cal.set(Calendar.MINUTE, minDate);
                                                        return new java.sql.Timestamp(cal.getTimeInMillis());

                                                    }
                                                case 6: // hour
                                                    {
                                                        int hourDate = cal.get(Calendar.HOUR);
                                                        hourDate += deltaTime;
                                                        cal.set(Calendar.HOUR, hourDate);
                                                        return new java.sql.Timestamp(cal.getTimeInMillis());

                                                    }
                                                case 7: // day
                                                    {
                                                        int dayDate = cal.get(Calendar.DATE);
                                                        dayDate += deltaTime;
                                                        cal.set(Calendar.DATE, dayDate);
                                                        if (baseDate instanceof Timestamp)
                                                        {
                                                            return new java.sql.Timestamp(cal.getTimeInMillis());
                                                        }
                                                        else
                                                        {
                                                            return removeTimeComponent(cal.getTimeInMillis());
                                                        }
                                                    }
                                                case 8: // week
                                                    {
                                                        int weekDate = cal.get(Calendar.WEEK_OF_MONTH);
                                                        weekDate += deltaTime;
                                                        cal.set(Calendar.WEEK_OF_MONTH, weekDate);
                                                        if (baseDate instanceof Timestamp)
                                                        {
                                                            return new java.sql.Timestamp(cal.getTimeInMillis());
                                                        }
                                                        else
                                                        {
                                                            return removeTimeComponent(cal.getTimeInMillis());
                                                        }
                                                    }
                                                case 9: // month
                                                    {
                                                        int monthDate = cal.get(Calendar.MONTH);
                                                        monthDate += deltaTime;
                                                        cal.set(Calendar.MONTH, monthDate);
                                                        if (baseDate instanceof Timestamp)
                                                        {
                                                            return new java.sql.Timestamp(cal.getTimeInMillis());
                                                        }
                                                        else
                                                        {
                                                            return removeTimeComponent(cal.getTimeInMillis());
                                                        }
                                                    }
                                                default:
                                                    {
                                                        out.log(Level.INFO,"Invalid Time Unit. Need to specify a Valid Time Unit for this Date Expression");
                                                        throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);
                                                    }
                                                }
                                        }
                                    else
                                        {
                                            return null;
                                        }
                                }

                            case 2 : // subtract
                                {
                                    //return null if right operand is invalid
                                    if ((isValidOperand(baseDate, leftOpndInfo, operator)) && (isValidOperand(deltaTime, rightOpndInfo, operator)))
                                        {

                                            switch (timeUnit)
                                                {
                                                case 3: // millisecond
                                                    {
                                                        int millDate = cal.get(Calendar.MILLISECOND);
                                                        millDate = millDate - deltaTime;
                                                        cal.set(Calendar.MILLISECOND, millDate);
                                                        return new java.sql.Timestamp(cal.getTimeInMillis());

                                                    }
                                                case 4: // second
                                                    {
                                                        int secDate = cal.get(Calendar.SECOND);
                                                        secDate -= deltaTime;
                                                        cal.set(Calendar.SECOND, secDate);
                                                        return new java.sql.Timestamp(cal.getTimeInMillis());

                                                    }
                                                case 5: // minute
                                                    {
                                                        int minDate = cal.get(Calendar.MINUTE);
                                                        minDate -= deltaTime;
                                                        cal.set(Calendar.MINUTE, minDate);
                                                        return new java.sql.Timestamp(cal.getTimeInMillis());

                                                    }
                                                case 6: // hour
                                                    {
                                                        int hourDate = cal.get(Calendar.HOUR);
                                                        hourDate -= deltaTime;
                                                        cal.set(Calendar.HOUR, hourDate);
                                                        return new java.sql.Timestamp(cal.getTimeInMillis());

                                                    }
                                                case 7: // day
                                                    {
                                                        int dayDate = cal.get(Calendar.DATE);
                                                        dayDate -= deltaTime;
                                                        cal.set(Calendar.DATE, dayDate);
                                                        if (baseDate instanceof Timestamp)
                                                        {
                                                            return new java.sql.Timestamp(cal.getTimeInMillis());
                                                        }
                                                        else
                                                        {
                                                            return removeTimeComponent(cal.getTimeInMillis());
                                                        }
                                                    }
                                                case 8: // week
                                                    {
                                                        int weekDate = cal.get(Calendar.WEEK_OF_MONTH);
                                                        weekDate -= deltaTime;
                                                        cal.set(Calendar.WEEK_OF_MONTH, weekDate);
                                                        if (baseDate instanceof Timestamp)
                                                        {
                                                            return new java.sql.Timestamp(cal.getTimeInMillis());
                                                        }
                                                        else
                                                        {
                                                            return removeTimeComponent(cal.getTimeInMillis());
                                                        }
                                                    }
                                                case 9: // month
                                                    {
                                                        int monthDate = cal.get(Calendar.MONTH);
                                                        monthDate -= deltaTime;
                                                        cal.set(Calendar.MONTH, monthDate);
                                                        if (baseDate instanceof Timestamp)
                                                        {
                                                            return new java.sql.Timestamp(cal.getTimeInMillis());
                                                        }
                                                        else
                                                        {
                                                            return removeTimeComponent(cal.getTimeInMillis());
                                                        }
                                                    }
                                                default:
                                                    {
                                                        out.log(Level.INFO,"Invalid Time Unit. Need to specify a Valid Time Unit for this Date Expression");
                                                        throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);
                                                    }
                                                }
                                        }
                                    else
                                        {
                                            return null;
                                        }
                                }
                             case 51 : // equals
                                {
                                        //return null if left operand is invalid
                                        if ((isValidOperand(baseDate, leftOpndInfo, operator)))
                                        {
                                            return baseDate;
                                        }
                                        else
                                        {
                                            return null;
                                        }
                                 }  
                            default:
                                {
                                    out.log(Level.INFO,"Invalid Time Unit. Need to specify a Valid Time Unit for this Date Expression");
                                    throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);
                                }
                            }
                    }
                catch (Exception e)
                    {
                         throw ErrorUtil.getWorkFlowExecException(e,  new OperationEvalError(operator, errorCode, params));
                    }
            }
        
        
      /**
         * This method evaluates the numeric expression
         *
         * @param leftVal Left operand, coming from originating column
         * @param operator Operator type for this expression
         * @param rightVal Right operand of this expression
         * @param leftOpndInfo information about left operand
         * @param rightOpndInfo information about right operand
         * @throws WorkFlowExecException
         * @throws WorkEngineSystemException
         * @return Long Result of the numeric expression
         */
        public static Long evaluateNumericExpressionFromString(String leftVal, int operator, String rightVal, List leftOpndInfo, List rightOpndInfo) throws WorkFlowExecException, WorkEngineSystemException
            {
                ErrorCode errorCode = ErrorCode.NONE;
                Object params[] = new Object[] { };
                try
                    {

                        int startIndex      = -1;
                        int endIndex        = -1;
                        int count           = 0;
                        int localStartIndex = -1;
                        int localEndIndex   = -1;

                        //return null if evaluation is not possible (invalid left or right operand)
                        if ((isValidOperand(leftVal, leftOpndInfo, operator)) && (isValidOperand(rightVal, rightOpndInfo, operator)))
                            {
                                StringBuffer buff = new StringBuffer(leftVal);

                                switch (operator)
                                    {
                                    
                                    case 43 : // length
                                        {
                                            return new Long(leftVal.length());
                                        }
                                    case 44 : // count of occurrences
                                        {
                                            if (!"".equals(rightVal))
                                                {
                                                    do
                                                        {
                                                            // Each match is deleted and the search goes on from
                                                            // where it stood, so remains that join into a match
                                                            // are not counted. "aabb" with "ab" counts 1;
                                                            // "aaa" with "aa" counts 1.
                                                            localStartIndex = buff.indexOf(rightVal, localStartIndex);
                                                            if (localStartIndex < 0)
                                                            {
                                                                    return new Long(count);
                                                            }

                                                            localEndIndex = localStartIndex + rightVal.length();

                                                            buff = buff.delete(localStartIndex, localEndIndex);
                                                            count++;
                                                        }

                                                    while (localStartIndex >= 0);

                                                }
                                            //an empty right operand falls through to the position case
                                        }
                                    case 45 : // position
                                        {
                                            startIndex = leftVal.indexOf(rightVal);
                                            return new Long(startIndex);
                                        }
                                    case 46 : // characters left after the first occurrence
                                        {
                                            startIndex = leftVal.indexOf(rightVal);
                                            // "hello" with "ll" gives 1. When rightVal is absent
                                            // the result is -1, as for position.
                                            if (startIndex < 0)
                                            {
                                                return new Long(startIndex);
                                            }
                                            endIndex = startIndex + rightVal.length();
                                            return new Long(leftVal.length() - endIndex);
                                        }
                                    case 47 : // last position
                                        {
                                            startIndex = leftVal.lastIndexOf(rightVal);
                                            return new Long(startIndex);
                                        }
                                    case 48 : // characters left after the last occurrence
                                        {
                                            // The same arithmetic is applied to the last match.
                                            // "hello" with "l" gives 1, and an absent rightVal
                                            // gives -1.
                                            startIndex = leftVal.lastIndexOf(rightVal);
                                            if (startIndex < 0)
                                            {
                                                return new Long(startIndex);
                                            }
                                            endIndex = startIndex + rightVal.length();
                                            return new Long(leftVal.length() - endIndex);
                                        }
                                    default :
                                        {
                                            out.log(Level.INFO,"Invalid Operator. Need to specify a Valid Operator for this Numeric Expression");
                                            throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);
                                        }
                                    }
                            }

                        //not a valid operation
                        else
                            {
                                return null;
                            }
                    }
                catch (Exception ex)
                    {    
                        throw ErrorUtil.getWorkFlowExecException(ex,  new OperationEvalError(operator, errorCode, params));
                    }

            }
        
       
      
        /**
         * Method to compute the AggregateOperator Numeric Values
         *
         * @param aggOperator Aggregate Operator type for this Aggregate expression
         * @param value  A Collection value which holds the Index values
         */

        public static Long evaluateIntegralAggOperator(int aggOperator, List value) throws WorkFlowExecException, WorkEngineSystemException
        {
                ErrorCode errorCode = ErrorCode.NONE;
                Object params[] = new Object[] { };
                long sum    = 0;
                long sumd   = 0;
                long avg    = 0;
                long avgSum = 0;
                long avgCount = 0;
                long count    = 0;
                long countd   = 0;
                
            try{
                switch(aggOperator)
                {
                    case 55: // sum
                        Iterator aggIt = value.iterator();
                        while (aggIt.hasNext())
                        {
                                    Long val = new Long(aggIt.next().toString());
                                    sum += val;
                        }
                        return new Long(sum);

                    case 61: // sum of distinct values
                        SortedSet duplicateSum=Collections.synchronizedSortedSet(new TreeSet());
                        Iterator sumdIt = value.iterator();
                        if(value.size()>0)
                        {
                                while(sumdIt.hasNext())
                                { 
                                    Object nextSum= sumdIt.next();
                                    if(!duplicateSum.contains(nextSum)) {
                                        duplicateSum.add(nextSum);
                                            }
                                }
                                Iterator sumIt = duplicateSum.iterator();
                                while(sumIt.hasNext())
                                {
                                        Long toSum = new Long(sumIt.next().toString());
                                        sumd += toSum;
                                }
                                return new Long(sumd);
                        }
                        return null;

                    case 56: // average
                        if(value.size()>0)
                        {
                        Iterator avgIt = value.iterator();
                        while (avgIt.hasNext())
                        {
                                    Long nextAvgVal = new Long(avgIt.next().toString());
                                    avgSum += nextAvgVal;
                                    avgCount++;
                        }
                        if(avgCount>0)
                        {
                            avg = avgSum / avgCount;
                            return new Long(avg);
                        }
                        else
                        {
                            return null;
                        }
                        }
                        else
                        {
                            return null;
                        }

                    case 57: // max
                        SortedSet duplicateMax=Collections.synchronizedSortedSet(new TreeSet());
                        if(value.size()>0)
                        {
                            Iterator maxIt = value.iterator();
                             while (maxIt.hasNext())
                             {
                                 Object nextSum = maxIt.next();
                                    if (!duplicateMax.contains(nextSum)) {
                                        duplicateMax.add(nextSum);
                                    }
                             } 
                            if(duplicateMax.size()>0)
                            {
                                 return new Long(duplicateMax.last().toString());
                            }
                            return null;
                         }
                        else
                        {
                         return null;
                            }   
                    case 58: // min
                        SortedSet duplicateMin=Collections.synchronizedSortedSet(new TreeSet());
                        if(value.size()>0)
                        {
                            Iterator minIt = value.iterator();
                            while (minIt.hasNext())
                            {
                                Object nextMin = minIt.next();
                                    if (!duplicateMin.contains(nextMin)) {
                                        duplicateMin.add(nextMin);
                                    }
                            }
                            if(duplicateMin.size()>0)
                            {
                                return new Long(duplicateMin.first().toString());
                            }
                            else
                            {
                                return null;
                            }
                          }
                        else
                        {
                          return null;
                        }
                    case 60: // count of distinct values
                        SortedSet duplicateValue=Collections.synchronizedSortedSet(new TreeSet());
                        Iterator cdAggIt = value.iterator();
                        while (cdAggIt.hasNext())
                        {
                                    Object nextVal = cdAggIt.next();

                                    if (!duplicateValue.contains(nextVal)) {
                                        duplicateValue.add(nextVal);
                                    }
                        }
                            countd = duplicateValue.size();

                                return new Long(countd);

                    case 59: // count
                        Iterator caggIt = value.iterator();
                        while (caggIt.hasNext())
                        {
                                    caggIt.next();
                                    count++;
                        }
                        return new Long(count);

                    default:
                        out.log(Level.INFO,"Invalid Operator. No valid operator specified for this Aggregate operator ");
                        throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);
                }
                }

                    catch(Exception ex)
                    {   
                        throw ErrorUtil.getWorkFlowExecException(ex,  new OperationEvalError(aggOperator, errorCode, params));
                    }

        }



            /**
         * Method to compute the AggregateOperator Numeric Values
         *
         * @param aggOperator Aggregate Operator type for this Aggregate expression
         * @param value  A Collection value which holds the Index values
         */

        public static BigDecimal evaluateDecimalAggOperator(int aggOperator, List value) throws WorkEngineSystemException, WorkFlowExecException
            {
                ErrorCode errorCode = ErrorCode.NONE;
                Object params[] = new Object[] { };
                BigDecimal sum = new BigDecimal(0);
                BigDecimal sumd = new BigDecimal(0);
                BigDecimal avg = new BigDecimal(0);
                BigDecimal avgSum = new BigDecimal(0);
                long avgCount = 0;
                try
                    {
                        switch (aggOperator)
                            {
                            case 55: // sum
                                Iterator aggIt = value.iterator();
                                while (aggIt.hasNext())
                                    {
                                        BigDecimal val = new BigDecimal(aggIt.next().toString());
                                        sum = sum.add(val);
                                    }
                                return sum;

                            case 61: // sum of distinct values
                                SortedSet duplicateSum = Collections.synchronizedSortedSet(new TreeSet());
                                Iterator sumdIt = value.iterator();
                                if (value.size() > 0)
                                    {
                                        while (sumdIt.hasNext())
                                            {
                                                Object nextSum = sumdIt.next();
                                                if (!duplicateSum.contains(nextSum))
                                                    {
                                                        duplicateSum.add(nextSum);
                                                    }
                                            }
                                        Iterator sumIt = duplicateSum.iterator();
                                        while (sumIt.hasNext())
                                            {
                                                BigDecimal toSum = new BigDecimal(sumIt.next().toString());
                                                sumd = sumd.add(toSum);
                                            }
                                        return sumd;
                                    }
                                return null;

                            case 56: // average
                                if (value.size() > 0)
                                    {
                                        Iterator avgIt = value.iterator();
                                        while (avgIt.hasNext())
                                            {
                                                BigDecimal nextAvgVal = new BigDecimal(avgIt.next().toString());
                                                avgSum = avgSum.add(nextAvgVal);
                                                avgCount++;
                                            }
                                        if (avgCount > 0)
                                            {
                                                try
                                                    {
                                                        avg = avgSum.divide(new BigDecimal(avgCount));
                                                        return avg;
                                                    }
                                                catch (ArithmeticException ae)
                                                    {
                                                        avg = avgSum.divide(new BigDecimal(avgCount), 16, RoundingMode.HALF_UP);
                                                        return avg;
                                                    }
                                            }
                                        return null;
                                    }
                                return null;

                            case 57: // max
                                SortedSet duplicateMax = Collections.synchronizedSortedSet(new TreeSet());
                                if (value.size() > 0)
                                    {
                                        Iterator maxIt = value.iterator();
                                        while (maxIt.hasNext())
                                            {
                                                Object nextSum = maxIt.next();
                                                if (!duplicateMax.contains(nextSum))
                                                    {
                                                        duplicateMax.add(nextSum);
                                                    }
                                            }
                                        if (duplicateMax.size() > 0)
                                            {
                                                return new BigDecimal(duplicateMax.last().toString());
                                            }
                                        return null;
                                    }
                                return null;


                            case 58: // min
                                SortedSet duplicateMin = Collections.synchronizedSortedSet(new TreeSet());
                                if (value.size() > 0)
                                    {

                                        Iterator minIt = value.iterator();
                                        while (minIt.hasNext())
                                            {
                                                Object nextMin = minIt.next();
                                                if (!duplicateMin.contains(nextMin))
                                                    {
                                                        duplicateMin.add(nextMin);
                                                    }
                                            }
                                        if (duplicateMin.size() > 0)
                                            {
                                                return new BigDecimal(duplicateMin.first().toString());
                                            }
                                        return null;
                                    }
                                return null;
                            default:
                                throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);

                            }
                    } 
                catch(Exception ex)
                    { 
                        throw ErrorUtil.getWorkFlowExecException(ex,  new OperationEvalError(aggOperator, errorCode, params));
                    }
            }
              /**
         * Method to compute the AggregateOperator Date Values
         *
         * @param aggOperator Aggregate Operator type for this Aggregate expression
         * @param value  A Collection value which holds the time values in milliseconds
         */

        public static Date evaluateTimeAggregateOperator(int aggOperator, List value, boolean isTimeStamp) throws WorkFlowExecException, WorkEngineSystemException
        {
                switch(aggOperator)
                {

                    case 57: // max


                        Object[] objArr=value.toArray();
                        Arrays.sort(objArr);
                        List sortedList=Arrays.asList(objArr);
                        int size=sortedList.size();
                        Long maxVal =  (Long)sortedList.get(size-1);
                        if (isTimeStamp)
                        {
                                    return new java.sql.Timestamp(maxVal.longValue());
                        }
                        else
                        {
                            return removeTimeComponent(maxVal.longValue());
                        }

                    case 58: // min
                        Object[] objArray = value.toArray();
                        Arrays.sort(objArray);
                        List sortedVal = Arrays.asList(objArray);
                        Long minVal =  (Long)sortedVal.get(0);
                        if (isTimeStamp)
                        {
                            return new java.sql.Timestamp(minVal.longValue());
                        }
                        else
                        {
                            return removeTimeComponent(minVal.longValue());
                        }
                    default:
                        out.log(Level.INFO,"No valid operator specified for this Aggregate operator");

                        throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);

                }
        }
    
     
 
     /**
         * Initializes the work engine service
         */

        public static void initializeWorkEngineService() throws WorkEngineSystemException
        {
            try
            {

                weService =(WorkEngineService) ServiceUtil.lookup("WorkEngineService");
                
            }
            catch(Exception ex)
            {
               out.log(Level.SEVERE,"Exception during Work Engine Service lookup",ex);
               throw new WorkEngineSystemException(ex,ErrorCode.SOMETHING_WENT_WRONG);
            }
        }

   /**
    * creates memcache object pool
    */

        public static void createMemCacheObject()
    {
        try
        {
            MemCacheWrapper.initialize();
            CacheFactory.getInstance().createCache("DelugeWorkFlowCache", 2, "DelugeWorkFlowPool");
            CacheFactory.getInstance().createCache("DelugeBooleanExpCache", 2, "DelugeWorkFlowPool");
            CacheFactory.getInstance().createCache("DelugeMickeyCrCache", 2, "DelugeWorkFlowPool");
        }
        catch(CacheException ce)
        {
            out.log(Level.SEVERE,"Problem while Initializing MemCacheObject ",ce);
        }

    }

         /**
         * This method gets the WorkEngine from Work Engine Service
         * @param moduleName the module whose WorkEngine is returned
         * @return the WorkEngine object
         */
        public static WorkEngine getWorkEngine(String moduleName)throws WorkEngineSystemException{
          return weService.getWorkEngine(moduleName);
        }

        public static boolean doesPathExist(String originTable,String destinationTable) throws DataAccessException,RemoteException
         {
             
             //Fk_Paths dataObject....
             Column c = new Column("Fk_Paths","PATH_ORIGIN_TABLE");
             Criteria ct = new Criteria(c,originTable,0);
             Criteria ct2 = ct.and(new Column("Fk_Paths","PATH_DESTINATION_TABLE"),destinationTable,0);
             Persistence persistence = PersistenceUtil.getPersistence();
                DataObject path_PersDataObject = persistence.get("Fk_Paths",ct2);
                Iterator returnIterator = path_PersDataObject.getRows("Fk_Paths");
                return returnIterator.hasNext();
         }

//For each path, maps 1 (all pointers unique) or 0 to the tables along the path
         public static ArrayList getPathInfo(String originTable,String destinationTable) throws DataAccessException,RemoteException
         {
             Persistence persistence = PersistenceUtil.getPersistence();
             ArrayList toReturnList = new ArrayList();

             ArrayList tempList = getPathBasedOnLength(originTable,destinationTable);

             for(int i=0;i<tempList.size();i++)
             {
                 Row pathRow = (Row)tempList.get(i);
                 //get all pointers present in this path by querying on Pointers_In_Path

                 SelectQuery query = new SelectQueryImpl(new Table("Pointers_In_Path"));
                 Column cc = new Column("Pointers_In_Path","*");
                 query.addSelectColumn(cc);
                 Criteria ct = new Criteria(new Column("Pointers_In_Path","PATH_ID"),(Long)pathRow.get("PATH_ID"),0);
                 query.setCriteria(ct);
                 SortColumn sortColumn = new SortColumn(new Column("Pointers_In_Path","PATH_INDEX"),true);
                 query.addSortColumn(sortColumn);

                 DataObject pathPointers = persistence.get(query);
                 HashMap tablesListHash = new HashMap();
                 ArrayList list = new ArrayList();
                 Integer allUniqueFlag = new Integer(1);
                 Iterator itn = pathPointers.getRows("Pointers_In_Path");
                 while(itn.hasNext())
                 {
                     Row pointerInPath = (Row)itn.next();
                     Long pointerID  = (Long)pointerInPath.get("POINTER_ID");

                     Row pk_PointerRow  = new Row("Fk_Pointers");
                     pk_PointerRow.set("POINTER_ID",pointerID);
                     DataObject pointerObject = persistence.get("Fk_Pointers",pk_PointerRow);
                     Row fk_PointerRow = pointerObject.getRow("Fk_Pointers");
                     String tableName = (String)fk_PointerRow.get("POINTER_ORIGIN_TABLE");
                     list.add(tableName);

                     Boolean isOneToOne = (Boolean)fk_PointerRow.get("IS_POINTER_UNIQUE");
                     if(isOneToOne == false)
                     {
                         allUniqueFlag = new Integer(0);
                     }
                 }
                 list.add(destinationTable);
                 tablesListHash.put(allUniqueFlag,list);
                 toReturnList.add(tablesListHash);
             }
             return toReturnList;
         }
    


	/**
	 * Returns the Paths Between two Tables, sorted by Path Length
	 * @param originTable Name of the Origin Table for the Path to be found 
	 * @param destinationTable Name of the Destination Table for the Path to be found 
	 * @return  A ArrayList of Corresponding Path Rows
	*/

	public static java.util.ArrayList getPathBasedOnLength(String originTable,String destinationTable)
	throws com.adventnet.persistence.DataAccessException,java.rmi.RemoteException{
		com.adventnet.persistence.Persistence persistence = PersistenceUtil.getPersistence();
		java.util.ArrayList pathRowList = new java.util.ArrayList();
		com.adventnet.ds.query.SelectQuery query = new com.adventnet.ds.query.SelectQueryImpl(new com.adventnet.ds.query.Table("Fk_Paths"));
		com.adventnet.ds.query.Column cc = new com.adventnet.ds.query.Column("Fk_Paths","*");
		query.addSelectColumn(cc);
		com.adventnet.ds.query.Column c = new com.adventnet.ds.query.Column("Fk_Paths","PATH_ORIGIN_TABLE");
		com.adventnet.ds.query.Criteria ct = new com.adventnet.ds.query.Criteria(c,originTable,0);
		com.adventnet.ds.query.Criteria ct2 = ct.and(new com.adventnet.ds.query.Column("Fk_Paths","PATH_DESTINATION_TABLE"),destinationTable,0);
		query.setCriteria(ct2);
		com.adventnet.ds.query.SortColumn sortColumn = new com.adventnet.ds.query.SortColumn(new com.adventnet.ds.query.Column("Fk_Paths","PATH_LENGTH"),true);
		query.addSortColumn(sortColumn);
		com.adventnet.persistence.DataObject path_PersDataObject = persistence.get(query);
		java.util.Iterator returnIterator = path_PersDataObject.getRows("Fk_Paths",ct2);
		while(returnIterator.hasNext()){
			com.adventnet.persistence.Row nextRow = (com.adventnet.persistence.Row) returnIterator.next();
			pathRowList.add(nextRow);
		}
		return pathRowList;
	}

	/** 
	 * Returns whether the Given Operator is a Unary Operator or Not 
	 * @param operator (Operator ID) 
	 * @return boolean  (true if it is Unary Operator. Else returns false)
	*/

	public static boolean isUnaryOperator(int operator){
		switch(operator)
		{
			case 37: case 38:
			case 39: case 40:
			case 41: case 42:
			case 43: case 51:
			case 52: case 126:
			case 150: case 151:
			case 152:
				return true;		
			default:
				return false;		
		}
	}

	/** 
	 * Evaluates The value of Numeric Expression for this Given Operator and Collection (DataObject)
	 * @param leftVal (DataObject) 
	 * @param operator (Operator ID) 
	 * @return Long  (Returns its Value) 
	*/

        public static java.lang.Long evaluateNumericExpressionFromCollection(com.adventnet.persistence.DataObject leftVal, int operator) throws com.adventnet.persistence.DataAccessException,
	com.adventnet.workengine.error.exception.WorkFlowExecException, com.adventnet.workengine.error.exception.WorkEngineSystemException{
		switch(operator)
		{
			case 123:
			{
				String tblName = (String)(leftVal.getTableNames().get(0));
				int noOfRows = leftVal.size(tblName);
				return new Long(noOfRows);				
			}
			default :
			{ 
				out.log(Level.INFO,"Invalid Operator. Need to specify a Valid Operator for this Numeric Expression");
				throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);		
			}
		} 
	}

	/***
	 * Returns a java.Lang.Long Array of Unique values from the given columnName  
	 * @param db                 
	 * @param tbName                
	 * @param columnName             
	 * @return Long[]                                                                         
	*/

	public static java.lang.Long[] makeLongArrayFromTable(com.adventnet.persistence.DataObject db,String tbName,String columnName)throws com.adventnet.persistence.DataAccessException{
		java.util.HashSet temphashset = new java.util.HashSet();
		if(db != null){
			if(db.containsTable(tbName)){
				java.util.Iterator itr = db.getRows(tbName);
				while(itr.hasNext()){
					com.adventnet.persistence.Row rowTemp = (com.adventnet.persistence.Row)itr.next();
					Object value = rowTemp.get(columnName);
					if(value != null)
					{
						temphashset.add((java.lang.Long)value);
					}
				}
			}
		}
		return createLongArray(temphashset);
	}

	/***
	 * Returns a java.Lang.Long Array from the given hashset  
	 * @param set                 
	 * @return Long[]                                                                         
	*/
	public static java.lang.Long[] createLongArray(java.util.Set set){
		int numElems = set.size();
		int i = 0;
		java.lang.Long[] tempIDs = new java.lang.Long[numElems];
		java.util.Iterator itr = set.iterator();
		while(itr.hasNext()){
			java.lang.Long temp = (java.lang.Long)itr.next();
			tempIDs[i]= temp;
			i++;
		}
		return tempIDs;
	}
	/***	       
	 * Returns a java.lang.Long Array of Unique Values from the Given Iterator 
	 * @param tableRows  
	 * @param columnName 
	 * @return Long[]  
	*/
	public static java.lang.Long[] makeLongArrayFromIterator(java.util.Iterator tableRows, String columnName) throws com.adventnet.persistence.DataAccessException{
		java.util.HashSet hashset = new java.util.HashSet();
		while(tableRows.hasNext()){
			com.adventnet.persistence.Row tempRow = (com.adventnet.persistence.Row)tableRows.next();
			java.lang.Object value = tempRow.get(columnName);
			hashset.add((java.lang.Long)value);
		}
		return createLongArray(hashset);
	}

        /***
         * Returns a java.Lang.String Array from the given hashset  
    	 * @param set 
     	 * @return String[]    
    	*/

	public static String[] createStringArray(java.util.Set set){
		int numElems = set.size();
		int i = 0;
		String[] tempIDs = new String[numElems];
		java.util.Iterator itr = set.iterator();
		while(itr.hasNext()){
			String temp = (String)itr.next();
			tempIDs[i]= temp;
			i++;
		}
		return tempIDs;
	}

	/***
	 * Remove Cache Value from boolcache for the given booleanExpressionID                              
	* @param booleanExpressionID
	*/                                      

	public static void dropBooleanExpressionCache(java.lang.Long booleanExpressionID){
		try
		{
			com.adventnet.cache.Cache boolcache = com.adventnet.cache.CacheFactory.getInstance().getCache("DelugeBooleanExpCache");
			try
			{
				boolcache.remove("BEWorkFlow" + booleanExpressionID);
			}
			catch(Exception exp)
			{
				out.log(Level.INFO," WorkEngineUtil Error occured while remove value from boolcache ",exp);
			}
		}
		catch(Exception e)
		{
			out.log(Level.INFO," WorkEngineUtil Error occured while getting Boolean Cache ",e);
		}
	}

	/***
	 * casts object to long value and returns it                        
	* @param val object
	 * @return long value casted 
	*/

	public static java.lang.Long getLongValueFromObject(java.lang.Object val){ 
		if(val == null){
			return null;
		}
		if( val instanceof Integer)
		{
			return (new Long(((Integer)val).intValue()));
		}
		else if(val instanceof Long){
			return ((Long)val);
		}
		else{
			return (new Long(""+val));
		}
	}

	/***
	 * Deletes the Given Expression with all its Child        
	* @param expressionsID
	*/

	public static void deleteExpression(java.lang.Long expressionsID)throws com.adventnet.persistence.DataAccessException {
		WorkEngineUtil.dropBooleanExpressionCache(expressionsID);
		com.adventnet.persistence.Persistence perst = PersistenceUtil.getPersistence();
		perst.update(getDeleteExpressionObject (expressionsID ));
	}

	/***
	 * Creates a DataObject with all its child for the given Expression        
	* @param expressionsID
	 * @return DataObject
	*/

	public static com.adventnet.persistence.DataObject getDeleteExpressionObject(java.lang.Long expressionsID)throws com.adventnet.persistence.DataAccessException {
		Long[] expressionIDs = new Long[1];
		expressionIDs[0]= expressionsID;
		WorkFlowStructure wfstruct = loadExpression(expressionIDs);
		com.adventnet.persistence.DataObject dataObject = wfstruct.mergeAll();
		((com.adventnet.persistence.WritableDataObject)dataObject).clearOperations();
		java.util.List tableNames = dataObject.getTableNames();
		for(int i = 0; i < tableNames.size(); i++)
		{
			String tableName = (String)tableNames.get(i);
			com.adventnet.ds.query.Criteria cr = null;
			dataObject.deleteRows(tableName,cr);
		}
		return dataObject;
	}

	/***
	 * Creates a WorkFlowStruct for the given Expression        
	* @param expressionIDS
	 * @return WorkFlowStructure
	*/

	public static WorkFlowStructure loadExpression(Long[] expressionIDS)throws com.adventnet.persistence.DataAccessException {
		WorkFlowStructureImpl wfStruct = new WorkFlowStructureImpl();
		com.adventnet.persistence.DataObject dataObject = wfStruct.getAllExpressions(expressionIDS);
		wfStruct.fetchInitialExpressions(dataObject);
		return wfStruct;
	}

	/***
	 * Gets the cached View filtered by the given Boolean Expression        
	* @param nViewName (View Name)
	* @param booleanExprID (Boolean Expression ID)
	* @param level (Level of search)
	 * @return DataObject	
	*/

	public static DataObject getNView(String nViewName, Long booleanExprID, int level) throws Exception,
	MetaDataException, WorkFlowExecException{
			Long[]   expressionIDs = new Long[1];
			expressionIDs[0]=booleanExprID;
			WorkFlowStructure wfStruct = loadExpression(expressionIDs);
			Criteria ct = null;
			if (booleanExprID!=null) {
				Row booleanExpRow = wfStruct.getBooleanExpressions (booleanExprID );
				ct = CriteriaUtil.formCriteria (booleanExpRow,wfStruct,new WorkFlowContext(),null);
			}
			DataObject dataObject= PersistenceUtil.getCachedView(nViewName, ct, null, null, null, true, level);
			return dataObject;

	}

	public static DataObject getNView(String nViewName, Long basebooleanExprID,Long booleanExprID, Criteria inCr, SortColumn sortColumn, java.util.Hashtable workflowTempHash, int level)
	throws Exception,MetaDataException,WorkFlowExecException {
		DataObject  dataObject = getNView(nViewName, basebooleanExprID,booleanExprID,inCr,sortColumn,null,false,workflowTempHash, level);
		return dataObject;
	}

	public static DataObject getNView(String nViewName, Long basebooleanExprID,Long booleanExprID, Criteria inCr, SortColumn sortColumn, com.adventnet.ds.query.Range range, boolean hasOneToMany, java.util.Hashtable workflowTempHash, int level) throws Exception,
	MetaDataException, WorkFlowExecException {


			Criteria ct = getCriteriaForBooleanExpression (basebooleanExprID, workflowTempHash, null);
			Criteria ct1 = getCriteriaForBooleanExpression (booleanExprID,workflowTempHash, null);
			// Getting new Criteria be ANDING this two criteria

			if (ct != null && ct1 != null) {
				ct = ct.and(ct1);
			}
			else if (ct == null)
			{
				ct = ct1;
			}

			if (ct != null && inCr != null) {
				ct = ct.and(inCr);
			}

			else if (ct == null)
			{
				ct = inCr;
			}

			java.util.List  sortColList = null;
			if (sortColumn != null){
				sortColList = new java.util.ArrayList();
				sortColList.add(sortColumn);
			}
		
			DataObject  dataObject = PersistenceUtil.getForViewRange(nViewName,ct,sortColList,true,range,null,hasOneToMany, true,level);	
			return dataObject;
	}

	/**
	 * Returns the Criteria and Join Details of the Given BooleanExpressionID 
	 * @param boolExpressionID
	 * @param workflowTempHash
	 * @return Hashmap
	 */

	public static java.util.HashMap getCriteriaAndJoinDetails(Long boolExpressionID, Hashtable workflowTempHash, ClientInterface clientObject) 
	throws DataAccessException, MetaDataException, WorkFlowExecException, WorkEngineSystemException {
		java.util.HashMap map = new java.util.HashMap();
		if (boolExpressionID!=null) {
			Long[] expressionIDs =new Long[1];
			expressionIDs[0]=boolExpressionID;
			WorkFlowStructure wfStruct = loadExpression(expressionIDs);
			wfStruct.setSystemVariables (PersistenceUtil.getSystemVariables ("SYSTEM_CONSTANTS"));
			com.adventnet.persistence.Row booleanExpRow = wfStruct.getBooleanExpressions (boolExpressionID);
			WorkFlowMessage wfm = new WorkFlowMessage();
			wfm.setWfSystemVarHash (workflowTempHash);
			wfm.initializeTemplateVariables (wfStruct.getTemplateVariables());
			wfm.setClientInterfaceObject (clientObject); 
			com.adventnet.workengine.internal.WorkFlowContext wfc = new com.adventnet.workengine.internal.WorkFlowContext();
			wfc.setMessage (wfm);
			pushJoinDetail(new JoinDetail());
			Criteria ct = CriteriaUtil.formCriteria (booleanExpRow,wfStruct,wfc,null);
			map.put("criteria",ct);
			map.put("joindetails",popJoinDetail());
		}
		return map;
	}

	/**
	 * Evaluate the given BooleanExpressionID Value
	 * @param boolExpressionID
	 * @param workflowTempHash
	 * @return boolean value
	 */

	public static boolean evaluateCriteria(Long boolExpressionID, Hashtable workflowTempHash, ClientInterface clientObject, DataObject liveDataObj) 
	throws DataAccessException, MetaDataException, WorkFlowExecException, WorkEngineSystemException {
		java.lang.Boolean result = false;
		if (boolExpressionID!=null) {
			Long[] expressionIDs =new Long[1];
			expressionIDs[0]=boolExpressionID;
			WorkFlowStructure wfStruct = loadExpression(expressionIDs);
			wfStruct.setSystemVariables (PersistenceUtil.getSystemVariables ("SYSTEM_CONSTANTS"));
			wfStruct.getBooleanExpressions (boolExpressionID);
			WorkFlowMessage wfm = new WorkFlowMessage();
			wfm.setWfSystemVarHash (workflowTempHash);
			wfm.initializeTemplateVariables (wfStruct.getTemplateVariables());
			wfm.setClientInterfaceObject (clientObject); 
			com.adventnet.workengine.internal.WorkFlowContext wfc = new com.adventnet.workengine.internal.WorkFlowContext();
			wfc.setMessage (wfm);
			com.adventnet.workengine.task.internal.TaskContext taskContext = new com.adventnet.workengine.task.internal.TaskContext(
					null,
					null,
					null,
					liveDataObj,
					PersistenceUtil.getPersistence().constructDataObject());
			result = com.adventnet.workengine.evaluator.internal.WorkEngineRuleEvaluator.evaluateRule(boolExpressionID,wfStruct,wfc,taskContext,null);
		}
		return result.booleanValue();
	}
	/**
	 * Returns the Criteria of the Given BooleanExpressionID 
	 * @param boolExpressionID
	 * @param workflowTempHash
	 * @return Criteria
	 */
	public static Criteria getCriteriaForBooleanExpression(Long boolExpressionID, Hashtable workflowTempHash, ClientInterface clientObject) 
	throws DataAccessException, MetaDataException, WorkFlowExecException, WorkEngineSystemException {
		Criteria ct = null;
		if (boolExpressionID!=null) {
			Long[] expressionIDs =new Long[1];
			expressionIDs[0]=boolExpressionID;
			WorkFlowStructure wfStruct = loadExpression(expressionIDs);
			wfStruct.setSystemVariables (PersistenceUtil.getSystemVariables ("SYSTEM_CONSTANTS"));

			Row booleanExpRow = wfStruct.getBooleanExpressions (boolExpressionID);
			WorkFlowMessage wfm = new WorkFlowMessage();

			wfm.setWfSystemVarHash (workflowTempHash);
			wfm.initializeTemplateVariables (wfStruct.getTemplateVariables());
			wfm.setClientInterfaceObject (clientObject); 

			com.adventnet.workengine.internal.WorkFlowContext wfc = new com.adventnet.workengine.internal.WorkFlowContext();
			wfc.setMessage (wfm);

			ct = CriteriaUtil.formCriteria (booleanExpRow,wfStruct,wfc,null);
		}
		return ct;
	}

	public static Criteria getCachedCriteriaForBooleanExp(Long boolExpressionID, Hashtable workflowTempHash, ClientInterface clientObject, boolean hasLiveVariables) 
	throws DataAccessException, MetaDataException, WorkFlowExecException, WorkEngineSystemException {
		long startTime = System.currentTimeMillis();
		out.log(Level.FINER,"viewmanager1234:(0getCached0)1:" + (System.currentTimeMillis() - startTime));
		hasLiveVariables = true;
		if (boolExpressionID!=null) {
			if (hasLiveVariables)
			{
				WorkFlowStructure wfStruct = getWorkFlowFromCGCache ("BEWorkFlow" + boolExpressionID);
				if (wfStruct == null)
				{
					try {
						wfStruct = (WorkFlowStructure) ClientServiceFactory.getInstance().getFromCache("DelugeWorkFlowPool","BEWorkFlow"+boolExpressionID );
						out.log(Level.INFO,"Got Workflow from Cassandra WorkflowID : {0}",boolExpressionID.toString());
					} catch(Exception e){
						out.log(Level.SEVERE,"Error",e);
					}
					if(wfStruct==null)
					{
						Long[] expressionIDs =new Long[1];
						expressionIDs[0]=boolExpressionID;
						wfStruct = loadExpression(expressionIDs);
						try {
							ClientServiceFactory.getInstance().putToCache("DelugeWorkFlowPool","BEWorkFlow"+boolExpressionID , wfStruct);
						} catch(Exception e){
							out.log(Level.SEVERE,"Error",e);
						}
					}
					putWorkFlowToCGCache ("BEWorkFlow" + boolExpressionID, wfStruct);
				}
				out.log(Level.FINER,"viewmanager1234:(0getCached0)7:" + (System.currentTimeMillis() - startTime));
				wfStruct.setSystemVariables (PersistenceUtil.getSystemVariables ("SYSTEM_CONSTANTS"));
				Row booleanExpRow = wfStruct.getBooleanExpressions (boolExpressionID);
				WorkFlowMessage wfm = new WorkFlowMessage();

				wfm.setWfSystemVarHash (workflowTempHash);
				wfm.initializeTemplateVariables (wfStruct.getTemplateVariables());
				wfm.setClientInterfaceObject (clientObject); 
				com.adventnet.workengine.internal.WorkFlowContext wfc = new com.adventnet.workengine.internal.WorkFlowContext();
				wfc.setMessage (wfm);
				Criteria ct = CriteriaUtil.formCriteria (booleanExpRow,wfStruct,wfc,null);
				out.log(Level.FINER,"viewmanager1234:(0getCached0)8:" + (System.currentTimeMillis() - startTime));
				return ct;
			}
			else
			{
				Criteria ct = null;
				try {
					ct = (Criteria) ClientServiceFactory.getInstance().getFromCache("DelugeWorkFlowPool","MickeyCr"+boolExpressionID );
					out.log(Level.INFO,"Got Workflow from Cassandra WorkflowID : {0}",boolExpressionID.toString());
				} catch(Exception e){
					out.log(Level.SEVERE,"Error",e);
				 }
				 if(ct==null)
				 {
					ct = getCriteriaForBooleanExpression(boolExpressionID, workflowTempHash, clientObject);
					try {
						ClientServiceFactory.getInstance().putToCache("DelugeWorkFlowPool","MickeyCr"+boolExpressionID , ct);
					} catch(Exception e){
						out.log(Level.SEVERE,"Error",e);
					}
		       	 }
				return ct;
			}
		}
		else
		{
			return null;
		}
	}


	public static boolean isValidOperand(Object opnd, List opndInfo, int operator) throws WorkFlowExecException, WorkEngineSystemException {		
		if (opnd == null && opndInfo.size() != 0) {
			throw ErrorUtil.getWorkFlowExecException(new WorkFlowExecException(), (EvalError) opndInfo.get(opndInfo.size() - 1));
		}
		return true;
	}
	public static String getDateString(Date date, ClientInterface clientObject) {
		if (date == null) {
			return "null";
		}
		else if (date instanceof Timestamp) {
			return clientObject.getDateStringWithAppDateFormat(date, false);
		}
		else {
			return clientObject.getDateStringWithAppDateFormat(date, true);
		}
	}

	public static String getDefaultDateString(Date date) {
		if (date == null) {
			return "null";
		}
		else if (date instanceof Timestamp) {
			java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
			return df.format(date);
		}
		else {
			java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("dd-MMM-yyyy");
			return df.format(date);
		}
	}

	// Checks whether a Date is actual Date value and not Timestamp value
	public static boolean isDate(Date t)
	{
		if(t!=null &&  t.getTime() == removeTimeComponent(t).getTime())
		{
			return true;
		}
		return false;
	}

	// If Date is actual date, convert it to java.sql.Date
	public static Date convertIfDate(Date t)
	{
		if(isDate(t))
		{
			return (new java.sql.Date(t.getTime()));
		}
		return t;
	}

	public static java.sql.Date removeTimeComponent(Date d)
	{
		if(d==null)
		{
			return null;
		}
		java.util.Calendar cal =java.util.Calendar.getInstance();
		cal.setTimeInMillis(d.getTime());
		cal.set(java.util.Calendar.MILLISECOND,0);
		cal.set(java.util.Calendar.SECOND,0);
		cal.set(java.util.Calendar.MINUTE,0);
		cal.set(java.util.Calendar.HOUR,0);
		cal.set(java.util.Calendar.AM_PM,java.util.Calendar.AM);
		return new java.sql.Date(cal.getTimeInMillis());
	}

	public static java.sql.Date removeTimeComponent(Long time)
	{
		if(time==null)
		{
			return null;
		}
		java.util.Calendar cal =java.util.Calendar.getInstance();
		cal.setTimeInMillis(time);
		cal.set(java.util.Calendar.MILLISECOND,0);
		cal.set(java.util.Calendar.SECOND,0);
		cal.set(java.util.Calendar.MINUTE,0);
		cal.set(java.util.Calendar.HOUR,0);
		cal.set(java.util.Calendar.AM_PM,java.util.Calendar.AM);
		return new java.sql.Date(cal.getTimeInMillis());
	} 

	public static List getListConstructors(int operator, Long parameterID, WorkFlowStructure wfStruct, WorkFlowContext wfContext, TaskContext taskContext) throws WorkFlowExecException, DataAccessException, MetaDataException, WorkEngineSystemException{
         java.util.List returnList = null;
	 switch(operator)
         {
		case 1101 :
		{
			return new java.util.ArrayList();			
		}
		case 1102 :
		{
			java.util.List valueList = getAllValues(parameterID,wfStruct,wfContext,taskContext);
			if(valueList.isEmpty())
			{
		  		return new java.util.ArrayList();
			}
			else
			{
				java.util.List sourceList = (java.util.List)valueList.get(0);
				returnList = new java.util.ArrayList();
				addListToList(sourceList,returnList,"STRING",wfStruct);
				return returnList;
			}
		}
		case 1103:
		{
			java.util.List valueList = getAllValues(parameterID,wfStruct,wfContext,taskContext);
			if(valueList.isEmpty())
			{
		  		return new java.util.ArrayList();
			}
			else
			{
				java.util.List sourceList = (java.util.List)valueList.get(0);
				returnList = new java.util.ArrayList();
				addListToList(sourceList,returnList,"BIGINT",wfStruct);
				return returnList;
			}
		}		
		case 1104:
		{
			java.util.List valueList = getAllValues(parameterID,wfStruct,wfContext,taskContext);
			if(valueList.isEmpty())
			{
		  		return new java.util.ArrayList();
			}
			else
			{
				java.util.List sourceList = (java.util.List)valueList.get(0);
				returnList = new java.util.ArrayList();
				addListToList(sourceList,returnList,"DECIMAL",wfStruct);
				return returnList;
			}
		}
		case 1105:
		{
			java.util.List valueList = getAllValues(parameterID,wfStruct,wfContext,taskContext);
			if(valueList.isEmpty())
			{
		  		return new java.util.ArrayList();
			}
			else
			{
				java.util.List sourceList = (java.util.List)valueList.get(0);
				returnList = new java.util.ArrayList();
				addListToList(sourceList,returnList,"TIMESTAMP",wfStruct);
				return returnList;
			}
		}
		case 1106:
		{
			java.util.List valueList = getAllValues(parameterID,wfStruct,wfContext,taskContext);
			if(valueList.isEmpty())
			{
		  		return new java.util.ArrayList();
			}
			else
			{
				java.util.List sourceList = (java.util.List)valueList.get(0);
				returnList = new java.util.ArrayList();
				addListToList(sourceList,returnList,"BOOLEAN",wfStruct);
				return returnList;
			}
		}
		case 1107:
		{
			return  getAllValues(parameterID,wfStruct,wfContext,taskContext);
		}
		case 1110:
		{
			java.util.List valueList = getAllValues(parameterID,wfStruct,wfContext,taskContext);
			if(valueList.isEmpty())
			{
		  		return new java.util.ArrayList();
			}
			else
			{
				java.util.List sourceList = (java.util.List)valueList.get(0);
				returnList = new java.util.ArrayList();
				addListToList(sourceList,returnList,"MAP",wfStruct);
				return returnList;
			}
		}
		default:
			return null;
	 }
	}
	
	/**
	 * @param sourceList
	 * @param destList
	 * <p>
	 * This function adds each element of sourceList to destList; an element that is not of the type specified in elementType is treated as a string and converted to that type before it is added
	 * the types supported are BIGINT,INTEGER,DECIMAL,BOOLEAN,TIMESTAMP,PATTERN,STRING,MAP
	 * @throws WorkEngineSystemException 
	 * @throws WorkFlowExecException 
	 */

	public static void addListToList(List sourceList,List destList,String elementType, WorkFlowStructure wfStruct)throws WorkFlowExecException, WorkEngineSystemException
	{

		for(int index=0; index<sourceList.size();index++)
		{
			Object value = sourceList.get(index);
			//Checking the type of the object i.e,value is instance of corresponding elementType or not
			if(elementType.equalsIgnoreCase("VOID")||
					((elementType.equalsIgnoreCase("BIGINT")||elementType.equalsIgnoreCase("INTEGER"))&&((value instanceof Long)||(value instanceof Integer)))
							||((elementType.equalsIgnoreCase("DECIMAL"))&&((value instanceof Long)||(value instanceof Integer)||(value instanceof BigDecimal)||(value instanceof Double)))
							||((elementType.equalsIgnoreCase("BOOLEAN"))&&(value instanceof Boolean))
							||(((elementType.equalsIgnoreCase("PATTERN"))||(elementType.equalsIgnoreCase("STRING")))&&(value instanceof String))
							||((elementType.equalsIgnoreCase("TIMESTAMP"))&&((value instanceof Date)||(value instanceof Timestamp)))
							||(elementType.equalsIgnoreCase("MAP"))
			  ) //No I18N
			{				
				destList.add(value);
			}
			else
			{
				//Only string elements of a different type can be converted
				if(!(value instanceof String))
				{
					throw ErrorUtil.getWorkFlowExecException(new WorkFlowExecException(), new EvalError(ErrorCode.ERR_LIST_ELEMENT_TYPE_NOT_MATCH));					
				}				
				else // If the element type is different we will try to convert the list element into the specified type
				{
					try
					{
						if(elementType.equalsIgnoreCase("BIGINT") || elementType.equalsIgnoreCase("INTEGER")  )
						{
							destList.add(new Long((String)value));	
						}
						else if(elementType.equalsIgnoreCase("DECIMAL"))
						{
							destList.add(new Double((String)value));
						}
						else if(elementType.equalsIgnoreCase("BOOLEAN"))
						{
							destList.add(new Boolean((String)value));
						}
						else if(elementType.equalsIgnoreCase("PATTERN")   || elementType.equalsIgnoreCase("STRING") )
						{
							destList.add(value);
						}
						else if(elementType.equalsIgnoreCase("TIMESTAMP")) 
						{
							destList.add(Timestamp.valueOf((String)value));
						}
						else if(elementType.equalsIgnoreCase("MAP"))
						{
							destList.add((HashMap)value);
						}
					}
					catch(Exception e)
					{
						throw ErrorUtil.getWorkFlowExecException(e, new EvalError(ErrorCode.ERR_LIST_ELEMENT_TYPE_NOT_MATCH_NOTCONVERTIBLE));
					}
				}//End of list not containing elements of same type					
			}//End of adding object one by one to list	
		} //For end		
	}	
	
	//Evaluate each operand value in the arrayValue and store the value in one dimensional list
	public static void addValueToList(List listValue,Long expressionID, String elementType,WorkFlowStructure wfStruct, WorkFlowContext wfContext, TaskContext context,List opndInfo) throws DataAccessException,MetaDataException, WorkFlowExecException, WorkEngineSystemException 
	{
		ErrorCode errorCode=ErrorCode.NONE;
		Object[] params = new Object[]{};
		int expPersonality = wfStruct.getExpressionPersonality(expressionID);
		try
		{
			switch(expPersonality)
			{
			case BOOLEAN_EXPRESSION:
				Boolean booleanValue = WorkEngineRuleEvaluator.evaluateRule(expressionID, wfStruct, wfContext, context,opndInfo);
				if(elementType.equalsIgnoreCase("VOID")|| elementType.equalsIgnoreCase("BOOLEAN") )
				{
					listValue.add(booleanValue);
				}
				else
				{
					errorCode = ErrorCode.ERR_LIST_ELEMENT_NOTMATCH_ELEMENT_BOOLEAN;
					params =  new Object[]{ elementType };
					throw new WorkFlowExecException();
				}
				break;

			case STRING_EXPRESSION:
			case PATTERN_EXPRESSION:
				String result = WorkEngineRuleEvaluator.getStringExpression(expressionID, wfContext, wfStruct, context,opndInfo, null);
				if(elementType.equalsIgnoreCase("VOID")|| elementType.equalsIgnoreCase("STRING") )
				{
					listValue.add(result);
				}
				else
				{
					errorCode = ErrorCode.ERR_LIST_ELEMENT_NOTMATCH_ELEMENT_STRING;
					params =  new Object[]{ elementType };
					throw new WorkFlowExecException();
				}
				break;

			case NUMERIC_EXPRESSION:
				Object objValue = WorkEngineRuleEvaluator.getNumericExpression(expressionID, wfContext, wfStruct, context, opndInfo);
				if((objValue instanceof Long)||(objValue instanceof Integer))
				{
					if(elementType.equalsIgnoreCase("VOID")|| elementType.equalsIgnoreCase("DECIMAL")|| elementType.equalsIgnoreCase("BIGINT") || elementType.equalsIgnoreCase("INTEGER") )
					{
						listValue.add(objValue);
					}
					else
					{
						errorCode = ErrorCode.ERR_LIST_ELEMENT_NOTMATCH_ELEMENT_BIGINT;
						params =  new Object[]{ elementType };
						throw new WorkFlowExecException();
					}			
				}
				else // Double
				{
					BigDecimal bg = new BigDecimal(objValue.toString());
					
					if(elementType.equalsIgnoreCase("VOID")|| elementType.equalsIgnoreCase("DECIMAL"))
					{
						listValue.add(bg);
					}
					else
					{
						errorCode = ErrorCode.ERR_LIST_ELEMENT_NOTMATCH_ELEMENT_DECIMAL;
						params =  new Object[]{ elementType };
						throw new WorkFlowExecException();
					}
				}
				break;

			case TIME_EXPRESSION:
				Date datResult = WorkEngineRuleEvaluator.getDateExpression(expressionID, wfContext, wfStruct, context, opndInfo);
				if(elementType.equalsIgnoreCase("VOID")|| elementType.equalsIgnoreCase("TIMESTAMP") )
				{
					listValue.add(datResult);
				}
				else
				{
					errorCode = ErrorCode.ERR_LIST_ELEMENT_NOTMATCH_ELEMENT_TIMESTAMP;
					params =  new Object[]{ elementType };
					throw new WorkFlowExecException();
				}
				break;

			case 502: // map
				HashMap mapResult = WorkEngineRuleEvaluator.getMapExpression(expressionID, wfContext, context, wfStruct, opndInfo);
				if(elementType.equalsIgnoreCase("VOID")|| elementType.equalsIgnoreCase("MAP")  )
				{
					listValue.add(mapResult);
				}
				else
				{
					errorCode = ErrorCode.ERR_LIST_ELEMENT_NOTMATCH_ELEMENT_MAP;
					params =  new Object[]{ elementType };
					throw new WorkFlowExecException();
				}
				break;
			}
		}
		catch(Exception ex)
		{
			throw ErrorUtil.getWorkFlowExecException(ex, new ExpressionEvalError(expressionID,expPersonality, wfStruct, errorCode, params));	
		}


	}
	
	public static List getAllValues(Long parameterID,WorkFlowStructure wfStruct, WorkFlowContext wfContext, TaskContext taskContext) throws DataAccessException, MetaDataException, WorkFlowExecException, WorkEngineSystemException 
	{
		SortedMap expressions = getParameterMap(parameterID, wfStruct);
		List valueList = new ArrayList();
		Long expressionID;
		Object exprValue;
		while(expressions.size()>0)
		{
			expressionID = (Long) expressions.remove(expressions.firstKey());
			exprValue =WorkEngineUtil.getExpressionValue(expressionID, wfStruct, wfContext,taskContext, new ArrayList());
			valueList.add(exprValue);
		}
		return valueList;
	}

	public static Object getExpressionValue(Long expressionID,WorkFlowStructure wfStruct, WorkFlowContext wfContext, TaskContext taskContext,List opndInfo) throws MetaDataException,DataAccessException, WorkFlowExecException, WorkEngineSystemException
	{
		int expPersonality = wfStruct.getExpressionPersonality(expressionID);
		switch(expPersonality)
		{
		case BOOLEAN_EXPRESSION:
			return WorkEngineRuleEvaluator.evaluateRule(expressionID,wfStruct, wfContext,taskContext, opndInfo);

		case STRING_EXPRESSION:
			return WorkEngineRuleEvaluator.getStringExpression(expressionID, wfContext, wfStruct, taskContext,opndInfo, null);

		case NUMERIC_EXPRESSION:
			return WorkEngineRuleEvaluator.getNumericExpression(expressionID,wfContext, wfStruct, taskContext,opndInfo);

		case TIME_EXPRESSION:
			return WorkEngineRuleEvaluator.getDateExpression(expressionID, wfContext, wfStruct, taskContext, opndInfo);

		case 502: // map
			return WorkEngineRuleEvaluator.getMapExpression(expressionID, wfContext, taskContext,wfStruct, opndInfo);

		case 1200: // list
			return WorkEngineRuleEvaluator.getListExpression(expressionID, wfContext, wfStruct, taskContext, opndInfo);

		case 225:
			return null;
		}
		return null;
	}
	

	public static Object getListBasedFunctions( Object expressionValue , int operator, Long parameterID, WorkFlowStructure wfStruct, WorkFlowContext wfContext, TaskContext taskContext) throws DataAccessException, MetaDataException, WorkFlowExecException, WorkEngineSystemException
	{
		List returnList;
		List argumentValues = getAllValues(parameterID, wfStruct, wfContext, taskContext);
		ErrorCode errorCode = ErrorCode.NONE;
		Long exprID = Long.valueOf(wfContext.getTemplateID());
		Object[] params = new Object[]{};      		
		try
		{
			switch(operator)
			{
			case 18: // contains
				return ((List) expressionValue).contains(argumentValues.get(0));
			case 45: // index of
				return ((List) expressionValue).indexOf(argumentValues.get(0));
			case 47: // last index of
				return ((List) expressionValue).lastIndexOf(argumentValues.get(0));
			case 32: // remove at index
			case 1300: // get at index
			{
				Object index = argumentValues.get(0);
				int indexInt = -1 ;
				if(index instanceof Integer)
				{
					indexInt = ((Integer) index);
				}
				else
				{
					indexInt = ((Long) index).intValue();
				}	
				if(indexInt < 0)
				{
					errorCode = operator == 1300 ? ErrorCode.ERR_GET_IND_LESSTHAN_ZERO : ErrorCode.ERR_REMOVE_IND_LESSTHAN_ZERO;
					throw new WorkFlowExecException();					
				}
				else if(indexInt >= ((List) expressionValue).size())
				{
					errorCode = operator == 1300 ? ErrorCode.ERR_GET_IND_GREATER_SIZE : ErrorCode.ERR_REMOVE_IND_GREATER_SIZE;
					throw new WorkFlowExecException();
				}
				else
				{
					return operator == 1300 ? ((List) expressionValue).get(indexInt) : ((List) expressionValue).remove(indexInt);
				}	
			}
			case 1301: // sort, descending when the argument is false
				List listValue = (List) expressionValue;
				List sortedList = new ArrayList();
				sortedList.addAll(listValue);
				if(argumentValues != null && !argumentValues.isEmpty())
				{
					Boolean sortValue = (Boolean) argumentValues.get(0);
					if(sortValue == false)
					{
						Collections.sort(sortedList, Collections.reverseOrder());
						return sortedList;
					}
				}
				Collections.sort(sortedList);
				return sortedList;
			case 1302: // size
				return ((List) expressionValue).size();
			case 1303: // is empty
				return ((List) expressionValue).isEmpty();
			case 1304: // sub list
				listValue = (List) expressionValue;								
				Object value1 = argumentValues.get(0);
				int fromIndex = -1;
				int toIndex = listValue.size();
				if(value1 instanceof Integer)
				{
					fromIndex = (Integer)value1;
				}
				else
				{
					fromIndex = ((Long)value1).intValue();
				}
				
				if(argumentValues.size()>1)
				{
					Object value2 = argumentValues.get(1);
					if(value2 instanceof Integer)
					{
						toIndex = (Integer)value2;
					}
					else
					{
						toIndex = ((Long)value2).intValue();
					}
				}

				if(fromIndex > toIndex)
				{
					errorCode = ErrorCode.ERR_STARTIND_GREATERTHAN_END;
					params = new Object[]{fromIndex,toIndex};
					throw new WorkFlowExecException();
				}
				if(fromIndex<0)
				{
					errorCode = ErrorCode.ERR_STARTIND_LESSTHAN_ZERO;
					params = new Object[]{fromIndex};
					throw new WorkFlowExecException();
				}
				if(toIndex > listValue.size())
				{
					errorCode = ErrorCode.ERR_ENDIND_GREATERTHAN_SIZE;
					params = new Object[]{toIndex,listValue.size()};
					throw new WorkFlowExecException();
				}					
				return new ArrayList(listValue.subList(fromIndex, toIndex));
			case 1305: // tokenize a string by the separator
				if(expressionValue!=null)
				{
					String expression = (String) expressionValue;
					String separator=","; //No I18N
					if(!argumentValues.isEmpty())
					{
						String tmpSeparator = (String) argumentValues.get(0);
						if(!"".equals(tmpSeparator)) //No I18N
						{
							separator = tmpSeparator;
						}
					}
					returnList = new ArrayList();
					boolean finish = false;
					int index1 = 0, index2=-1;
					do
					{
						index2 =  expression.indexOf(separator, index1);
						if(index2 != -1)
						{
							returnList.add(expression.substring(index1, index2));
							expression = expression.substring(index2 + separator.length());
						}
						else
						{
							returnList.add(expression);
							finish = true;
						}
					}while(!finish);
				}
				else
				{
					errorCode = ErrorCode.ERR_NULL_VALUE_ENCOUNTERED ;
					throw new WorkFlowExecException();
				}
				break;
			case 1310: // split into a list of XML templates
			{
				String expression = null;
				boolean validatedExpression = false;
				String separator = "-|-"; //No I18N
				returnList = new ArrayList();

				if(expressionValue instanceof XMLTemplateData)
				{
					expression = ((XMLTemplateData)expressionValue).getParsedXMLContent();  //No I18N
					validatedExpression = true;
				}
				else
				{
					expression = (String)expressionValue;
				}
				boolean finish = false;
				int index1 = 0, index2=-1;
				do
				{
					index2 =  expression.indexOf(separator, index1);

					if(index2 != -1)
					{
						String listElement = expression.substring(index1, index2);
						XMLTemplateData xmlData = null;
						if(validatedExpression)
						{
							xmlData = new XMLTemplateData();
							xmlData.setParsedXMLContent(listElement);
						}
						else
						{
							xmlData = convertToXMLFormat(listElement);
						}
						returnList.add(xmlData);
						expression = expression.substring(index2 + separator.length());
					}
					else
					{
						XMLTemplateData xmlData = null;
						if(validatedExpression)
						{
							xmlData = new XMLTemplateData();
							xmlData.setParsedXMLContent(expression);
						}
						else
						{
							xmlData = convertToXMLFormat(expression);
						}
						returnList.add(xmlData);
						finish = true;
					}
				}while(!finish);
			}	
			break;
			case 1311: // remove duplicates, keeping order
				listValue = (List) expressionValue;
				returnList = new ArrayList(new LinkedHashSet(listValue));                                  
				
				break;
			case 1307: // copy of the list
				listValue = (List) expressionValue;
				returnList = new ArrayList();
				returnList.addAll(listValue);
				break;
			case 1315: // list from a JSON array
            		try{
                                if(!expressionValue.toString().startsWith("[")){
                                    expressionValue = "[" + expressionValue + "]";
                                }
            			JSONArray jsonArray = new JSONArray((String) expressionValue);
            			returnList = new ArrayList();
            			for(int index= 0; index < jsonArray.length();index++){
            				returnList.add(jsonArray.get(index).toString());
            			}
            		}
                        catch(JSONException jsonEx){
                            out.log(Level.INFO,"WorkEngineUtil Error occured while convert json to list ",jsonEx);
                            errorCode = ErrorCode.ERR_CONVERT_JSON_LIST ;
                            throw jsonEx;
                        }
               	    break;
                    
            case 1316: // intersection
                listValue = (List) expressionValue;
                List nextList = (List) argumentValues.get(0);
                returnList = (List) CollectionUtils.intersection(new LinkedHashSet(listValue), new LinkedHashSet(nextList) ) ;
                return returnList;

			default:
				return null;
			}
		}
		catch(Exception ex)
		{
			throw ErrorUtil.getWorkFlowExecException(ex, new OperationEvalError(operator, errorCode, params) );	
		}
		return returnList;                   
	}	
	

	public static String listToString(List listValue,String separator,ClientInterface clientInterface)
	{
		StringBuffer joined=new StringBuffer("");
		if(listValue==null)
		{
			return joined.toString();
		}
		else if(separator==null || (separator.equals("")))
		{
			separator=",";
		}
		int listLen=listValue.size();
		if(listLen==0)
		{
			return joined.toString();
		}
		else
		{
			for(int index=0;index<listLen;index++)
			{
				
				joined.append(valueToString(listValue.get(index),clientInterface)+separator);

			}
			return joined.substring(0,joined.length()-separator.length());
		}
	}

	public static String mapToString(HashMap mapValue , boolean nestedFixEnabled){
		if( nestedFixEnabled == true ){
			return mapToStringNestedFix(mapValue).toString();	
		}
		JSONObject json = new JSONObject(mapValue);
		HashMap retMap = new HashMap();
		try{
			Iterator it = json.keys();
	
			while( it.hasNext() ){
		
				String tempKey = (String) it.next();
				Object tempObj =  json.get( tempKey );
	
				tempObj = ( tempObj instanceof HashMap ) ? mapToString( ( HashMap )tempObj , nestedFixEnabled ) : tempObj;
				if( tempObj instanceof ArrayList){
					out.log(Level.SEVERE , "------------Nested Map With List scenario occurred----------") ; 
				}
				retMap.put( tempKey , tempObj );
			}
		
			json = new JSONObject( retMap );
		}
		catch(Exception ex)
		{
            out.log(Level.INFO,"Error on map to string conversion");
        }
		return json.toString();
	}
	public static JSONObject mapToStringNestedFix(HashMap mapValue){
		out.log(Level.SEVERE,"Nested Map fix called. ");
		JSONObject json = new JSONObject( mapValue );
		HashMap retMap = new HashMap();
		try{
			Iterator it = json.keys();
	
			while( it.hasNext() ){
		
				String tempKey = (String) it.next();
				Object tempObj =  json.get( tempKey );

				tempObj =  ( tempObj instanceof HashMap ) 	? mapToStringNestedFix( ( HashMap )tempObj ) : tempObj ;
				tempObj =  ( tempObj instanceof ArrayList ) ? convertListToJSONArray( ( ArrayList ) tempObj ) : tempObj ; 
				retMap.put( tempKey , tempObj );
			}
			
			json = new JSONObject( retMap );
		
		}
		catch(Exception ex)
		{
            ex.printStackTrace();
        }
		return json;
	}
	public static JSONArray convertListToJSONArray( List listVal ) throws JSONException{
		JSONArray jsonArray = new JSONArray();
		for(int i = 0 ; i < listVal.size() ; i++){
			Object val = listVal.get( i );
			val = ( val instanceof HashMap ) 	? mapToStringNestedFix( ( HashMap )val ) : val;
			val = ( val instanceof ArrayList ) 	? convertListToJSONArray( ( ArrayList ) val ) : val; 
			jsonArray.put( val );
		}
		return jsonArray;
	}
	

	public static HashMap exprToMap(Object exprValue)
	{
		HashMap map = new HashMap();
		if(exprValue instanceof String)
		{
			try{
				JSONObject json = new JSONObject( ( String ) exprValue );
				Iterator it = json.keys();
				while( it.hasNext() )
				{
					String tempKey = (String) it.next();
					Object tempObj =  json.get( tempKey );
					tempObj = ( tempObj instanceof JSONObject ) ? iterateJSON((JSONObject)tempObj) : tempObj;
					map.put( tempKey , tempObj );
				}
			}
			catch(Exception e){}
		}
		return map;
	}
	
	private static HashMap iterateJSON(JSONObject json)
	{
		HashMap map = new HashMap();
		Iterator it = json.keys();
    	while( it.hasNext() )
    	{
			String tempKey = (String) it.next();
			Object tempObj = null;

			try{
				tempObj =  ( json.get( tempKey ) instanceof JSONObject ) ? iterateJSON((JSONObject) json.get( tempKey ) ) : json.get( tempKey );
			}catch(JSONException e){
                            out.log(Level.INFO," WorkEngineUtil Error occured while iterate a json object ",e);
            }
			map.put( tempKey , tempObj ) ;
		}
		return map;
	}

	public static SortedMap getParameterMap(Long parameterID, WorkFlowStructure wfStruct) throws DataAccessException
	{
		DataObject dataObject = wfStruct.getParameterObject(parameterID);		
		Iterator<Row> itr = dataObject.getRows("Parameter_List_Values");
		SortedMap expressions = Collections.synchronizedSortedMap(new TreeMap());
		while(itr.hasNext())
		{
			Row paramValueRow = itr.next();
			expressions.put(paramValueRow.get("SEQUENCE_ID"), paramValueRow.get("EXPRESSION_ID"));
		}
		return expressions;
	}

	public static boolean isNumericUnaryBuiltInFunction(int operator)
	{
		// operator codes of the numeric unary built-in functions
		switch(operator){

		case 204:
		case 205:
		case 206: 
		case 209: 
		case 210:
		case 211:
		case 212:
			return true;            
		default: return false;
		}
	}



  public static Object evaluateUnaryNumericBuiltInFunction(Object leftVal, int operator) throws WorkFlowExecException,WorkEngineSystemException{
        ErrorCode errorCode = ErrorCode.NONE;
        Object params[] = new Object[0];
	try{
		// Integer and Long use the long path, where ceil and floor give the number itself. Float
		// and Double go through toString, so NaN or Infinity cannot become a BigDecimal and end
		// in the catch below.
		if(leftVal instanceof Long || leftVal instanceof Integer){
	                return supportNumericBuiltInFunctionBigint(((Number)leftVal).longValue(),operator);
	        }else if(leftVal instanceof Float || leftVal instanceof Double){
			return supportNumericBuiltInFunctionDecimal(new BigDecimal(leftVal.toString()), operator);
		}else if(leftVal instanceof BigDecimal){
			return supportNumericBuiltInFunctionDecimal((BigDecimal)leftVal,operator);
		}else{
		    out.log(Level.INFO,"No valid Data Format specified for this UnaryNumeric Built-In Function");
		    String operatorStr=ClientServiceFactory.getInstance().getOperaterString(operator);
		    params = new Object[]{operatorStr,leftVal};
		    errorCode = ErrorCode.UNABLE_TO_PERM_UNARY_OPERATION;
		    throw new WorkFlowExecException();
		}
	}catch(Exception ex){
		throw ErrorUtil.getWorkFlowExecException(ex, new OperationEvalError(operator, errorCode, params));
	}
  }
  private static Object supportNumericBuiltInFunctionBigint(Long leftVal, int operator) throws WorkFlowExecException,WorkEngineSystemException{
    ErrorCode errorCode = ErrorCode.NONE;
    Object params[] = new Object[0];
    try{
	    switch(operator){
		    case '\314':
			    return Math.abs(leftVal.longValue());
			case '\315':
				return Math.log(leftVal.longValue());
			case '\316':
				return Math.sqrt(leftVal.longValue());
			case '\321':
				return Math.exp(leftVal.longValue());
			case '\322':
				return Math.sin(leftVal.longValue());
			case '\323':
				return Math.cos(leftVal.longValue());
			case '\324':
				return Math.tan(leftVal.longValue());
			case '\325':
			case '\326':
				return leftVal.longValue();
	            default:
				    out.log(Level.INFO,"No valid operator specified for this Unary Numeric Built-In Function");
				    throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);
			 }
     }catch(Exception ex){
             throw ErrorUtil.getWorkFlowExecException(ex, new OperationEvalError(operator, errorCode, params));
      }
	}
	private static Object supportNumericBuiltInFunctionDecimal(BigDecimal leftVal, int operator) throws WorkFlowExecException,WorkEngineSystemException{
        ErrorCode errorCode = ErrorCode.NONE;
		Object params[] = new Object[0];
		try{
			switch(operator){
                case '\314':
					return Math.abs(leftVal.doubleValue());
				case '\315':
					return Math.log(leftVal.doubleValue());
				case '\316':
					return Math.sqrt(leftVal.doubleValue());
				case '\321':
					return Math.exp(leftVal.doubleValue());
                case '\322':
					return Math.sin(leftVal.doubleValue());
                case '\323':
                      return Math.cos(leftVal.doubleValue());
                case '\324':
					return Math.tan(leftVal.doubleValue());
                case '\325':
					  Double ceilVal = Math.ceil(leftVal.doubleValue());
                      return ceilVal.intValue();
                case '\326':
					  Double floorVal = Math.floor(leftVal.doubleValue());
                      return floorVal.intValue();
			    default:
					out.log(Level.SEVERE,"No valid operator specified for this UnaryNumeric Built-In Function");
					throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);
			}
		}
        catch(Exception e){
			throw ErrorUtil.getWorkFlowExecException(e, new OperationEvalError(operator, errorCode, params));
		}
	 }
	
 private static NVPair[] getNVPairObjectFromHashMap(HashMap dataMap,ClientInterface clientInterface)  {
		return getNVPairObjectFromHashMap(dataMap, clientInterface, null);
  }
 private static NVPair[] getNVPairObjectFromHashMap(HashMap dataMap,ClientInterface clientInterface, HTTPConnection con) {
		if(dataMap != null) {
			NVPair[] nvPair = new NVPair[dataMap.size()];
			Set keySet = dataMap.keySet();
            Iterator keyIterator = keySet.iterator();
            int index = 0;
			boolean contentTypeExists =false;
            while(keyIterator.hasNext()) {
                String key = (String)keyIterator.next();
                String value = "";
                Object tempValue = dataMap.get(key);
				if(con!=null && key.equalsIgnoreCase("content-type")){
		    	     NVPair[] headerPair = new NVPair[1];
		    	     value = (String)tempValue;
			         String contentTypeWithoutParam = value;
			         if(value.contains(";")){
					    contentTypeWithoutParam = value.substring(0,value.indexOf(";"));
			         }
					 // Parameters are cut and case is folded only for the lookup. For example,
					 // "Application/JSON; charset=UTF-8" is checked as "application/json", but the
					 // header is sent with the full value. conttypeList is filled by the static block, so only
					 // the types listed there become default headers.
					 if(conttypeList.contains(contentTypeWithoutParam.toLowerCase())){
			           headerPair[0]=new NVPair(key,value);
					   con.setDefaultHeaders(headerPair);
			         }
					contentTypeExists = true;
				}
				if(tempValue instanceof String) {
					value = (String)tempValue;
				}
				else if(tempValue instanceof Integer) {
					value = String.valueOf(((Integer)tempValue));
                }
                else if(tempValue instanceof Long) {
					value = String.valueOf(((Long)tempValue));
                }
                else if(tempValue instanceof Double) {
					value = String.valueOf(((Double)tempValue));
                }
                else if(tempValue instanceof ArrayList) {
					value = listToString((ArrayList)tempValue,null,clientInterface);
                }
                else if(tempValue instanceof Map) {
					value = mapToString((HashMap)tempValue,clientInterface.isNestedMapEnabled());
                }
                else if(tempValue instanceof Date) {
					value = ((Date)tempValue).toString();
				}
				out.log(Level.INFO,"NVPair data {0} ::: {1} ::: {2}",new Object[]{new Integer(index),key,value});
                nvPair[index] = new NVPair(key,value);
                index++;
			}
			if(contentTypeExists) {
				NVPair []newNV = new NVPair[nvPair.length-1];
				int j=0;
				for(int i=0; i<nvPair.length; i++) {
					if((nvPair[i].getName()).equalsIgnoreCase("content-type")) {
						continue;
					}
					else {
						newNV[j] = new NVPair(nvPair[i].getName(), nvPair[i].getValue());
						j++;
					}
				}
				return newNV;
			}
			return nvPair;
		}
		return null;
	}	
	
		
	  /**
	   * Get the Current timeStamp from a calendar in the America/Los_Angeles time zone
	   */	
	   public static Timestamp getCurrentPSTTimestamp()
	   {			
				Calendar cal = new GregorianCalendar(java.util.TimeZone.getTimeZone("America/Los_Angeles"));
				return (new Timestamp(cal.getTimeInMillis()));
		}

	  /**
	   * Get the Current timeStamp in the Local Machines Timezone
	   */	
	   public static Timestamp getCurrentTimestamp()
	   {			
			   return (new Timestamp((new Date()).getTime()));
		}

	  /**
	   * Gets the Server Local Timezone 
	   */	
	   public static TimeZone getServerTimeZone()
	   {
		     Calendar cal = Calendar.getInstance();	
			 return (cal.getTimeZone());	
	   }


	   /**
	   * Get the Current timeStamp; the given user time zone is not applied
	   */	
	   public static Timestamp getCurrentUserTime(String userTimeZoneString)
	   {			
			return (new Timestamp((new Date()).getTime()));
	   }

	  /**
	   * Get the Start time of a specific day in PST from the Configured Server timezones 
	   */	
	   public static Timestamp getUserStartTimeInPST(String userTimeZoneString)
	   {			
			Timestamp returnTimestamp = getCurrentTimestamp();

			TimeZone serverTimeZone = getServerTimeZone();
			TimeZone userTimeZone = TimeZone.getTimeZone(userTimeZoneString);

			int serverDSTOffset = 0;
			int userDSTOffset= 0;

			// Get DST in milli seconds.
			Date date = new Date();
			if(serverTimeZone.inDaylightTime(date))
			{
				serverDSTOffset = serverTimeZone.getDSTSavings();
			}
			if(userTimeZone.inDaylightTime(date))
			{
				userDSTOffset = userTimeZone.getDSTSavings();
			}

			// rawOffset + DST
			int serverTimeOffset = serverTimeZone.getRawOffset() + serverDSTOffset;
			int userTimeOffset = userTimeZone.getRawOffset() + userDSTOffset;

			// time offset between the two time zones.
			Long userTimeConnversionOffset = new Long(userTimeOffset - serverTimeOffset);

			// get the Current Servre Time in user Timezone
            Timestamp userTime = new Timestamp((returnTimestamp.getTime() + userTimeConnversionOffset.longValue() ));

			// get the user's current Time as offset from the user's start time 
			long hours = userTime.getHours();
			long minutes = userTime.getMinutes();
			long seconds = userTime.getSeconds();

			// Timestamp.getHours, getMinutes and getSeconds read the shifted instant in the
			// server's default zone, so they give the user's wall-clock time of day. For a UTC
			// server, user zone +05:30 and server time 20:00:00.250, the user time reads
			// 01:30:00.250, the offset is 1.5 h and 250 ms, and the result is 18:30:00.000 UTC,
			// the user's midnight.
			Long startTimeOffset = new Long((hours * 60 * 60 * 1000) + (minutes * 60 * 1000) + (seconds * 1000) + (userTime.getNanos() / 1000000));	

			// user's Start time in PST.
			Long userStartTimeInServerTime = new Long((returnTimestamp.getTime()) - startTimeOffset);
			returnTimestamp.setTime(userStartTimeInServerTime);

			return returnTimestamp;
	   }



		/**
	     * Get the Start time of a days after Today in PST from the Configured Server timezones 
		 */	
		 public static Timestamp getUserStartTimeInPST(String userTimeZoneString,int days)
		 {			
			Timestamp returnTimestamp = getCurrentTimestamp();

			TimeZone serverTimeZone = getServerTimeZone();
			TimeZone userTimeZone = TimeZone.getTimeZone(userTimeZoneString);

			// rawOffset + DST
			int serverTimeOffset = serverTimeZone.getOffset(returnTimestamp.getTime());
				int userTimeOffset = userTimeZone.getOffset(returnTimestamp.getTime());

			// time offset between the two time zones.
			Long userTimeConnversionOffset = new Long(userTimeOffset - serverTimeOffset);

			// get the Current Servre Time in user Timezone
            Timestamp userTime = new Timestamp((returnTimestamp.getTime() + userTimeConnversionOffset.longValue() ));

			// get the user's current Time as offset from the user's start time 
			long hours = userTime.getHours();
			long minutes = userTime.getMinutes();
			long seconds = userTime.getSeconds();

			Long startTimeOffset = new Long((hours * 60 * 60 * 1000) + (minutes * 60 * 1000) + (seconds * 1000) + (userTime.getNanos() / 1000000));	

			// user's Start time in PST.
			Long userStartTimeInServerTime = new Long((returnTimestamp.getTime()) - startTimeOffset);
            userStartTimeInServerTime = userStartTimeInServerTime + (days*24L*60*60*1000);
			returnTimestamp.setTime(userStartTimeInServerTime);

			return returnTimestamp;
		}


	/**
	 * Makes a HashMap with Maximum Task Limit
	 * @param dataObject dataObject with Task_Usage_Limit
	 */
	public static HashMap makeMaximunTaskLimitMap(DataObject dataObject)
	{
			HashMap  maximumMap = new HashMap();
			try
			{
				Iterator it = dataObject.getRows("Task_Usage_Limit");
				if(it!=null)
				{
					while(it.hasNext())
					{
						Row usageRow = (Row)it.next();
						maximumMap.put((Integer)usageRow.get("TASK_TYPE"),(Integer)usageRow.get("MAXIMUM_LIMIT"));
					}
				}
			}
			catch (Exception ex)
			{
				out.log(Level.INFO,"WorkEngineUtil Error occured while making Map with Maximum Task Limit ",ex);
			}
			return maximumMap;
	}

	/**
	 * Adds default limitation entries for the task types 1, 3, 4, 6, 7 and 8 that are missing from the limitation map
	 *
	 * @param maximumMap Maximum Limit value per task type
	 * @param limitationMap The task limitation entries per task type
	 */
	public static HashMap makeLimitationEntryToNewTask1(HashMap maximumMap,HashMap limitationMap, String userTimeZone)
	{
		if(!limitationMap.containsKey(1) )
		{
			HashMap emailLimitationMap = new HashMap();
			if(maximumMap.containsKey(new Integer(1)))
			{
					emailLimitationMap.put("MAXIMUM",(Integer)maximumMap.get(1));
			}
			else
			{
					emailLimitationMap.put("MAXIMUM",500);
			}
			emailLimitationMap.put("CURRENT",new Integer(0));
			emailLimitationMap.put("PREVIOUS_DONE",new Integer(0));	
			emailLimitationMap.put("OVERFLOW",new Integer(0));
			emailLimitationMap.put("TASK_DATE",getUserStartTimeInPST(userTimeZone));
			limitationMap.put(1,emailLimitationMap);
		}
		if(!limitationMap.containsKey(3) )
		{
			HashMap getwebdataLimitationMap = new HashMap();
			if(maximumMap.containsKey(new Integer(3)))
			{
					getwebdataLimitationMap.put("MAXIMUM",(Integer)maximumMap.get(3));
			}
			else
			{
					getwebdataLimitationMap.put("MAXIMUM",500);
			}
			getwebdataLimitationMap.put("CURRENT",new Integer(0));
			getwebdataLimitationMap.put("PREVIOUS_DONE",new Integer(0));	
			getwebdataLimitationMap.put("OVERFLOW",new Integer(0));
			getwebdataLimitationMap.put("TASK_DATE",getUserStartTimeInPST(userTimeZone));
			limitationMap.put(3,getwebdataLimitationMap);
		}
		if(!limitationMap.containsKey(4) )
		{
			HashMap getwebdataLimitationMap = new HashMap();
			if(maximumMap.containsKey(new Integer(4)))
			{
					getwebdataLimitationMap.put("MAXIMUM",(Integer)maximumMap.get(4));
			}
			else
			{
					getwebdataLimitationMap.put("MAXIMUM",500);
			}
			getwebdataLimitationMap.put("CURRENT",new Integer(0));
			getwebdataLimitationMap.put("PREVIOUS_DONE",new Integer(0));	
			getwebdataLimitationMap.put("OVERFLOW",new Integer(0));
			getwebdataLimitationMap.put("TASK_DATE",getUserStartTimeInPST(userTimeZone));
			limitationMap.put(4,getwebdataLimitationMap);
		}

	   if(!limitationMap.containsKey(6) )
		{
			HashMap getwebdataLimitationMap = new HashMap();
			if(maximumMap.containsKey(new Integer(6)))
			{
					getwebdataLimitationMap.put("MAXIMUM",(Integer)maximumMap.get(6));
			}
			else
			{
					getwebdataLimitationMap.put("MAXIMUM",5000);
			}
			getwebdataLimitationMap.put("CURRENT",new Integer(0));
			getwebdataLimitationMap.put("PREVIOUS_DONE",new Integer(0));	
			getwebdataLimitationMap.put("OVERFLOW",new Integer(0));
			getwebdataLimitationMap.put("TASK_DATE",getUserStartTimeInPST(userTimeZone));
			limitationMap.put(6,getwebdataLimitationMap);
		}
		if(!limitationMap.containsKey(7) )
		{
			HashMap getwebdataLimitationMap = new HashMap();
			if(maximumMap.containsKey(new Integer(7)))
			{
					getwebdataLimitationMap.put("MAXIMUM",(Integer)maximumMap.get(7));
			}
			else
			{
					getwebdataLimitationMap.put("MAXIMUM",500);
			}
			getwebdataLimitationMap.put("CURRENT",new Integer(0));
			getwebdataLimitationMap.put("PREVIOUS_DONE",new Integer(0));	
			getwebdataLimitationMap.put("OVERFLOW",new Integer(0));
			getwebdataLimitationMap.put("TASK_DATE",getUserStartTimeInPST(userTimeZone));
			limitationMap.put(7,getwebdataLimitationMap);
		}
		if(!limitationMap.containsKey(8) )
		{
			HashMap getwebdataLimitationMap = new HashMap();
			if(maximumMap.containsKey(new Integer(8)))
			{
					getwebdataLimitationMap.put("MAXIMUM",(Integer)maximumMap.get(8));
			}
			else
			{
					getwebdataLimitationMap.put("MAXIMUM",500);
			}
			getwebdataLimitationMap.put("CURRENT",new Integer(0));
			getwebdataLimitationMap.put("PREVIOUS_DONE",new Integer(0));	
			getwebdataLimitationMap.put("OVERFLOW",new Integer(0));
			getwebdataLimitationMap.put("TASK_DATE",getUserStartTimeInPST(userTimeZone));
			limitationMap.put(8,getwebdataLimitationMap);
		}
		return limitationMap;
    }

	/**
	 * Checks whether updation in the repository is required for the task Limitations
	 * @param limitationMap Limitation Map which represents the current tasks execution values
	 * @return true if any task type has a non-zero CURRENT or OVERFLOW count
	 */
	public static boolean isTaskLimitationUpdationNeeded(HashMap limitationMap)
	{
		Iterator keyList = limitationMap.keySet().iterator();
		while(keyList.hasNext())
		{
			Integer taskType = (Integer)keyList.next();
			HashMap tempMap = (HashMap)limitationMap.get(taskType);
			Integer current = (Integer)tempMap.get("CURRENT");
			Integer overflow = (Integer)tempMap.get("OVERFLOW");
			if(current.intValue()!=0 || overflow.intValue()!=0)
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * Returns the xml content unchanged
	 */
	public static String replaceSpecialCharInXml(String xmlString) {
    	return xmlString; 
    }

	/**
	 * Collects the xmlns declarations of the xml content as prefix to namespace url; the default namespace has an empty prefix
	 */
	public static  HashMap getNameSpaceUrlMap(String xmlContent){
		HashMap nameSpaceMap = new HashMap();
		
		String xmlnsString = "";
		boolean findNext = false;
		int nextXmlnsIndex = -1;
		int colonIndex = -1;
		int equalIndex = -1;
		int spaceIndex  = -1;
		int equalsIndex = -1;
		int xmlnsIndex = 0;
		int tagEndIndex = -1;
		do{
			xmlnsIndex = xmlContent.indexOf("xmlns",xmlnsIndex);
			nextXmlnsIndex =  xmlContent.indexOf("xmlns",xmlnsIndex+1);
			
			if(xmlnsIndex != -1){
				tagEndIndex = xmlContent.indexOf(">",xmlnsIndex);
				if(nextXmlnsIndex != -1 && nextXmlnsIndex <= tagEndIndex){
					
				 xmlnsString = xmlContent.substring(xmlnsIndex,nextXmlnsIndex);
				 xmlnsString = xmlnsString.substring(5);
					xmlnsString = xmlnsString.trim();
					colonIndex = xmlnsString.indexOf(":");
					equalsIndex = xmlnsString.indexOf("=");
					if(colonIndex==0){
						equalIndex = xmlnsString.indexOf("=");
						String nameSpaceName = xmlnsString.substring(1,equalIndex);
						nameSpaceName = nameSpaceName.trim();
						String nameSpaceUrl = xmlnsString.substring(equalIndex+1);
                        nameSpaceUrl = nameSpaceUrl.replace("\"","");
                        nameSpaceUrl = nameSpaceUrl.replace("'","");
                        nameSpaceUrl = nameSpaceUrl.replace("\n"," ");
                        nameSpaceUrl = nameSpaceUrl.replace("\t"," ");
                        nameSpaceUrl = nameSpaceUrl.replace("\r"," ");
						nameSpaceUrl = nameSpaceUrl.trim();
						spaceIndex  = nameSpaceUrl.indexOf(" ");
						if(spaceIndex != -1){
							nameSpaceUrl = nameSpaceUrl.substring(0,spaceIndex);
						}
						nameSpaceMap.put(nameSpaceName,nameSpaceUrl);
					}else if(equalsIndex==0){
						String nameSpaceName = "";
						xmlnsString = xmlnsString.trim().replace("\n"," ").replace("\t"," ").replace("\r"," ");
						spaceIndex  = xmlnsString.indexOf(" ");
						String nameSpaceUrl = "";
						if(spaceIndex != -1){
							 nameSpaceUrl = xmlnsString.substring(1,spaceIndex);
						}else{
							nameSpaceUrl = xmlnsString.substring(1);
						}
						nameSpaceUrl = nameSpaceUrl.trim();
                        nameSpaceUrl = nameSpaceUrl.replace("\"","");
                        nameSpaceUrl = nameSpaceUrl.replace("'","");
                        nameSpaceUrl = nameSpaceUrl.replace("\n"," ");
                        nameSpaceUrl = nameSpaceUrl.replace("\t"," ");
                        nameSpaceUrl = nameSpaceUrl.replace("\r"," ");
						nameSpaceMap.put(nameSpaceName,nameSpaceUrl);
					}
				}else{
					xmlnsString = xmlContent.substring(xmlnsIndex,xmlContent.charAt(tagEndIndex-1)=='/' ? tagEndIndex-1 : tagEndIndex);
					xmlnsString = xmlnsString.substring(5);
					xmlnsString = xmlnsString.trim();
					colonIndex = xmlnsString.indexOf(":");
				
					if(colonIndex==0){
						equalIndex = xmlnsString.indexOf("=");
						String nameSpaceName = xmlnsString.substring(1,equalIndex);
					
						nameSpaceName = nameSpaceName.trim();
						String nameSpaceUrl = xmlnsString.substring(equalIndex+1);
                        nameSpaceUrl = nameSpaceUrl.replace("\"","");
                        nameSpaceUrl = nameSpaceUrl.replace("'","");
                        nameSpaceUrl = nameSpaceUrl.replace("\n"," ");
                        nameSpaceUrl = nameSpaceUrl.replace("\t"," ");
                        nameSpaceUrl = nameSpaceUrl.replace("\r"," ");
						nameSpaceUrl = nameSpaceUrl.trim();
						spaceIndex  = nameSpaceUrl.indexOf(" ");
							if(spaceIndex != -1){
								nameSpaceUrl = nameSpaceUrl.substring(0,spaceIndex);
							}
						nameSpaceMap.put(nameSpaceName,nameSpaceUrl);
					}else{
				    equalIndex = xmlnsString.indexOf("=");
						if(equalIndex==0){
							
							String nameSpaceName = "";
							xmlnsString = xmlnsString.trim().replace("\n"," ").replace("\t"," ").replace("\r"," ");
						String nameSpaceUrl = "";
							spaceIndex  = xmlnsString .indexOf(" ");
							if(spaceIndex != -1){
								 nameSpaceUrl = xmlnsString.substring(1,spaceIndex);
							}else{
								nameSpaceUrl = xmlnsString.substring(1);
							}
								nameSpaceUrl = nameSpaceUrl.trim();
                                nameSpaceUrl = nameSpaceUrl.replace("\"","");
                                nameSpaceUrl = nameSpaceUrl.replace("'","");
                                nameSpaceUrl = nameSpaceUrl.replace("\n"," ");
                                nameSpaceUrl = nameSpaceUrl.replace("\t"," ");
                                nameSpaceUrl = nameSpaceUrl.replace("\r"," ");
								nameSpaceMap.put(nameSpaceName,nameSpaceUrl);
						}
							
						
					}
				
				}
				xmlnsIndex++;
				findNext = true;
			}else{
				findNext = false;	
			}
		}while(findNext);
		return nameSpaceMap;
	}




    public static String trimHTMLTags(String str) throws WorkFlowExecException,WorkEngineSystemException {
        try{
            String regex = "<br />";
            Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(str);
            String newStr ="\n";
            str = m.replaceAll(newStr);

            regex = "<br>";
            p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            m = p.matcher(str);
            newStr ="\n";
            str = m.replaceAll(newStr);

            regex = "<p>";
            p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            m = p.matcher(str);
            newStr ="\n";
            str = m.replaceAll(newStr);

            String TAGS = "</?\\w++[^>]*+>";
            p = Pattern.compile(TAGS);
            m = p.matcher(str);
            newStr = "";
            return m.replaceAll(newStr);
        }catch(Exception ex){
            out.log(Level.INFO, " WorkEngineUtil Can't replace/trim HTML tags ", ex);
            throw ErrorUtil.getWorkFlowExecException(ex, new EvalError(ErrorCode.ERR_REPLACE_TRIM_HTML));
        }
    }
    
    public static String getTableAlias( DataObject pathObject) throws DataAccessException {
        Criteria cr = new Criteria(new Column("Rename_Table_In_Path","SEQUENCE_ID"),2,0);
        Row renameRow = pathObject.getRow("Rename_Table_In_Path",cr);
        return (String)renameRow.get("TABLE_ALIAS");
    }

    /**
     * Decodes only &lt;, &gt; and &nbsp;, case-sensitively. Example: "&lt;b&gt;&nbsp;" becomes
     * "<b> ". Other entities such as &amp; are left as they are.
     */
    public static String replaceHTMLCharacters(String str) throws WorkFlowExecException,WorkEngineSystemException {
        ErrorCode ec = ErrorCode.NONE;
        Object[] params = new Object[]{};
        try{
            String regex = "&lt;";
            Pattern p = null;
            Matcher m = null;
            String newStr = "";
            p = Pattern.compile(regex);
            m = p.matcher(str);
            newStr ="<";
            str = m.replaceAll(newStr);

            regex = "&gt;";
            p = Pattern.compile(regex);
            m = p.matcher(str);
            newStr =">";
            str = m.replaceAll(newStr);

            regex = "&nbsp;";
            p = Pattern.compile(regex);
            m = p.matcher(str);
            newStr =" ";
            return m.replaceAll(newStr);
        }catch(Exception ex){
            out.log(Level.INFO, "Can't replace HTML Special chars");
            ec = ErrorCode.ERR_REPLACE_SPECIAL_CHARS;
            throw ErrorUtil.getWorkFlowExecException(ex, new EvalError(ec, params));
        }
    }

    public static String getMapValueByKey(HashMap mapVal,Object rightVal,ClientInterface clientInterface){
        try{
            String rightStrVal = (String)rightVal;
            Object returnObj = mapVal.get(rightStrVal);
            if(returnObj instanceof String){
                return (String)returnObj;
            }
            else if(returnObj instanceof Integer){
                return ((Integer)returnObj).toString();
            }
            else if(returnObj instanceof Long){
                return ((Long)returnObj).toString();
            }
            else if(returnObj instanceof Boolean){
                return ((Boolean)returnObj).toString();
            }
            else if(returnObj instanceof Double){
                return ((Double)returnObj).toString();
            }
            else if(returnObj instanceof ArrayList){
                return listToString((ArrayList)returnObj, null,clientInterface);
            }
            else if(returnObj instanceof Map){
                return mapToString((HashMap)returnObj, clientInterface.isNestedMapEnabled());
            }
            else if(returnObj instanceof Date){
                return getDateString((Date)returnObj,clientInterface);
            }
            else if(returnObj instanceof JSONArray){
                return ((JSONArray)returnObj).toString();
            }
            else if (returnObj instanceof BigDecimal) {
              return ((BigDecimal) returnObj).toString();
            }
            else if (returnObj instanceof BigInteger) {
              return ((BigInteger) returnObj).toString();
            }
            else if(returnObj == null){
                return null;
            }
            else{
                return null;
            }
        }catch(Exception ex){
            out.log(Level.INFO, " WorkEngineUtil Error occured while get value from map by key ", ex);
            return null;
        }
    }


    public static XMLTemplateData convertToXMLFormat(String xmlRawString) throws WorkFlowExecException,WorkEngineSystemException {
        XMLTemplateData xmlData = new XMLTemplateData();
        xmlRawString = xmlRawString.trim();
        if(xmlRawString.startsWith("{")){
            try{
                JSONObject object = new JSONObject(xmlRawString);
                XMLCharReplace xmlReplace =new XMLCharReplace(xmlRawString);
                xmlRawString = xmlReplace.toString(object);
                xmlRawString = "<root>"+xmlRawString+"</root>";
                xmlData.setParsedXMLContent(xmlRawString);
                return xmlData;
            }catch(JSONException e){
                e.printStackTrace();
                out.log(Level.INFO, " WorkEngineUtil Error occured while converting json string to xml format ", e);
                throw ErrorUtil.getWorkFlowExecException(e, new EvalError(ErrorCode.ERR_INVALID_XML_JSON));
            }
        }
        else if(xmlRawString.startsWith("[")){
            try{
                JSONArray object = new JSONArray(xmlRawString);
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("json",object);
                XMLCharReplace xmlReplace =new XMLCharReplace(xmlRawString);
                xmlRawString = xmlReplace.toString(jsonObj);
                xmlRawString = "<root>"+xmlRawString+"</root>";
                xmlData.setParsedXMLContent(xmlRawString);
                return xmlData;
            }catch(JSONException e){
                e.printStackTrace();
                out.log(Level.INFO, " WorkEngineUtil Error occured while converting jsonarray string to xml format ", e);
                throw ErrorUtil.getWorkFlowExecException(e, new EvalError(ErrorCode.ERR_INVALID_XML_JSON));
            }
        }
        else{
            try{
                InputSource src = new InputSource(new StringReader(xmlRawString));
                XPathFactory factory = XPathFactory.newInstance();
                XPath xpath = factory.newXPath();

                ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(xmlRawString.getBytes("UTF-8"));
                Properties dbfFeatures = new Properties();
                dbfFeatures.setProperty("http://xml.org/sax/features/namespaces", "true");
                DocumentBuilder docBuilder = SecurityUtil.getDocumentBuilder(true, false,dbfFeatures);
                Document doc=docBuilder.parse(xmlInputStream);
                doc.getChildNodes();
                DOMSource domSource = new DOMSource(doc);

                StringWriter writer = new StringWriter();
                TransformerFactory tf = TransformerFactory.newInstance();
                Transformer transformer = tf.newTransformer();
                transformer.setOutputProperty(OutputKeys.METHOD, "xml");
                transformer.transform(domSource, new StreamResult(writer));
                xmlData.setParsedXMLContent(writer.getBuffer().toString());
                return xmlData;
            }catch(Exception ex){
                out.log(Level.INFO, " WorkEngineUtil Error occured while converting string to xml format ", ex);
                throw ErrorUtil.getWorkFlowExecException(ex, new EvalError(ErrorCode.ERR_INVALID_XML_JSON));
            }
        }
    }

    public static String getConnectingColumn(String dom,String pres) throws MetaDataException {
        ForeignKeyDefinition fkd = (ForeignKeyDefinition)MetaDataUtil.getForeignKeys(dom, pres).get(0);
    return (String)fkd.getFkColumns().get(0);
    }
    public static String getConnectingTable(String dom,String pres,DataObject pathObject) throws MetaDataException, DataAccessException {

        if(pathObject!=null){
            Criteria cr = new Criteria(new Column("Rename_Table_In_Path","SEQUENCE_ID"),1,0);
            Row renameRow = pathObject.getRow("Rename_Table_In_Path",cr);
            return (String)renameRow.get("TABLE_NAME");
        }else{
            List<ForeignKeyDefinition> fkList1 = MetaDataUtil.getReferringForeignKeyDefinitions(dom);
            fkList1=(fkList1==null)? new ArrayList<>(): fkList1;
            List slaves1 = new ArrayList();
            for(int i=0;i<fkList1.size();i++){
                ForeignKeyDefinition fkd = fkList1.get(i);
                slaves1.add(fkd.getSlaveTableName());
            }
            List<ForeignKeyDefinition> fkList2 = MetaDataUtil.getReferringForeignKeyDefinitions(pres);
            fkList2=(fkList2==null)? new ArrayList<>(): fkList2;
            List slaves2 = new ArrayList();
            for(int i=0;i<fkList2.size();i++){
                ForeignKeyDefinition fkd = fkList2.get(i);
                slaves2.add(fkd.getSlaveTableName());
            }
            for(int i=0;i<slaves1.size();i++){
                if(slaves2.contains(slaves1.get(i))){
                    return (String)slaves1.get(i);
                }
            }
        }
        return null;
    }

    public static String getConnectingTable(String dom,String pres, List domPresConstTables,DataObject pathObject) throws MetaDataException, DataAccessException {

        if(pathObject!=null){
            Criteria cr = new Criteria(new Column("Rename_Table_In_Path","SEQUENCE_ID"),1,0);
            Row renameRow = pathObject.getRow("Rename_Table_In_Path",cr);
            return (String)renameRow.get("TABLE_NAME");
        }else{
            List<ForeignKeyDefinition> fkList1 = MetaDataUtil.getReferringForeignKeyDefinitions(dom);
            fkList1=(fkList1==null)? new ArrayList<>(): fkList1;
            List slaves1 = new ArrayList();
            for(int i=0;i<fkList1.size();i++){
                ForeignKeyDefinition fkd = fkList1.get(i);
                slaves1.add(fkd.getSlaveTableName());
            }
            List<ForeignKeyDefinition> fkList2 = MetaDataUtil.getReferringForeignKeyDefinitions(pres);
            fkList2=(fkList2==null)? new ArrayList<>(): fkList2;
            List slaves2 = new ArrayList();
            for(int i=0;i<fkList2.size();i++){
                ForeignKeyDefinition fkd = fkList2.get(i);
                slaves2.add(fkd.getSlaveTableName());
            }
            for(int i=0;i<slaves1.size();i++){
                if(slaves2.contains(slaves1.get(i)) && domPresConstTables.contains(slaves1.get(i))){
                    return (String)slaves1.get(i);
                }
            }
        }
        return null;
    }
    public static String getOriginalSpecialChar(String returnedString) throws Exception{
        returnedString = returnedString.replaceAll("delugeAMP;","&");
        returnedString = returnedString.replaceAll("delugeLT;","<");
        returnedString = returnedString.replaceAll("delugeGT",">");
        returnedString = returnedString.replaceAll("delugeQUOT","\"");
        returnedString = returnedString.replaceAll("delugeAPOS","'");
        return returnedString;
    }
    public static Long getUserTimeZoneOffset(String userTimeZoneString) {
        // User TimeZone offset difference
        TimeZone serverTimeZone = getServerTimeZone();
        TimeZone userTimeZone = TimeZone.getTimeZone(userTimeZoneString);
        int serverDSTOffset = 0;
        int userDSTOffset = 0;
        Date date = new Date();
        if (serverTimeZone.inDaylightTime(date)) {
            serverDSTOffset = serverTimeZone.getDSTSavings();
        }
        if (userTimeZone.inDaylightTime(date)) {
            userDSTOffset = userTimeZone.getDSTSavings();
        }
        int serverTimeOffset = serverTimeZone.getRawOffset() + serverDSTOffset;
        int userTimeOffset = userTimeZone.getRawOffset() + userDSTOffset;
        return new Long(userTimeOffset - serverTimeOffset);
    }
    public static Long getMaximumValue(String tableName,String columnName) throws Exception{
        Table table = new Table(tableName);
        SelectQuery query = new SelectQueryImpl(table);
        Column col = new Column(tableName,columnName);
        query.addSelectColumn(col.maximum());
        RelationalAPI relAPI = RelationalAPI.getInstance();
        DataSet ds=null;
        Connection conn = relAPI.getConnection();
        try{
            ds = relAPI.executeQuery( query, conn );
            if(ds.next()){
                Long maximum = (Long)ds.getValue(1);
                return maximum+1;
            }
        }catch(Exception e){
            out.log(java.util.logging.Level.INFO, " WorkEngineUtil Error occured while executeQuery for getMaximumValue ", e);
        }
        finally{
            if(ds != null){
                try{
                    ds.close();
                }catch(Exception e){
                    out.log(Level.INFO, "Error occured while DataSet closing ", e);
                }
            }
            if(conn!= null){
                try{
                    conn.close();
                }catch(Exception e){
                    out.log(Level.INFO, " Error occured while connection closing ", e);
                }
            }
        }
        return new Long(-1);
    }
    public static String valueToString(Object value,ClientInterface clientInterface){
        if (value == null)
            return null ;
        else if((value instanceof Timestamp) || (value instanceof java.sql.Date)){
            if(clientInterface ==null){
                return getDefaultDateString((Date)value);
            }
            return getDateString((Date)value,clientInterface);
        }
        else if((value instanceof ArrayList) || (value instanceof List)){
            return listToString((List)value, null,clientInterface);
        }
        else if(value instanceof HashMap){
            return mapToString((HashMap)value, clientInterface.isNestedMapEnabled());
        }
        else if(value instanceof XMLTemplateData){
            return ((XMLTemplateData)value).getParsedXMLContent();
        }
        else{
            return value+"" ;
        }
    }

    /**
     * To get the WorkFlowStructure from the in-memory cache, falling back to the Cassandra cache
     * @param wfTemplateID unique id of the templete in Workflow table
     * @return WorkFlowStructure for the given template, else returns null
     */
    public static WorkFlowStructure getWFStructFromCache(Long wfTemplateID){
        Long startTime = System.currentTimeMillis();
        out.log(Level.FINER,"WorkEngineUtil Loading WorkFlow from Cache...");

        WorkFlowStructure wfStruct = WorkEngineUtil.getWorkFlowFromCGCache(wfTemplateID);

        logTime(startTime, System.currentTimeMillis(), "cacheRepository.getFromCache", "Time taken to get WFStruct from  in-memory cache - isMemCache : "+PersistenceUtil.isMemCacheEnabled()+" - id : "+wfTemplateID);

        if(wfStruct == null){
            Long startTime1 = System.currentTimeMillis();
            wfStruct = WorkEngineUtil.getWorkFlowFromCassandraCache(wfTemplateID);
            logTime(startTime1, System.currentTimeMillis(), "CacheFactory.getInstance", "Time taken to get WFStruct from memcache :--"+wfStruct );
            if(wfStruct != null){
                Long startTime2 = System.currentTimeMillis();
                WorkEngineUtil.putWorkFlowToCGCache(wfTemplateID, wfStruct);
                logTime(startTime2, System.currentTimeMillis(), "CacheFactory.addToCache", "Time taken to add WFStruct in memcache");
            }
        }

        logTime(startTime, System.currentTimeMillis(), "WorkEngineUtil.getWFStructFromCache", "Time taken to get WFStruct object from cache");

        return wfStruct;
    }

    /**
     * Put the WorkFlowStructure to the memcache
     * @param wfTemplateID unique id of the templete in Workflow table
     * @param wfStruct WorkFlowStructure which need to be added to memcache
     */
    public static void putWorkFlowToMemCache(Long wfTemplateID,WorkFlowStructure wfStruct){
        if(wfStruct != null && !wfStruct.isAddedToCache() && PersistenceUtil.isMemCacheEnabled()){
            long start = System.currentTimeMillis();
            try{
                wfStruct.setAddedToCache(Boolean.TRUE);
                byte[] arr = WorkEngineUtil.getByteArray(wfStruct);
                long writeStart = System.currentTimeMillis();
                if(arr.length <= 1000000){
                    Cache workflowCache = CacheFactory.getInstance().getCache("DelugeWorkFlowCache");
                    workflowCache.put("WorkFlow"+wfTemplateID, arr);
                }
                else{
                    out.log(Level.SEVERE, "Unable to put workflow to memcache WorkflowID : {0}, Size : {1}", new Object[]{wfTemplateID, arr.length});
                }
                out.log(Level.SEVERE, "MemCache put stat WorkflowID : {0}, Size: {1}, Serialization time : {2}, Writing to memcache time : {3}", new Object[]{wfTemplateID.toString(), arr.length, (writeStart-start), (System.currentTimeMillis()-writeStart)});
            }
            catch(Throwable e){
                out.log(Level.SEVERE, "Error occured while putting workflow to Memcache [WorkflowID : "+wfTemplateID+",  Size : "+WorkEngineUtil.getSize(wfStruct)+",  Time : "+(System.currentTimeMillis()-start)+"]", e);
            }
        }
        else if(wfStruct == null || !wfStruct.isAddedToCache()){
            out.log(Level.SEVERE," WorkEngineUtil Adding Workflow to Memcache failed... "+(wfStruct == null?"'WorkFlowStructure is null'":PersistenceUtil.isMemCacheEnabled()?"'Reason unKnown'":"'Memcache Disabled'"));
        }
    }

    public static void putWorkFlowToCassandraCache(Long wfTemplateID,WorkFlowStructure wfStruct){
        if(wfStruct != null && !wfStruct.isAddedToCache()){
            long start = System.currentTimeMillis();
            wfStruct.setAddedToCache(Boolean.TRUE);
            try{
                ClientServiceFactory.getInstance().putToCache("DelugeWorkFlowPool","WorkFlow"+wfTemplateID, wfStruct);
            }
            catch(Throwable e){
                out.log(Level.SEVERE, "Error occured while putting workflow to Cassandra [WorkflowID : "+wfTemplateID+",  Size : "+WorkEngineUtil.getSize(wfStruct)+",  Time : "+(System.currentTimeMillis()-start)+"]", e);
            }
        }
        else if(wfStruct == null || !wfStruct.isAddedToCache()){
            out.log(Level.SEVERE, " Workflow Structure is null");
        }
    }

    /**
     * Get the WorkFlowStructure from the memcache for given wfTemplateID
     * @param wfTemplateID unique id of the templete in Workflow table
     * @return WorkFlowStructure for the given template, else returns null
     */
    public static WorkFlowStructure getWorkFlowFromMemCache(Long wfTemplateID){
        WorkFlowStructure wfStruct = null;
        if(PersistenceUtil.isMemCacheEnabled()){
            try{
                Cache workflowCache = CacheFactory.getInstance().getCache("DelugeWorkFlowCache");
                byte[] arr = (byte[])workflowCache.get("WorkFlow"+wfTemplateID);
                if(arr != null){
                    wfStruct = (WorkFlowStructure)WorkEngineUtil.getObject(arr);
                    out.log(Level.INFO, "Got Workflow from Memcache WorkflowID : {0}", wfTemplateID.toString());
                }
                else{
                    out.log(Level.INFO, "Unable to find worflow in Memcache WorkflowID : {0}", wfTemplateID.toString());
                }
            }
            catch(Throwable e){
                out.log(Level.SEVERE, "Error occured while getting workflow from Memcache", e);
            }
        }
        else{
            out.log(Level.SEVERE, "MemCache is Diabled - Getting Workflow from Memcache failed...");
        }

        return wfStruct;
    }

    public static WorkFlowStructure getWorkFlowFromCassandraCache(Long wfTemplateID){
        WorkFlowStructure wfStruct = null;
        try{
            wfStruct = (WorkFlowStructure)ClientServiceFactory.getInstance().getFromCache("DelugeWorkFlowPool", "WorkFlow"+wfTemplateID);
            out.log(Level.INFO, "Got Workflow from Cassandra WorkflowID : {0}", wfTemplateID.toString());
        }
        catch(Throwable e){
            out.log(Level.SEVERE, "Error occured while getting workflow from Cassandra", e);
        }
        return wfStruct;
    }
    
    /**
     * To get the byte[] of the Object
     */
    public static byte[] getByteArray(Object object) {
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            return baos.toByteArray();
        } catch(Throwable te) {
            out.log(Level.SEVERE, "Error Finding the size of the Object", te);
            return null;
        } finally {
            if(oos != null) {
                try {
                    oos.close();
                } catch (Throwable e) {
                    out.log(Level.SEVERE, "Error", e);
                }
            }
            if(baos != null) {
                try {
                    baos.close();
                } catch (Throwable e) {
                    out.log(Level.SEVERE, "Error", e);
                }
            }
        }
    }

	






	public static Object getObject(byte[] arr ) {
		InputStream inputStream = null; 
		ObjectInputStream ois = null;

		try {
			inputStream = new ByteArrayInputStream(arr);
			ois = new ObjectInputStream(inputStream);
			return ois.readObject();
		} catch(Throwable t) {
			out.log(Level.SEVERE, "Error Constructing object from byte arr", t);
		} finally {

			if(inputStream != null) {
				try {
					inputStream.close();
				} catch(Throwable t1) {
					out.log(Level.SEVERE, "Error", t1);
				}
			} if(ois != null) {
				try {
					ois.close();
				} catch(Throwable t1) {
					out.log(Level.SEVERE, "Error", t1);
				}
			}
		}

		return null;

	}


	public static void putWorkFlowToCGCache(Object wfTemplateID, WorkFlowStructure wfStruct) {
		try
		{
			out.log(Level.INFO, "Adding Workflow to CGCache...");
			CGCache cgCache = CGCache.getInstance("WorkflowMetaData");

			cgCache.put(wfTemplateID, wfStruct);
		}
		catch(Exception e)
		{
			out.log(Level.SEVERE, "Error occured while adding workflow to CGCache", e);
		}		
	}

	public static WorkFlowStructure getWorkFlowFromCGCache(Object wfTemplateID) {
		WorkFlowStructure wfStruct = null;

		try
		{
			out.log(Level.INFO, "Getting Workflow from CGCache...");
			CGCache cgCache = CGCache.getInstance("WorkflowMetaData");
			wfStruct = (WorkFlowStructure) cgCache.get(wfTemplateID);

		}
		catch(Exception e)
		{
			out.log(Level.SEVERE, "Error occured while getting workflow from CGCache", e);
		}

		return wfStruct;
	}

	public static String getStackTraceAsString(Throwable thr) {
		StackTraceElement[] errArr = thr.getStackTrace();
		StringBuffer errbuf = new StringBuffer();
		errbuf.append ( thr + "\n" );
		for (int i = 0; i < errArr.length; ++i) {
			errbuf.append(errArr[i] + "\n");
		}
		return errbuf.toString();
	}

	public static void logTime(Long startTime, Long endTime, String methodName, String message) 
	{
		if((Boolean) isLogEnabled.get()) {
			instLogger.log(Level.FINER, " Log Enabled Method Name : {0}, End Time - StartTime : {1}, Message : {2} ", new Object[] {methodName, (endTime - startTime), message}); 
		}
	}

	public static String constructJSPopup(String formName, String fieldName, HashMap popupMap) {
		return "";
	}

	public static Timestamp getTimestamp( Date d ) {
		if( d == null )
		{
			return null;
		}
		return new Timestamp( d.getTime() );
	}

	private static void setGoogleAuthorization(NVPair[] header, HTTPConnection con, URL url, String context) {
		int headerSize = header.length;
		String googleAuthToken = null;
		for (int i = 0; i < headerSize; i++) {
			String headerName = header[i].getName();
			if(headerName.startsWith("Authorization")) {
				googleAuthToken = header[i].getValue();
			}
		}
		if (null != googleAuthToken && googleAuthToken.startsWith("GoogleLogin")) {
			AuthorizationInfo googleinfo = AuthorizationInfo.getAuthorization(con.getHost(), con.getPort(), "Basic", "", con.getContext());
			if(googleinfo == null) {
				googleinfo = new GoogleAuthorizationInfo(con.getHost(), con.getPort(), "Basic", "", (String)con.getContext(), url.getFile());
				googleinfo.setExtraInfo(googleAuthToken);
				AuthorizationInfo.addAuthorization(googleinfo, context);
			}
		}
		else if(null != googleAuthToken) {
			AuthorizationInfo authInfo = AuthorizationInfo.getAuthorization(con.getHost(), con.getPort(), "", "", googleAuthToken);
			if(null == authInfo) {
				authInfo = new AuthorizationInfo(con.getHost(), con.getPort(), "", "", googleAuthToken);
				authInfo.addPath(url.getFile());
				authInfo.setExtraInfo(googleAuthToken);
				AuthorizationInfo.addAuthorization(authInfo, context);
			}
		}
	}

	public static boolean isValidEmailID(String mailID){
		if(mailID.contains("<")==mailID.contains(">"))
		{
			if(mailID.indexOf("<")!=mailID.lastIndexOf("<") || mailID.indexOf(">")!=mailID.lastIndexOf(">"))
			{
				/*Validation of comman occuring */
				return false;
			}
			if(mailID.indexOf("<")>mailID.indexOf(">"))
			{
				/*Validation of occurence of < after >*/
				return false;
			}
			return true;
		}
		return false;
	}


	public static void sendErrorMail(String subject , String errorMessage)
	{
		try
		{
			Integer port = 25;  
			String userName = null , passWord = null;
			String charset = "UTF-8";

			Properties props = new Properties();
			props.setProperty("FROMADDRESS",ClientServiceFactory.getInstance().getExceptionMailFromAddress());
			props.setProperty("SERVERADDRESS",ClientServiceFactory.getInstance().getSendMailServerAddr());
			props.setProperty("SUBJECT",subject);
			props.setProperty("CHARSET", charset);
			props.setProperty("PORT",String.valueOf(port));


			String msgType = "TEXT";
			Vector attachmentList = new Vector();  
			String zohoUsername = "error";    	

			SmtpMailer mailer = new SmtpMailer();
			mailer.setProperties(props);
			mailer.setToAddress(new Vector(){{add(ClientServiceFactory.getInstance().getExceptionMailID());}});
			mailer.setMailFromAddress(ClientServiceFactory.getInstance().getMailServerDomain());
			mailer.setAdditionalHeader(zohoUsername);
			mailer.sendMessage(errorMessage,userName,passWord,attachmentList,msgType);
		} 
		catch (Exception e) {                       
			out.log(Level.SEVERE,"Error Mail Sending Exception ",e);
		}
	}

	public static String validateUrlSecure(String urlString)
	{
		return urlString;
	}

	public static Criteria eliminateDefaultCriteria(String nViewName ,Criteria criteria) throws DataAccessException{
		String domTable = PersistenceUtil.getDominantTableofView(nViewName);
		Criteria defaultCriteria =  new Criteria(new Column(domTable, "RECORD_LINK_ID"), 0L, 1);
		if(defaultCriteria.equals(criteria)){
			criteria = null;
			out.log(Level.INFO, "Default Criteria eliminated!!!!!");
		}
		return criteria;
	}

	public static String formatNumber(BigDecimal num, String pattern) throws Throwable
	{
		NumberFormat formatter;
		try {
			formatter = new DecimalFormat(pattern);
		} catch(Exception e) {
			throw e;
		}
		return formatter.format(num);

	}

	public static int getSize(Object obj)
	{
		int size=0;

		ByteArrayOutputStream baos = null;

		ObjectOutputStream oos = null;

		try
		{
			baos = new ByteArrayOutputStream();

			oos = new ObjectOutputStream(baos);

			oos.writeObject(obj);

			size = baos.size();
		}

		catch(Throwable e)
		{
			out.log(Level.SEVERE, "Error Finding the size of the Object", e);
		}
		finally
		{
			try {
				oos.close();
			} catch (Throwable e) {
				out.log(Level.SEVERE, "Error", e);
			}
			try {
				baos.close();
			} catch (Throwable e) {
				out.log(Level.SEVERE, "Error", e);
			}
		}

		return size;
	}

	public static String getFunctionDeclSyntax(){
		return FUNCTIONDECL_SYNTAX;
	}

	public static String getSyntaxDef(String syntax,HashMap<String,Object> details){
		if(details!=null){
			Iterator<String> keys = details.keySet().iterator(); 
			while(keys.hasNext()){
				String key=keys.next();
				String value = details.get(key)+"";
				syntax = syntax.replaceAll(key,Matcher.quoteReplacement(value));
			}
		}
		syntax = getProperStatement(syntax);
		if(details!=null && details.containsKey(ADDITIONAL_SPACE))
		{
			syntax=details.get(ADDITIONAL_SPACE)+syntax;
		}


		return syntax;
	}
	public static String getProperStatement(String syntaxTemplate){
		syntaxTemplate=syntaxTemplate.replaceAll("Optional\\[\\[((Optional\\[\\[(\\s)*\\]\\])*(\\w*\\s*[:.]*)*(\\[)*<{1}\\w*>(\\]*){1}(\\n)*[.]*)*|(\\[\\])(,)*\\]\\]","");
		syntaxTemplate=syntaxTemplate.replaceAll("Optional\\[\\[","");
		syntaxTemplate=syntaxTemplate.replaceAll("\\]\\]","");
		return syntaxTemplate;
	}

	public static String getOutVarName(Long templateId,String variableName) throws DataAccessException{
		DataObject tempDO;
		SelectQuery query = new SelectQueryImpl(new Table("DataObj_Var_Tables"));
		query.addSelectColumn(new Column(null,"*"));
		Criteria cr = new Criteria(new Column("DataObj_Var_Tables","TEMPLATE_ID"),templateId,0);
		cr = cr.and(new Criteria(new Column("DataObj_Var_Tables","VARIABLE_NAME"),variableName,0));
		query.setCriteria(cr);
		tempDO = PersistenceUtil.getPersistence().get(query);
		
		if(tempDO.containsTable("DataObj_Var_Tables")){
			return (tempDO.getRow("DataObj_Var_Tables")).get("OUT_VAR_NAME").toString();
		}else{
			return null;
		}

	}
	
	public static void checkIPBasedURL(String url) {
		
		Matcher domainMatcher = DOMAIN_MATCHER.matcher(url);
		
		if(domainMatcher.find()) {
			
			String domain = domainMatcher.group(1);
			
			Matcher specialCharMatcher = SPECIAL_CHAR_MATCHER.matcher(domain);
			
			if(specialCharMatcher.find()) {
				
				String[] splitWords = domain.split("[@#]|%40");
				
				for (int i = 0; i < splitWords.length; i++) {
					
					String element = splitWords[i];
					
					Matcher matcher = LOCAL_RANGE.matcher(element);
					
					if(matcher.find()) {
						
						throw new RuntimeException("Local IP range are not allowed to access");
						
					}
					
				}
				
			}else {
				
				Matcher matcher = LOCAL_RANGE.matcher(domain);
				
				if(matcher.find()) {
					
					throw new RuntimeException("Local IP range are not allowed to access");
					
				}
				
			}
			
		}else {
			
			throw new RuntimeException("Invalid Domain");
			
		}
		
	}
	
	public static boolean isVerifiedEmailAddress(String emailId) throws DataAccessException {
        try {
            final SelectQuery query = new SelectQueryImpl(new Table("Verified_Email_Address"));
            query.addSelectColumn(Column.getColumn(null, "*"));
            query.setCriteria(new Criteria(Column.getColumn("Verified_Email_Address", "STATUS"), 1, 0));
            final DataObject dataObj = PersistenceUtil.getPersistence().get(query);
            final Iterator emailItr = dataObj.getRows("Verified_Email_Address");
            // "Name <address>" is compared by the address between the angle brackets
            final String address = emailId.contains("<") ? emailId.substring(emailId.indexOf("<") + 1, emailId.indexOf(">")).trim() : emailId.trim();
            while (emailItr.hasNext()) {
                final Row emailRow = (Row) emailItr.next();
                final String verifiedEmailID = (String) emailRow.get("EMAIL_ADDRESS");
                if (address.equalsIgnoreCase(verifiedEmailID)) {
                    return true;
                }
            }
        }
        catch (Exception ex) {
            return false;
        }
        return false;
    }
	
	 public static JSONArray getVerifiedEmailAdresses(final JSONArray fieldsList) throws DataAccessException, Exception {
	        final SelectQuery query = new SelectQueryImpl(new Table("Verified_Email_Address"));
	        query.addSelectColumn(Column.getColumn(null, "*"));
	        query.setCriteria(new Criteria(Column.getColumn("Verified_Email_Address", "STATUS"), 1, 0));
	        final DataObject dataObj = PersistenceUtil.getPersistence().get(query);
	        final Iterator emailItr = dataObj.getRows("Verified_Email_Address");
	        while (emailItr.hasNext()) {
	            final Row emailRow = (Row) emailItr.next();
	            final String emailID = (String) emailRow.get("EMAIL_ADDRESS");
	            final JSONObject fieldObject = new JSONObject();
	            fieldObject.put("value", emailID);
	            fieldObject.put("fval", emailID);
	            fieldObject.put("label", emailID);
	            fieldObject.put("category", "Verified Email Addresses");
	            fieldObject.put("ISADDRESS", true);
	            fieldsList.put(fieldObject);
	        }
	        return fieldsList;
	    }
	 
	 public static String sslExceptionHandler(String urlString) throws Exception {
		 	URL url = null;
		    String responseString = "";
		    TrustManager[] trustAllCerts = { new X509TrustManager() {
		        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
		            return null;
		        }

		        public void checkClientTrusted(X509Certificate[] certs, String authType) {
		        }

		        public void checkServerTrusted(X509Certificate[] certs, String authType) {
		        }
		    } };

		    SSLContext sc = SSLContext.getInstance("SSL");
		    sc.init(null, trustAllCerts, new java.security.SecureRandom());
		    HostnameVerifier allHostsValid = new HostnameVerifier() {
		        public boolean verify(String hostname, SSLSession session) {
		            return true;
		        }
		    };

		    url = new URL(urlString);
		    URLConnection con = url.openConnection();
		    // The trust-all settings apply to this connection only, not to the whole JVM.
		    if (con instanceof HttpsURLConnection) {
		        ((HttpsURLConnection) con).setSSLSocketFactory(sc.getSocketFactory());
		        ((HttpsURLConnection) con).setHostnameVerifier(allHostsValid);
		    }
		    try (InputStreamReader reader = new InputStreamReader(con.getInputStream())) {
		        responseString=CharStreams.toString(reader);
		    }
		   
		    return responseString;
		}
	 
	 public static String getUrlWithExportServerName(String returnValue,ClientInterface clientObj) {
			boolean isNewLive=clientObj.isNewLiveEnabled(Long.toString(clientObj.getAdminZUID()));
			if (isNewLive && returnValue.indexOf("<img") !=-1 && returnValue.indexOf("src") != -1 && returnValue.indexOf("/sharedBy/") != -1) {
				String creatorExportUrl = clientObj.getZohoPropsValue("exportservername");
				returnValue = returnValue.replaceAll("/sharedBy/", "http://"+creatorExportUrl+"/sharedBy/");
			}
			return returnValue;
	 }
}
