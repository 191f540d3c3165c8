// Stand-in for the AID overlay ad SDK (not the real SDK): holds a media code and a creative style.
package jp.co.fullspeed.aid;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class AdController {
    public enum CreativeStyle {
        POPUP_IMAGE,
        PLAIN_TEXT
    }

    private final String mediaCode;
    private final Activity activity;
    private CreativeStyle creativeStyle;

    public AdController(String mediaCode, Activity activity) {
        this.mediaCode = mediaCode;
        this.activity = activity;
    }

    public void setCreativeStyle(CreativeStyle creativeStyle) {
        this.creativeStyle = creativeStyle;
    }

    /**
     * Hook for the quit button of the controller's dialog: closes the dialog, and subclasses
     * override it to react. This stand-in shows no dialog, so nothing calls it.
     */
    protected void dialogQuitButtonWasClicked(Dialog dialog, View v) {
        dialog.dismiss();
    }
}
