package com.adventnet.workengine.util;

import HTTPClient.AuthorizationInfo;
import HTTPClient.GoogleAuthorizationInfo;
import HTTPClient.HTTPConnection;
import HTTPClient.NVPair;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.workengine.configuration.WorkFlowStructure;
import com.adventnet.workengine.message.ClientInterface;
import com.adventnet.workengine.service.ClientServiceFactory;
import com.google.common.io.CharStreams;
import com.zoho.cache.cg.CGCache;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.security.cert.X509Certificate;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import org.json.JSONArray;
import org.json.JSONObject;

public class WorkEngineUtil {

	private static Logger out = Logger.getLogger(WorkEngineUtil.class.getName());
	
	private static Logger instLogger = Logger.getLogger("InstrumentationLogger");

	private static final Pattern LOCAL_RANGE = Pattern.compile("(^[0]+$|(0\\.0\\.0\\.0)|((?<!\\.)^127|0+127|:127)|(^[0-9]*$)|(?:\\.l.calh.st$|^l.calh.st$)|(?:\\.localtest.me$|^localtest.me$)|(::1))");

	private static final Pattern DOMAIN_MATCHER = Pattern.compile("^(?:https?://)?([^:/\\[\\]]+|\\[([^\\[\\]]+)\\]).*");

	private static final Pattern SPECIAL_CHAR_MATCHER = Pattern.compile("(@|#|%40)");


	public static ThreadLocal isLogEnabled = new ThreadLocal () {
		@Override
		protected Object initialValue() {
			return false;
		}
	};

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
			String language = "UTF-8";

			Properties props = new Properties();
			props.setProperty("FROMADDRESS",ClientServiceFactory.getInstance().getExceptionMailFromAddress());
			props.setProperty("SERVERADDRESS",ClientServiceFactory.getInstance().getSendMailServerAddr());
			props.setProperty("SUBJECT",subject);
			props.setProperty("CHARSET", language);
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
			throw e.getCause();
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
		return "<RETURNTYPE> Optional[[<NAMESPACE>.]]<FUCTIONNAME>(Optional[[<PARAMETERS>]])\n{\nOptional[[<WORKFLOW>]]}";
	}

	public static String getSyntaxDef(String syntax,HashMap<String,Object> details){
		if(details!=null){
			Iterator<String> keys = details.keySet().iterator(); 
			while(keys.hasNext()){
				String key=keys.next();
				String value = details.get(key)+"";
				syntax = syntax.replaceAll(key,value);
			}
		}
		syntax = getProperStatement(syntax);
		if(details!=null && details.containsKey("<ADDITIONAL_SPACE>"))
		{
			syntax=details.get("<ADDITIONAL_SPACE>")+syntax;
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
            while (emailItr.hasNext()) {
                final Row emailRow = (Row) emailItr.next();
                final String verifiedEmailID = (String) emailRow.get("EMAIL_ADDRESS");
                if (emailId.toLowerCase().contains(verifiedEmailID.toLowerCase())) {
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
		    HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

		    HostnameVerifier allHostsValid = new HostnameVerifier() {
		        public boolean verify(String hostname, SSLSession session) {
		            return true;
		        }
		    };

		    HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);
		    url = new URL(urlString);
		    URLConnection con = url.openConnection();
		    responseString=CharStreams.toString(new InputStreamReader(con.getInputStream()));
		   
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
