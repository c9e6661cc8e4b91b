// Stands in for the app's server (which can't be had): fetches and parses RSS 2.0 (and plain Atom)
// feeds into the server's article rows, with the JDK's DOM parser.
package stubs.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class Feeds {
    private static final Pattern IMG = Pattern.compile("<img[^>]+src=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    private Feeds() {
    }

    static byte[] fetch(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        c.setInstanceFollowRedirects(true);
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        } finally {
            c.disconnect();
        }
    }

    /** The channel's title, description and image as {title, description, img}. */
    static JsonObject channel(byte[] xml) throws Exception {
        Element root = parse(xml);
        JsonObject ch = new JsonObject();
        ch.addProperty("title", text(root, "title"));
        ch.addProperty("description", first(text(root, "description"), text(root, "subtitle")));
        NodeList images = root.getElementsByTagName("image");
        ch.addProperty("img", images.getLength() > 0 ? text((Element) images.item(0), "url") : "");
        return ch;
    }

    /** The items of the feed as article rows of subscription sub (ids sub.id + "_" + position). */
    static List<JsonObject> items(byte[] xml, JsonObject sub) throws Exception {
        Element root = parse(xml);
        NodeList items = root.getElementsByTagName("item");
        if (items.getLength() == 0) {
            items = root.getElementsByTagName("entry");
        }
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < items.getLength(); i++) {
            Element it = (Element) items.item(i);
            String link = text(it, "link");
            NodeList links = it.getElementsByTagName("link");
            if (link.isEmpty() && links.getLength() > 0) {
                link = ((Element) links.item(0)).getAttribute("href");
            }
            String body = first(first(text(it, "description"), text(it, "content:encoded")), first(text(it, "content"), text(it, "summary")));
            List<String> imgs = new ArrayList<>();
            Matcher m = IMG.matcher(body);
            while (m.find()) {
                imgs.add(m.group(1));
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", sub.get("id").getAsString() + "_" + (i + 1));
            a.addProperty("subscribeId", sub.get("id").getAsString());
            a.addProperty("title", text(it, "title"));
            a.addProperty("link", link);
            a.addProperty("abstractContent", body);
            a.addProperty("content", body.replaceAll("<[^>]*>", "").trim());
            a.addProperty("author", first(text(it, "author"), text(it, "dc:creator")));
            a.addProperty("pubTime", time(first(first(text(it, "pubDate"), text(it, "published")), text(it, "updated"))));
            a.addProperty("imageUrls", String.join(",", imgs));
            a.addProperty("whereFrom", sub.get("name").getAsString());
            a.addProperty("subscribeImg", sub.has("img") ? sub.get("img").getAsString() : "");
            a.addProperty("dataType", sub.has("dataType") ? sub.get("dataType").getAsInt() : 0);
            a.addProperty("count", 0);
            a.addProperty("clickGood", 0);
            a.addProperty("clickNotGood", 0);
            a.addProperty("deleteFlag", false);
            out.add(a);
        }
        return out;
    }

    private static Element parse(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        f.setExpandEntityReferences(false);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
    }

    private static String text(Element e, String tag) {
        NodeList l = e.getElementsByTagName(tag);
        return l.getLength() > 0 ? l.item(0).getTextContent().trim() : "";
    }

    private static String first(String a, String b) {
        return a.isEmpty() ? b : a;
    }

    private static String time(String s) {
        for (DateTimeFormatter f : new DateTimeFormatter[]{DateTimeFormatter.RFC_1123_DATE_TIME, DateTimeFormatter.ISO_OFFSET_DATE_TIME}) {
            try {
                return Store.TIME.format(ZonedDateTime.parse(s, f));
            } catch (Exception ignored) {
                // try the next format
            }
        }
        return Store.now();
    }
}
