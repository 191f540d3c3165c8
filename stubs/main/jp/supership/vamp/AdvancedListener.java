// Stand-in for the VAMP SDK (not the real SDK): per-network load progress callbacks.
package jp.supership.vamp;

public interface AdvancedListener {
    void onLoadStart(String placementId, String adnwName);

    void onLoadResult(String placementId, boolean success, String adnwName, String message);
}
