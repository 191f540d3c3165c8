/*
 * Drives the activity's three purchase lines (main, bonus story and story select) through product
 * lookup, purchase, activity result and unfinished-transaction recovery, and checks the callbacks
 * recorded in GameSide.calls and their order. Each test builds a fresh activity and clears the
 * recorded calls. Helpers idle the main looper so posted work runs, and build a receipt from the
 * purchase intent the activity started, echoing its developer payload. They also feed that receipt
 * back as an activity result and seed the owned-purchase preferences so a purchase looks kept by
 * the store. Revenue reporting is seen only through a count of Adjust log lines.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.cocos2dx.cpp.GameSide;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Product ids used as SKUs; B1 and B2 are reused across lines to show one SKU can be bought on
     * several lines at once, and UNKNOWN is an id the details lookup is expected not to find.
     */
    static final String M1 = "jp.co.welrovan.adv.slg.wpropose_001", M2 = "jp.co.welrovan.adv.slg.wpropose_002";
    static final String B1 = "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_1_6";
    static final String B2 = "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_1_6";
    static final String UNKNOWN = "jp.co.welrovan.adv.slg.wpropose_999";
    /**
     * Log message counted by adjustErrors: each verified purchase is expected to add exactly one
     * such line and a failed verification none, so the count shows whether revenue tracking was
     * attempted.
     */
    static final String NOT_STARTED = "Adjust not initialized correctly";

    MainActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so launch-time billing setup is done before each
        // test; clearing GameSide afterwards drops launch calls such as the timezone report, so
        // the asserted lists hold only billing callbacks.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameSide.clear();
    }

    @Test
    public void mainLineReportsDetailsPurchasesAndRevenue() throws Exception {
        // The details come back through posted work, so idle() must run before the assertion; the
        // four reported lists are parallel, with index 0 of each describing M1.
        MainActivity.getSkuDetailsList(new String[] { M1, M2 });
        idle();
        assertEquals("[MainActivity.onSuccessGetProductId([" + M1 + ", " + M2 + "], [Item 001, Item 002], "
                + "[Main store item 001, Main store item 002], [\u00a5120, \u00a5600])]", GameSide.calls.toString());

        // The purchase starts a screen for result with request code 1001, and receipt() reads that
        // started intent, so it must follow the purchase call.
        MainActivity.purchaseProductId(M2);
        String receipt = receipt(1001);
        pay(1001, receipt);
        // subList(1, 3) skips the details report at index 0: onPurchase reports the start and
        // onFinishedPurchase the verified receipt with its signature.
        assertEquals("[MainActivity.onPurchase(true, " + M2 + "), MainActivity.onFinishedPurchase(true, " + M2 + ", "
                + receipt + ", sig)]", GameSide.calls.subList(1, 3).toString());
        // One revenue attempt for one verified purchase, and nothing left in the owned store once
        // the purchase is consumed.
        assertEquals(1, adjustErrors());
        assertTrue(owned().getAll().isEmpty());

        // a purchase the store kept while its result never came back
        MainActivity.purchaseProductId(M1);
        // The started request is read but never answered; own() records it as owned instead, so
        // the next details query must find and finish it.
        receipt = receipt(1001);
        own(receipt);
        GameSide.clear();
        MainActivity.getSkuDetailsList(new String[] { M1, M2 });
        idle();
        // The recovered purchase is reported at index 0, before the details callback of the same
        // query.
        assertEquals("MainActivity.onFinishedPurchase(true, " + M1 + ", " + receipt + ", sig)", GameSide.calls.get(0));
        assertTrue(GameSide.calls.get(1).startsWith("MainActivity.onSuccessGetProductId(["));
        assertTrue(owned().getAll().isEmpty());
        // Whatever dialog the flow showed last must be closed once the looper is idle.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bonusStoryLineReportsDetailsAndPurchase() throws Exception {
        MainActivity.getBonusStorySkuDetailsList(new String[] { B1, B2 });
        idle();
        // The bonus line uses request code 1003, and the option string travels with the purchase.
        MainActivity.purchaseBonusStoryProductId(B1, "opt");
        String receipt = receipt(1003);
        pay(1003, receipt);
        // The bonus line reports only through its own callbacks, never through the main line's.
        assertEquals("[MainActivity.onSuccessGetBonusStoryProductId([" + B1 + ", " + B2 + "], [Bonus story 1-1-6, Album story 1-1-6], "
                + "[Extra story, main 1-1-6, Extra story, album 1-1-6], [\u00a5360, \u00a5480]), "
                + "MainActivity.onBonusStoryPurchase(true, " + B1 + "), "
                + "MainActivity.onFinishedBonusStoryPurchase(true, " + B1 + ", " + receipt + ", sig)]", GameSide.calls.toString());
        assertEquals(1, adjustErrors());
        // The option is kept in default preferences under the SKU plus "optionbonusstory" and
        // survives a successful finish.
        assertEquals("opt", prefs().getString(B1 + "optionbonusstory", null));
        assertTrue(owned().getAll().isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storySelectLineReportsDetailsAndPurchase() throws Exception {
        MainActivity.getStorySelectSkuDetailsList(new String[] { B2 });
        idle();
        // Story select uses request code 1004 and the suffix "optionstoryselect"; otherwise the
        // flow mirrors the bonus line.
        MainActivity.purchaseStorySelectProductId(B2, "opt");
        String receipt = receipt(1004);
        pay(1004, receipt);
        assertEquals("[MainActivity.onSuccessGetStorySelectProductId([" + B2 + "], [Album story 1-1-6], "
                + "[Extra story, album 1-1-6], [\u00a5480]), "
                + "MainActivity.onStorySelectPurchase(true, " + B2 + "), "
                + "MainActivity.onFinishedStorySelectPurchase(true, " + B2 + ", " + receipt + ", sig)]", GameSide.calls.toString());
        assertEquals(1, adjustErrors());
        assertEquals("opt", prefs().getString(B2 + "optionstoryselect", null));
        assertTrue(owned().getAll().isEmpty());
    }

    @Test
    public void unfinishedTransactionsAreFoundAndCompletedOnEachLine() throws Exception {
        MainActivity.getSkuDetailsList(new String[] { M1 });
        MainActivity.getBonusStorySkuDetailsList(new String[] { B1 });
        MainActivity.getStorySelectSkuDetailsList(new String[] { B2 });
        idle();
        // One purchase per line is started and then seeded as owned without any result, leaving
        // one pending transaction on each line.
        MainActivity.purchaseProductId(M1);
        String main = receipt(1001);
        MainActivity.purchaseBonusStoryProductId(B1, "b-opt");
        String bonus = receipt(1003);
        MainActivity.purchaseStorySelectProductId(B2, "s-opt");
        String select = receipt(1004);
        own(main);
        own(bonus);
        own(select);
        GameSide.clear();

        // Each list holds one owned SKU and one not owned, in either order; the callback names the
        // owned one, and the bonus and story select checks also return the option saved at
        // purchase.
        MainActivity.checkUnfinishedTransaction(new String[] { M2, M1 });
        MainActivity.checkBonusStoryUnfinishedTransaction(new String[] { B2, B1 });
        MainActivity.checkStorySelectUnfinishedTransaction(new String[] { B1, B2 });
        idle();
        // Completion is a separate call made after the check has run; it reports the receipt and
        // signature and consumes the purchase.
        MainActivity.completeUnfinishedTransaction(M1);
        MainActivity.completeBonusStoryUnfinishedTransaction(B1);
        MainActivity.completeStorySelectUnfinishedTransaction(B2);
        idle();
        assertEquals("[MainActivity.onCheckedUnfinishedTransaction(true, " + M1 + "), "
                + "MainActivity.onBonusStoryCheckedUnfinishedTransaction(true, " + B1 + ", b-opt), "
                + "MainActivity.onStorySelectCheckedUnfinishedTransaction(true, " + B2 + ", s-opt), "
                + "MainActivity.onCompletionUnfinishedTransaction(true, " + M1 + ", " + main + ", sig), "
                + "MainActivity.onBonusStoryCompletionUnfinishedTransaction(true, " + B1 + ", " + bonus + ", sig), "
                + "MainActivity.onStorySelectCompletionUnfinishedTransaction(true, " + B2 + ", " + select + ", sig)]",
                GameSide.calls.toString());
        assertTrue(owned().getAll().isEmpty());
        // After completion the saved options are blanked to the empty string rather than removed.
        assertEquals("", prefs().getString(B1 + "optionbonusstory", null));
        assertEquals("", prefs().getString(B2 + "optionstoryselect", null));
    }

    @Test
    public void activityResultsReachTheirOwnLineAndPayloadKeysNeverCollide() throws Exception {
        // B1 is looked up on all three lines so each has its details; the purchases then start in
        // story select, bonus, main order.
        MainActivity.getSkuDetailsList(new String[] { B1 });
        MainActivity.getBonusStorySkuDetailsList(new String[] { B1 });
        MainActivity.getStorySelectSkuDetailsList(new String[] { B1 });
        idle();
        MainActivity.purchaseStorySelectProductId(B1, "");
        String select = receipt(1004);
        Thread.sleep(5); // payloads are made from the time in milliseconds
        MainActivity.purchaseBonusStoryProductId(B1, "");
        String bonus = receipt(1003);
        Thread.sleep(5);
        MainActivity.purchaseProductId(B1);
        String main = receipt(1001);
        GameSide.clear();
        // the same product on all three lines at once: each result reaches its own line and verifies
        pay(1003, bonus);
        pay(1004, select);
        pay(1001, main);
        assertEquals("[MainActivity.onFinishedBonusStoryPurchase(true, " + B1 + ", " + bonus + ", sig), "
                + "MainActivity.onFinishedStorySelectPurchase(true, " + B1 + ", " + select + ", sig), "
                + "MainActivity.onFinishedPurchase(true, " + B1 + ", " + main + ", sig)]", GameSide.calls.toString());

        MainActivity.purchaseProductId(B1);
        receipt(1001);
        // A cancelled result with no data reports failure with empty SKU, receipt and signature
        // fields.
        activity.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        assertEquals("MainActivity.onFinishedPurchase(false, , , )", GameSide.calls.get(GameSide.calls.size() - 1));
    }

    @Test
    public void missingProductStopsTheDetailsReport() {
        // An unknown id makes the main line report nothing at all, while the other two lines
        // report four nulls whether the unknown id comes first or last.
        MainActivity.getSkuDetailsList(new String[] { M1, UNKNOWN });
        MainActivity.getBonusStorySkuDetailsList(new String[] { B1, UNKNOWN });
        MainActivity.getStorySelectSkuDetailsList(new String[] { UNKNOWN, B2 });
        idle();
        assertEquals("[MainActivity.onSuccessGetBonusStoryProductId(null, null, null, null), "
                + "MainActivity.onSuccessGetStorySelectProductId(null, null, null, null)]", GameSide.calls.toString());
    }

    @Test
    public void unverifiedPayloadReportsFalseAndBlanksTheStoredPayload() throws Exception {
        MainActivity.getSkuDetailsList(new String[] { M1 });
        MainActivity.getBonusStorySkuDetailsList(new String[] { B1 });
        MainActivity.getStorySelectSkuDetailsList(new String[] { B2 });
        idle();
        MainActivity.purchaseProductId(M1);
        receipt(1001);
        MainActivity.purchaseBonusStoryProductId(B1, "");
        receipt(1003);
        MainActivity.purchaseStorySelectProductId(B2, "");
        receipt(1004);
        GameSide.clear();
        // A receipt whose developer payload differs from the one the activity issued fails
        // verification: the finish reports false and no revenue log line is written.
        String forged = new JSONObject().put("productId", M1).put("developerPayload", "forged").toString();
        pay(1001, forged);
        assertEquals("[MainActivity.onFinishedPurchase(false, " + M1 + ", " + forged + ", sig)]", GameSide.calls.toString());
        assertEquals(0, adjustErrors());

        for (String sku : new String[] { M1, B1, B2 }) {
            // The forged receipt is seeded as owned for each line's SKU by swapping the product id
            // in its text.
            own(forged.replace(M1, sku));
        }
        GameSide.clear();
        MainActivity.checkUnfinishedTransaction(new String[] { M1 });
        idle();
        // A check that finds only an unverified purchase reports false with an empty SKU.
        assertEquals("MainActivity.onCheckedUnfinishedTransaction(false, )", GameSide.calls.get(0));

        // Details queries on each line find the forged purchases, report them as failed with empty
        // receipt and signature, blank the payload stored under the SKU plus each line's suffix,
        // and empty the owned store.
        MainActivity.getSkuDetailsList(new String[] { M1 });
        MainActivity.getBonusStorySkuDetailsList(new String[] { B1 });
        MainActivity.getStorySelectSkuDetailsList(new String[] { B2 });
        idle();
        assertTrue(GameSide.calls.contains("MainActivity.onFinishedPurchase(false, " + M1 + ", , )"));
        assertTrue(GameSide.calls.contains("MainActivity.onFinishedBonusStoryPurchase(false, " + B1 + ", , )"));
        assertTrue(GameSide.calls.contains("MainActivity.onFinishedStorySelectPurchase(false, " + B2 + ", , )"));
        assertEquals("", prefs().getString(M1 + "payload", null));
        assertEquals("", prefs().getString(B1 + "payloadbonusstory", null));
        assertEquals("", prefs().getString(B2 + "payloadstoryselect", null));
        assertTrue(owned().getAll().isEmpty());
    }

    private static void idle() {
        // Runs everything posted to the main looper so far, including the callbacks the activity
        // posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The purchase data the store would send back for the purchase screen last started. */
    private String receipt(int requestCode) throws Exception {
        // Takes the next started-for-result intent, so each purchase's intent must be read once
        // and in start order; the request code marks the line: 1001 main, 1003 bonus, 1004 story
        // select. For M2 the result is {"productId": M2, "orderId": "order-1001",
        // "developerPayload": the issued payload}.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        Intent intent = started.intent;
        return new JSONObject().put("productId", intent.getStringExtra("sku")).put("orderId", "order-" + requestCode)
                .put("developerPayload", intent.getStringExtra("developerPayload")).toString();
    }

    private void pay(int requestCode, String receipt) {
        // Sends RESULT_OK with the receipt and the fixed signature "sig" in the extras the
        // activity reads, then idles so the posted callbacks get recorded.
        activity.onActivityResult(requestCode, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", receipt).putExtra("INAPP_DATA_SIGNATURE", "sig"));
        idle();
    }

    private void own(String receipt) throws Exception {
        // The record is keyed by product id, so a second own() for the same SKU replaces the
        // first.
        JSONObject record = new JSONObject().put("itemType", "inapp").put("purchaseData", receipt).put("signature", "sig");
        owned().edit().putString(new JSONObject(receipt).getString("productId"), record.toString()).commit();
    }

    private SharedPreferences owned() {
        return activity.getSharedPreferences("iab_stand_in_owned", Context.MODE_PRIVATE);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private static long adjustErrors() {
        // Counts only Adjust lines carrying the not-initialized message; other Adjust output is
        // ignored.
        return ShadowLog.getLogsForTag("Adjust").stream().filter(item -> NOT_STARTED.equals(item.msg)).count();
    }
}
