/*
 * Settings screen. It mirrors stored preferences into switches, toggles and an auto-reset mode
 * group, and builds a radio list of control files from ControlFileTable plus one custom entry.
 * onViewCreated reads the prefs and wires a listener to each control. populateControlFiles, which
 * LoadCompleteRunnable also calls after first-run setup, opens a database and cursor that the
 * radio and save listeners keep using until onDestroyView closes them. Most listeners receive this
 * fragment and read or write its public fields, such as selectedRadioId and selectedModeButton.
 */
package app.battery.ui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import app.charge.ControlDatabase;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.rensario.ccontrol.MainActivity;
import com.rensario.ccontrol.R;
import com.rensario.ccontrol.Receivers.BootReceiver;

public class SettingsFragment extends Fragment {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MainActivity activity;
    public TextView controlFileText;
    public SharedPreferences prefs;
    public boolean awaitingSecondClick;
    /**
     * Id of the radio button to check. It follows populateControlFiles' numbering, where 1 is the
     * first table row. It is loaded from SelectedRadio with a default of 1, and RadioCheckListener
     * puts the group back on it.
     */
    public int selectedRadioId;
    public SwitchCompat autoResetSwitch;
    public View rootView;
    /**
     * Holds the mode button currently drawn in the highlight colour. Listeners reach it through
     * the fragment.
     */
    public MaterialButton selectedModeButton;
    public int autoResetMode;
    // The control file list's database and cursor, kept open for its listeners until the view goes.
    public ControlDatabase databaseHelper;
    public Cursor cursor;

