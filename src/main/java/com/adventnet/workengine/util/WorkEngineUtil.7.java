package com.adventnet.workengine.util;

import com.adventnet.db.persistence.metadata.MetaDataException;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.workengine.configuration.WorkFlowStructure;
import com.adventnet.workengine.configuration.internal.WorkFlowStructureImpl;
import com.adventnet.workengine.error.ErrorUtil;
import com.adventnet.workengine.error.EvalError;
import com.adventnet.workengine.error.errorcode.ErrorCode;
import com.adventnet.workengine.error.exception.WorkEngineSystemException;
import com.adventnet.workengine.error.exception.WorkFlowExecException;
import com.adventnet.workengine.internal.WorkFlowContext;
import com.adventnet.workengine.join.JoinDetail;
import com.adventnet.workengine.message.ClientInterface;
import com.adventnet.workengine.message.WorkFlowMessage;
import com.adventnet.workengine.service.ClientServiceFactory;
import com.adventnet.workengine.task.internal.TaskContext;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class contains utility methods that are used by WorkEngine.
*/

public class WorkEngineUtil
{

	private static Logger out = Logger.getLogger(WorkEngineUtil.class.getName());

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
		// Rows are ordered by PATH_LENGTH, with shorter paths first when the sort is ascending.
		com.adventnet.ds.query.SortColumn sortColumn = new com.adventnet.ds.query.SortColumn(new com.adventnet.ds.query.Column("Fk_Paths","PATH_LENGTH"),true);
		query.addSortColumn(sortColumn);
		com.adventnet.persistence.DataObject path_PersDataObject = persistence.get(query);
		// Rows are re-read from the DataObject with the same origin and destination criteria. No
		// matching path gives an empty list.
		java.util.Iterator returnIterator = path_PersDataObject.getRows("Fk_Paths",ct2);
		java.util.Iterator its = returnIterator;
		while(its.hasNext()){
			com.adventnet.persistence.Row nextRow = (com.adventnet.persistence.Row) its.next();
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
			// Only the IDs listed here count as unary. Any new unary operator ID must be added to
			// this list.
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
			// Operator 123 returns the row count. Every other operator is logged and rejected.
			case 123:
			{
				// Only the first table of the DataObject is counted, so leftVal must hold at least
				// one table.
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
		// A null DataObject or a missing table gives an empty array. Null column values are
		// skipped, and duplicates collapse to one entry.
		if(db != null){
			if(db.containsTable(tbName)){
				java.util.Iterator itr = db.getRows(tbName);
				while(itr.hasNext()){
					com.adventnet.persistence.Row rowTemp = (com.adventnet.persistence.Row)itr.next();
					Object value = rowTemp.get(columnName);
					if(value != null)
					{
						// Every non-null value must be a Long, or a ClassCastException is thrown.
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
		// The array has one slot per element, in the set's iteration order. For a HashSet that
		// order is unspecified. Every element must be a Long.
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
			// Null column values are not filtered here. The set keeps at most one null, so the
			// array may contain a single null entry.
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
		// The array follows the set's iteration order, and every element must be a String.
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
				// The key prefix "BEWorkFlow" matches the one used for cached workflow structures.
				// Failures are only logged, so a caller such as deleteExpression goes on after a
				// cache error.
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
			// A null input returns null rather than zero.
			return null;
		}
		if( val instanceof Integer)
		{
			// The Integer is widened, so 7 becomes 7L.
			return (new Long(((Integer)val).intValue()));
		}
		else if(val instanceof Long){
			return ((Long)val);
		}
		else{
			// Any other type is parsed from its string form. A String "42" gives 42, but a Double
			// 4.0 reads as "4.0" and throws NumberFormatException.
			return (new Long(""+val));
		}
	}

	/***
	 * Deletes the Given Expression with all its Child        
	* @param expressionsID
	*/

	public static void deleteExpression(java.lang.Long expressionsID)throws com.adventnet.persistence.DataAccessException {
		// The boolean expression cache entry is dropped before the rows are deleted.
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
			// A null criteria applies the delete to every row of the table, which removes the
			// expression and all its child rows.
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
			System.currentTimeMillis();
			Long[]   expressionIDs = new Long[1];
			expressionIDs[0]=booleanExprID;
			WorkFlowStructure wfStruct = loadExpression(expressionIDs);
			Criteria ct = null;
			// A null ID leaves the criteria null, so the whole cached view is returned.
			if (booleanExprID!=null) {
				Row booleanExpRow = wfStruct.getBooleanExpressions (booleanExprID );
				ct = CriteriaUtil.formCriteria (booleanExpRow,wfStruct,new WorkFlowContext(),null);
			}
			DataObject dataObject= PersistenceUtil.getCachedView(nViewName, ct, null, null, null, true, level);
			System.currentTimeMillis();
			return dataObject;

	}

	/**
	 * Delegates with no range and hasOneToMany set to false.
	 */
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
		// A null ID returns an empty map with neither "criteria" nor "joindetails".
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
			// The push and the pop bracket formCriteria, so the detail returned under
			// "joindetails" is the one pushed here. If formCriteria throws, the pop is skipped.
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
		// A null ID evaluates to false without loading anything.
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
			// The live DataObject is passed to the task context with a new empty DataObject
			// alongside it.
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
		// A null ID gives a null criteria. Otherwise the expression is loaded from the database on
		// every call, with no caching.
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
		long startTime1 = System.currentTimeMillis();
		out.log(Level.FINER,"viewmanager1234:(0getCached0)1:" + (System.currentTimeMillis() - startTime1));
		// Every call takes the first branch below. The workflow structure is looked up in the
		// local cache, then in the "DelugeWorkFlowPool" shared cache, and is only loaded from the
		// database when both miss.
		hasLiveVariables = true;
		if (boolExpressionID!=null) {
			if (hasLiveVariables)
			{
				WorkFlowStructure wfStruct = getWorkFlowFromCGCache ("BEWorkFlow" + boolExpressionID);
				if (wfStruct == null)
				{
					try {
						// A failure reading the shared cache is only logged. A null result falls
						// through to a fresh load, so cache trouble never fails the call.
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
					// Whatever the shared cache or the database supplied is stored in the local
					// cache, so later calls for this ID skip both lookups.
					putWorkFlowToCGCache ("BEWorkFlow" + boolExpressionID, wfStruct);
				}
				out.log(Level.FINER,"viewmanager1234:(0getCached0)7:" + (System.currentTimeMillis() - startTime1));
				// The structure may be a cached instance shared with other calls, so system
				// variables are set on it again on every call before the criteria is formed.
				wfStruct.setSystemVariables (PersistenceUtil.getSystemVariables ("SYSTEM_CONSTANTS"));
				Row booleanExpRow = wfStruct.getBooleanExpressions (boolExpressionID);
				WorkFlowMessage wfm = new WorkFlowMessage();

				wfm.setWfSystemVarHash (workflowTempHash);
				wfm.initializeTemplateVariables (wfStruct.getTemplateVariables());
				wfm.setClientInterfaceObject (clientObject); 
				com.adventnet.workengine.internal.WorkFlowContext wfc = new com.adventnet.workengine.internal.WorkFlowContext();
				wfc.setMessage (wfm);
				Criteria ct = CriteriaUtil.formCriteria (booleanExpRow,wfStruct,wfc,null);
				out.log(Level.FINER,"viewmanager1234:(0getCached0)8:" + (System.currentTimeMillis() - startTime1));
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
		// A null operand is rejected only when evaluation errors were recorded. The last recorded
		// EvalError is the one raised. A null operand with no recorded errors is accepted.
		if (opnd == null && opndInfo.size() != 0) {
			throw ErrorUtil.getWorkFlowExecException(new WorkFlowExecException(), (EvalError) opndInfo.get(opndInfo.size() - 1));
		}
		return true;
	}
	public static String getDateString(Date date, ClientInterface clientObject) {
		if (date == null) {
			// A null date yields the four-letter string "null", not a null reference.
			return "null";
		}
		else if (date instanceof Timestamp) {
			// Only the Timestamp check picks the second argument. A java.sql.Date or a plain Date
			// both pass true.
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
			// A new SimpleDateFormat is made on each call because SimpleDateFormat is not
			// thread-safe. The pattern depends on the type: a Timestamp gets date and time, any
			// other Date gets the date only.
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
		// True only when the instant is exactly local midnight. A Timestamp at 00:00:00.000
		// therefore also counts as a date, while one at 00:00:00.001 does not.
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
			// A java.sql.Date is not a Timestamp, so getDefaultDateString formats the result
			// without a time part.
			return (new java.sql.Date(t.getTime()));
		}
		return t;
	}

	public static java.sql.Date removeTimeComponent(Date d)
	{
		if(d==null)
		{
			return (java.sql.Date)null;
		}
		java.util.Calendar cal =java.util.Calendar.getInstance();
		cal.setTimeInMillis(d.getTime());
		// HOUR and AM_PM both set to 0 give hour 0 of the day in the default time zone. For
		// example, 14:35:10.250 becomes 00:00:00.000 of the same day.
		cal.set(java.util.Calendar.MILLISECOND,0);
		cal.set(java.util.Calendar.SECOND,0);
		cal.set(java.util.Calendar.MINUTE,0);
		cal.set(java.util.Calendar.HOUR,0);
		cal.set(java.util.Calendar.AM_PM,0);
		return new java.sql.Date(cal.getTimeInMillis());
	}

	public static java.sql.Date removeTimeComponent(Long time)
	{
		if(time==null)
		{
			return (java.sql.Date)null;
		}
		java.util.Calendar cal =java.util.Calendar.getInstance();
		cal.setTimeInMillis(time);
		// Same truncation as the Date overload: the time is cut to local midnight using the
		// default time zone.
		cal.set(java.util.Calendar.MILLISECOND,0);
		cal.set(java.util.Calendar.SECOND,0);
		cal.set(java.util.Calendar.MINUTE,0);
		cal.set(java.util.Calendar.HOUR,0);
		cal.set(java.util.Calendar.AM_PM,0);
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
			// When getAllValues returns nothing, the result is an empty list.
			if(valueList.isEmpty())
			{
		  		return new java.util.ArrayList();
			}
			else
			{
				// Only the first value, itself a list, is copied and converted to the type named
				// in the call.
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
			// The values are returned as they are, without conversion.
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
			// An unlisted operator returns null rather than a list, so callers must handle null.
			return null;
	 }
	}
}
