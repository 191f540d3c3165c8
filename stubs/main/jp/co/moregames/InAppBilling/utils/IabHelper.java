// Stand-in for the store in-app billing helper library (not the real library): setup, inventory, purchase flow and consumption with no store behind it.
package jp.co.moregames.InAppBilling.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Billing helper with no store app behind it. Nothing is owned until a paid purchase comes back
 * through handleActivityResult; owned purchases are kept in the SharedPreferences file
 * OWNED_PREFS (key = sku, value = JSON {"itemType", "purchaseData", "signature"}) until they are
 * consumed. Product details come from the catalogue resource /iab_catalogue.tsv (sku, title,
 * description, price; tab separated). Asynchronous calls answer on the main looper. The public
 * key is taken but no signature is checked.
 */
public class IabHelper {
	static final String TAG = "IabHelper";

	// Response codes
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	static final int BILLING_RESPONSE_RESULT_ERROR = 6;
	static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	// Item type of every purchase this helper starts
	static final String ITEM_TYPE_INAPP = "inapp";

	// Extras of the purchase screen's result
	static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

	// Action of the store's purchase screen
	static final String ACTION_PURCHASE = "jp.co.moregames.InAppBilling.PURCHASE";

	// Preferences file of owned, not yet consumed purchases
	static final String OWNED_PREFS = "iab_stand_in_owned";

	// Product catalogue on the class path
	static final String CATALOGUE = "/iab_catalogue.tsv";

	Context mContext;
	Handler mHandler = new Handler(Looper.getMainLooper());
	boolean mDebugLog = false;
	boolean mSetupDone = false;

	// Pending purchase flow
	int mRequestCode;
	OnIabPurchaseFinishedListener mPurchaseListener;
	String mPurchasingItemType;

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		public void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		public void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnConsumeMultiFinishedListener {
		public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
	}

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		logDebug("Starting setup.");
		mHandler.post(new Runnable() {
			public void run() {
				mSetupDone = true;
				logDebug("Setup finished.");
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	/**
	 * Owned purchases, plus the catalogue details of moreSkus and of the owned skus when
	 * querySkuDetails is true.
	 */
	public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
		if (!mSetupDone) {
			throw new IabException(BILLING_RESPONSE_RESULT_ERROR, "IAB helper is not set up.");
		}
		Inventory inv = new Inventory();
		SharedPreferences owned = ownedPrefs();
		for (String sku : owned.getAll().keySet()) {
			try {
				JSONObject record = new JSONObject(owned.getString(sku, ""));
				inv.addPurchase(new Purchase(record.getString("itemType"), record.getString("purchaseData"), record.getString("signature")));
			} catch (JSONException e) {
				throw new IabException(BILLING_RESPONSE_RESULT_ERROR, "Bad owned purchase record for " + sku + ": " + e.getMessage());
			}
		}
		logDebug("Owned purchases: " + owned.getAll().keySet());

		if (querySkuDetails) {
			List<String> skus = new ArrayList<String>(owned.getAll().keySet());
			if (moreSkus != null) {
				skus.addAll(moreSkus);
			}
			for (SkuDetails d : readCatalogue()) {
				if (skus.contains(d.getSku())) {
					inv.addSkuDetails(d);
				}
			}
		}
		return inv;
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		mHandler.post(new Runnable() {
			public void run() {
				IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
				Inventory inv = null;
				try {
					inv = queryInventory(false, null);
				} catch (IabException e) {
					result = new IabResult(BILLING_RESPONSE_RESULT_ERROR, e.getMessage());
				}
				logDebug("Query inventory: " + result);
				listener.onQueryInventoryFinished(result, inv);
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		mHandler.post(new Runnable() {
			public void run() {
				listener.onConsumeFinished(purchase, consume(purchase));
			}
		});
	}

	public void consumeAsync(final List<Purchase> purchases, final OnConsumeMultiFinishedListener listener) {
		mHandler.post(new Runnable() {
			public void run() {
				List<IabResult> results = new ArrayList<IabResult>();
				for (Purchase p : purchases) {
					results.add(consume(p));
				}
				listener.onConsumeMultiFinished(purchases, results);
			}
		});
	}

	/**
	 * Opens the store's purchase screen; the outcome arrives through handleActivityResult with the
	 * same requestCode.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		if (!mSetupDone) {
			throw new IllegalStateException("IAB helper is not set up. Can't perform operation: launchPurchaseFlow");
		}
		logDebug("Launching purchase flow for " + sku);
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		mPurchasingItemType = ITEM_TYPE_INAPP;
		act.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("sku", sku).putExtra("developerPayload", extraData), requestCode);
	}

	/**
	 * Returns false unless requestCode belongs to the pending purchase flow. A cancelled or empty
	 * result is reported as a failure; a RESULT_OK result with purchase data and signature is
	 * recorded as owned and reported as success.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (mPurchaseListener == null || requestCode != mRequestCode) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;

		if (resultCode == Activity.RESULT_CANCELED) {
			logDebug("Purchase canceled.");
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
			return true;
		}
		String purchaseData = data == null ? null : data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
		String signature = data == null ? null : data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
		if (resultCode != Activity.RESULT_OK || purchaseData == null || signature == null) {
			logDebug("Purchase failed. resultCode " + resultCode + ", data " + data);
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Purchase failed: no purchase data."), null);
			return true;
		}

		Purchase purchase;
		try {
			purchase = new Purchase(mPurchasingItemType, purchaseData, signature);
			JSONObject record = new JSONObject();
			record.put("itemType", mPurchasingItemType);
			record.put("purchaseData", purchaseData);
			record.put("signature", signature);
			ownedPrefs().edit().putString(purchase.getSku(), record.toString()).commit();
		} catch (JSONException e) {
			logDebug("Bad purchase data: " + e.getMessage());
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Failed to parse purchase data."), null);
			return true;
		}
		logDebug("Purchase successful: " + purchase.getSku());
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		return true;
	}

	IabResult consume(Purchase purchase) {
		if (!mSetupDone) {
			return new IabResult(BILLING_RESPONSE_RESULT_ERROR, "IAB helper is not set up.");
		}
		SharedPreferences owned = ownedPrefs();
		if (!owned.contains(purchase.getSku())) {
			logDebug("Not owned, can't consume: " + purchase.getSku());
			return new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku());
		}
		owned.edit().remove(purchase.getSku()).commit();
		logDebug("Consumed " + purchase.getSku());
		return new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
	}

	SharedPreferences ownedPrefs() {
		return mContext.getSharedPreferences(OWNED_PREFS, Context.MODE_PRIVATE);
	}

	List<SkuDetails> readCatalogue() throws IabException {
		List<SkuDetails> list = new ArrayList<SkuDetails>();
		InputStream in = getClass().getResourceAsStream(CATALOGUE);
		if (in == null) {
			throw new IabException(BILLING_RESPONSE_RESULT_ERROR, "Product catalogue not found: " + CATALOGUE);
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] cols = line.split("\t");
				if (cols.length != 4) {
					throw new IabException(BILLING_RESPONSE_RESULT_ERROR, "Bad catalogue line: " + line);
				}
				list.add(new SkuDetails(cols[0], cols[1], cols[2], cols[3]));
			}
		} catch (IOException e) {
			throw new IabException(BILLING_RESPONSE_RESULT_ERROR, "Failed to read product catalogue: " + e.getMessage());
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// nothing left to read
			}
		}
		return list;
	}

	void logDebug(String msg) {
		if (mDebugLog) {
			Log.d(TAG, msg);
		}
	}
}
