/*
 * Shows a caller-supplied message in a dialog hosted by MainActivity. onCreate first converts the
 * host's language index into a Locale and applies it to the process default and the Activity's
 * resources. onCreateView then inflates the layout, fills in the message from the arguments Bundle
 * and wires Done to dismiss the dialog and call MainActivity.onCloseModal. Outside touches and the
 * back key are disabled, so Done is the only way to close it.
 */
package jp.co.welrovan.game.modal;

import android.app.DialogFragment;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import jp.co.welrovan.game.MainActivity;
import jp.co.welrovan.otome.games.log.R;

public class HideAdsInformationModal extends DialogFragment {
    // fragment tag
    public static String TAG = PlayDataDeleteModal.class.getSimpleName();
    // コールバック
    MainActivity activity;
    TextView messageText;

    Button btnDone;


    public static HideAdsInformationModal newInstance(String message) {
        // The message goes through the arguments Bundle so that it survives fragment recreation.
        HideAdsInformationModal hideAdsInformationModal = new HideAdsInformationModal();
        Bundle args = new Bundle();
        args.putString("message", message);
        hideAdsInformationModal.setArguments(args);
        return hideAdsInformationModal;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires a MainActivity host; any other Activity throws ClassCastException.
        activity = (MainActivity) getActivity();

        // 言語
        int selectedLanguage = activity.getSelectedLanguage();

        String currentLang = null;

        Log.i(TAG, "lang = "+String.valueOf(selectedLanguage));
        // 0 maps to en, 3 to fr and 4 to de. Index 6 and any unlisted value map to ja, so
        // currentLang is never null afterwards.
        switch (selectedLanguage) {
            case 6:
            default:
                currentLang = "ja";
                break;
            case 0:
                currentLang = "en";
                break;
            case 3:
                currentLang = "fr";
                break;
            case 4:
                currentLang = "de";
                break;
        }

        // 言語を設定
        Locale locale = new Locale(currentLang);
        // The default locale is process-wide and remains set after this dialog closes.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getActivity().getResources().updateConfiguration(config, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hide_ads_information_modal, container);

        // messageText
        messageText = view.findViewById(R.id.messageText);
        // A missing or null message shows as empty text.
        messageText.setText(getArguments().getString("message",""));

        // Doneボタン
        btnDone = view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Doneボタン押下時にDialogを閉じる
                dismiss();
                // Runs after dismiss, so MainActivity learns that the modal has closed.
                MainActivity.onCloseModal();
            }
        });
        // Dialogの Background色とサイズを変更
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // FULLSCREEN is set, and LAYOUT_IN_SCREEN is cleared because it is in the mask but not in
        // the flags.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.
                LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // Dialog外のタッチで閉じるを無効化
        getDialog().setCanceledOnTouchOutside(false);
        // Activity backボタン制御
        setCancelable(false);
        return view;
    }
}
