// Stand-in for the store in-app billing helper library (not the real library): owned purchases and product details of one query.
package jp.co.moregames.InAppBilling.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Result of one inventory query, keyed by sku. A sku that is not owned has no purchase; a sku
 * missing from the catalogue (or not asked for) has no details.
 */
public class Inventory {
	Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	Inventory() { }

	public SkuDetails getSkuDetails(String sku) { return mSkuMap.get(sku); }
	public Purchase getPurchase(String sku) { return mPurchaseMap.get(sku); }
	public boolean hasDetails(String sku) { return mSkuMap.containsKey(sku); }

	void addSkuDetails(SkuDetails d) { mSkuMap.put(d.getSku(), d); }
	void addPurchase(Purchase p) { mPurchaseMap.put(p.getSku(), p); }
}
