/*
 * Acts as a timeout: sleeps sleepTime milliseconds, then interrupts the worker thread;
 * interrupting this runnable during the sleep skips that interrupt and leaves the worker running.
 */
package selsalio;

public class TimerThread implements Runnable {
	private Thread worker;
	private int sleepTime;

	public TimerThread(Thread worker, int sleepTime) {
		this.worker = worker;
		this.sleepTime = sleepTime;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(sleepTime);
			worker.interrupt();
		} catch (Exception e) {
			if (e instanceof InterruptedException) {
				System.out.println("timer thread interrupted");
			}

			else {
				System.out.println("timer thread exception");
			}
		}

	}

}
