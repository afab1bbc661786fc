package ma.yasom.can2019.object;

/**
 * One item of the RSS news feed, as XMLParserUtility reads it.
 */
public class News {
    private String title;
    /**
     * The article address, opened in the browser when the card is tapped.
     */
    private String url;
    /**
     * May hold HTML. NewsAdapter renders it with Html.fromHtml, so it must not be null.
     */
    private String description;
    /**
     * The feed's pubDate text, shown as sent.
     */
    private String pubDate;
    /**
     * Image address, or null when the item has none; the adapter then shows a placeholder.
     */
    private String linkImg;

    public News() {
    }

    public String getDescription() {
        return description;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
