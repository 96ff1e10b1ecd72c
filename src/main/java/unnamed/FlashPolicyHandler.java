package unnamed;

import java.net.InetSocketAddress;

public abstract class FlashPolicyHandler implements WebSocketListener {

    public HandshakeResponse createHandshake(WebSocketConnection webSocket, LogSink request, LogSink response)
    {
        return new PolicyResponse();
    }

    public void onHandshakeComplete(WebSocketConnection webSocket, LogSink request)
    {
    }

    public void onHandshakeAccepted(WebSocketConnection webSocket, LogSink request, ServerHandshake response)
    {
    }

    public void onWebsocketPong(WebSocketConnection webSocket, WebSocketFrame frame)
    {
    }

    public void onWebsocketPing(WebSocketConnection webSocket, WebSocketFrame frame)
    {
        FrameBase pong = new FrameBase(frame);
        pong.opcode = WebSocketFrame.Opcode.PONG;
        webSocket.sendFrame(pong);
    }

    public String getFlashPolicy(WebSocketConnection webSocket)
        throws ErrorCodeException
    {
        InetSocketAddress localSocketAddress = webSocket.getLocalSocketAddress();
        if ( localSocketAddress == null ) {
            throw new ProtocolErrorException("socket not bound");
        }
        StringBuffer source = new StringBuffer( 90 );
        source.append("<cross-domain-policy><allow-access-from domain=\"*\" to-ports=\"");
        source.append(localSocketAddress.getPort());
        source.append("\" /></cross-domain-policy>");
        source.append('\u0000');
        return source.toString();
    }
}
