package ma.yasom.can2019.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ma.yasom.can2019.object.News;

/** RSS items become News, the image taken from any of the feed's usual places. */
@RunWith(RobolectricTestRunner.class)
public class XMLParserUtilityTest {

    private static String item(String body) {
        return "<item>" + body + "<link>https://n.example/a</link><pubDate>Fri, 21 Jun 2019</pubDate></item>";
    }

    @Test
    public void readsItemsAndTheirImages() {
        List<News> news = new XMLParserUtility().getListNews("<?xml version=\"1.0\"?>"
                + "<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>Channel</title>"
                + item("<title> One </title><description>text</description><enclosure url=\"https://i.example/1.png\"/>")
                + item("<title>Two</title><media:title>other</media:title><media:content url=\"https://i.example/2.jpg\"/>")
                + item("<media:thumbnail url=\"https://i.example/3.jpg\"/><description>&lt;img src=\"https://i.example/x.jpg\"&gt;</description>")
                + item("<description><![CDATA[<p><img alt='' src='https://i.example/4.jpg'/> hi</p>]]></description>")
                + item("<title>Bare</title>") + "</channel></rss>");
        assertEquals(5, news.size());
        News first = news.get(0);
        assertEquals("One|https://n.example/a|Fri, 21 Jun 2019|text|https://i.example/1.png",
                first.getTitle() + "|" + first.getUrl() + "|" + first.getPubDate() + "|" + first.getDescription() + "|" + first.getLinkImg());
        assertEquals("Two", news.get(1).getTitle());
        assertEquals("https://i.example/2.jpg", news.get(1).getLinkImg());
        assertEquals("https://i.example/3.jpg", news.get(2).getLinkImg());
        assertEquals("https://i.example/4.jpg", news.get(3).getLinkImg());
        assertEquals("", news.get(4).getDescription());
        assertNull(news.get(4).getLinkImg());
    }

    @Test
    public void malformedFeedKeepsItemsReadBeforeTheFault() {
        List<News> news = new XMLParserUtility().getListNews("<rss><channel>" + item("<title>One</title>") + "<item><title>Two</ti");
        assertEquals(1, news.size());
        assertEquals("One", news.get(0).getTitle());
    }
}
