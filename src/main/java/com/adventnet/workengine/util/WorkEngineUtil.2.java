package com.adventnet.workengine.util;

import HTTPClient.AuthorizationInfo;
import HTTPClient.GoogleAuthHandler;
import com.adventnet.workengine.error.errorcode.ErrorCode;
import com.adventnet.workengine.error.exception.WorkEngineSystemException;
import com.adventnet.workengine.error.exception.WorkFlowExecException;
import com.adventnet.workengine.service.WorkEngineService;
import com.zoho.workengine.services.config.ServicesConfig;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Shared constants and small stateless helpers for workflow evaluation. These cover operator
 * codes, content types, mail encodings and the invoke URL function table.
 */
public class WorkEngineUtil
{

	private static Logger out = Logger.getLogger(WorkEngineUtil.class.getName());

	public static List<String> languageList = new ArrayList<String>();
	public static List<String> conttypeList = new ArrayList<String>();

	/**
	 * The lists are filled once when the class loads. They are public and mutable, so any caller's
	 * add or remove is seen by every other user of the class.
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
	/**
	 * URL_PEOPLECREATE holds the same string as URL_CREATE, "zoho.people.create".
	 */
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
	 * GENERATEJS_POPUP has the same value as GENERATEJS_APPEND (1005). A switch over these
	 * constants cannot hold both as separate cases, and the two can't be told apart by value.
	 */
	public static final int GENERATEJS_POPUP = 1005;

	public static final int ISC_CRM_ID = 5;

	public static final int MAP_EXTERNAL_FUNCTIONS = 293; 
  	public static final int LIST_EXTERNAL_FUNCTIONS= 294;
	public static final int INIT_EXTERNAL_FUN = 3;

	/**
	 * 30 * 1000 = 30000.
	 */
	public static final int URL_CONNECTION_TIMEOUT = 30 * 1000;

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

	public static final String FORM_COMPONENT_ID = "FORMCOMPONENTID";

	public static final int INT_STATIC_FUNCTION=328;
	public static final int TIME_STATIC_FUNCTION=329;
	public static final int STRING_STATIC_FUNCTION=330;
	public static final int BOOL_STATIC_FUNCTION=331;
	public static final int DECIMAL_STATIC_FUNCTION=332;

	private static WorkEngineService weService;

	// invoke URL operator -> { display type, function name }
	static {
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

		ServicesConfig.populateUrlOperatorToDetailsMap(INVOKEURLFUNCTIONS); 
		// Registers the HTTPClient auth handler once, when this class is first loaded. It is a
		// static setting, not a per-request one.
		AuthorizationInfo.setAuthHandler(new GoogleAuthHandler());
		// The service reference starts out unset when the class loads.
		weService = null;
	}
	

	public static boolean evaluateBooleanExpression(Object lefVal,
			int operator, Object righVal, List leftOpndInfo, List rightOpndInfo)	throws WorkEngineSystemException,WorkFlowExecException
	{
		// Null handling comes before any parsing, so a null operand never reaches the BigDecimal
		// constructor. When both sides are null, only the equality operators 15 and 30 are true.
		// Every other operator, including 16, is false.
		if (lefVal == null && righVal == null){
			if ( operator == 15 || operator == 30){
				return true;
			}
			return false;
		}

		// only one side is null
		if (lefVal == null || righVal == null) {
			if (operator == 16) {
				return true;
			}
			return false;
		}

		BigDecimal leftVal = null;
		BigDecimal rightVal = null;
		// Non-BigDecimal operands are parsed from their toString() form. A Double 1.0E10 parses to
		// 10000000000, while a non-numeric string, "NaN" or "Infinity" throws
		// NumberFormatException out of this method.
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

		
		// Both operands must pass isValidOperand before any comparison runs. Comparisons use
		// compareTo, not equals, so scale is ignored: 2.0 and 2.00 compare equal under 15 and 30,
		// and unequal under 16 gives false.
		if ( isValidOperand(leftVal , leftOpndInfo , operator ) && isValidOperand(rightVal , rightOpndInfo , operator ) )
		{
			// 15 and 30 behave identically, as in evaluateNullBooleanExpression. Any operator
			// outside 11 to 16 and 30 is logged and raised as SOMETHING_WENT_WRONG, but only after
			// both operands were parsed and validated.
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
	 * Matching is case-insensitive. An unlisted language returns null, and a null argument throws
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
	 * Inverse of getEncodeforLanguage, but the match is exact and case-sensitive, so "utf-8"
	 * returns null. The names returned are the same strings held in languageList.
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

	/**
	 * Only "html" (0) and "plain text" (1) are recognized, case-insensitively. Anything else gives
	 * -1, which getContTypeStr and getContTypeOriginalStr treat as HTML through their default
	 * branch. For example, "xml" gives -1, which gives "text/html". A null argument throws
	 * NullPointerException.
	 */
	public static int getContTypeInt(String conttype){
		if(conttype.equalsIgnoreCase("html")) {
			return 0;
		}
		else if(conttype.equalsIgnoreCase("plain text")) {
			return 1;
		}
		return -1;
	}

	/**
	 * Both 1 and 2 map to text/plain, and every other value, including -1, maps to text/html.
	 */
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

	/**
	 * Only 2 skips tag trimming. Content type 1 is also plain text yet is still trimmed, so 1 and
	 * 2 are not interchangeable.
	 */
	public static boolean needTagTriming(int conttype){
		return conttype != 2;
	}

	/**
	 * Same mapping as getContTypeStr, but returns the display label instead of the MIME type.
	 */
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

	/**
	 * Null test for a single operand. 16 means "is not null", while 15 and 30 both mean "is null".
	 * Every other operator is logged and throws instead of returning false.
	 */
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

}
