package com.adventnet.workengine.util;

import com.adventnet.cache.Cache;
import com.adventnet.cache.CacheFactory;
import com.adventnet.db.api.RelationalAPI;
import com.adventnet.db.persistence.metadata.ForeignKeyDefinition;
import com.adventnet.db.persistence.metadata.MetaDataException;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.iam.security.SecurityUtil;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.workengine.configuration.WorkFlowStructure;
import com.adventnet.workengine.error.ErrorUtil;
import com.adventnet.workengine.error.EvalError;
import com.adventnet.workengine.error.errorcode.ErrorCode;
import com.adventnet.workengine.error.exception.WorkEngineSystemException;
import com.adventnet.workengine.error.exception.WorkFlowExecException;
import com.adventnet.workengine.message.ClientInterface;
import com.adventnet.workengine.message.XMLTemplateData;
import com.adventnet.workengine.service.ClientServiceFactory;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class WorkEngineUtil {

    private static java.util.logging.Logger out = java.util.logging.Logger.getLogger(WorkEngineUtil.class.getName());

    /**
     * Turns line-break tags into newlines, then strips every remaining tag. The breaks must be
     * replaced first or the generic pattern would erase them. Example: "a<br>b<b>c</b>" becomes
     * "a\nbc". A null input fails inside the try and is rethrown as WorkFlowExecException.
     */
    public static String trimHTMLTags(String str) throws WorkFlowExecException,WorkEngineSystemException {
        ErrorCode ec = ErrorCode.NONE;
        Object[] params = new Object[]{};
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

            // Matches opening and closing tags whose name starts with a word character, so "<!-- x
            // -->" and "<!DOCTYPE>" are not matched. The possessive quantifiers keep the match
            // from backtracking.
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
    
    /**
     * Reads the alias from the Rename_Table_In_Path row selected by SEQUENCE_ID 2.
     * getConnectingTable uses the row for 1.
     */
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

    /**
     * Never throws. A non-String key, a missing key, an unlisted value type or any error all give
     * null. Numbers, booleans and JSON arrays are returned via toString. Lists, maps and dates use
     * the same formatters as valueToString.
     */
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


    /**
     * The input is trimmed first. A leading "{" is treated as a JSON object, a leading "[" as a
     * JSON array, and anything else as XML. A null input throws before any try block is entered.
     */
    public static XMLTemplateData convertToXMLFormat(String xmlRawString) throws WorkFlowExecException,WorkEngineSystemException {
        ErrorCode ec = ErrorCode.NONE;
        Object[] params = new Object[]{};
        XMLTemplateData xmlData = new XMLTemplateData();
        xmlRawString = xmlRawString.trim();
        if(xmlRawString.startsWith("{")){
            try{
                JSONObject object = new JSONObject(xmlRawString);
                XMLCharReplace xmlReplace =new XMLCharReplace(xmlRawString);
                xmlRawString = xmlReplace.toString(object);
                // The converted JSON is wrapped in <root> so the result has a single document
                // element.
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
                // A top-level array is placed under the key "json" in a new object before
                // conversion, so array elements come out inside the "json" element.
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
                StringBuffer sb = new StringBuffer(xmlRawString);

                ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(sb.toString().getBytes("UTF-8"));
                Properties dbfFeatures = new Properties();
                dbfFeatures.setProperty("http://xml.org/sax/features/namespaces", "true");
                DocumentBuilder docBuilder = SecurityUtil.getDocumentBuilder(true, false,dbfFeatures);
                // The XML is parsed and then written back through an identity transform. The
                // stored content is therefore the re-serialized document, not the raw input.
                // Malformed XML ends as ERR_INVALID_XML_JSON.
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

    /**
     * Uses only the first foreign key between the two tables and its first column. An empty key
     * list throws IndexOutOfBoundsException.
     */
    public static String getConnectingColumn(String dom,String pres) throws MetaDataException {
        ForeignKeyDefinition fkd = (ForeignKeyDefinition)MetaDataUtil.getForeignKeys(dom, pres).get(0);
    return (String)fkd.getFkColumns().get(0);
    }
    /**
     * With a path object, returns the TABLE_NAME of the rename row selected by SEQUENCE_ID 1.
     * Otherwise returns the first table that holds foreign keys to both dom and pres, in dom's
     * referring order. Returns null when there is no such table.
     */
    public static String getConnectingTable(String dom,String pres,DataObject pathObject) throws MetaDataException, DataAccessException {

        if(pathObject!=null){
            Criteria cr = new Criteria(new Column("Rename_Table_In_Path","SEQUENCE_ID"),1,0);
            Row renameRow = pathObject.getRow("Rename_Table_In_Path",cr);
            return (String)renameRow.get("TABLE_NAME");
        }else{
            List<ForeignKeyDefinition> fkList1 = MetaDataUtil.getReferringForeignKeyDefinitions(dom);
            // A null list of referring keys is treated as empty, so the search simply finds
            // nothing.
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

    /**
     * Same search as the overload above, but the common table must also appear in
     * domPresConstTables.
     */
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
    /**
     * Maps each deluge token back to its character. The tokens contain no regex metacharacters, so
     * replaceAll acts as a literal replace here.
     */
    public static String getOriginalSpecialChar(String returnedString) throws Exception{
        returnedString = returnedString.replaceAll("delugeAMP;","&");
        returnedString = returnedString.replaceAll("delugeLT;","<");
        returnedString = returnedString.replaceAll("delugeGT",">");
        returnedString = returnedString.replaceAll("delugeQUOT","\"");
        returnedString = returnedString.replaceAll("delugeAPOS","'");
        return returnedString;
    }
    /**
     * Returns the user zone's offset minus the server zone's offset, in milliseconds. DST is
     * applied for each zone at the current instant only. Example: server at UTC and user at
     * "Asia/Kolkata" gives 19800000. An unknown id resolves to GMT, as TimeZone.getTimeZone does.
     */
    public static Long getUserTimeZoneOffset(String userTimeZoneString) {
        // User TimeZone offset difference
        Timestamp ts = WorkEngineUtil.getCurrentTimestamp();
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
        Long userTimeConnversionOffset = new Long((userTimeOffset - serverTimeOffset));
        return userTimeConnversionOffset;
    }
    /**
     * Returns the column's maximum plus one, or -1 when no row comes back or the query fails. Only
     * a Long result is handled. Any other value type, or a null maximum on an empty table, ends in
     * the catch and yields -1. Example: a maximum of 41 returns 42.
     */
    public static Long getMaximumValue(String tableName,String columnName) throws Exception{
        Table table = new Table(tableName);
        SelectQuery query = new SelectQueryImpl(table);
        Column col = new Column(tableName,columnName);
        query.addSelectColumn(col.maximum());
        RelationalAPI relAPI = RelationalAPI.getInstance();
        DataSet ds=null;
        // The connection and data set are always closed in finally, even when the query throws.
        Connection conn = relAPI.getConnection();
        try{
            ds = relAPI.executeQuery( query, conn );
            if(ds.next()){
                Long cnt = (Long)ds.getValue(1);
                return cnt+1;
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
    /**
     * Only java.sql Timestamp and Date get date formatting. A plain java.util.Date falls through
     * to its own toString. Without a clientInterface dates use the default format, but a HashMap
     * still needs one.
     */
    public static String valueToString(Object value,ClientInterface clientInterface){
        if (value == null)
            return (String)null ;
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

        // On an in-memory miss the Cassandra copy is fetched and written back to the in-memory
        // cache, so the next call for the same id is served from memory. Returns null only when
        // both caches miss.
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
        // The flag is set before serializing and putting, so an attempt that is too large or that
        // fails is not repeated for this same instance. Any exception, including a null byte array
        // from getByteArray, is caught and only logged.
        if(wfStruct != null && !wfStruct.isAddedToCache() && PersistenceUtil.isMemCacheEnabled()){
            long start = System.currentTimeMillis();
            try{
                wfStruct.setAddedToCache(Boolean.TRUE);
                byte[] arr = WorkEngineUtil.getByteArray(wfStruct);
                long writeStart = System.currentTimeMillis();
                // Only serialized forms of at most 1,000,000 bytes are put into
                // DelugeWorkFlowCache. Larger ones are logged and left out of the cache.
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
        // Marks the structure as added before the put, so a failed put is not retried for this
        // instance.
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

    /**
     * Any error is logged and null is returned, so callers treat a failure the same as a miss.
     */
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
}
