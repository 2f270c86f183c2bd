package com.adventnet.workengine.util;

import HTTPClient.HTTPConnection;
import HTTPClient.NVPair;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.workengine.error.ErrorUtil;
import com.adventnet.workengine.error.OperationEvalError;
import com.adventnet.workengine.error.errorcode.ErrorCode;
import com.adventnet.workengine.error.exception.WorkEngineSystemException;
import com.adventnet.workengine.error.exception.WorkFlowExecException;
import com.adventnet.workengine.message.ClientInterface;
import com.adventnet.workengine.service.ClientServiceFactory;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WorkEngineUtil {

  private static Logger out  = Logger.getLogger(WorkEngineUtil.class.getName()); 
  public static List<String> conttypeList = new ArrayList<String>();

  public static Object evaluateUnaryNumericBuiltInFunction(Object leftVal, int operator) throws WorkFlowExecException,WorkEngineSystemException{
        ErrorCode errorCode = ErrorCode.NONE;
        Object params[] = new Object[0];
	try{
		// Integer and Long use the long path, which has no ceil or floor case, so those operators
		// fail for integral input. Float and Double go through toString, so NaN or Infinity cannot
		// become a BigDecimal and end in the catch below.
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
		    // errorCode and params are set before the throw so the catch reports this unsupported
		    // type rather than NONE.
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
			    // Math.abs(Long.MIN_VALUE) stays negative. log and sqrt of negative input give
			    // NaN, and log(0) gives -Infinity.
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
					  // intValue saturates. Results beyond the int range become Integer.MAX_VALUE
					  // or MIN_VALUE, and NaN becomes 0. The result is an Integer, not a Double.
					  Double retVal = Math.ceil(leftVal.doubleValue());
                      return retVal.intValue();
                case '\326':
					  Double retVall = Math.floor(leftVal.doubleValue());
                      return retVall.intValue();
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
		// With no connection, a content-type key is treated like any other entry and stays in the
		// returned pairs.
		return getNVPairObjectFromHashMap(dataMap, clientInterface, null);
  }
 /**
  * Returns null for a null map. Values of types not listed below are sent as an empty string.
  * clientInterface is used only for list and map values.
  */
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
					 // header is sent with the full value. conttypeList starts empty here, so only
					 // types added to it become default headers.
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
			// contentTypeExists can only be true when a connection was passed. The content-type
			// pair is then dropped from the returned array even if conttypeList rejected it. The
			// array is sized for exactly one such key.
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
			// server's default zone, so they give the user's wall-clock time of day. Milliseconds
			// are not subtracted, so the result keeps the current millisecond. For a UTC server,
			// user zone +05:30 and server time 20:00:00.250, the user time reads 01:30:00, the
			// offset is 1.5 h, and the result is 18:30:00.250 UTC, the user's midnight.
			Long startTimeOffset = new Long((hours * 60 * 60 * 1000) + (minutes * 60 * 1000) + (seconds * 1000));	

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

			// raw offsets only, without DST
			int serverTimeOffset = serverTimeZone.getRawOffset();
				int userTimeOffset = userTimeZone.getRawOffset();

			// time offset between the two time zones.
			Long userTimeConnversionOffset = new Long(userTimeOffset - serverTimeOffset);

			// get the Current Servre Time in user Timezone
            Timestamp userTime = new Timestamp((returnTimestamp.getTime() + userTimeConnversionOffset.longValue() ));

			// get the user's current Time as offset from the user's start time 
			long hours = userTime.getHours();
			long minutes = userTime.getMinutes();
			long seconds = userTime.getSeconds();

			Long startTimeOffset = new Long((hours * 60 * 60 * 1000) + (minutes * 60 * 1000) + (seconds * 1000));	

			// user's Start time in PST.
			Long userStartTimeInServerTime = new Long((returnTimestamp.getTime()) - startTimeOffset);
            // The 24L makes the product long, so large day counts do not overflow int. For
            // example, 30 days adds 2592000000 ms, which is past Integer.MAX_VALUE. Negative days
            // move the start back.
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
						// A later row with the same TASK_TYPE replaces the earlier one. On any
						// failure, including a null dataObject, the rows read so far are returned.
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
			// New entries start with zero CURRENT and OVERFLOW, so isTaskLimitationUpdationNeeded
			// returns false for them.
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
		// Returns false for an empty map. Every entry needs Integer CURRENT and OVERFLOW values,
		// or the unboxing throws.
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
		int tempIndex = -1;
		int colonIndex = -1;
		int equalIndex = -1;
		int spaceIndex  = -1;
		int equalsIndex = -1;
		int index1 = 0;
		int index2 = -1;
		do{
			// Every "xmlns" in the text is matched, including any inside text content or attribute
			// values. A declaration runs to the next "xmlns" if that comes before the next '>',
			// else to the '>'. For <a xmlns:p="u1" xmlns="u2"> the result is {p=u1, ""=u2}. A
			// prefix declared twice keeps the last URL.
			index1 = xmlContent.indexOf("xmlns",index1);
			tempIndex =  xmlContent.indexOf("xmlns",index1+1);
			
			if(index1 != -1){
				index2 = xmlContent.indexOf(">",index1);
				if(tempIndex != -1 && tempIndex <= index2){
					
				 xmlnsString = xmlContent.substring(index1,tempIndex);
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
                        nameSpaceUrl = nameSpaceUrl.replace("\n'","");
                        nameSpaceUrl = nameSpaceUrl.replace("\t'","");
                        nameSpaceUrl = nameSpaceUrl.replace("\r'","");
						nameSpaceUrl = nameSpaceUrl.trim();
						spaceIndex  = nameSpaceUrl.indexOf(" ");
						// Only the text up to the first space is kept, which drops attributes that
						// follow the declaration on the same element.
						if(spaceIndex != -1){
							nameSpaceUrl = nameSpaceUrl.substring(0,spaceIndex);
						}
						nameSpaceMap.put(nameSpaceName,nameSpaceUrl);
					}else if(equalsIndex==0){
						String nameSpaceName = "";
						xmlnsString = xmlnsString.trim();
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
                        nameSpaceUrl = nameSpaceUrl.replace("\n'","");
                        nameSpaceUrl = nameSpaceUrl.replace("\t'","");
                        nameSpaceUrl = nameSpaceUrl.replace("\r'","");
						nameSpaceMap.put(nameSpaceName,nameSpaceUrl);
					}
				}else{
					xmlnsString = xmlContent.substring(index1,index2);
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
                        nameSpaceUrl = nameSpaceUrl.replace("\n'","");
                        nameSpaceUrl = nameSpaceUrl.replace("\t'","");
                        nameSpaceUrl = nameSpaceUrl.replace("\r'","");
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
							xmlnsString = xmlnsString.trim();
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
                                nameSpaceUrl = nameSpaceUrl.replace("\n'","");
                                nameSpaceUrl = nameSpaceUrl.replace("\t'","");
                                nameSpaceUrl = nameSpaceUrl.replace("\r'","");
								nameSpaceMap.put(nameSpaceName,nameSpaceUrl);
						}
							
						
					}
				
				}
				// Moving one past the match is what makes the next indexOf find the following
				// declaration and ends the loop once none is left.
				index1++;
				findNext = true;
			}else{
				findNext = false;	
			}
		}while(findNext);
		return nameSpaceMap;
	}


}
