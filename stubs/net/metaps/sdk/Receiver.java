// Stand-in for the Metaps SDK (an offer-wall service, not rebuilt here): see adservice.AdNetwork.
package net.metaps.sdk;

public interface Receiver {
	/** Takes a credit; false leaves it waiting for the next report. */
	boolean retrieve(int currencyAmount, Offer offer);

	boolean finalizeOnError(Offer offer);
}
