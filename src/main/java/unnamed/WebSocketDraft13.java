/*
 * WebSocket draft that adds Sec-WebSocket-Version 13 to the outgoing handshake headers after the
 * base headers, and accepts a handshake only when readVersion reports 13. createInstance yields a
 * fresh draft instead of this one.
 */
package unnamed;

public class WebSocketDraft13 extends BaseWebSocketDraft
{

    public WebSocketDraft13()
    {
    }

    @Override
    public WildcardFilter addHandshakeHeaders(WildcardFilter widcardfilter)
    {
        super.addHandshakeHeaders(widcardfilter);
        widcardfilter.headers.put("Sec-WebSocket-Version", "13");
        return widcardfilter;
    }

    @Override
    public WebSocketDraft.MatchResult matchHandshake(LogSink logsink)
    {
        if (readVersion(logsink) == 13)
        {
            return WebSocketDraft.MatchResult.MATCHED;
        } else
        {
            return WebSocketDraft.MatchResult.NOT_MATCHED;
        }
    }

    @Override
    public WebSocketDraft createInstance()
    {
        return new WebSocketDraft13();
    }
}
