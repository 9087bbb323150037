/*
 * Holds the header fields, body bytes and parts list of one message as public fields, with no
 * behaviour beyond setting defaults.
 */
package app.session2;

import java.util.Vector;

import app.strings.NativeCore;

public class MessageInfo {
    public String subject;
    public String sender;
    public String recipient;
    public String cc;
    public String bcc;
    public String replyTo;
    /** The key store alias of the certificate that this describes. */
    public String alias;
    public String date;
    /**
     * Starts out referring to the shared FileText.byteBuffer array itself, not to a copy.
     */
    public byte[] payload = FileText.byteBuffer;
    public String messageId;
    public String charset;
    public String contentType;
    public String encoding;
    public boolean multipart = false;
    public String boundary;
    public String header;
    public Vector parts;

    public MessageInfo() {
        // Every string field except alias starts with this one default value, while alias stays
        // null.
        String defaultValue = NativeCore.decodeString(827140624);
        subject = defaultValue;
        sender = defaultValue;
        recipient = defaultValue;
        cc = defaultValue;
        bcc = defaultValue;
        replyTo = defaultValue;
        date = defaultValue;
        messageId = defaultValue;
        charset = defaultValue;
        contentType = defaultValue;
        encoding = defaultValue;
        boundary = defaultValue;
        header = defaultValue;
        parts = new Vector();
    }

}
