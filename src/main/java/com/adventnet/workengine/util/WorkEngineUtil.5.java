package com.adventnet.workengine.util;

import com.adventnet.iam.security.SecurityUtil;
import com.adventnet.workengine.error.ErrorUtil;
import com.adventnet.workengine.error.OperationEvalError;
import com.adventnet.workengine.error.errorcode.ErrorCode;
import com.adventnet.workengine.error.exception.WorkEngineSystemException;
import com.adventnet.workengine.error.exception.WorkFlowExecException;
import com.adventnet.workengine.message.XMLTemplateData;
import com.adventnet.workengine.service.ClientServiceFactory;
import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class WorkEngineUtil {

    private static Logger out = Logger.getLogger(WorkEngineUtil.class.getName());
    
    
    /**
     * Applies a numeric operator to two Long operands. Invalid operands give null, and every
     * failure is rethrown as a WorkFlowExecException that carries the operator and error code.
     */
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
                    // long multiplication wraps silently when the product exceeds 64 bits.
                    return new Long(leftVal.longValue() * rightVal.longValue());
                    
                    case 4:
                    try {
                        return new Long(leftVal.longValue() / rightVal.longValue());
                    } catch(ArithmeticException ae) {
                        out.log(Level.INFO, "Error",ae);
                        // The code is set before the rethrow so the outer catch reports division
                        // by zero rather than the generic code.
                        errorCode = ErrorCode.DIV_BY_ZERO_ERROR;
                        throw ae;
                        
                    }
					
                    case 5:
                    // Checked explicitly so a zero divisor is reported with the division-by-zero
                    // code.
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
                            // Math.pow works in double. For example, 2 to the 10th gives 1024. A
                            // result beyond the long range is narrowed to Long.MAX_VALUE or
                            // Long.MIN_VALUE.
                            Double temp=Math.pow(leftLongValTemp.longValue(),rightLongValTemp.longValue());
                            return temp.longValue();
                        }else{
                            // With no exponent the result is 1, whatever the base.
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
                            // The max goes through Double and its text, and the part from the
                            // decimal point on is cut off. For example, max(3, 7) gives "7.0",
                            // then "7".
                            String temp=(new Double(Math.max(leftLongValTemp.longValue(),rightLongValTemp.longValue()))).toString();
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
                            // Same text round trip as max. For example, min(3, 7) gives "3.0",
                            // then "3".
                            String temp=(new Double(Math.min(leftLongValTemp.longValue(),rightLongValTemp.longValue()))).toString();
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
            
            // Every failure is wrapped with the errorCode in effect at the time of the throw. Each
            // branch must assign errorCode before throwing, or the generic ERROR code is reported.
            throw ErrorUtil.getWorkFlowExecException(e,new OperationEvalError(operator,errorCode,params));
        }
        // Reached when an operand fails isValidOperand; callers get null rather than an exception.
        return (Long)null;
    }
    
    /**
     * To evaluate string operations.
     *
     */
    
    public static  String evaluateStringExpression(String leftVal, int operator, String rightVal, List leftOpndInfo, List rightOpndInfo, XMLTemplateData xmlData) throws WorkFlowExecException, WorkEngineSystemException{
        
        
        int startIndex=-1;
        int endIndex;
        char [] sourceChar=null;
        StringBuffer buff=new StringBuffer();
        ErrorCode errorCode= ErrorCode.NONE;
        Object[] params = new Object[]{};
        try {
            switch(operator){
                case 31:
                // No operand check here, so a null operand is concatenated as the text "null".
                String valut=leftVal + rightVal;
                return valut;

                case 32:
                if(isValidOperand(leftVal, leftOpndInfo, operator) && isValidOperand(rightVal, rightOpndInfo, operator)){
                    String leftString=leftVal;
                    buff = new StringBuffer(leftString);

                    // An empty search string is skipped because indexOf("") always finds index 0
                    // and the removal loop below would never end.
                    if (!"".equals(rightVal)){
                        int localStartIndex=-1, localEndIndex=-1;
                        localStartIndex=buff.indexOf(rightVal);
                        // The loop searches again from the start after each removal, so text
                        // joined by a deletion is removed too. For example, "aabb" minus "ab"
                        // gives "ab" and then "".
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
                    // Removes only the first occurrence and returns leftVal unchanged when there
                    // is no match.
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
                    // Same as the previous operator, but removes the last occurrence instead of
                    // the first.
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
                    // Returns the text after the first match, or "" when there is no match.
                    startIndex=buff.indexOf(rightVal);
                    if(startIndex>=0){ //match obtained
                        endIndex=startIndex+rightVal.length();
                        return buff.substring(endIndex,buff.length());
                    }else{
                        return "";
                    }
                }
                // Setting WEEK_OF_MONTH moves by whole weeks and keeps the weekday. A week number
                // outside the month carries into a neighbouring month through leniency.
                return null;

                case 36:
                if(isValidOperand(leftVal, leftOpndInfo, operator) && isValidOperand(rightVal, rightOpndInfo, operator)){
                    buff = new StringBuffer(leftVal);
                    // Returns the text before the first match, or "" when there is no match.
                    startIndex=buff.indexOf(rightVal);
                    if(startIndex>=0){
                        return buff.substring(0,startIndex);
                    }else{
                        return "";
                    }
                }
                // Each step moves one day forward, then jumps a Saturday to Monday (+2) or a
                // Sunday to Monday (+1). For example, Friday plus 1 gives Monday, and Saturday
                // plus 1 gives Monday. A zero or negative count leaves the date unchanged.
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
                    // rightVal must still pass isValidOperand, although only leftVal is used. This
                    // keeps ASCII letters and digits only.
                    return leftVal.replaceAll("[^a-zA-Z0-9]", "");
                }
                return null;
                case 40:
                if(isValidOperand(leftVal, leftOpndInfo, operator) && isValidOperand(rightVal, rightOpndInfo, operator)){
                    // Keeps ASCII letters only.
                    return leftVal.replaceAll("[^a-zA-Z]", "");
                }
                return null;
                case 41:
                if(isValidOperand(leftVal, leftOpndInfo, operator) && isValidOperand(rightVal, rightOpndInfo, operator)){
                    // Removes ASCII letters and digits and keeps everything else.
                    return leftVal.replaceAll("[a-zA-Z0-9]", "");
                }
                return null;
                case 42:
                if(isValidOperand(leftVal, leftOpndInfo, operator) && isValidOperand(rightVal, rightOpndInfo, operator)){
                    // Removes ASCII letters and keeps everything else.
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
                        // Only a plain space starts a new word; tabs, hyphens and other
                        // punctuation do not. For example, "hello WORLD-wide" gives "Hello
                        // World-wide".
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
                            StringBuffer xmlBuffer=null;
                            ByteArrayInputStream xmlInputStream=null;
                            String xmlContent=leftVal;
                            xmlContent = xmlContent.trim();
                            XMLJsonUtil xutil = new XMLJsonUtil();
                            if(xutil.isValidXPathExpression(rightVal)){
                                HashMap nsMap = getNameSpaceUrlMap(xmlContent);
                                Set ke = nsMap.keySet();
                                Iterator it = ke.iterator();
                                while(it.hasNext()) {
                                    String s = (String)it.next();
                                }
                                
                                // Prefixes in the XPath resolve only through the namespaces
                                // declared in the document itself. An unknown prefix resolves to
                                // null and is logged.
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
                                
                                xmlBuffer = new StringBuffer(xmlContent);
                                xmlInputStream = new ByteArrayInputStream(xmlBuffer.toString().getBytes("UTF-8"));
                                DocumentBuilder docBuilder;
                                Properties dbfFeatures = new Properties();
                                // Namespace awareness must be on, or prefixed XPath steps would
                                // not match the parsed nodes.
                                dbfFeatures.setProperty("http://xml.org/sax/features/namespaces", "true");
                                docBuilder = SecurityUtil.getDocumentBuilder(true, false, dbfFeatures);
                                
                                Document xmlDoc = docBuilder.parse(xmlInputStream);
                                NodeList nodeList = (NodeList)xpath.evaluate(rightVal, xmlDoc, XPathConstants.NODESET);
                                validatedExp = xutil.getXMLNodeValueFromNodeList(nodeList, nsMap);
                                
                            } else {
                                errorCode = ErrorCode.ERR_XPATH_FORMAT;
                                throw new WorkFlowExecException();
                            }
                            // When template data is supplied, the extracted value is also stored
                            // on it.
                            if(xmlData != null) {
                                xmlData.setParsedXMLContent(validatedExp);
                            }
                            return validatedExp;
                        } catch (Exception ex) {
                            out.log(Level.INFO, " WorkEngineUtil Orginal message for Invalid XML or Invalid XPath ", ex);
                            errorCode = ErrorCode.ERR_XML_XPATH;
                            // Every XML or XPath failure, including a rejected expression, leaves
                            // this branch with ERR_XML_XPATH.
                            throw ex;
                        }
                    }
                    
                case 600: {
                    try{
                        JSONObject jsonObj = new JSONObject(leftVal);
                        // A missing key or malformed JSON raises JSONException and is reported as
                        // ERR_JSON_FORMAT_STRING.
                        return jsonObj.get(rightVal).toString();
                    }catch(JSONException jsonEx){
                        out.log(Level.INFO," WorkEngineUtil Orginal message for Invalid JSON Format String ",jsonEx);
                        errorCode = ErrorCode.ERR_JSON_FORMAT_STRING;
                        throw jsonEx;
                    }
                }
                    
                case 1400: {
                    // Only the angle brackets are escaped; ampersands and quotes pass through
                    // unchanged.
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
            // Every failure is wrapped with the errorCode set at the time of the throw. It starts
            // as NONE, so a branch that throws without setting it reports NONE.
            throw ErrorUtil.getWorkFlowExecException(ex,new OperationEvalError(operator,errorCode,params));
        }
    }    
    
    
    /**
     * Shifts a date by rightVal units chosen by operator, using the default time zone. A Timestamp
     * input keeps its time of day; other Date inputs go through removeTimeComponent. An unknown
     * operator returns null, and a null date or amount throws.
     */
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
            // HOUR is the 12-hour field, and leniency carries any overflow into AM_PM and the
            // date. For example, 11 AM plus 3 gives 2 PM. Hour, minute and second shifts always
            // return a Timestamp, whatever the input type.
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
            
            
            // Shifts by rightVal months using the clamped month rule, then moves to that month's
            // last day. For example, 15 Jan plus 1 gives 28 or 29 Feb. The result is always a
            // java.sql.Date.
            case 340: {
                Date dt1 = evaluateTimeManipulatedOperation(leftVal,229,rightVal);
                Calendar cal1= Calendar.getInstance();
                cal1.setTimeInMillis(dt1.getTime());
                cal1.set(Calendar.DAY_OF_MONTH,cal1.getActualMaximum(Calendar.DAY_OF_MONTH));
                return new java.sql.Date(cal1.getTimeInMillis());
            }
            case 341:
            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so stepping back (day − 1) days lands
            // on the Sunday of the same week. For example, Wednesday (4) goes back 3 days.
            int weekNoOfToday=cal.get(Calendar.DAY_OF_WEEK);
            cal.add(Calendar.DAY_OF_MONTH,-(weekNoOfToday-1));
            return new java.sql.Date(cal.getTimeInMillis());
            // Moves to the first day of the same month and keeps the time of day.
            case 342:
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
            return new java.sql.Date(cal.getTimeInMillis());
            
        }
        return null;
    }
    
    /**
     * Reads one calendar field in the default time zone. An unknown operator returns 0, and a null
     * date is reported as ERR_NULL_VALUE_ENCOUNTERED.
     */
    public static int evaluateUnaryDateExpression(Date date,int constantOperator)throws WorkFlowExecException,WorkEngineSystemException{
        try{
            Long timeInMillis=date.getTime();
            Calendar cal=Calendar.getInstance();
            cal.setTimeInMillis(timeInMillis);
            int returnVal;
            switch(constantOperator){
                case 150 :
                returnVal=cal.get(Calendar.DATE);
                return returnVal;
                case 151 :
                returnVal=cal.get(Calendar.MONTH);
                // Calendar months are zero-based, so January comes out as 1.
                return returnVal+1;
                case 152 :
                returnVal=cal.get(Calendar.YEAR);
                return returnVal;
                case 153 :
                // Sunday is 1 and Saturday is 7.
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
    
}
