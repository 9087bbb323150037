package app.session2;

import text.MessageBuilder;

public class LogForwarder extends BaseLogger
{

    public SessionManager sink;

    // Hands the entry on to the attached session, if there is one
    @Override
    public void report(int severity, String message, String context)
    {
        if (sink != null)
            sink.log(severity,
                    MessageBuilder.appendPair(new StringBuilder(), StringDecoder.tag("", 0, 11, 24), message),
                    StringDecoder.tag("", 11, 8, 98));
    }

}
