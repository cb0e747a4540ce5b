/*
 * Holds the parameters of a user list request and derives its cache key from them. The builder
 * collects values, and build maps them onto the request, though not always to the field of the
 * same name. getKey rebuilds the key on every call, so any setter changes it.
 */
package unnamed;

import android.text.TextUtils;

public class UserListParams {

    public boolean autoLoad = false;
    public int userListType;
    public String category;
    public String subCategory;
    public String sortOrder;
    public String extra;
    public String groupKey;
    public String source;
    /**
     * The loaders' endLoad sends next-page requests only while this is true.
     */
    public boolean paginated = true;
    public String header = null;
    public String filterText = null;
    public String secondarySubCategory;

    public static class Builder {

        public static Builder create() {
            return new Builder();
        }

        /**
         * Builder fields stay null, and listType stays 0, unless set.
         */
        private int listType;
        private String category;
        private String subCategory;
        private String sortOrder;
        private String extra;
        private String groupKey;
        private String source;
        private String header;
        private String filterText;

        public Builder withSource(String source) {
            this.source = source;
            return this;
        }

        public Builder withCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder withGroupKey(String key) {
            this.groupKey = key;
            return this;
        }

        public Builder withExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder withSortOrder(String sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public Builder withHeader(String header) {
            this.header = header;
            return this;
        }

        public Builder withListType(int type) {
            this.listType = type;
            return this;
        }

        public Builder withSubCategory(String subCategory) {
            this.subCategory = subCategory;
            return this;
        }

        public Builder withFilterText(String filterText) {
            this.filterText = filterText;
            return this;
        }


        public UserListParams build() {
            // Mapping as coded: builder sortOrder goes to source, builder extra to groupKey,
            // builder source to secondarySubCategory and builder groupKey to sortOrder; the
            // request's extra is left null. Example: withGroupKey("g") yields request.sortOrder
            // "g".
            UserListParams request = new UserListParams(category, sortOrder, extra, listType, header);
            request.setSecondarySubCategory(source);
            request.setSubCategory(subCategory);
            request.setSortOrder(groupKey);
            request.setFilterText(filterText);
            return request;
        }
    }

    /**
     * Stores the sortOrder argument in source and the extra argument in groupKey.
     */
    private UserListParams(String category, String sortOrder, String extra, int userListType, String header) {
        this.category = category;
        this.source = sortOrder;
        this.groupKey = extra;
        this.userListType = userListType;
        this.header = header;
    }

    @Deprecated
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setPaginated(boolean paginated) {
        this.paginated = paginated;
    }

    /**
     * Joins the non-empty values of subCategory, secondarySubCategory, source and sortOrder, each
     * followed by a dash, then groupKey without one. Example: subCategory "a", source "b" and
     * groupKey "c" give "a-b-c"; without groupKey the result is "a-b-". Category, extra, listType,
     * header and filterText never affect the key.
     */
    private String buildKey() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(subCategory)) {
            sb.append(subCategory);
            sb.append("-");
        }
        if (!TextUtils.isEmpty(secondarySubCategory)) {
            sb.append(secondarySubCategory);
            sb.append("-");
        }

        if (!TextUtils.isEmpty(source)) {
            sb.append(source);
            sb.append("-");
        }


        if (!TextUtils.isEmpty(sortOrder)) {
            sb.append(sortOrder);
            sb.append("-");
        }

        if (!TextUtils.isEmpty(groupKey)) {
            sb.append(groupKey);
        }
        return sb.toString();
    }

    public String getKey() {
        return buildKey();
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setSecondarySubCategory(String secondarySubCategory) {
        this.secondarySubCategory = secondarySubCategory;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }
}
