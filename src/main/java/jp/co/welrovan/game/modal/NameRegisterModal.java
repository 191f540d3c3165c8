/*
 * Collects a player name before a game starts: in Japanese mode as separate last and first name
 * fields, otherwise as one foreign name field. onCreate works out the language from the activity's
 * selected language and the comma-separated codes passed to newInstance, then sets the default
 * locale and resource configuration to match. onCreateView wires the fields, the language spinner
 * and the buttons. The spinner listener updates selectedLanguage, currentLang and isJapanese,
 * which toggleViews and the Done handler both read. Done stores the name under keys built from the
 * current app title and language code, then calls gameStart with the selected language and closes
 * the dialog.
 */
package jp.co.welrovan.game.modal;

import android.app.DialogFragment;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import jp.co.welrovan.game.MainActivity;
import jp.co.welrovan.otome.games.log.R;

public class NameRegisterModal extends DialogFragment {

    public interface CommonModalListener {
        void onFinishInputDialog(String inputText);
    }

    public static String TAG = NameRegisterModal.class.getSimpleName();

    MainActivity activity;

    // 名前登録モーダル用View
    TextView lastNameText;
    TextView firstNameText;
    TextView foreignNameText;
    TextView topText;
    TextView middleText;
    TextView bottomText;
    EditText lastNameEdit;
    EditText firstNameEdit;
    EditText foreignNameEdit;
    Button btnChgLang;
    Button btnDone;
    ImageButton btnClose;
    Spinner spinner;

    // Const
    static final int NameRegisterMaxLastNameNum = 4;
    static final int NameRegisterMaxFirstNameNum = 4;
    /**
     * Character limits enforced when the keyboard's Done action fires; a foreign name may be 10
     * characters, each Japanese part only 4.
     */
    static final int NameRegisterMaxForeignNameNum = 10;
    /**
     * Value of selectedLanguage that means Japanese; isJapanese is always computed by comparing
     * against it. In the switch it shares its branch with default.
     */
    static final int NameRegisterLocaleJP = 6;

    // 入力名
    private String currentLang;
    /**
     * Three-letter code (eng, fra, deu or jpn) compared with the language list entries;
     * currentLang holds the two-letter form used for the locale and the storage keys.
     */
    private String currentLang_server;
    private String currentAppTitle;
    /**
     * Raw comma-separated codes from the "languages" argument, such as "jpn,eng"; the first entry
     * decides the initial button label and can force Japanese mode.
     */
    private String availableLanguages;

    // 言語
    private boolean isJapanese;
    private int selectedLanguage;

