package ma.yasom.can2019.utility;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ma.yasom.can2019.object.News;

/**
 * Reads the news RSS 2.0 feed into News items.
 */
public class XMLParserUtility {
    private static final String MEDIA_NS = "http://search.yahoo.com/mrss/";
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    /**
     * One News per item, in feed order: title, link as the url, description (never null, "" when
     * missing) and pubDate as sent. The image is the first url of an enclosure, media:content or
     * media:thumbnail, or else the first img src in the description, or null. Only un-prefixed
     * elements fill the text fields, so media:title or media:description do not replace them.
     * Malformed XML ends the parse, and the items read before it are returned.
     */
    public ArrayList<News> getListNews(String xml) {
        ArrayList<News> list = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new StringReader(xml));
            News news = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                boolean plain = "".equals(parser.getNamespace());
                if (event == XmlPullParser.START_TAG) {
                    if (plain && name.equals("item")) {
                        news = new News();
                        news.setDescription("");
                    } else if (news != null) {
                        readElement(parser, news, name, plain);
                    }
                } else if (event == XmlPullParser.END_TAG && plain && name.equals("item") && news != null) {
                    if (news.getLinkImg() == null) {
                        news.setLinkImg(findImage(news.getDescription()));
                    }
                    list.add(news);
                    news = null;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Fills one field of news from the element the parser is on. Text fields move the parser to
     * the element's end tag.
     */
    private void readElement(XmlPullParser parser, News news, String name, boolean plain) throws XmlPullParserException, IOException {
        if (plain) {
            switch (name) {
                case "title":
                    news.setTitle(parser.nextText().trim());
                    return;
                case "link":
                    news.setUrl(parser.nextText().trim());
                    return;
                case "description":
                    news.setDescription(parser.nextText().trim());
                    return;
                case "pubDate":
                    news.setPubDate(parser.nextText().trim());
                    return;
            }
        }
        boolean image = (plain && name.equals("enclosure"))
                || (MEDIA_NS.equals(parser.getNamespace()) && (name.equals("content") || name.equals("thumbnail")));
        if (image && news.getLinkImg() == null) {
            news.setLinkImg(parser.getAttributeValue(null, "url"));
        }
    }

    /**
     * The src of the first img tag in html, or null when there is none.
     */
    private String findImage(String html) {
        Matcher matcher = IMG_SRC.matcher(html);
        return matcher.find() ? matcher.group(1) : null;
    }
}
