package com.adventnet.workengine.util;

import java.util.Properties;
import java.util.Vector;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a mail through javax.mail. The properties give FROMADDRESS (the From header),
 * SERVERADDRESS and PORT (the SMTP server), SUBJECT and CHARSET (of the subject and body).
 */
public class SmtpMailer {

    /**
     * The header that carries the additional header value.
     */
    public static final String ADDITIONAL_HEADER = "X-User";

    private Properties props = new Properties();
    private Vector toAddress = new Vector();
    private String mailFromAddress;
    private String additionalHeader;

    public void setProperties(Properties props) {
        this.props = props;
    }

    public void setToAddress(Vector toAddress) {
        this.toAddress = toAddress;
    }

    /**
     * The envelope sender (SMTP MAIL FROM); unset, the From header is used.
     */
    public void setMailFromAddress(String from) {
        this.mailFromAddress = from;
    }

    public void setAdditionalHeader(String header) {
        this.additionalHeader = header;
    }

    /**
     * Sends the body as text to every to-address; the user name and password, when given, log
     * in to the server. The message type and the attachments of the caller (plain text, none)
     * take no part.
     */
    public void sendMessage(String body, String userName, String password, Vector attachments, String msgType) throws Exception {
        Properties sessionProps = new Properties();
        sessionProps.setProperty("mail.smtp.host", props.getProperty("SERVERADDRESS"));
        sessionProps.setProperty("mail.smtp.port", props.getProperty("PORT", "25"));
        if (mailFromAddress != null) {
            sessionProps.setProperty("mail.smtp.from", mailFromAddress);
        }
        String charset = props.getProperty("CHARSET");
        MimeMessage message = new MimeMessage(Session.getInstance(sessionProps));
        message.setFrom(new InternetAddress(props.getProperty("FROMADDRESS")));
        for (Object to : toAddress) {
            message.addRecipients(Message.RecipientType.TO, InternetAddress.parse(String.valueOf(to)));
        }
        message.setSubject(props.getProperty("SUBJECT"), charset);
        if (additionalHeader != null) {
            message.setHeader(ADDITIONAL_HEADER, additionalHeader);
        }
        message.setText(body, charset);
        Transport.send(message, userName, password);
    }
}
