/*
 * Parses OPML from an XmlReader through ROME's WireFeedInput, using one shared instance.
 */
package app.image;

import com.rometools.opml.feed.opml.Opml;
import com.rometools.opml.feed.opml.Outline;
import com.rometools.rome.io.WireFeedInput;
import com.rometools.rome.io.XmlReader;

import java.util.List;

/**
 * 解析 OPML 文件, 返回 body 的顶层条目 (子条目保留在各自的 children 中, 由调用方遍历)
 */
public class OpmlParser {
    private static final OpmlParser instance = new OpmlParser();

    private OpmlParser() {
    }

    public static OpmlParser getInstance() {
        return instance;
    }

    public List<Outline> parse(XmlReader reader) throws Exception {
        // build returns a generic WireFeed; an RSS or Atom feed instead of OPML fails this cast
        // with ClassCastException.
        Opml opml = (Opml) new WireFeedInput().build(reader);
        return opml.getOutlines();
    }
}
