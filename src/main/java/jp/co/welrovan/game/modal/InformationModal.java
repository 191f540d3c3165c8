/*
 * Shows a notice made of a title, a date-time string and a message in a dialog hosted by
 * MainActivity. newInstance stores the three strings in the arguments Bundle. onCreate switches
 * the process default locale and the Activity's resources to the selected language before
 * onCreateView inflates the layout and fills the three text views. Done dismisses the dialog and
 * calls MainActivity.onCloseModal. The window is transparent and full-screen, and it cannot be
 * closed by an outside touch or the back key.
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

public class InformationModal extends DialogFragment {
    // fragment tag
    public static String TAG = PlayDataDeleteModal.class.getSimpleName();
    // コールバック
    MainActivity activity;

    TextView titleText;

    TextView datetimeText;

    TextView messageText;

    Button btnDone;


    public static InformationModal newInstance(String title, String datetime, String message) {
        // All three strings are stored as arguments, so they survive fragment recreation. The
        // datetime string is shown as given, with no parsing or formatting.
        InformationModal informationModal = new InformationModal();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("datetime", datetime);
        args.putString("message", message);
        informationModal.setArguments(args);
        return informationModal;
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
        // 0 maps to en, 3 to fr and 4 to de. Index 6 and any unlisted value map to ja; for
        // example, an index of 2 produces a Japanese locale.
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
        // Sets the default for the whole process, and it stays in effect after the dialog closes.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Applies the locale to the Activity's shared Resources before onCreateView runs, so
        // strings from the inflated layout resolve in the chosen language.
        getActivity().getResources().updateConfiguration(config, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.information_modal, container);

        // titleText
        titleText = view.findViewById(R.id.titleText);
        // Any of the three arguments that is missing or null is shown as an empty string instead
        // of failing.
        titleText.setText(getArguments().getString("title",""));

        // datetimeText
        datetimeText = view.findViewById(R.id.datetimeText);
        datetimeText.setText(getArguments().getString("datetime",""));

        // messageText
        messageText = view.findViewById(R.id.messageText);
        messageText.setText(getArguments().getString("message",""));

        // Doneボタン
        btnDone = view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Doneボタン押下時にDialogを閉じる
                dismiss();
                // Called after dismiss, so MainActivity is notified each time the notice is closed
                // through Done.
                MainActivity.onCloseModal();
            }
        });
        // Dialogの Background色とサイズを変更
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // FULLSCREEN is set, while LAYOUT_IN_SCREEN is cleared because it appears only in the
        // mask.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.
                LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // Dialog外のタッチで閉じるを無効化
        getDialog().setCanceledOnTouchOutside(false);
        // Activity backボタン制御
        setCancelable(false);
        return view;
    }
}
