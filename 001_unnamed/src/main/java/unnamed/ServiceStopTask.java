/*
 * Delayed task that stops the owner's service when it runs.
 */
package unnamed;

class ServiceStopTask implements Runnable {

	final PushEventReceiver owner;

	ServiceStopTask(PushEventReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.service.stopSelf();
	}

}
