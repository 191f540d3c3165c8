/*
 * Confirmation dialog for restoring the play data of one title, optionally naming a character.
 * onCreate reads the title code, title name and character name from the arguments, then sets the
 * locale from the activity's selected language. onCreateView picks one of two layouts by whether
 * the character name is empty, formats its body text and wires the buttons. OK shows progress and
 * calls playDataRestore with the title code; on true it hides the progress, closes and shows a
 * completion notice. Cancel and the close button just dismiss.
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

public class PlayDataRestoreModal extends DialogFragment {

    public interface CommonModalListener {
        void onFinishInputDialog(String inputText);
    }

    public static String TAG = PlayDataRestoreModal.class.getSimpleName();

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
    private String charaName;

    /**
     * The three values travel in the argument bundle under "code", "name" and "chara"; an empty
     * chara selects the title-only layout in onCreateView.
     */
    public static PlayDataRestoreModal newInstance(String code, String name, String chara) {
        PlayDataRestoreModal f = new PlayDataRestoreModal();
        Bundle args = new Bundle();
        args.putString("code", code);
        args.putString("name", name);
        args.putString("chara", chara);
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
        this.charaName = getArguments().getString("chara");

        Log.i(TAG, "lang = " + this.selectedLanguage);
        Log.i(TAG, "name = " + this.titleCode);
        Log.i(TAG, "chara = " + this.charaName);
        Log.i(TAG, "code = " + this.titleName);

        String lang = "ja";
        // Same index mapping as the delete dialog: 0, 3 and 4 give English, French and German, and
        // any other value gives Japanese.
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

        // Set before onCreateView inflates either layout, so its pattern text resolves in this
        // language.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getActivity().getResources().updateConfiguration(configuration, null);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView;
        // The plain layout's pattern takes only the title name. The character layout's pattern
        // takes three arguments in order: the character name, the title name, and the title name
        // again.
        if (this.charaName.isEmpty()) {
            rootView = inflater.inflate(R.layout.play_data_restore_modal, container);
            // テキスト
            this.bodyText = rootView.findViewById(R.id.bodyText);
            this.bodyText.setText(String.format(this.bodyText.getText().toString(), this.titleName));
        } else {
            rootView = inflater.inflate(R.layout.play_data_restore_chara_modal, container);
            // テキスト
            this.bodyText = rootView.findViewById(R.id.bodyText);
            this.bodyText.setText(String.format(this.bodyText.getText().toString(), this.charaName, this.titleName, this.titleName));
        }

        // 現在のアプリタイトル
        this.currentAppTitle = this.activity.getStringUserDefault("play_data_restore_modal");
        Log.d(TAG, "currentAppTitle:" + currentAppTitle);

        //復元ボタン
        this.btnDone = rootView.findViewById(R.id.btnDone);

        //終了ボタン
        this.btnQuit = rootView.findViewById(R.id.btnQuit);

        // OK
        this.btnDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlayDataRestoreModal.this.activity.showProgress();

                // Hiding the progress, closing and the notice all happen only when the restore
                // call returns true; otherwise the dialog stays open.
                if (PlayDataRestoreModal.this.activity.playDataRestore(titleCode)) {
                    PlayDataRestoreModal.this.activity.hideProgress();

                    PlayDataRestoreModal.this.dismiss();

                    String message = activity.getLocalizedString("RestoreCompleted");
                    CommonModal dialog = CommonModal.newInstance(message);

                    // Shown through the activity's fragment manager after this dialog has been
                    // dismissed.
                    dialog.show(PlayDataRestoreModal.this.getActivity().getFragmentManager(), "CommonModal");
                }
            }
        });
        //キャンセル
        this.btnQuit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlayDataRestoreModal.this.dismiss();
            }
        });

        // バツボタン
        this.btnClose = rootView.findViewById(R.id.btnClose);
        this.btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlayDataRestoreModal.this.dismiss();
            }
        });

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getDialog().setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes the dialog; only Restore on success,
        // Cancel or the close button do.
        setCancelable(false);

        return rootView;
    }
}