    public SettingsFragment(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, so selectedRadioId is set before onViewCreated and
        // populateControlFiles use it. This is the same "prefs" file that MainFragment uses.
        prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        selectedRadioId = prefs.getInt("SelectedRadio", 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Kept because populateControlFiles can run later, from LoadCompleteRunnable, and finds
        // every view through it.
        this.rootView = view;
        controlFileText = view.findViewById(R.id.cFileInfoTV);
        autoResetSwitch = view.findViewById(R.id.autoResetSwitch);
        SwitchCompat bootSwitch = view.findViewById(R.id.bootSwitch);
        ComponentName bootComponent = new ComponentName(activity, BootReceiver.class);
        final int status = activity.getPackageManager().getComponentEnabledSetting(bootComponent);
        // Only an explicit ENABLED shows as on, so the manifest default state shows as off.
        bootSwitch.setChecked(status == PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
        // Attached after setChecked, so restoring the saved state does not write back to the
        // package manager.
        bootSwitch.setOnCheckedChangeListener(new BootSwitchListener(this, bootComponent));
        // One instance serves both the icon and the text, so tapping either one toggles infoTV.
        InfoToggleListener toggleInfoListener = new InfoToggleListener(view);
        view.findViewById(R.id.infoIB).setOnClickListener(toggleInfoListener);
        view.findViewById(R.id.infoTV).setOnClickListener(toggleInfoListener);
        view.findViewById(R.id.aboutFrame).setOnClickListener(new AboutToggleListener(view));

        // Each control below is set from prefs before its listener is attached, so restoring state
        // fires no listener. Missing keys give fahrenheit off, notifications on and autoReset off.
        ToggleButton temperatureToggle = view.findViewById(R.id.temperatureToggle);
        temperatureToggle.setChecked(prefs.getBoolean("fahrenheit", false));
        temperatureToggle.setOnCheckedChangeListener(new FahrenheitToggleListener(this));
        SwitchCompat notificationSwitch = view.findViewById(R.id.notificationSwitch);
        notificationSwitch.setChecked(prefs.getBoolean("notifications", true));
        notificationSwitch.setOnCheckedChangeListener(new NotificationsToggleListener(this));
        MaterialButtonToggleGroup modeToggleGroup = view.findViewById(R.id.darkModeTG);
        Resources.Theme theme = activity.getTheme();
        TypedValue fontTypedValue = new TypedValue();
        // The attribute is resolved with references followed, and its data is handed to
        // AutoResetModeListener as fontColor.
        theme.resolveAttribute(R.attr.fontMain, fontTypedValue, true);
        int fontColor = fontTypedValue.data;

        autoResetSwitch.setChecked(prefs.getBoolean("autoReset", false));
        // The mode group is visible only while auto-reset is on.
        modeToggleGroup.setVisibility(autoResetSwitch.isChecked() ? View.VISIBLE : View.GONE);
        autoResetSwitch.setOnCheckedChangeListener(new AutoResetToggleListener(this, modeToggleGroup));
        // 0: plugged in, 1: plug out, otherwise: limit reached
        int mode = prefs.getInt("autoResetMode", 2);
        // Any stored value other than 0 or 1, including the missing-key default 2, selects
        // btnReachLimit.
        int modeButtonId;
        switch (mode) {
            case 0:
                modeButtonId = R.id.btnPluggedIn;
                break;
            case 1:
                modeButtonId = R.id.btnPlugOut;
                break;
            default:
                modeButtonId = R.id.btnReachLimit;
        }
        // The group's checked listener is added only after this step, so checking the stored mode
        // here fires no mode change. btn is null when the id is not inside the group.
        if (modeButtonId != modeToggleGroup.getCheckedButtonId()) {
            MaterialButton btn = modeToggleGroup.findViewById(modeButtonId);
            if (btn != null) {
                btn.setChecked(true);
            }
        }

        // The starting mode button is highlighted and remembered in selectedModeButton before the
        // mode listener is attached.
        selectedModeButton = view.findViewById(modeButtonId);
        selectedModeButton.setTextColor(0xFFECE800);
        modeToggleGroup.addOnButtonCheckedListener(new AutoResetModeListener(this, fontColor, view));

        // Before first-run setup the list is not built. LoadCompleteRunnable calls
        // populateControlFiles once setup completes.
        if (prefs.getBoolean("isCTRLSet", false)) {
            populateControlFiles();
        } else {
            controlFileText.setText(getString(R.string.undefined));
        }
    }

    /**
     * Builds the control file list and its save and cancel handling. It needs rootView from
     * onViewCreated and an attached fragment for getContext. Each call opens a new ControlDatabase
     * and cursor and adds buttons to the radio group.
     */
    public void populateControlFiles() {
        databaseHelper = new ControlDatabase(getContext());
        LayoutInflater inflater = getLayoutInflater();
        // The auto-reset, control file, notification and boot rows are shown only when root is
        // available.
        if (activity.rootWatcher.initialized) {
            rootView.findViewById(R.id.autoResetFrame).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.controlFileWarp).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.notificationSwitch).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.bootSwitch).setVisibility(View.VISIBLE);
        }
        // One listener is shared by the heading and the summary text.
        InnerLayoutToggleListener innerLayoutToggleListener = new InnerLayoutToggleListener(this);
        rootView.findViewById(R.id.controlFileHeading).setOnClickListener(innerLayoutToggleListener);
        controlFileText.setOnClickListener(innerLayoutToggleListener);

