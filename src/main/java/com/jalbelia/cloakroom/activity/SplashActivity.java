/*
 * Shows a warm-tip dialog at start until the user confirms it with the box left checked, then
 * hands over to LaunchActivity. When the stored "is_next_not_tip" flag is true, the dialog is
 * skipped and LaunchActivity opens at once. Exiting from the dialog closes the screen and saves
 * nothing.
 */
package com.jalbelia.cloakroom.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.briletix.MyDressingRoom.R;
import com.garratia.lib.activity.LibBaseActivity;
import com.garratia.lib.ui.GarraTiaDialog;
import com.garratia.lib.ui.GarraTiaDialogController;

public class SplashActivity extends LibBaseActivity {

    private static final int DIALOG_SECURITY_TIP = 1005;
    /**
     * Set true when the tip dialog is requested and false once it is confirmed.
     */
    private Boolean isSecurityDialogShowing=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch);
        // The tip is skipped only when the flag is stored as true, and only the confirm button
        // writes it.
        if (!mHelper.getBoolean("is_next_not_tip")) {
            showDialog(DIALOG_SECURITY_TIP);
            isSecurityDialogShowing=true;
        } else {
            Intent intent = new Intent(this, LaunchActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        GarraTiaDialog.Builder builder = null;
        switch (id) {
            case DIALOG_SECURITY_TIP:
                LinearLayout dialogView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_securtiy_tip_view, null);
                final CheckBox nextNotTipCheckBox = (CheckBox) dialogView.findViewById(R.id.next_not_tip_check);
                // An unset flag reads as true here, so the box starts checked on first run.
                // Unchecking it before confirming keeps the tip for the next start.
                nextNotTipCheckBox.setChecked(mHelper.getBoolean("is_next_not_tip", true));
                nextNotTipCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    }
                });
                builder = new GarraTiaDialog.Builder(this)
                        .setTitle(R.string.dialog_warm_tip)
                        .setMessage(R.string.warm_tip_content)
                        .setView(dialogView)
                        .setNegativeButton(R.string.dialog_exit,

                                new GarraTiaDialogController.OnClickListener() {
                                    @Override
                                    public boolean onClick(DialogInterface dialog) {
                                        // Exiting dismisses the dialog first and saves nothing, so
                                        // the tip appears again next time.
                                        dismissDialog(DIALOG_SECURITY_TIP);
                                        finish();
                                        return true;
                                    }

                                }).setPositiveButton(R.string.dialog_confirm, new GarraTiaDialogController.OnClickListener() {
                            @Override
                            public boolean onClick(DialogInterface dialog) {
                                dismissDialog(DIALOG_SECURITY_TIP);
                                // Saving the box state here decides whether onCreate shows the tip
                                // on later starts.
                                mHelper.put("is_next_not_tip", nextNotTipCheckBox.isChecked());
                                Intent intent = new Intent(SplashActivity.this, LaunchActivity.class);
                                startActivity(intent);
                                finish();
                                isSecurityDialogShowing=false;
                                return true;
                            }
                        });
                break;
            default:
                break;
        }
        // Any other id falls back to the platform's handling.
        return builder != null ? builder.create() : super.onCreateDialog(id);
    }

    @Override
    protected void initView() {

    }
}
