package com.adventnet.workengine.util;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.NVPair;
import com.adventnet.workengine.error.ErrorUtil;
import com.adventnet.workengine.error.EvalError;
import com.adventnet.workengine.error.errorcode.ErrorCode;
import com.adventnet.workengine.error.exception.WorkEngineSystemException;
import com.adventnet.workengine.error.exception.WorkFlowExecException;
import com.adventnet.workengine.message.ClientInterface;
import com.adventnet.workengine.service.ClientServiceFactory;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLHandshakeException;
import javax.xml.bind.DatatypeConverter;
import org.apache.commons.lang.StringUtils;

public class WorkEngineUtil {

	private static Logger out = Logger.getLogger( WorkEngineUtil.class.getName() );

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
		if(!isValidOperand(leftVal, leftOpndInfo, operator) ) {
			return (Boolean) null;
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
			return leftVal.equals(rightVal); 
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
				if(length > 1048576L) 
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
                con.setTimeout(30000);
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
		con.setTimeout(30000);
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
        	String value = ((String)parameterList.get( 0 ));
        	return URLEncoder.encode(value).replaceAll("\\+", "%20");
        }
        case 336:
        {
            /*Decode the URL encoded string*/
        	String value = ((String)parameterList.get( 0 ));
        	return URLDecoder.decode(value);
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
				con.setTimeout(30000);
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
                String encodedFinalData = DatatypeConverter.printBase64Binary( finalData );
                return encodedFinalData;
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
                String plainText = new String(plainTextBytes);
                return plainText;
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
	        MessageDigest sha = null;
	        try {
	            byte[] key = (myKey).getBytes("UTF-8");	
		    // the key bytes are cut or zero padded to 32 bytes for AES-256
		    key = Arrays.copyOf(key, 32);
	            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
	            return secretKey;
	        } catch (Exception e) {
		    throw ErrorUtil.getWorkFlowExecException(e, new EvalError( ErrorCode.ERR_ON_KEYGENERATION ));
	        }
	    }

}
