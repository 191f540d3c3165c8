// Stand-in for the store in-app billing helper library (not the real library): one product's details from the catalogue.
package jp.co.moregames.InAppBilling.utils;

/**
 * One row of the stand-in's product catalogue: sku, title, description and display price.
 */
public class SkuDetails {
	String mSku;
	String mTitle;
	String mDescription;
	String mPrice;

	SkuDetails(String sku, String title, String description, String price) {
		mSku = sku;
		mTitle = title;
		mDescription = description;
		mPrice = price;
	}

	public String getSku() { return mSku; }
	public String getTitle() { return mTitle; }
	public String getDescription() { return mDescription; }
	public String getPrice() { return mPrice; }
}
