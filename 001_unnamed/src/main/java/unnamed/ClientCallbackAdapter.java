package unnamed;

class ClientCallbackAdapter implements ResultListener {
    final MeChatClient chatClient;
    private final LoginCallback listener;
    private final ParamsHolder params;

    ClientCallbackAdapter(MeChatClient chatClient2, LoginCallback listener, ParamsHolder params2) {
        chatClient = chatClient2;
        this.listener = listener;
        params = params2;
    }

    /**
     * The preceding step succeeded, so login runs with the same listener and params. A failure
     * goes straight to the listener.
     */
    @Override
    public void onSuccess(String s) {
        chatClient.login(listener, params);
    }

    @Override
    public void onFailure(String s) {
        listener.onFailure(s);
    }
}
