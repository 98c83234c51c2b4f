/*
 * Binary response handler whose success and failure callbacks both do nothing, so whatever
 * response it receives is dropped.
 */
package unnamed;

import org.apache.http.Header;

class EmptyBinaryHandler extends BinaryResponseHandler {
    final MeChatClient chatClient;

    EmptyBinaryHandler(MeChatClient mcChatClient) {
        chatClient = mcChatClient;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] binaryData) {

    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] binaryData, Throwable error) {

    }
}
