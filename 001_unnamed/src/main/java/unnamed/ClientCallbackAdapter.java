/*
 * Bridges a ResultListener to login. On success it ignores the result text and calls
 * chatClient.login with the stored listener and params; on failure it passes the reason to the
 * listener.
 */
package unnamed;

class ClientCallbackAdapter implements ResultListener {
    final MeChatClient chatClient;
    private final LoginCallback listener;
    private final ParamsHolder params;

    ClientCallbackAdapter(MeChatClient chatClient, LoginCallback listener, ParamsHolder params) {
        this.chatClient = chatClient;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void onSuccess(String s) {
        chatClient.login(listener, params);
    }

    @Override
    public void onFailure(String s) {
        listener.onFailure(s);
    }
}