    /**
     * The language list travels in the argument bundle, and onCreate reads it back under the same
     * "languages" key.
     */
    public static NameRegisterModal newInstance(String languages) {
        NameRegisterModal f = new NameRegisterModal();
        Bundle args = new Bundle();
        args.putString("languages", languages);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (MainActivity) getActivity();
        // Index reported by the activity; 0, 3, 4 and 6 are mapped below, and any other value
        // falls to the Japanese branch.
        this.selectedLanguage = this.activity.getSelectedLanguage();

        this.availableLanguages = getArguments().getString("languages");
        // An empty argument splits into one empty entry, so lang_list has at least one element
        // here.
        String[] lang_list = this.availableLanguages.split(",");

        String lang = "ja";
        // Maps the index to both a two-letter locale code and a three-letter server code; for
        // example, 3 gives "fr" and "fra".
        switch (this.selectedLanguage) {
            case 0:
                lang = "en"; this.currentLang_server = "eng";
                break;
            case 3:
                lang = "fr"; this.currentLang_server = "fra";
                break;
            case 4:
                lang = "de"; this.currentLang_server = "deu";
                break;
            case NameRegisterLocaleJP:
            default:
                lang = "ja"; this.currentLang_server = "jpn";
                break;
        }

        // isJapanese depends on the index alone, not on lang.
        this.isJapanese = (NameRegisterLocaleJP == this.selectedLanguage);

        // A Japanese device falls back to English if the title does not offer "jpn". Otherwise, a
        // title offering only "jpn" forces Japanese mode. For example, selectedLanguage 0 with
        // languages "jpn" becomes 6, and lang becomes "ja" with it.
        if (this.isJapanese) {
            List<String> list = Arrays.asList(lang_list);
            if (!list.contains("jpn")) {
                this.selectedLanguage = 0;
                lang = "en";
                this.currentLang_server = "eng";
                // Recomputed from the new index so that isJapanese stays in step with
                // selectedLanguage; here it becomes false.
                this.isJapanese = (NameRegisterLocaleJP == this.selectedLanguage);
            }
        } else {
            // Forcing happens only when exactly one code is listed; "jpn,eng" leaves a
            // non-Japanese selection as it is.
            if (1 == lang_list.length) {
                List<String> list = Arrays.asList(lang_list);
                if (list.contains("jpn")) {
                    this.selectedLanguage = NameRegisterLocaleJP;
                    lang = "ja";
                    this.currentLang_server = "jpn";
                    this.isJapanese = (NameRegisterLocaleJP == this.selectedLanguage);
                }
            }
        }
        // currentLang becomes the suffix of the name keys that Done writes and that the foreign
        // field reads.
        this.currentLang = lang;

        Locale locale = new Locale(lang);
        // Changes the process-wide default locale and the activity's resource configuration, so
        // resources loaded afterwards resolve in this language.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getActivity().getResources().updateConfiguration(configuration, null);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Runs after onCreate, so isJapanese and currentLang are already settled when the fields
        // below are prefilled.
        final View rootView = inflater.inflate(R.layout.name_register_modal, container);

        // 現在のアプリタイトル
        this.currentAppTitle = this.activity.getStringUserDefault("current_app_title");

        // 姓部
        this.lastNameText = rootView.findViewById(R.id.lastNameText);

        // 名部
        this.firstNameText = rootView.findViewById(R.id.firstNameText);

        // 外国人名前
        this.foreignNameText = rootView.findViewById(R.id.foreignNameText);

        // テキスト
        this.topText = rootView.findViewById(R.id.topText);
        this.middleText = rootView.findViewById(R.id.middleText);
        this.bottomText = rootView.findViewById(R.id.bottomText);

        this.lastNameEdit = rootView.findViewById(R.id.lastNameEdit);
        // The last name is prefilled only in Japanese mode, from "container_ja_last_name": the key
        // Done writes for the title "container", as for "container_ja_first_name" below.
        if (this.isJapanese) {
            String name = this.activity.getStringUserDefault("container_ja_last_name");
            this.lastNameEdit.setText(name);
        }
        this.lastNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Trimming happens only on the keyboard's Done action, and longer text stays
                    // until then; for example, five characters become the first four, and a notice
                    // dialog opens.
                    if (v.getText().length() > NameRegisterMaxLastNameNum) {
                        String str = v.getText().toString().substring(0, NameRegisterMaxLastNameNum);
                        v.setText(str);

                        CommonModal dialog = CommonModal.newInstance(activity.getLocalizedString("NameRegisterTrimmed"));
                        dialog.show(NameRegisterModal.this.getActivity().getFragmentManager(), "CommonModal");
                    }
                }
                // Returning false leaves the action unhandled, so the keyboard's default Done
                // behaviour still runs.
                return false;
            }
        });

        this.firstNameEdit = rootView.findViewById(R.id.firstNameEdit);
        this.firstNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Same trimming rule as the last name, with the first-name limit of 4.
                    if (v.getText().length() > NameRegisterMaxFirstNameNum) {
                        String str = v.getText().toString().substring(0, NameRegisterMaxFirstNameNum);
                        v.setText(str);

                        CommonModal dialog = CommonModal.newInstance(activity.getLocalizedString("NameRegisterTrimmed"));
                        dialog.show(NameRegisterModal.this.getActivity().getFragmentManager(), "CommonModal");
                    }
                }
                return false;
            }
        });
        if (this.isJapanese) {
            String name = this.activity.getStringUserDefault("container_ja_first_name");
            this.firstNameEdit.setText(name);
        }

        this.foreignNameEdit = rootView.findViewById(R.id.foreignNameEdit);
        this.foreignNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Same trimming rule, with the longer foreign-name limit of 10.
                    if (v.getText().length() > NameRegisterMaxForeignNameNum) {
                        String str = v.getText().toString().substring(0, NameRegisterMaxForeignNameNum);
                        v.setText(str);

                        CommonModal dialog = CommonModal.newInstance(activity.getLocalizedString("NameRegisterTrimmed"));
                        dialog.show(NameRegisterModal.this.getActivity().getFragmentManager(), "CommonModal");
                    }
                }
                return false;
            }
        });
        // The foreign field is always prefilled using the current language code; for example,
        // currentLang "en" reads "container_en_first_name". In Japanese mode this is the same key
        // as the first-name field, but the field stays hidden.
        String name = this.activity.getStringUserDefault(String.format("container_%s_first_name", this.currentLang));
        this.foreignNameEdit.setText(name);

        // 言語ラベル
        this.btnChgLang = rootView.findViewById(R.id.btnChgLang);

        // 決定ボタン
        this.btnDone = rootView.findViewById(R.id.btnDone);

        // 言語選択ロジック
        this.spinner = rootView.findViewById(R.id.spinner);
        // Each server code is matched to language_array entries that contain it in upper case, so
        // "eng" matches any entry containing "ENG". buttons has one slot per listed code.
        String[] strArray = getResources().getStringArray(R.array.language_array);
        // Split again from the stored argument, because the array in onCreate was local to that
        // method.
        String[] lang_list = this.availableLanguages.split(",");
        final String[] buttons = new String[lang_list.length];
        int button_count = 0;

        for (int i = 0; i < lang_list.length; i++) {
            String lang_item = lang_list[i];
            for (int j = 0; j < strArray.length; j++) {
                if (strArray[j].contains(lang_item.toUpperCase())) {
                    // The button label is set only from the first listed code, and only if it
                    // equals the server code chosen in onCreate; otherwise the layout's own label
                    // stays.
                    if (0 == i) {
                        if (lang_item.equals(this.currentLang_server)) {
                            this.btnChgLang.setText(strArray[j]);
                        }
                    }
                    buttons[button_count] = strArray[j];
                    button_count++;
                }
            }
        }
        // A list led by "jpn" turns on Japanese mode even if onCreate chose another language, and
        // leaves selectedLanguage and currentLang unchanged.
        if (lang_list[0].equals("jpn")) {
            this.isJapanese = true;
        }

        final ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, buttons);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // 言語変更ボタン
        this.btnChgLang.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Each tap registers the selection listener again and opens the dropdown through
                // performClick; the spinner stays visible afterwards.
                NameRegisterModal.this.spinner.setVisibility(View.VISIBLE);
                NameRegisterModal.this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // Maps the chosen label back to an index and a two-letter code by the
                    // upper-case code it contains. A label with none of the four codes leaves both
                    // unchanged but still updates the button text.
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String item = (String) parent.getItemAtPosition(position);
                        if (item.contains("ENG")) {
                            NameRegisterModal.this.selectedLanguage = 0;
                            NameRegisterModal.this.currentLang = "en";
                        } else if (item.contains("FRA")) {
                            NameRegisterModal.this.selectedLanguage = 3;
                            NameRegisterModal.this.currentLang = "fr";
                        } else if (item.contains("DEU")) {
                            NameRegisterModal.this.selectedLanguage = 4;
                            NameRegisterModal.this.currentLang = "de";
                        } else if (item.contains("JPN")) {
                            NameRegisterModal.this.selectedLanguage = NameRegisterLocaleJP;
                            NameRegisterModal.this.currentLang = "ja";
                        }
                        NameRegisterModal.this.btnChgLang.setText(item);

                        NameRegisterModal.this.isJapanese = (NameRegisterLocaleJP == NameRegisterModal.this.selectedLanguage);
                        toggleViews(); // 表示用コンテナを入れ替え

                        int spinnerPosition = adapter.getPosition(item);
                        NameRegisterModal.this.spinner.setSelection(spinnerPosition);
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                NameRegisterModal.this.spinner.performClick();
            }
        });

        // 決定ボタンイベント
        this.btnDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Validation depends on the mode: Japanese needs both parts non-empty, other
                // languages need the foreign field non-empty; whitespace-only text counts as
                // input.
                String first = "";
                String last = "";
                boolean valid = false;
                if (NameRegisterModal.this.isJapanese) {
                    last = NameRegisterModal.this.lastNameEdit.getText().toString();
                    first = NameRegisterModal.this.firstNameEdit.getText().toString();
                    if (last.length() != 0 && first.length() != 0) {
                        valid = true;
                    }
                } else {
                    first = NameRegisterModal.this.foreignNameEdit.getText().toString();
                    if (first.length() != 0) {
                        valid = true;
                    }
                }
                if (valid) {
                    // 名前をUser Defaultsに登録
                    String path = String.format("%s_%s_first_name", NameRegisterModal.this.currentAppTitle, NameRegisterModal.this.currentLang);
                    NameRegisterModal.this.activity.setStringUserDefault(path, first);

                    if (NameRegisterModal.this.isJapanese) {
                        String path_l = String.format("%s_%s_last_name", NameRegisterModal.this.currentAppTitle, NameRegisterModal.this.currentLang);
                        NameRegisterModal.this.activity.setStringUserDefault(path_l, last);
                    }
                    // 選択言語でゲーム開始
                    NameRegisterModal.this.activity.gameStart(NameRegisterModal.this.selectedLanguage);

                    // The dialog closes only after the game start call; on empty input it stays
                    // open behind the error notice.
                    NameRegisterModal.this.dismiss();
                } else {
                    // 未入力
                    CommonModal.newInstance(NameRegisterModal.this.activity.getLocalizedString("NoInputError")).show(getActivity().getFragmentManager(), "CommonModal");
                }
            }
        });

        // 閉じるボタン
        this.btnClose = rootView.findViewById(R.id.btnClose);
        this.btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closing saves nothing and tells the activity through its static onCancelModal.
                NameRegisterModal.this.dismiss();
                MainActivity.onCancelModal();
            }
        });

        // 表示用コンテナを入れ替え
        toggleViews();

        // Transparent window background and fullscreen flags; with the two calls that follow,
        // neither the back key nor an outside touch can close the dialog, so only its buttons do.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);

        return rootView;
    }

    // 入力欄の表示切り替えを行う。日本語は姓名、それ以外は外国人名前を表示する。
    private void toggleViews() {
        // INVISIBLE rather than GONE keeps the hidden fields' layout space and text; Done reads
        // only the set that matches isJapanese.
        if (this.isJapanese) {
            this.lastNameText.setVisibility(View.VISIBLE);
            this.lastNameEdit.setVisibility(View.VISIBLE);
            this.firstNameText.setVisibility(View.VISIBLE);
            this.firstNameEdit.setVisibility(View.VISIBLE);
            // foreign
            this.foreignNameText.setVisibility(View.INVISIBLE);
            this.foreignNameEdit.setVisibility(View.INVISIBLE);
        } else {
            // 姓名
            this.lastNameText.setVisibility(View.INVISIBLE);
            this.lastNameEdit.setVisibility(View.INVISIBLE);
            this.firstNameText.setVisibility(View.INVISIBLE);
            this.firstNameEdit.setVisibility(View.INVISIBLE);
            // foreign
            this.foreignNameText.setVisibility(View.VISIBLE);
            this.foreignNameEdit.setVisibility(View.VISIBLE);
        }
    }
}
