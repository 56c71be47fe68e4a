package co.sylavik.shared.data.source.remote;

import co.sylavik.shared.data.Validate;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Preconditions;

public class ContentConfig implements Validate {

    public static final String CONTENT_NODE = "content";
    public static final String CONTENT_EXPERIMENTS_NODE = "content-experiments";
    public static final String CONTENT_MMF_NODE = "content-mmf";

    /**
     * Every built url carries this major version as the segment right after the node name.
     */
    private static final int MAJOR_VERSION = 9;

    protected String baseUrl;
    protected String contentName;

    private String defaultContentNode = CONTENT_NODE;
    private String defaultContentExperimentsNode = CONTENT_EXPERIMENTS_NODE;

    /**
     * You need to set baseUrl and if needed other fields
     */
    public ContentConfig() {
    }

    public ContentConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * @param contentNode            node used for the default content
     * @param contentExperimentsNode node used for the experiment content
     */
    public ContentConfig(String baseUrl, final String contentNode, final String contentExperimentsNode) {
        this.baseUrl = baseUrl;
        this.defaultContentNode = contentNode;
        this.defaultContentExperimentsNode = contentExperimentsNode;
    }


    /**
     * Build the url with the experiment node (if any)
     *
     * @param nodeName to use
     * @param objectId specific object id if any
     * @return built url
     */
    public String buildUrlForMinorVersionFetch(String nodeName, String objectId) {
        // Passing -1 leaves the minor version segment out of the url.
        return buildUrl(nodeName, -1, objectId);
    }

    /**
     * Build the url with the experiment node (if any)
     *
     * @param nodeName to use
     * @param minorVersion  minorVersion wanted or -1
     * @param objectId specific object id if any
     * @return built url
     */
    public String buildUrl(String nodeName, int minorVersion, String objectId) {
        // Example with baseUrl B and nodeName "tips": default content gives "B/content/tips/9".
        // With contentName "x", minor version 3 and object id "id", it gives
        // "B/content-experiments/x/tips/9/3/id".
        String contentType;
        if (isDefault()) {
            contentType = defaultContentNode;
        } else {
            contentType = defaultContentExperimentsNode + "/" + contentName;
        }
        String url = baseUrl + "/" + contentType + "/" + nodeName + "/" + MAJOR_VERSION;
        // -1 is the sentinel for "no minor version"; any other value, including 0, is appended.
        if (minorVersion != -1) {
            url += "/" + minorVersion;
        }
        // A null or empty objectId adds no segment.
        if (!Strings.isNullOrEmpty(objectId)) {
            url += "/" + objectId;
        }
        return url;
    }

    /**
     * @return true if you are using default content and not experiment content
     */
    public boolean isDefault() {
        // A null or empty contentName selects the default content node.
        return Strings.isNullOrEmpty(contentName);
    }

    /**
     * @return current base url
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public String getContentName() {
        return contentName;
    }

    /**
     * Don't forget to override this if you override this class
     */
    @Override
    public void validate() throws RuntimeException {
        // Only baseUrl is required; contentName and the node names may stay unset.
        Preconditions.checkNotNull(this.baseUrl, "baseUrl==null");
    }

    /**
     * Equality and hash use only contentName and baseUrl; the two node fields are ignored. Both
     * methods expect baseUrl to be non-null, as validate() requires.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContentConfig that = (ContentConfig) o;

        if (contentName != null ? !contentName.equals(that.contentName) : that.contentName != null)
            return false;
        return baseUrl.equals(that.baseUrl);

    }

    @Override
    public int hashCode() {
        int result = contentName != null ? contentName.hashCode() : 0;
        result = 31 * result + baseUrl.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ContentConfig{" +
                "baseUrl='" + baseUrl + '\'' +
                ", contentName='" + contentName + '\'' +
                '}';
    }

}
