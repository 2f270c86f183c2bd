package com.adventnet.workengine.util;

import java.util.Properties;
import java.util.Vector;

/**
 * Sends a mail through javax.mail.
 */
public class SmtpMailer {

    public void setProperties(Properties props) {
        throw new UnsupportedOperationException();
    }

    public void setToAddress(Vector toAddress) {
        throw new UnsupportedOperationException();
    }

    public void setMailFromAddress(String from) {
        throw new UnsupportedOperationException();
    }

    public void setAdditionalHeader(String header) {
        throw new UnsupportedOperationException();
    }

    public void sendMessage(String body, String userName, String password, Vector attachments, String msgType) throws Exception {
        throw new UnsupportedOperationException();
    }
}
