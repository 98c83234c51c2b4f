/*
 * Type 0 message whose content is the given text, which ChatMsgAdapter shows smiley-parsed.
 */
package unnamed;

public class TextMessage extends Message2 {

    public TextMessage(String text) {
        super();
        setType(0);
        setContent(text);
    }

}
