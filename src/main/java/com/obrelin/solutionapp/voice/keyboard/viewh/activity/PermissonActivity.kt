/*
 * Asks for the record-audio permission through a dialog that cannot be dismissed by back or
 * outside taps, and finishes itself once the user decides or when the permission is already held.
 * onCreate lays out the screen and then checks the permission. The dialog's Allow button hands off
 * to requestAllPermissions, whose callbacks close the dialog and the activity.
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.obrelin.solutionapp.R
import com.obrelin.solutionapp.voice.keyboard.Utilsh.PermissionUtils.hasPermissions
import com.obrelin.solutionapp.voice.keyboard.Utilsh.PermissionsKt.requestAllPermissions

class PermissonActivity : FragmentActivity() {
    private var rootLayout: RelativeLayout? = null

    private fun requestAudioPermission() {
        // With RECORD_AUDIO already granted there is nothing to ask, so the activity finishes
        // without showing any dialog.
        if (!hasPermissions(this, android.Manifest.permission.RECORD_AUDIO)) {
            val message = resources.getString(R.string.audio_permission_dialoug_message)
            showPermissionDialog(message, false)
        } else {
            finish()
        }
    }


    private fun showPermissionDialog(message: String, shouldShowRequestPermissionRationale: Boolean) {
        val alertDialog = AlertDialog.Builder(this).create()
        alertDialog.setTitle("Alert")
        // Because the dialog is not cancelable, only Allow or Cancel can close it, so the activity
        // is never left open without a dialog.
        alertDialog.setCancelable(false)

        val positiveClickListener = DialogInterface.OnClickListener { dialog, which ->

            // either outcome of the permission request closes the dialog and the activity
            val onPermissionGranted = { _: String ->
                dialog.dismiss()
                this.finish()
            }

            val onNeverAskAgain = {
                dialog.dismiss()
                this.finish()
            }

            requestAllPermissions(
                this, this, onPermissionGranted, onNeverAskAgain, android.Manifest.permission.RECORD_AUDIO
            )
        }
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Allow", positiveClickListener)

        // close the dialog and the activity without requesting anything
        val negativeClickListener = DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            finish()
        }
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", negativeClickListener)


        alertDialog.setMessage(message)
        alertDialog.show()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permission_activity)
        // Calling finish here does not end onCreate, so the background listener below is still set
        // when the permission is already held.
        this.requestAudioPermission()

        // clicks on the background layout do nothing
        rootLayout = findViewById(R.id.main_layout)
        // The !! throws if the layout has no main_layout view.
        rootLayout!!.setOnClickListener(NoOpClickListener.instance)
    }


}
