/*
 * Receives the outcome of resending a text message: on success it marks the held message arrived,
 * saves it and refreshes the list.
 */
package unnamed;

class ResendSuccessListener implements MessageCallback {
    final ResendClickListener parent;

    ResendSuccessListener(ResendClickListener resendClickListener) {
        parent = resendClickListener;
    }

    @Override
    public void onMessage(Message2 msg) {
        parent.message.setStatus("arrived");
        parent.adapter.messageStore.saveMessage(parent.message);
        parent.adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageWithId(Message2 msg, String reason) {
        // A failure changes only the in-memory status; nothing is written to the store.
        parent.message.setStatus("failure");
        parent.adapter.notifyDataSetChanged();
    }
}
