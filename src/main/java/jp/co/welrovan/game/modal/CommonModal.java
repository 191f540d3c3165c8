/*
 * Shows one message in a dialog fragment with a Done button that only dismisses it. newInstance
 * stores the text in the arguments Bundle, and onCreateView reads it back when the view is built.
 * The window is transparent and full-screen. Touches outside and the back key do not close it, so
 * Done is the only way out.
 */
package jp.co.welrovan.game.modal;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import jp.co.welrovan.otome.games.log.R;

/**
 * 汎用のモーダル。メッセージのみ
 */
public class CommonModal extends DialogFragment {

    // fragment tag
    public static String TAG = "CommonModal";
    // 表示メッセージ
    TextView bodyTxt;
    // Doneボタン
    Button btnDone;

    /**
     * 汎用のモーダル
     * @param message モーダルメッセージ
     * @return モーダルインスタンス
     */
    public static CommonModal newInstance(String message) {
        // Passing the message through the arguments lets it survive fragment recreation, which a
        // constructor parameter would not.
        CommonModal commonModal = new CommonModal();
        Bundle args = new Bundle();
        args.putString("message", message);
        commonModal.setArguments(args);
        return commonModal;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_modal, container);
		// bodyText
		bodyTxt = view.findViewById(R.id.bodyTxt);
		// A missing or null message shows as empty text.
		bodyTxt.setText(getArguments().getString("message",""));
        // Doneボタン
        btnDone = view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Doneボタン押下時にDialogを閉じる
                dismiss();
            }
        });
        // Dialogの Background色とサイズを変更
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // setFlags sets FULLSCREEN and, because LAYOUT_IN_SCREEN is in the mask but not in the
        // flags, clears LAYOUT_IN_SCREEN.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.
                LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // Dialog外のタッチで閉じるを無効化
        getDialog().setCanceledOnTouchOutside(false);
        // Activity backボタン制御
        setCancelable(false);
        return view;
    }
}