        // Reads every row. The labels below show column 1 as the file, column 2 after "enable" and
        // column 3 after "disable".
        cursor = databaseHelper.getReadableDatabase().rawQuery("select * from ControlFileTable", null);
        // moveToFirst returns false on an empty table, so the count check below guards the
        // do-while.
        cursor.moveToFirst();
        // The summary shows CTRLFile, CTRLEnable and CTRLDisable, falling back to the undefined
        // string and "-".
        if (prefs.getBoolean("isCTRLSet", false)) {
            controlFileText.setText(Html.fromHtml(String.format("%s<br/><b>%s</b>: %s, <b>%s</b>: %s", prefs.getString("CTRLFile", getString(R.string.undefined)), getString(R.string.enable), prefs.getString("CTRLEnable", "-"), getString(R.string.disable), prefs.getString("CTRLDisable", "-"))));
        } else {
            controlFileText.setText(getString(R.string.undefined));
        }
        RadioGroup controlFileRadioGroup = rootView.findViewById(R.id.controlFileRG);
        // One instance is shared by every button.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // One radio button per known control file, ids starting at 1; the custom entry comes last
        int id = 1;
        // The do-while reads the first row before moving on, which is why it needs the count
        // check. For example, three rows get ids 1, 2 and 3, and the custom button gets id 4.
        if (cursor.getCount() != 0) {
            do {
                // Inflated without a parent, so the shared layout params are set by hand.
                RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.layout_radio_button_item, null);
                radioButton.setId(id);
                radioButton.setText((Html.fromHtml(String.format("%s<br/><b>%s</b>: %s, <b>%s</b>: %s", cursor.getString(1), getString(R.string.enable), cursor.getString(2), getString(R.string.disable), cursor.getString(3)))));
                radioButton.setLayoutParams(layoutParams);
                controlFileRadioGroup.addView(radioButton);
                ++id;
            } while (cursor.moveToNext());
        }

        // Once isCustomSet is true, the custom entry shows the stored custom file and values;
        // otherwise it shows the plain custom label.
        RadioButton customRadioButton = (RadioButton) inflater.inflate(R.layout.layout_radio_button_item, null);
        customRadioButton.setText(prefs.getBoolean("isCustomSet", false) ? Html.fromHtml(String.format("<b>Custom</b>: %s<br/><b>%s</b>: %s, <b>%s</b>: %s", prefs.getString("CustomFile", ""), getString(R.string.enable), prefs.getString("CustomEnable", ""), getString(R.string.disable), prefs.getString("CustomDisable", ""))) : getString(R.string.custom_control_file));
        customRadioButton.setLayoutParams(layoutParams);
        // Takes the id after the last row, or 1 when the table is empty.
        customRadioButton.setId(id);
        controlFileRadioGroup.addView(customRadioButton);
        // Checked before the change listener is set, so no RadioSelectionListener call fires. The
        // default 1 is the first row, or the custom entry when the table is empty.
        controlFileRadioGroup.check(selectedRadioId);
        // The custom button gets its own click listener on top of the group's change listener.
        customRadioButton.setOnClickListener(new RadioClickListener(this, controlFileRadioGroup, customRadioButton));
        // The cursor goes to two listeners, so it stays open until onDestroyView.
        controlFileRadioGroup.setOnCheckedChangeListener(new RadioSelectionListener(this, cursor));

        TextView cancel = rootView.findViewById(R.id.btnCancel);
        TextView save = rootView.findViewById(R.id.btnSave);
        cancel.setOnClickListener(new RevertSelectionListener(this, controlFileRadioGroup));
        // Cancel and save act on the same group, and save also receives the shared cursor.
        save.setOnClickListener(new ApplySelectionListener(this, controlFileRadioGroup, cursor));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cursor != null) {
            cursor.close();
            databaseHelper.close();
        }
    }

    /**
     * Opens the custom control file dialog, prefilled with CustomFile, CustomEnable and
     * CustomDisable, or empty when unset. Views are looked up after show(), once the dialog's
     * content exists. The group and wasCustomSet go to the cancel listener; the fields, radio
     * button and dialog go to the save listener.
     */
    public void showEditDialog(RadioGroup radioGroup, RadioButton radioButton, boolean wasCustomSet) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_control_file, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialogue);
        builder.setView(view);
        AlertDialog dialogue = builder.create();
        dialogue.show();
        TextView negative = dialogue.findViewById(R.id.btnCancel);
        TextView positive = dialogue.findViewById(R.id.btnSave);
        TextView editTextEnable = dialogue.findViewById(R.id.dialogEnableET);
        TextView editTextDisable = dialogue.findViewById(R.id.dialogDisableET);
        EditText editTextPath = dialogue.findViewById(R.id.controlFileET);
        AppCompatImageView iv = dialogue.findViewById(R.id.swapIV);
        editTextPath.setText(prefs.getString("CustomFile", ""));
        editTextEnable.setText(prefs.getString("CustomEnable", ""));
        editTextDisable.setText(prefs.getString("CustomDisable", ""));

        iv.setOnClickListener(new SwapTextListener(editTextEnable, editTextDisable));
        negative.setOnClickListener(new DialogDismissListener(this, wasCustomSet, radioGroup, dialogue));
        positive.setOnClickListener(new CustomEntryListener(this, editTextPath, editTextEnable, editTextDisable, radioButton, dialogue));
    }

}
