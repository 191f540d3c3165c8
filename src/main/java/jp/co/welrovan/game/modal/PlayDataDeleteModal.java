/*
 * Confirmation dialog for deleting the play data of one title, identified by the code and display
 * name passed to newInstance. onCreate sets the process default locale and the resource
 * configuration from the activity's selected language. onCreateView puts the title name into the
 * body text and wires the buttons. OK shows a progress indicator and calls playDataDelete with the
 * title code; on a true result it hides the progress, closes and shows a completion notice. Cancel
 * and the close button only dismiss.
 */
package jp.co.welrovan.game.modal;

import android.app.DialogFragment;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Locale;

import jp.co.welrovan.game.MainActivity;
import jp.co.welrovan.otome.games.log.R;

public class PlayDataDeleteModal extends DialogFragment {

    public interface CommonModalListener {
        void onFinishInputDialog(String inputText);
    }

    public static String TAG = PlayDataDeleteModal.class.getSimpleName();

    MainActivity activity;

    // モーダル専用View
    TextView bodyText;
    Button btnDone;
    Button btnQuit;
    ImageButton btnClose;
    // 入力名
    private String currentLang;
    private int selectedLanguage;
    private String currentAppTitle;
    private String titleCode;
    private String titleName;

    /**
     * Both values travel in the argument bundle and are read back in onCreate under the keys
     * "code" and "name".
     */
    public static PlayDataDeleteModal newInstance(String code, String name) {
        PlayDataDeleteModal f = new PlayDataDeleteModal();
        Bundle args = new Bundle();
        args.putString("code", code);
        args.putString("name", name);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (MainActivity) getActivity();
        this.selectedLanguage = this.activity.getSelectedLanguage();

        this.titleCode = getArguments().getString("code");
        this.titleName = getArguments().getString("name");

        Log.i(TAG, "lang = " + this.selectedLanguage);
        Log.i(TAG, "name = " + this.titleCode);
        Log.i(TAG, "code = " + this.titleName);

        String lang = "ja";
        // Indexes 0, 3 and 4 map to English, French and German; 6 and any other value give
        // Japanese. No list of available languages is consulted here.
        switch (this.selectedLanguage) {
            case 0:
                lang = "en";
                break;
            case 3:
                lang = "fr";
                break;
            case 4:
                lang = "de";
                break;
            case 6:
            default:
                lang = "ja";
                break;
        }
        this.currentLang = lang;

        // The locale is set before onCreateView inflates, so the layout strings resolve in this
        // language.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getActivity().getResources().updateConfiguration(configuration, null);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.play_data_delete_modal, container);

        // 現在のアプリタイトル
        this.currentAppTitle = this.activity.getStringUserDefault("play_data_delete_modal");
        Log.d(TAG, "currentAppTitle:" + currentAppTitle);

        // テキスト
        this.bodyText = rootView.findViewById(R.id.bodyText);
        // The layout's body text serves as a format pattern with the title name as its only
        // argument.
        this.bodyText.setText(String.format(this.bodyText.getText().toString(), this.titleName));

        //決定ボタン
        this.btnDone = rootView.findViewById(R.id.btnDone);

        //終了ボタン
        this.btnQuit = rootView.findViewById(R.id.btnQuit);

        // OK
        this.btnDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Progress is shown before the delete call; hiding it, closing and the completion
                // notice all follow only when the call returns true, so on false the dialog stays
                // open.
                PlayDataDeleteModal.this.activity.showProgress();

                if (PlayDataDeleteModal.this.activity.playDataDelete(titleCode)) {
                    PlayDataDeleteModal.this.activity.hideProgress();

                    PlayDataDeleteModal.this.dismiss();

                    // The notice text comes from the activity's localized strings and is shown
                    // through the activity's fragment manager after this dialog is dismissed.
                    String message = activity.getLocalizedString("DeleteCompleted");
                    CommonModal dialog = CommonModal.newInstance(message);

                    dialog.show(PlayDataDeleteModal.this.getActivity().getFragmentManager(), "CommonModal");
                }
            }
        });
        //キャンセル
        this.btnQuit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlayDataDeleteModal.this.dismiss();
            }
        });

        // バツボタン
        this.btnClose = rootView.findViewById(R.id.btnClose);
        this.btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlayDataDeleteModal.this.dismiss();
            }
        });

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getDialog().setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch can close the dialog, so only the three
        // buttons do.
        setCancelable(false);

        return rootView;
    }
}
