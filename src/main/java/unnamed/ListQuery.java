package unnamed;

import java.util.Map;
import android.support.v4.util.ArrayMap;

public class ListQuery extends ListRequest {
	public String listId;

	public boolean backfill;

	/**
	 * Whether the section/tag pair is sent as an extra query parameter
	 */
	public boolean useExtraParam;

	public boolean withCount;

	public static ListQuery create() {
		return new ListQuery();
	}

	/**
	 * offset defaults to "0" and backfill is sent as "1" or "0".
	 */
	public Map<String, String> toQueryParams() {
		final Map<String, String> params = new ArrayMap<>();
		params.put("sort", apiSort);
		params.put("direction", apiOrder);
		params.put("filter", apiFilterType);
		params.put("offset", getApiNextOffset() == null ? "0" : getApiNextOffset());
		params.put("backfill", backfill ? "1" : "0");
		// The section becomes the parameter name and the tag its value, added only when both are
		// non-empty.
		if (useExtraParam && apiSection != null && !apiSection.isEmpty() && apiTag != null && !apiTag.isEmpty()) {
			params.put(apiSection, apiTag);
		}
		// During a force refresh pageIndex is sent as the limit, only when it is positive.
		params.put("limit", String.valueOf(isForceRefresh() && pageIndex > 0 ? pageIndex : limit));

		return params;
	}

	/**
	 * Leaves out backfill and the section/tag pair, so queries differing only there share a key.
	 * Example: listId "g1", limit 20 and a null offset give
	 * "id:g1|limit:20|filter:…|sort:…|offset:0|direction:…".
	 */
	public String toCacheKey() {
		int actualLimit;
		// pageIndex replaces limit only when it is positive.
		if (isForceRefresh() && pageIndex > 0) {
			actualLimit = pageIndex;
		} else {
			actualLimit = limit;
		}
		String offset = getApiNextOffset() == null ? "0" : getApiNextOffset();

		final StringBuilder sb = new StringBuilder();
		sb.append("id:").append(listId);
		sb.append("|limit:").append(actualLimit);
		sb.append("|filter:").append(apiFilterType);
		sb.append("|sort:").append(apiSort);
		sb.append("|offset:").append(offset);
		sb.append("|direction:").append(apiOrder);

		return sb.toString();
	}

	/**
	 * Remembers how many items the list shows, so a forced refresh asks for that many again.
	 */
	public void applyCount(int count) {
		this.pageIndex = count;
	}
}
