/*
 * Fetches the list of enabled countries, sending the country from the remote config when it is
 * complete, and saves the list. It then keeps the user's selected country consistent with that
 * list. A selection that is no longer enabled, other than "W1", is cleared and local home is
 * turned off. When nothing was selected before, the server's selected_country is adopted and local
 * home is turned on. The server's fallback country is stored as the last detected country whether
 * or not the response reports success.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lordelio.android.group.core.model.api.ApiCountry;
import com.lordelio.android.group.core.model.api.ApiCountryListResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.ArrayList;
import java.util.TreeMap;

public class CountryListTask extends ApiTask {
    AppCore appSession = AppCore.getInstance();

    public CountryListTask(Intent intent) {

    }

    @Override
    protected HttpRequest createRequest(Context context) {
        long t0 = Clock.currentTimeMillis();

        MediaInfo minfo = this.getSession().getRemoteConfig();
        TreeMap<String, String> params = this.createParamMap();
        // The country parameter is added only when remote config exists, is complete and has a
        // non-empty thumbUrl. Otherwise the server is asked without a country.
        if (minfo != null && minfo.isComplete() && !TextUtils.isEmpty(minfo.thumbUrl)) {
            params.put("country", minfo.thumbUrl);
        }


        HttpRequest req = HttpRequest.get(
                this.getHelper().getCountryListUrl(),
                params,
                true
        );


        if (this.getDebugFlags().debugEnabled) {
            Log.d("CountryListTask", "onSetup time: " + Clock.elapsedSince(t0));
        }
        return req;
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return this.parseCountryList(json);
    }

    protected ApiCountryListResponse parseCountryList(String json) {
        return JsonUtils.fromJson(json, ApiCountryListResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse baseResponse) {
        ApiCountryListResponse resp = (ApiCountryListResponse) baseResponse;

        if (resp.data != null && resp.data.fallback_country != null) {
            this.getSession().setLastDetectedCountry(resp.data.fallback_country.code);
        }
        // Both values are read before any change below, so clearing a selection in this call does
        // not let the default replace it in the same call.
        String oldLoc = this.getSession().getLastSelectedCountry();
        String myLoc = this.getSession().getLastSelectedCountry();
        String defaultValue = "";

        if (this.getDebugFlags().debugEnabled) {
            Log.d("CountryListTask", "onProcess() resp.isSuccess=" + resp.isSuccess());
        }
        if (resp.isSuccess() && resp.data != null) {
            if (resp.data.selected_country != null) {
                defaultValue = resp.data.selected_country.code;

                if (this.getDebugFlags().debugEnabled) {
                    Log.d("CountryListTask", "onProcess() defaultCountry=" + defaultValue);
                }
            }

            this.getDataManager().saveCountries(resp.data.enabled_countries);

            // Check if user previous selection is available
            if (!TextUtils.isEmpty(myLoc) && !containsCountry(myLoc, resp.data.enabled_countries) && !"W1".equals(myLoc)) {
                if (this.getDebugFlags().debugEnabled) {
                    Log.d("CountryListTask", "onProcess() userPicked=" + myLoc + " is no longer found");
                }
                this.getSession().setShowLocalHome(false);
                this.getSession().setLastSelectedCountry("");
                if (this.getDebugFlags().debugEnabled) {
                    Log.d("CountryListTask", "onProcess() setShowLocalHome=false");
                }
                if (this.getDebugFlags().debugEnabled) {
                    Log.d("CountryListTask", "onProcess() setLastSelectedCountry=");
                }
            }
        }

        // Use the default country when the user has not picked one
        if (TextUtils.isEmpty(myLoc) && !TextUtils.isEmpty(defaultValue) && TextUtils.isEmpty(oldLoc)) {
            this.getSession().setLastSelectedCountry(defaultValue);
            this.getSession().setShowLocalHome(true);
            if (this.getDebugFlags().debugEnabled) {
                Log.d("CountryListTask", "onProcess() setShowLocalHome=true");
            }
            if (this.getDebugFlags().debugEnabled) {
                Log.d("CountryListTask", "onProcess() setLastSelectedCountry=" + defaultValue);
            }
        }
    }

    /**
     * Scans the whole list without stopping early and skips null entries. It returns true if any
     * entry's code equals the given code.
     */
    private static boolean containsCountry(String code, ArrayList<ApiCountry> countries) {
        boolean res = false;
        int size = countries.size();
        for (int i = 0; i < size; i++) {
            ApiCountry country = countries.get(i);
            res = country != null && country.code.equals(code) ? true : res;
        }

        return res;
    }
}
