/*
 * Reverse-geocodes a latitude and longitude pair through the public geocoding API, without the
 * app's tokens or headers. When the session's remote config still holds the same coordinates in
 * its url and title fields, the country short name from the first result goes into its thumbUrl.
 * mimeType is then cleared and the config is stored back.
 */
package unnamed;

import android.content.Context;

import com.lordelio.android.group.core.model.api.ApiGeoCodingResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

public class GeoCodingTask extends ApiTask {
    private String latitude;
    private String longitude;

    @Override
    protected ApiResponse parseResponse(String json) {
        return parseGeoResponse(json);
    }

    public GeoCodingTask(String latitude, String longitude) {
        // The token flags are turned off, and addHeaders and prepareRequest are left empty, so the
        // base class's request setup is skipped for this outside endpoint.
        this.tokenRequired = false;
        this.webTokenRequired = false;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.mark();
        // The URL goes through the domain mapper before use. The coordinates are appended as given
        // and separated by a comma, so "1.5" and "2.5" give latlng=1.5,2.5.
        String url = AppController.getInstance().getDomainMapperModule().mapUrl("https://maps.googleapis.com/maps/api/geocode/json?language=en&latlng=" + latitude + "," + longitude);
        return HttpRequest.get(url, null, true);
    }

    protected ApiGeoCodingResponse parseGeoResponse(String json) {
        return JsonUtils.parse(json, ApiGeoCodingResponse.class);
    }

    @Override
    protected void addHeaders(HttpRequest request) {
        // Do nothing about headers
    }

    @Override
    protected void prepareRequest(HttpRequest request) {

    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiGeoCodingResponse geoResponse = (ApiGeoCodingResponse) response;
        if (response.isSuccess() && geoResponse.results != null && geoResponse.results.size() > 0) {
            ApiGeoCodingResponse.ResultItem result = geoResponse.results.get(0);
            MediaInfo metaInfo = getSession().getRemoteConfig();
            // The coordinate match discards a result once the stored config has moved on to other
            // coordinates.
            if (metaInfo != null && metaInfo.isComplete() && metaInfo.url != null && metaInfo.title != null &&
                    metaInfo.url.equals(latitude) && metaInfo.title.equals(longitude)) {
                String countryCode = "";
                // The loop visits every component, so if several carry the "country" type the last
                // one wins. If none does, countryCode stays empty.
                for (int ci = 0; result.address_components != null && ci < result.address_components.size(); ci++) {
                    ApiGeoCodingResponse.AddressComponent component = result.address_components.get(ci);
                    if (component.types.contains("country")) {
                        countryCode = component.short_name;
                    }
                }
                metaInfo.thumbUrl = countryCode;
                metaInfo.mimeType = "";
                getSession().setRemoteConfig(metaInfo);
            }
        }
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        return new BaseEvent2(getPriority(), true, null);
    }
}
