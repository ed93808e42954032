package gov.va.med.datasharing.common.regulator;

import java.util.Random;

/**
 * {@link BlockingRateRegulator} used to regulate rates by randomly blocking
 * the thread of execution.  The range of wait times determines the pause time
 * range.
 *        
 */
public class RandomRangeRateRegulator implements BlockingRateRegulator {

	private final Random r = new Random();
	private int minWait;
	private int maxWait;

	/**
	 * Minimum wait time (in ms) for the randomly generated pause time.
	 * @param minWait
	 */
	public void setMinWait(int minWait) {
		this.minWait = minWait;
	}

	/**
	 * Maximum wait time (in ms) for the randomly generated pause time.
	 * @param maxWait
	 */
	public void setMaxWait(int maxWait) {
		this.maxWait = maxWait;
	}

	@Override
	public void block() {
		// With maxWait at 0 or below, there is no pause at all, whatever minWait holds.
		int pauseTime = 0;
		if (maxWait > 0) {
			int seed = maxWait - minWait;
			// The pause is minWait plus a value in [0, maxWait-minWait). For example, min 100 and
			// max 500 gives 100 to 499 ms. If maxWait is not above minWait, the pause is exactly
			// minWait.
			pauseTime = seed > 0 ? r.nextInt(seed) : 0;
			pauseTime += minWait;
		}
		if (pauseTime > 0) {
			try {
				Thread.sleep(pauseTime);	// pause
			}
			catch (InterruptedException ex) {
				// does not matter
			}
		}
	}
}
