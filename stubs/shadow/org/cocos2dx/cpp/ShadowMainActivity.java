// Stand-in for the game's C++ side (libcocos2dcpp), not the game: gives MainActivity's native methods Java bodies
// that record each call in GameSide and answer plainly.
package org.cocos2dx.cpp;

import java.io.File;
import jp.co.welrovan.game.MainActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Extending ShadowActivity keeps Robolectric's usual Activity behaviour for what MainActivity
 * inherits, while the methods below replace MainActivity's own and only record each call.
 */
@Implements(value = MainActivity.class, isInAndroidSdk = false)
public class ShadowMainActivity extends ShadowActivity {
    @Implementation
    protected static void setTimezoneOffset(int offsetMinutes) {
        GameSide.record("MainActivity.setTimezoneOffset", offsetMinutes);
    }

    @Implementation
    protected static void onSuccessGetProductId(String[] skuIds, String[] titles, String[] descriptions, String[] prices) {
        GameSide.record("MainActivity.onSuccessGetProductId", skuIds, titles, descriptions, prices);
    }

    @Implementation
    protected static void onPurchase(boolean purchased, String productId) {
        GameSide.record("MainActivity.onPurchase", purchased, productId);
    }

    @Implementation
    protected static void onFinishedPurchase(boolean purchased, String productId, String orderId, String transaction_retrive_info_str) {
        GameSide.record("MainActivity.onFinishedPurchase", purchased, productId, orderId, transaction_retrive_info_str);
    }

    @Implementation
    protected static void onSuccessGetBonusStoryProductId(String[] skuIds, String[] titles, String[] descriptions, String[] prices) {
        GameSide.record("MainActivity.onSuccessGetBonusStoryProductId", skuIds, titles, descriptions, prices);
    }

    @Implementation
    protected static void onBonusStoryPurchase(boolean purchased, String productId) {
        GameSide.record("MainActivity.onBonusStoryPurchase", purchased, productId);
    }

    @Implementation
    protected static void onFinishedBonusStoryPurchase(boolean purchased, String productId, String orderId, String transaction_retrive_info_str) {
        GameSide.record("MainActivity.onFinishedBonusStoryPurchase", purchased, productId, orderId, transaction_retrive_info_str);
    }

    @Implementation
    protected static void onSuccessGetStorySelectProductId(String[] skuIds, String[] titles, String[] descriptions, String[] prices) {
        GameSide.record("MainActivity.onSuccessGetStorySelectProductId", skuIds, titles, descriptions, prices);
    }

    @Implementation
    protected static void onStorySelectPurchase(boolean purchased, String productId) {
        GameSide.record("MainActivity.onStorySelectPurchase", purchased, productId);
    }

    @Implementation
    protected static void onFinishedStorySelectPurchase(boolean purchased, String productId, String orderId, String transaction_retrive_info_str) {
        GameSide.record("MainActivity.onFinishedStorySelectPurchase", purchased, productId, orderId, transaction_retrive_info_str);
    }

    @Implementation
    protected static void onCheckedUnfinishedTransaction(boolean completed, String productId) {
        GameSide.record("MainActivity.onCheckedUnfinishedTransaction", completed, productId);
    }

    @Implementation
    protected static void onCompletionUnfinishedTransaction(boolean completed, String productId, String orderId, String transaction_retrive_info_str) {
        GameSide.record("MainActivity.onCompletionUnfinishedTransaction", completed, productId, orderId, transaction_retrive_info_str);
    }

    @Implementation
    protected static void onBonusStoryCheckedUnfinishedTransaction(boolean completed, String productId, String optionalParam) {
        GameSide.record("MainActivity.onBonusStoryCheckedUnfinishedTransaction", completed, productId, optionalParam);
    }

    @Implementation
    protected static void onBonusStoryCompletionUnfinishedTransaction(boolean completed, String productId, String orderId, String transaction_retrive_info_str) {
        GameSide.record("MainActivity.onBonusStoryCompletionUnfinishedTransaction", completed, productId, orderId, transaction_retrive_info_str);
    }

