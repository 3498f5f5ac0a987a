/*
 * Holds one signed-in account: token, open id, account id and login type. It is saved as JSON in
 * preferences and passed between components as a Parcel. Token expiry is read lazily from the
 * token itself and cached in exp.
 */
package com.bytedance.game.sdk.account;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements Parcelable {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_SDK_OPEN_ID = "sdk_open_id";
    private static final String KEY_SDK_ACCOUNT_ID = "sdk_account_id";
    private static final String KEY_LOGIN_TYPE = "login_type";

    /**
     * Seconds since the epoch, read from the token payload. It is neither saved to JSON nor
     * parcelled, so each new instance reads it again on the first check.
     */
    private Long exp;

    public final String token;

    public final String sdk_open_id;

    public final String sdk_account_id;

    public final String login_type;

    public boolean isTokenValid() {
        // The token is parsed only while exp is unknown. A failed parse leaves exp null, so the
        // next call tries again.
        if (exp == null && !TextUtils.isEmpty(token)) {
            String[] tokenArr = token.split("\\.");
            try {
                // The token payload is the second, Base64-encoded part; "exp" is in seconds
                if (tokenArr.length > 1) {
                    String base64Str = new String(Base64.decode(tokenArr[1], Base64.DEFAULT));
                    JSONObject jsonObject = new JSONObject(base64Str);
                    // A missing "exp" gives an empty string, and parseLong then throws. The catch
                    // below leaves exp null, so the method returns false.
                    exp = Long.parseLong(jsonObject.optString("exp"));
                }
            } catch (Exception e) {
            }
        }
        if (exp == null) {
            return false;
        }
        // exp is in seconds and the clock in milliseconds. For example, exp = 100 counts as valid
        // while currentTimeMillis() < 100000.
        return System.currentTimeMillis() < exp * 1000L;
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, and the JSON constructor's
            // optString then reads it back as an empty string, not null.
            json.put(KEY_SDK_OPEN_ID, sdk_open_id);
            json.put(KEY_SDK_ACCOUNT_ID, sdk_account_id);
            json.put(KEY_TOKEN, token);
            json.put(KEY_LOGIN_TYPE, login_type);
        } catch (JSONException ignore) {
        }
        return json;
    }

    User(JSONObject jsonObject) {
        this.sdk_open_id = jsonObject.optString(KEY_SDK_OPEN_ID);
        this.sdk_account_id = jsonObject.optString(KEY_SDK_ACCOUNT_ID);
        this.login_type = jsonObject.optString(KEY_LOGIN_TYPE);
        this.token = jsonObject.optString(KEY_TOKEN);
    }

    protected User(Parcel in) {

        // Fields must be read in the same order that writeToParcel writes them: token, open id,
        // account id, login type.
        token = in.readString();
        sdk_open_id = in.readString();
        sdk_account_id = in.readString();
        login_type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(sdk_open_id);
        dest.writeString(sdk_account_id);
        dest.writeString(login_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "User{" +
                "token='" + token + '\'' +
                ", sdk_open_id='" + sdk_open_id + '\'' +
                ", sdk_account_id='" + sdk_account_id + '\'' +
                ", login_type='" + login_type + '\'' +
                '}';
    }

    /**
     * Android uses this creator to rebuild a User from a Parcel, through the Parcel constructor.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
