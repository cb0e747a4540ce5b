/*
 * Dialog that asks for the GET_ACCOUNTS permission. Its single positive button calls onClick,
 * which requests the permissions array through PermissionManager with request code 20. It passes
 * an AccountPermissionCallback holding this fragment and the permission name.
 */
package com.evmevo.android.lib.social.ui.permission;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import unnamed.AccountPermissionCallback;
import unnamed.PermissionManager;
import unnamed.ResourceIds2;

@SuppressWarnings("unused")
public class GetAccountPermissionDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String[] permissions = new String[]{
            Manifest.permission.GET_ACCOUNTS
    };

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public GetAccountPermissionDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(ResourceIds2.StringIds.social_connect_get_accounts_permission);
        builder.setPositiveButton(ResourceIds2.StringIds.social_connect_ok, this);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The array holds only GET_ACCOUNTS, so this is that permission's name.
        final String message = permissions[0];
        PermissionManager.requestPermissions(20, permissions, new AccountPermissionCallback(this, message));
    }
}
