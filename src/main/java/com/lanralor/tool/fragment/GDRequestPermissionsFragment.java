/*
 * Requests a semicolon-separated set of runtime permissions through a fragment with no UI and
 * reports the outcome as a JSON string to a static callback. A caller builds the fragment with
 * newInstance, sets mRequestPermissionCallBack and adds the fragment. onStart splits the stored
 * string and calls requestPermissions with code 1001. onRequestPermissionsResult collects the
 * denied names, reports them through RequestPermissionCallBackToUnity, then removes the fragment
 * through UnityPlayer.currentActivity's fragment manager. The callback is static and cleared after
 * each report, so it must be set again before every request.
 */
package com.lanralor.tool.fragment;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.lanralor.tool.OnGDToolCallback;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class GDRequestPermissionsFragment extends Fragment {
    /**
     * Shared by all instances; a result that arrives while this is null is only logged, so set it
     * before the fragment starts.
     */
    public static OnGDToolCallback mRequestPermissionCallBack;


    /**
     * A null string gives null rather than a fragment, so callers must check before adding it;
     * otherwise the string is stored in the arguments under "permissions" for onStart to read.
     */
    public static GDRequestPermissionsFragment newInstance(String permissions) {
        if (permissions == null) {
            return null;
        }
        GDRequestPermissionsFragment permissionsFragment = new GDRequestPermissionsFragment();
        Bundle args = new Bundle();
        args.putString("permissions", permissions);
        permissionsFragment.setArguments(args);
        return permissionsFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            String arg = this.getArguments().getString("permissions");
            // For "A;B" this gives ["A","B"]; an empty string gives one empty entry.
            String[] permissions = arg.split(";");
            /***android 6.0以上需要动态申请权限*/
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The code 1001 must match the case in onRequestPermissionsResult; below API 23
                // this call is skipped, so no result and no callback follow.
                requestPermissions(permissions, 1001);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1001:
                try {
                    // Each denied name is appended with a trailing ";"; for example, A granted and
                    // B denied gives "B;". An empty grantResults array leaves this empty, and that
                    // is reported as success.
                    String deniedPermissions = "";
                    if (grantResults.length > 0) {
                        for (int i = 0; i < grantResults.length; i++) {
                            int grantResult = grantResults[i];
                            String permission = permissions[i];
                            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                                deniedPermissions += permission + ";";
                            }
                        }
                    }
                    /**没有被拒绝的权限deniedPermissions=“” ，申请成功*/
                    if ("".equals(deniedPermissions)) {
                        RequestPermissionCallBackToUnity(true, "");
                    } else {
                        /**有被拒绝的权限，申请失败*/
                        deniedPermissions = deniedPermissions.substring(0, deniedPermissions.length() - 1);

                        // The trailing separator was trimmed just above, so "A;B;" is reported as
                        // "A;B".
                        RequestPermissionCallBackToUnity(false, deniedPermissions);
                    }
                    // The fragment removes itself only after reporting; an exception anywhere in
                    // this case is only printed.
                    UnityPlayer.currentActivity.getFragmentManager().beginTransaction().remove(this).commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求权限的回调函数
     */
    public static void RequestPermissionCallBackToUnity(boolean status, String deniedPermissions) {
        // Builds an object with "status" and "deniedPermissions", for example
        // {"status":false,"deniedPermissions":"A;B"}, and passes its string to the callback if one
        // is set. It then clears the callback, so one registration serves one result.
        JSONObject jb = new JSONObject();
        try {
            jb.put("status", status);
            jb.put("deniedPermissions", deniedPermissions);
            Log.d("GOOD321_GDToolUtils", jb.toString());
            if (mRequestPermissionCallBack != null) {
                mRequestPermissionCallBack.onCallback(jb.toString());
            }
            mRequestPermissionCallBack = null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
