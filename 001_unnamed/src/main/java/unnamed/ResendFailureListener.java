/*
 * Receives the outcome of resending a non-text message and writes it back onto the message the
 * list holds.
 */
package unnamed;

class ResendFailureListener implements MessageListener {
    final ResendClickListener parent;

    ResendFailureListener(ResendClickListener resendClickListener) {
        parent = resendClickListener;
    }

    @Override
    public void onMessage(Message2 msg) {
        // On a reply, the returned id and status are copied onto the held message, which is then
        // updated in the store before the list is rebound.
        parent.message.setId(msg.getId());
        parent.message.setStatus(msg.getStatus());
        parent.adapter.messageStore.updateMessage(parent.message);
        parent.adapter.notifyDataSetChanged();
        Logger3.debug("ChatMsgAdapter", "resend msg suc");
    }

    @Override
    public void onMessageWithId(Message2 msg, String reason) {
        // Failure is persisted, and the reason is logged.
        parent.message.setStatus("failure");
        parent.adapter.messageStore.updateMessage(parent.message);
        parent.adapter.notifyDataSetChanged();
        Logger3.debug("ChatMsgAdapter", (new StringBuilder("resend msg failed. reson = ")).append(reason).toString());
    }
}