    @Implementation
    protected static void onStorySelectCheckedUnfinishedTransaction(boolean completed, String productId, String optionalParam) {
        GameSide.record("MainActivity.onStorySelectCheckedUnfinishedTransaction", completed, productId, optionalParam);
    }

    @Implementation
    protected static void onStorySelectCompletionUnfinishedTransaction(boolean completed, String productId, String orderId, String transaction_retrive_info_str) {
        GameSide.record("MainActivity.onStorySelectCompletionUnfinishedTransaction", completed, productId, orderId, transaction_retrive_info_str);
    }

    @Implementation
    protected static void onSendMailResult(boolean result) {
        GameSide.record("MainActivity.onSendMailResult", result);
    }

    @Implementation
    protected void showMailSentModal() {
        GameSide.record("MainActivity.showMailSentModal");
    }

    @Implementation
    protected static void enableBGMSound(boolean enable) {
        GameSide.record("MainActivity.enableBGMSound", enable);
    }

    @Implementation
    protected void cocosEnd() {
        GameSide.record("MainActivity.cocosEnd");
    }

    @Implementation
    protected static void onSelectedLanguage(int lang) {
        GameSide.record("MainActivity.onSelectedLanguage", lang);
    }

    @Implementation
    protected static void onSelectedVersionUpDialog(boolean result) {
        GameSide.record("MainActivity.onSelectedVersionUpDialog", result);
    }

    @Implementation
    protected void showAfterBanner(boolean isShow) {
        GameSide.record("MainActivity.showAfterBanner", isShow);
    }

    @Implementation
    protected static void onCloseModalForJNI() {
        GameSide.record("MainActivity.onCloseModalForJNI");
    }

    @Implementation
    protected static void onCancelModalForJNI() {
        GameSide.record("MainActivity.onCancelModalForJNI");
    }

    @Implementation
    protected void gameStart(int gameLoopCount) {
        GameSide.record("MainActivity.gameStart", gameLoopCount);
    }

    /**
     * Returns the key unchanged, so any text a test reads back is the lookup key itself.
     */
    @Implementation
    protected String getLocalizedString(String key) {
        GameSide.record("MainActivity.getLocalizedString", key);
        return key;
    }

    /**
     * Answers 6 until a test sets GameSide.selectedLanguage; GameSide.clear() puts it back to 6.
     */
    @Implementation
    protected int getSelectedLanguage() {
        GameSide.record("MainActivity.getSelectedLanguage");
        return GameSide.selectedLanguage;
    }

    /**
     * Only builds the path to opening.mp4 under the app's files directory; nothing here creates
     * that file.
     */
    @Implementation
    protected String getOpeningMoviePath() {
        GameSide.record("MainActivity.getOpeningMoviePath");
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "opening.mp4").getPath();
    }

    @Implementation
    protected void openingMovieEnd() {
        GameSide.record("MainActivity.openingMovieEnd");
    }

    /**
     * A key that was never set gives an empty string, the same as a key stored with an empty
     * value.
     */
    @Implementation
    protected String getStringUserDefault(String key) {
        GameSide.record("MainActivity.getStringUserDefault", key);
        return GameSide.userDefaults().getString(key, "");
    }

    @Implementation
    protected void setStringUserDefault(String key, String val) {
        GameSide.record("MainActivity.setStringUserDefault", key, val);
        // commit() writes synchronously, so a later getStringUserDefault in the same test sees the
        // value.
        GameSide.userDefaults().edit().putString(key, val).commit();
    }

    @Implementation
    protected void keyBackEvent() {
        GameSide.record("MainActivity.keyBackEvent");
    }

    /**
     * Any non-empty code counts as success, null or an empty code gives false, and no stored data
     * is touched.
     */
    @Implementation
    protected boolean playDataDelete(String code) {
        GameSide.record("MainActivity.playDataDelete", code);
        return code != null && !code.isEmpty();
    }

    @Implementation
    protected boolean playDataRestore(String code) {
        GameSide.record("MainActivity.playDataRestore", code);
        return code != null && !code.isEmpty();
    }
}
