// Stand-in for Java-WebSocket's Draft, for the decompiled copy in unnamed/; not the real library.
package unnamed;

public abstract class WebSocketDraft {
    public enum MatchResult { MATCHED, NOT_MATCHED }

    public abstract MatchResult matchHandshake(LogSink handshake);

    public abstract WebSocketDraft createInstance();
}
