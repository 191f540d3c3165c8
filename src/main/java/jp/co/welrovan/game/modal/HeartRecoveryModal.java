/*
 * Heart-recovery dialog hosted by MainActivity. onCreate maps the host's selected language index
 * to a Locale and applies it both as the process default and to the Activity's resources. This
 * happens before onCreateView inflates the layout, so the layout's resource strings resolve in
 * that language. Done dismisses the dialog and calls MainActivity.onCloseModal. The window is
 * transparent and full-screen, and neither outside touches nor the back key close it.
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
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Locale;

import jp.co.welrovan.game.MainActivity;
import jp.co.welrovan.otome.games.log.R;

public class HeartRecoveryModal extends DialogFragment {
    // fragment tag
    public static String TAG = PlayDataDeleteModal.class.getSimpleName();
    // コールバック
    MainActivity activity;
    // 言語Key
    private int selectedLanguage;
    // 言語
    private String currentLang;
    // 表示アプリTitle
    private String currentAppTitle;
    TextView bodyText;
    ImageButton btnClose;
    Button btnDone;

    public static HeartRecoveryModal newInstance() {
        return new HeartRecoveryModal();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a MainActivity host; any other Activity throws ClassCastException.
        activity = (MainActivity) getActivity();
        // 言語
        selectedLanguage = activity.getSelectedLanguage();

        Log.i(TAG, "lang = "+String.valueOf(selectedLanguage));
        // 0 maps to en, 3 to fr and 4 to de. Index 6 and every other value map to ja, so an index
        // of 1 shows Japanese.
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
        // Changes the default locale for the whole process, and the change remains after the
        // dialog closes.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Updates the Activity's shared Resources, so later lookups elsewhere in the Activity also
        // use this locale.
        getActivity().getResources().updateConfiguration(config, null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heart_recovery_modal, container);

        currentAppTitle = activity.getStringUserDefault("heart_recovery_modal");
        Log.d(TAG, "currentAppTitle:" + currentAppTitle);
        // Doneボタン
        btnDone = view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Doneボタン押下時にDialogを閉じる
                dismiss();
                // Runs after dismiss, so MainActivity is told each time the modal is closed
                // through Done.
                MainActivity.onCloseModal();
            }
        });
        // Dialogの Background色とサイズを変更
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.
                LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // Dialog外のタッチで閉じるを無効化
        getDialog().setCanceledOnTouchOutside(false);

        // Activity backボタン制御
        setCancelable(false);
        return view;
    }

    //コールバック処理用のインターフェース
    public interface CommonModalListener {
        public void onFinishInputDialog(String inputText);
    }
}
