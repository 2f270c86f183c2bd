package com.adventnet.iam.security;

import java.util.Properties;
import javax.xml.parsers.DocumentBuilder;

/**
 * Stand-in for the security framework's SecurityUtil.
 */
public class SecurityUtil {

    public static DocumentBuilder getDocumentBuilder(boolean namespaceAware, boolean validating, Properties features) throws Exception { throw new UnsupportedOperationException(); }
}
