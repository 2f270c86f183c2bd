package com.adventnet.workengine.util;

import com.adventnet.db.persistence.metadata.MetaDataException;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.workengine.configuration.WorkFlowStructure;
import com.adventnet.workengine.error.ErrorUtil;
import com.adventnet.workengine.error.EvalError;
import com.adventnet.workengine.error.ExpressionEvalError;
import com.adventnet.workengine.error.OperationEvalError;
import com.adventnet.workengine.error.errorcode.ErrorCode;
import com.adventnet.workengine.error.exception.WorkEngineSystemException;
import com.adventnet.workengine.error.exception.WorkFlowExecException;
import com.adventnet.workengine.evaluator.internal.WorkEngineRuleEvaluator;
import com.adventnet.workengine.internal.WorkFlowContext;
import com.adventnet.workengine.message.ClientInterface;
import com.adventnet.workengine.message.XMLTemplateData;
import com.adventnet.workengine.task.internal.TaskContext;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.collections.CollectionUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkEngineUtil 
{
	private static Logger out = Logger.getLogger(WorkEngineUtil.class.getName());
	
	/**
	 * @param sourceList
	 * @param destList
	 * <p>
	 * This function adds each element of sourceList to destList; an element that is not of the type specified in elementType is treated as a string and converted to that type before it is added
	 * the types supported are BIGINT,DECIMAL,BOOLEAN,TIMESTAMP,PATTERN,STRING,MAP
	 * @throws WorkEngineSystemException 
	 * @throws WorkFlowExecException 
	 */

	public static void addListToList(List sourceList,List destList,String elementType, WorkFlowStructure wfStruct)throws WorkFlowExecException, WorkEngineSystemException
	{
		List srcListValues = new ArrayList();

		// Elements are appended in source order; when one fails, the earlier elements are already
		// in destList.
		for(int index=0; index<sourceList.size();index++)
		{
			Object value = sourceList.get(index);
			//Checking the type of the object i.e,value is instance of corresponding elementType or not
			if(elementType.equalsIgnoreCase("VOID")||
					((elementType.equalsIgnoreCase("BIGINT")||elementType.equalsIgnoreCase("BIGINT"))&&((value instanceof Long)||(value instanceof Integer)))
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
						if(elementType.equalsIgnoreCase("BIGINT") || elementType.equalsIgnoreCase("BIGINT")  )
						{
							// Parse failures, such as "abc" for BIGINT, are wrapped as
							// ERR_LIST_ELEMENT_TYPE_NOT_MATCH_NOTCONVERTIBLE.
							destList.add(new Long((String)value));	
						}
						else if(elementType.equalsIgnoreCase("DECIMAL"))
						{
							destList.add(new Double((String)value));
						}
						else if(elementType.equalsIgnoreCase("BOOLEAN"))
						{
							// new Boolean gives true only for "true" in any case; any other text
							// becomes false rather than an error.
							destList.add(new Boolean((String)value));
						}
						else if(elementType.equalsIgnoreCase("PATTERN")   || elementType.equalsIgnoreCase("STRING") )
						{
							destList.add(value);
						}
						else if(elementType.equalsIgnoreCase("TIMESTAMP")) 
						{
							// Timestamp.valueOf expects the JDBC escape form yyyy-mm-dd
							// hh:mm:ss[.fffffffff].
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
		// errorCode and params are filled in just before each throw so the catch can report which
		// element type was expected; failures inside the evaluator keep ErrorCode.NONE.
		ErrorCode errorCode=ErrorCode.NONE;
		Object[] params = new Object[]{};
		int expPersonality = wfStruct.getExpressionPersonality(expressionID);
		try
		{
			// A VOID list accepts every element type; personalities not listed here add nothing
			// and raise no error.
			switch(expPersonality)
			{
			case 32: // boolean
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

			case 33: // string
			case 73:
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

			case 34: // numeric
				Object objValue = WorkEngineRuleEvaluator.getNumericExpression(expressionID, wfContext, wfStruct, context, opndInfo);
				// Whole numbers fit DECIMAL, BIGINT and INTEGER lists; any other numeric result
				// becomes a BigDecimal through its string form, e.g. 2.5 becomes BigDecimal 2.5,
				// and fits only DECIMAL.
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

			case 35: // date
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
	
	/**
	 * Evaluates the parameter's list values in SEQUENCE_ID order; each expression gets its own
	 * empty operand list.
	 */
	public static List getAllValues(Long parameterID,WorkFlowStructure wfStruct, WorkFlowContext wfContext, TaskContext taskContext) throws DataAccessException, MetaDataException, WorkFlowExecException, WorkEngineSystemException 
	{
		SortedMap expressions = getParameterMap(parameterID, wfStruct);
		List valueList = new ArrayList();
		Long expressionID;
		Object exprValue;
		while(expressions.size()>0)
		{
			// Removing the first key walks the map in ascending order; the map is built fresh on
			// each call, so nothing shared is consumed.
			expressionID = (Long) expressions.remove(expressions.firstKey());
			exprValue =WorkEngineUtil.getExpressionValue(expressionID, wfStruct, wfContext,taskContext, new ArrayList());
			valueList.add(exprValue);
		}
		return valueList;
	}

	/**
	 * Returns null for personality 225 and for any personality not handled here.
	 */
	public static Object getExpressionValue(Long expressionID,WorkFlowStructure wfStruct, WorkFlowContext wfContext, TaskContext taskContext,List opndInfo) throws MetaDataException,DataAccessException, WorkFlowExecException, WorkEngineSystemException
	{
		int expPersonality = wfStruct.getExpressionPersonality(expressionID);
		switch(expPersonality)
		{
		case 32: // boolean
			return WorkEngineRuleEvaluator.evaluateRule(expressionID,wfStruct, wfContext,taskContext, opndInfo);

		case 33: // string
			return WorkEngineRuleEvaluator.getStringExpression(expressionID, wfContext, wfStruct, taskContext,opndInfo, null);

		case 34: // numeric
			return WorkEngineRuleEvaluator.getNumericExpression(expressionID,wfContext, wfStruct, taskContext,opndInfo);

		case 35: // date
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
		// The argument expressions are evaluated before the try, so their failures are not wrapped
		// in an OperationEvalError.
		List argumentValues = getAllValues(parameterID, wfStruct, wfContext, taskContext);
		ErrorCode errorCode = ErrorCode.NONE;
		Long exprID = Long.valueOf(wfContext.getTemplateID());
		Object[] params = new Object[]{};      		
		// errorCode and params are set just before each throw so the catch below can report the
		// detail; any other exception in the switch is wrapped with ErrorCode.NONE.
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
				// The index argument must be an Integer or a Long; any other type fails the cast
				// and is reported with ErrorCode.NONE.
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
					// Remove at index changes the caller's list in place and returns the removed
					// element; get leaves the list untouched.
					return operator == 1300 ? ((List) expressionValue).get(indexInt) : ((List) expressionValue).remove(indexInt);
				}	
			}
			case 1301: // sort, descending when the argument is false
				List listValue = (List) expressionValue;
				// Sorting works on a copy so the source list keeps its order; the elements must be
				// mutually comparable.
				List returnList1 = new ArrayList();
				returnList1.addAll(listValue);
				if(argumentValues != null && !argumentValues.isEmpty())
				{
					// Only an explicit false sorts descending; no argument or true sorts
					// ascending. A null argument fails on unboxing.
					Boolean sortValue = (Boolean) argumentValues.get(0);
					if(sortValue == false)
					{
						Collections.sort(returnList1, Collections.reverseOrder());
						return returnList1;
					}
				}
				Collections.sort(returnList1);
				return returnList1;
			case 1302: // size
				return ((List) expressionValue).size();
			case 1303: // is empty
				return ((List) expressionValue).isEmpty();
			case 1304: // sub list
				listValue = (List) expressionValue;								
				Object value1 = argumentValues.get(0);
				int fromIndex = -1;
				// fromIndex is inclusive and toIndex exclusive, defaulting to the list size; e.g.
				// on [a, b, c, d], (1) gives [b, c, d] and (1, 3) gives [b, c].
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

				// The order check runs before the range checks, so (5, 2) reports start greater
				// than end even when 5 is past the size.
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
				// Copied so the result is not a view backed by the source list.
				return new ArrayList(listValue.subList(fromIndex, toIndex));
			case 1305: // tokenize a string by the separator
				if(expressionValue!=null)
				{
					String expression = (String) expressionValue;
					String separator=","; //No I18N
					if(!argumentValues.isEmpty())
					{
						String tmpSeparator = (String) argumentValues.get(0);
						// An empty separator falls back to the comma because indexOf("") matches
						// at the current position without advancing, so the loop below would never
						// finish.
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
						// index1 stays 0 because the consumed prefix is cut off on each pass; e.g.
						// "a,,b" gives ["a", "", "b"] and "a," gives ["a", ""].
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
					// Pieces of already parsed template content are stored as they are, without
					// another conversion.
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
				// LinkedHashSet keeps the first occurrence of each element, in order; e.g. [b, a,
				// b, c] gives [b, a, c].
				returnList = new ArrayList(new LinkedHashSet(listValue));                                  
				
				break;
			case 1307: // copy of the list
				listValue = (List) expressionValue;
				returnList = new ArrayList();
				returnList.addAll(listValue);
				break;
			case 1315: // list from a JSON array
            		try{
                                // A bare value list is wrapped into an array; e.g. 1,"x" becomes
                                // [1,"x"] and yields ["1", "x"], since every element is stored as
                                // its string form.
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
                            // Rethrown so the outer catch wraps it with ERR_CONVERT_JSON_LIST.
                            throw jsonEx;
                        }
               	    break;
                    
            case 1316: // intersection
                listValue = (List) expressionValue;
                List nextList = (List) argumentValues.get(0);
                // Both lists are reduced to sets first, so each common element appears once in the
                // result.
                returnList = (List) CollectionUtils.intersection(new LinkedHashSet(listValue), new LinkedHashSet(nextList) ) ;
                return returnList;

			default:
				// Unknown operator codes yield null rather than an error.
				return null;
			}
		}
		catch(Exception ex)
		{
			throw ErrorUtil.getWorkFlowExecException(ex, new OperationEvalError(operator, errorCode, params) );	
		}
		return returnList;                   
	}	
	

	/**
	 * A null or empty list gives an empty string; a null or empty separator becomes a comma.
	 */
	public static String listToString(List listValue,String separator,ClientInterface clientInterface)
	{
		StringBuffer leftConcatVal=new StringBuffer("");
		if(listValue==null)
		{
			return leftConcatVal.toString();
		}
		else if(separator==null || (separator.equals("")))
		{
			separator=",";
		}
		int listLen=listValue.size();
		if(listLen==0)
		{
			return leftConcatVal.toString();
		}
		else
		{
			for(int index=0;index<listLen;index++)
			{
				
				leftConcatVal.append(valueToString(listValue.get(index),clientInterface)+separator);

			}
			// Drops the separator appended after the last element; e.g. [1, 2] with "," builds
			// "1,2," and returns "1,2".
			leftConcatVal = new StringBuffer(leftConcatVal.toString().substring(0,leftConcatVal.length()-separator.length()));
			return leftConcatVal.toString();
		}
	}

	/**
	 * With nestedFixEnabled, nested maps and lists become nested JSON objects and arrays.
	 */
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
            // On failure the JSON built directly from mapValue is returned.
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
	/**
	 * Nested maps and lists are converted recursively, so any depth of nesting ends up as JSON
	 * objects and arrays.
	 */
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
	

	/**
	 * Non-string input, or text that is not a JSON object, gives an empty map; nested objects
	 * become HashMaps and other values, arrays included, are kept as the parser returned them.
	 */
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
                            // A key whose value cannot be read maps to null.
                            out.log(Level.INFO," WorkEngineUtil Error occured while iterate a json object ",e);
            }
			map.put( tempKey , tempObj ) ;
		}
		return map;
	}

	/**
	 * Keyed by SEQUENCE_ID so the TreeMap yields expressions in sequence order; a repeated
	 * SEQUENCE_ID keeps only the last row's expression.
	 */
	public static SortedMap getParameterMap(Long parameterID, WorkFlowStructure wfStruct) throws DataAccessException
	{
		DataObject dataObject = wfStruct.getParameterObject(parameterID);		
		Iterator<Row> itr = dataObject.getRows("Parameter_List_Values");
		SortedMap sortedTasks = Collections.synchronizedSortedMap(new TreeMap());
		while(itr.hasNext())
		{
			Row paramValueRow = itr.next();
			sortedTasks.put(paramValueRow.get("SEQUENCE_ID"), paramValueRow.get("EXPRESSION_ID"));
		}
		return sortedTasks;
	}

	/**
	 * True only for the operator codes listed below.
	 */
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

}
