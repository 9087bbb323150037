/*
 * One-shot handoff of a result. complete stores the error, where null means success, and then
 * releases the one-count latch, so a thread returning from await sees the stored value.
 */
package app.threeds;

import java.util.concurrent.CountDownLatch;

import app.payment2.ErrorDetails;

public class CompletionLatch {
	
	public final CountDownLatch latch = new CountDownLatch(1);
	public ErrorDetails error;
	public CompletionLatch(){}

	public final void complete(ErrorDetails error){

		this.error = error;

		this.latch.countDown();
	}
}
