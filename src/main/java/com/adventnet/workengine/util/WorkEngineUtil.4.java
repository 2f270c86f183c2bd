package com.adventnet.workengine.util;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.NVPair;
import com.adventnet.iam.security.SecurityUtil;
import com.adventnet.workengine.error.ErrorUtil;
import com.adventnet.workengine.error.OperationEvalError;
import com.adventnet.workengine.error.errorcode.ErrorCode;
import com.adventnet.workengine.error.exception.WorkEngineSystemException;
import com.adventnet.workengine.error.exception.WorkFlowExecException;
import com.adventnet.workengine.message.ClientInterface;
import com.adventnet.workengine.message.XMLTemplateData;
import com.adventnet.workengine.service.ClientServiceFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.net.ssl.SSLHandshakeException;
import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class WorkEngineUtil {
    private static Logger out = Logger.getLogger(WorkEngineUtil.class.getName());

    //Maps
    public static HashMap evaluateMapUrlFunction(int operator, List parameterList, ClientInterface clientInterface) {
        HashMap urlMap = new HashMap();
        String responseCode = "", responseText = "";
        DataInputStream data = null;
        BufferedInputStream input = null;
        ClientServiceFactory.getInstance().disablePageCache();
        Boolean hasHeader = Boolean.valueOf(false);
        // Each case returns a map holding responseText and responseCode. On any exception the code
        // is -1 and the text is internal exception. An operator not listed returns null.
        switch (operator) {
            case 271:
                try {
                    String urlString = (String) parameterList.get(0);
                    String requestMethod = (String) parameterList.get(1);
                    NVPair[] params = null;
                    // The URL is validated and its host checked before the URL object or any
                    // connection exists. Only the returned, validated string is used from here on.
                    urlString = validateUrlSecure(urlString);
                    checkIPBasedURL(urlString);
                    out.log(Level.INFO, "GetURL url ::: {0}", urlString);
                    URL url = new URL(urlString);
                    HTTPConnection con = new HTTPConnection(url);
                    // The context string keeps per-context state in the HTTPClient library
                    // separate for each call. Two calls started in the same millisecond get the
                    // same context.
                    String context = "Workengine - " + System.currentTimeMillis();
                    con.setContext(context);
                    // Passing a null host disables any proxy for this connection. All requests
                    // here go direct.
                    con.setCurrentProxy(null, -1);
                    // The timeout is 30000 ms, i.e. 30 seconds per request.
                    con.setTimeout(30000);
                    // Parameters are read only when exactly three are given. Any other count
                    // forces GET, even if POST was requested.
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
                    // This operator treats every status from 400 up as a failure and returns a
                    // fixed message instead of the body. getUrlResponseMap draws that line at 500.
                    if(response.getStatusCode() >= 400){
                        responseText = "failure";
                        int tempCode = response.getStatusCode();
                        responseCode = new Integer(response.getStatusCode()).toString();
                        responseText = WorkEngineUtil.getHTTPErrorMessage(tempCode);
                    }
                    else{
                        // The length check runs only for successful responses here. Error
                        // responses skip it, but their body has already been logged above.
                        checkResponseLength(response);
                        byte[] responseByte = response.getData();
                        responseText = new String(responseByte, "UTF-8");
                        responseCode = new Integer(response.getStatusCode()).toString();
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
                    con.setTimeout(30000);
                    NVPair[] formData = new NVPair[1];
                    NVPair[] header = new NVPair[1];
                    HTTPResponse response = null;
                    if (parameterList.size() > 1) {
                        header = getNVPairObjectFromHashMap((HashMap) parameterList.get(1), clientInterface, con);
                        setGoogleAuthorization(header, con, url, context);
                        if ((header != null) && (header.length > 0)) {
                            // This flag is set before the request is sent, so it is already
                            // correct when Get throws the handshake exception.
                            hasHeader = Boolean.valueOf(true);
                        }
                        response = con.Get(url.getFile(), formData, header);
                    } else {
                        response = con.Get(url.getFile());
                    }
                    urlMap = getUrlResponseMap((HTTPResponse) response);
                } catch (SSLHandshakeException ex) {
                    // The SSL fallback applies only when the call carried no headers. A handshake
                    // failure with headers always reports -1.
                    if (hasHeader.booleanValue()) {
                        out.log(Level.SEVERE, " WorkEngineUtil Error occured while evaluate getUrl map response  ", ex);
                        responseText = "internal exception";
                        urlMap.put("responseCode", "-1");
                        urlMap.put("responseText", responseText);
                    } else {
                        try {
                            // The fallback is given the first parameter exactly as passed in, not
                            // the string returned by validateUrlSecure. On success it reports
                            // responseCode 1 instead of an HTTP status.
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
                    con.setTimeout(30000);
                    // Form fields use the two-argument lookup without the connection. Headers
                    // below use the three-argument form that also receives the connection.
                    params = getNVPairObjectFromHashMap((HashMap) parameterList.get(1), clientInterface);
                    out.log(Level.INFO, "PostURL params ::: {0}", (Object[]) params);
                    NVPair[] header = null;
                    HTTPResponse response = null;
                    // Headers are optional and read only when a third parameter is present.
                    if (parameterList.size() > 2) {
                        header = getNVPairObjectFromHashMap((HashMap) parameterList.get(2), clientInterface, con);
                        setGoogleAuthorization(header, con, url, context);
                        response = con.Post(url.getFile(), params, header);
                    } else {
                        response = con.Post(url.getFile(), params);
                    }
                    urlMap = getUrlResponseMap((HTTPResponse) response);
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
                    // Parameters are URL, file name, file content and a map of extra form fields,
                    // in that order.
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
                    con.setTimeout(30000);
                    // The single file part is sent under the form field name file, with the given
                    // file name mapped to its content.
                    fileMap.put("file", actualMap);
                    file1 = getNVPairObjectFromHashMap((HashMap) parameterList.get(3), clientInterface);
                    header[0] = new NVPair("Content-Type", "multipart/form-data;");
                    // The header array is passed to the encoder before Post, so whatever it holds
                    // afterwards is what gets sent with the body.
                    byte[] bytes = LoggingUtil.mpFormDataEncodeExtend(file1, fileMap, header, null);
                    HTTPResponse response = con.Post(url.getFile(), bytes, header);
                    urlMap = getUrlResponseMap((HTTPResponse) response);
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
                    // The second parameter is posted as the raw request body, not as form pairs.
                    String fData = (String) parameterList.get(1);
                    out.log(Level.INFO, "PostURL data params ::: {0}", fData);
                    URL url = new URL(urlString);
                    HTTPConnection con = new HTTPConnection(url);
                    String context = "Workengine - " + System.currentTimeMillis();
                    con.setContext(context);
                    con.setCurrentProxy(null, -1);
                    con.setTimeout(30000);
                    NVPair[] header = null;
                    HTTPResponse response = null;
                    if (parameterList.size() > 2) {
                        header = getNVPairObjectFromHashMap((HashMap) parameterList.get(2), clientInterface, con);
                        setGoogleAuthorization(header, con, url, context);
                        response = con.Post(url.getFile(), fData, header);
                    } else {
                        response = con.Post(url.getFile(), fData);
                    }
                    urlMap = getUrlResponseMap((HTTPResponse) response);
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
        // The length check runs before the body is read or logged.
        checkResponseLength(response);
        response.toString();
        String responseText = "";
        String responseCode = "";
        HashMap urlMap = new HashMap();
        try {
            out.log(Level.INFO, "responseMap :::: {0}", new String(response.getData(), "UTF-8"));
            // Only 5xx statuses are replaced by a message. Bodies of 4xx responses are returned as
            // text with their status code.
            if(response.getStatusCode() >=  500){
                 responseText = "failure";
                 int tempCode = response.getStatusCode();
                 responseCode = new Integer(response.getStatusCode()).toString();
                 responseText = WorkEngineUtil.getHTTPErrorMessage(tempCode);
            }
            else{
                byte[] responseByte = response.getData();
                responseText = new String(responseByte, "UTF-8");
                responseCode = new Integer(response.getStatusCode()).toString();
            }
        } catch (Exception ex) {
            throw ex;
        }
        urlMap.put("responseText", responseText);
        urlMap.put("responseCode", responseCode);
        return urlMap;
    }

    /**
     * Checks the response length, then reads it without treating 5xx as a body.
     */
    public static String getUrlResponseString(HTTPResponse response) throws Exception {
        checkResponseLength(response);
        response.toString();
        String responseText = getUrlResponseString(response, false);

        return responseText;
    }

    /**
     * When throwHTTPError is true, 5xx bodies are returned as text like any other response. When
     * it is false they are replaced by a generic message.
     */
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
                    // Assumes the charset parameter is the second segment of the header:
                    // text/html; charset=ISO-8859-1 gives ISO-8859-1. Otherwise the exception
                    // propagates to the caller.
                    charSet = contentType.split(";")[1].split("=")[1];
                    responseText = new String(responseByte, charSet);
                }
                out.log(Level.INFO, "responseString :::: {0}", responseText);
                try {
                    // 2097152 bytes is 2 MiB. Larger bodies raise an event but are still returned
                    // in full.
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

    /**
     * Codes not listed here, including every 3xx and other 4xx or 5xx codes, give the plain text
     * HTTP Error.
     */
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
        // leftVal must be a HashMap for every operator. Operators not handled return null.
        HashMap map = (HashMap) leftVal;
        switch (operator) {
            case 260:
                // Returns the same map instance, not a copy.
                return map;
            case 284:
                String str = (String) rightVal;
                // The key is removed only when a non-null value is found, and that value is
                // returned. A missing key gives null and leaves the map unchanged.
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
                    // A non-String key throws ClassCastException. A null key reports false without
                    // looking it up.
                    return map.containsKey((String) rightVal);
                }
                return false;
            case 250:
                if (rightVal != null) {
                    // A null value reports false even if the map holds null values.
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
                        // Every key must be a String, or the cast fails.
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
                    // Leading whitespace is trimmed so the parser accepts content that starts with
                    // blank lines before the XML declaration.
                    xmlContent = xmlContent.trim();
                    XMLJsonUtil xutil = new XMLJsonUtil();
                    if (xutil.isValidXPathExpression((String) rightVal)) {

                        // Prefixes in the XPath are resolved against namespaces declared in the
                        // document itself. An undeclared prefix resolves to null.
                        final HashMap nsMap = getNameSpaceUrlMap(xmlContent);
                        Set ke = nsMap.keySet();
                        Iterator it = ke.iterator();
                        while (it.hasNext()) {
                            String s = (String) it.next();
                        }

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
                        StringBuffer StringBuffer1 = new StringBuffer(xmlContent);
                        ByteArrayInputStream xmlInputStream = new ByteArrayInputStream((StringBuffer1.toString()).getBytes("UTF-8"));
                        Properties dbfFeatures = new Properties();
                        // Namespace awareness must be on, or prefixed XPath steps would not match
                        // namespaced elements.
                        dbfFeatures.setProperty("http://xml.org/sax/features/namespaces", "true");
                        DocumentBuilder docBuilder = SecurityUtil.getDocumentBuilder(true, false, dbfFeatures);
                        Document xmlDoc = docBuilder.parse(xmlInputStream);
                        NodeList nodeList = (NodeList) xpath.evaluate((String) rightVal, xmlDoc, XPathConstants.NODESET);

                        String validatedExp = xutil.getXMLNodeValueFromNodeList(nodeList, nsMap);
                        if (xmlData != null) {
                            // The result is also stored on the template data when one is supplied.
                            xmlData.setParsedXMLContent(validatedExp);
                        }
                        return validatedExp;
                    } else {
                        // The error code is set before throwing so the catch below reports an
                        // XPath format error instead of a generic one.
                        errorCode = ErrorCode.ERR_XPATH_FORMAT;
                        throw new WorkFlowExecException();
                    }
                }
                default:
                    return null;
            }
        } catch (Exception e) {
            // Every failure, including parse errors, leaves as a WorkFlowExecException carrying
            // the operator and error code.
            throw ErrorUtil.getWorkFlowExecException(e, new OperationEvalError(operator, errorCode, params));
        }

    }

    public static Object evaluateNumericExpression(Object leftoVal, int operator, Object rightoVal, List leftOpndInfo, List rightOpndInfo, boolean isToLong) throws WorkFlowExecException, WorkEngineSystemException {

        ErrorCode errorCode = ErrorCode.ERROR;
        Object[] params = new Object[0];
        try {
            // Integer and Long operands (or nulls) go to the Long overload, except division when
            // isToLong is false. That case falls through to BigDecimal, so 7 / 2 gives 3.5 rather
            // than an integer result.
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

            // Non-BigDecimal values are converted through their string form, so a Double keeps its
            // printed digits: 0.1 becomes 0.1, not its binary expansion.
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
                        // Unary minus negates the right operand, not the left.
                        return rightVal.negate();
                    }
                    break;
                default:
                    break;
            }
            // Every binary operator below requires both operands to pass isValidOperand. Otherwise
            // the result is null rather than an error.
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
                            // Exact division is tried first, so terminating results keep their
                            // natural scale: 10 / 4 gives 2.5.
                            return leftVal.divide(rightVal);
                        } catch (ArithmeticException ae) {
                            //for non-terminating decimals doing manual scale & round
                            return leftVal.divide(rightVal, 16, RoundingMode.HALF_UP);
                        }
                    } catch (ArithmeticException ae) {
                        // Division by zero fails both divides and lands here. errorCode must be
                        // set before rethrowing because the outer catch reads it to build the
                        // OperationEvalError.
                        errorCode = ErrorCode.DIV_BY_ZERO_ERROR;
                        throw ae;
                    }
                }
                case 5: {
                    if (rightVal.compareTo(new BigDecimal(0)) != 0) {
                        // The remainder takes the sign of the dividend: -7 % 3 gives -1 and 7 % -3
                        // gives 1.
                        return leftVal.divideAndRemainder(rightVal)[1];
                    }
                    errorCode = ErrorCode.DIV_BY_ZERO_ERROR;
                    throw new WorkFlowExecException();
                }

                case 201:
                    if (rightVal != null) {
                        String temp = leftVal.toString();
                        Double left = new Double(temp);
                        double leftTempDouble = left.doubleValue();
                        temp = rightVal.toString();
                        Double right = new Double(temp);
                        double rightTempDouble = right.doubleValue();
                        // The power is computed in double, so precision is limited to a double. 2
                        // ^ 10 gives 1024.0 and 2 ^ 0.5 gives 1.4142135623730951. An infinite or
                        // NaN result cannot be turned into a BigDecimal and surfaces as a
                        // WorkFlowExecException.
                        return new BigDecimal(new Double(Math.pow(leftTempDouble, rightTempDouble)).toString());
                    } else {
                        // A null exponent yields 1.
                        return new BigDecimal("1");
                    }
                case 200: {
                    int a;
                    if (rightVal == null) {
                        a = 0;
                    } else {
                        String str = rightVal.toString();
                        // The scale must be an integral string. A value such as 2.0 throws
                        // NumberFormatException, which is wrapped below.
                        Integer a1 = new Integer(str);
                        a = a1.intValue();
                    }
                    // Rounds HALF_UP to the given number of places: 2.345 with 2 gives 2.35. A
                    // negative scale rounds to the left of the point: 1234 with -2 gives 1.2E+3.
                    return leftVal.setScale(a, RoundingMode.HALF_UP);
                }

                case 202:
                    if (rightVal != null) {
                        // A null second operand leaves the first one unchanged for max.
                        return leftVal.max(rightVal);
                    } else {
                        return leftVal;
                    }
                case 203:
                    if (rightVal != null) {
                        // A null second operand leaves the first one unchanged for min.
                        return leftVal.min(rightVal);
                    } else {
                        return leftVal;
                    }
                default:
                    // Unknown operators end here, and the catch below wraps this exception like
                    // any other.
                    throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);
            }

        } catch (Exception e) {
            throw ErrorUtil.getWorkFlowExecException(e, new OperationEvalError(operator, errorCode, params));
        }
    }

}
