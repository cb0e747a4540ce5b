package unnamed;

import android.content.Context;
import android.net.Uri;

import com.evmevo.android.comments.CommentSystem;
import com.evmevo.android.comments.model.api.ApiResponse;
import com.evmevo.android.comments.model.api.ApiUploadMedia;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a comment's picked or captured image (a local Uri) to the comment server as the "file" part
 * of /v1/upload.json; its reply (ApiUploadMedia) gives the address the comment is then sent with.
 */
public class UploadMediaTask extends CommentApiTask {
	private final Uri image;
	private ApiUploadMedia.Payload payload;

	public UploadMediaTask(Uri image) {
		this.image = image;
	}

	@Override
	protected HttpRequest createRequest(Context context) {
		Map<String, String> query = new HashMap<>();
		query.put("auth", CommentSystem.getInstance().getConfig().getAccessToken());
		query.put("appId", CommentDatabase.getInstance().getAppId());
		HttpRequest request = HttpRequest.post(HttpRequest.append(buildUrl(context), query));
		configureRequest(request, context);
		try {
			return request.part("file", image.getLastPathSegment(), "image/jpeg", context.getContentResolver().openInputStream(image));
		} catch (IOException e) {
			throw new HttpRequest.HttpRequestException(e);
		}
	}

	@Override
	protected String buildPath(Context context) {
		return getBaseUrl() + "/v1/upload.json";
	}

	@Override
	public ApiResponse parseResponse(String body) {
		return JsonUtils.parse(body, ApiUploadMedia.class);
	}

	@Override
	public void handleResponse(ApiResponse response) {
		payload = ((ApiUploadMedia) response).payload;
	}

	/** The uploaded image's address, or null when the upload failed. */
	public String getImageUrl() {
		return payload == null || payload.data == null || payload.data.imageMetaByType == null
				|| payload.data.imageMetaByType.image == null ? null : payload.data.imageMetaByType.image.url;
	}
}
