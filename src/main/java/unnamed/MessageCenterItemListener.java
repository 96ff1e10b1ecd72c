package unnamed;

/**
 * The message center's listener on its menu popup; the menu's entries reach the message center
 * through it.
 */
public class MessageCenterItemListener implements MessageMenuPopup.MessageMenuListener {

    public final MessageCenterView center;

    public MessageCenterItemListener(MessageCenterView center) {
        this.center = center;
    }
}
