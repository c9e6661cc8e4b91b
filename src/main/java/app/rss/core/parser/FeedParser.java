/*
 * Downloads an RSS or Atom feed, parses it with ROME and maps each entry to an Information with a
 * stable id, plain text and Shanghai-time strings. parse builds on fetch: it posts a progress
 * RefreshEvent, sets the subscription name as the source, saves the entries through ReadRecords
 * and advances the subscription's lastTime. The shared SimpleDateFormat is not thread-safe, so one
 * FeedParser must not be used by several threads at once.
 */
package app.rss.core.parser;

import android.text.TextUtils;

import app.image.ReadRecords;
import app.image.StringUtils;

import com.app.common.event.RefreshEvent;
import com.hb.zr_pro.bean.Information;
import com.hb.zr_pro.bean.Subscription;
import com.rometools.rome.feed.synd.SyndContent;
import com.rometools.rome.feed.synd.SyndEntry;
import com.rometools.rome.feed.synd.SyndFeed;
import com.rometools.rome.io.ParsingFeedException;
import com.rometools.rome.io.SyndFeedInput;
import com.rometools.rome.io.XmlReader;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 本地解析订阅源 (ROME): 下载 RSS/Atom 并转换成本地资讯 (Information)。在工作线程中调用。
 */
public class FeedParser {
    /**
     * Used for both connect and read, so a stalled server makes fetch return null after about 15
     * seconds per phase.
     */
    private static final int TIMEOUT_MS = 15000;

    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public FeedParser() {
        // A fixed zone keeps the time strings independent of the device's zone, which parse needs
        // when it compares them with the stored lastTime.
        timeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    /**
     * 更新一个本地订阅源: 通知进度, 解析后保存其文章, 有新文章时记下订阅源的最新更新时间
     *
     * @param index 本次更新中的序号 (从 0 开始), total 为总数
     */
    public void parse(String id, String name, String link, String img, String lastTime, int index, int total) {
        // For index 0 and total 3 the text reads 正在更新 name (1/3).
        EventBus.getDefault().post(new RefreshEvent(2, "正在更新 " + name + " (" + (index + 1) + "/" + total + ")"));
        List<Information> informations = fetch(link, id, false, null);
        // A failed fetch (null) and an empty feed both leave storage and lastTime untouched.
        if (informations == null || informations.isEmpty()) {
            return;
        }
        String newest = lastTime;
        for (Information information : informations) {
            information.setWhereFrom(name);
            // Zero-padded fixed-width times sort as strings in time order, and since newest starts
            // from lastTime it can only move forward.
            if (TextUtils.isEmpty(newest) || information.getPubTime().compareTo(newest) > 0) {
                newest = information.getPubTime();
            }
        }
        ReadRecords.saveAll(informations);
        // Skips the update when no entry is newer than lastTime.
        if (!TextUtils.isEmpty(newest) && !newest.equals(lastTime)) {
            ReadRecords.update(Subscription.class, "id", new String[]{id}, "lastTime", new String[]{newest});
        }
    }

    /**
     * 下载并解析订阅源的文章 (不保存)。
     *
     * @param link        订阅源地址
     * @param subscribeId 文章所属的订阅源, 存在每篇文章的 subscribeId 中
     * @return 文章列表 (来源为订阅源标题); 订阅源没有文章时为空列表, 下载或解析失败时为 null
     */
    public List<Information> fetch(String link, String subscribeId, boolean isApp, String dataType) {
        SyndFeed feed;
        try {
            // The whole body is buffered so the same bytes can be parsed again after sanitizing.
            byte[] bytes = download(link);
            try {
                feed = new SyndFeedInput().build(new XmlReader(new ByteArrayInputStream(bytes)));
            } catch (ParsingFeedException e) {
                // 去掉 XML 中不允许的控制字符后再解析一次
                feed = new SyndFeedInput().build(new XmlReader(StringUtils.sanitizeStream(new ByteArrayInputStream(bytes))));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String now = timeFormat.format(new Date());
        // Only an all-digit dataType is used, e.g. 3 gives 3 while null, -1 or 2a give 0; a digit
        // string beyond int range throws out of fetch.
        int type = TextUtils.isEmpty(dataType) || !TextUtils.isDigitsOnly(dataType) ? 0 : Integer.parseInt(dataType);
        List<Information> informations = new ArrayList<>();
        for (SyndEntry entry : feed.getEntries()) {
            String body = body(entry);
            String entryLink = TextUtils.isEmpty(entry.getLink()) ? entry.getUri() : entry.getLink();
            // Entries with neither link nor URI fall back to the title, so same-titled ones in one
            // subscription get the same id.
            String key = TextUtils.isEmpty(entryLink) ? entry.getTitle() : entryLink;
            Date date = entry.getPublishedDate() != null ? entry.getPublishedDate() : entry.getUpdatedDate();

            Information information = new Information();
            // A name-based UUID of subscribeId|key, so refetching an entry gives the same id,
            // while one link in two subscriptions gives two ids.
            information.setId(UUID.nameUUIDFromBytes((subscribeId + "|" + key).getBytes(StandardCharsets.UTF_8)).toString());
            information.setSubscribeId(subscribeId);
            information.setTitle(entry.getTitle() == null ? "" : entry.getTitle().trim());
            information.setLink(entryLink);
            information.setAbstractContent(body);
            information.setContent(Jsoup.parse(body).text());
            information.setImageUrls(StringUtils.joinWithComma(StringUtils.extractTopImageUrls(body)));
            information.setAuthor(entry.getAuthor());
            information.setWhereFrom(feed.getTitle());
            // Undated entries take the current time, so in parse they usually become the newest
            // time.
            information.setPubTime(timeFormat.format(date != null ? date : new Date()));
            information.setOprTime(now);
            information.setDataType(type);
            informations.add(information);
        }
        return informations;
    }

    /**
     * 文章正文: 优先取全文 (content), 没有时取摘要 (description)
     */
    private String body(SyndEntry entry) {
        for (SyndContent content : entry.getContents()) {
            if (!TextUtils.isEmpty(content.getValue())) {
                return content.getValue();
            }
        }
        // Never null, so Jsoup.parse and image extraction always receive a string.
        return entry.getDescription() == null || entry.getDescription().getValue() == null ? "" : entry.getDescription().getValue();
    }

    private byte[] download(String link) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setInstanceFollowRedirects(true);
        // An HTTP status of 400 or above makes getInputStream throw, which fetch turns into null.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
