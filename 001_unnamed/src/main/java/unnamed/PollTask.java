/*
 * Runnable that calls MechatService.poll for its service each time it runs.
 */
package unnamed;

import com.belralio.mechatlibrary.MechatService;

public class PollTask implements Runnable {
    final MechatService service;

    public PollTask(MechatService service) {
        this.service = service;
    }

    @Override
    public void run() {
        MechatService.poll(service);
    }
}
