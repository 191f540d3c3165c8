// Stand-in for the store in-app billing helper library (not the real library): failure of a synchronous billing call.
package jp.co.moregames.InAppBilling.utils;

/**
 * Thrown by IabHelper.queryInventory; the message is the one of the failed IabResult.
 */
public class IabException extends Exception {
	public IabException(int response, String message) {
		super(new IabResult(response, message).toString());
	}
}
