/*
 * Static helpers for text, HTML and Uri handling. They pull image URLs and query values out of
 * markup, turn lists of response rows into id lists, and clean text (half-width conversion,
 * control-character and CDATA stripping). They also resolve a content or file Uri to a local file
 * path, and restyle article HTML together with a script string that the page runs afterwards. The
 * class keeps no state: formatHtmlContent works through removeScriptContent, setStyleProperty and
 * appendStyle, and getFilePathFromUri reaches resolveUriPath, which copies data through
 * copyUriToFile and then copyStream.
 */
package app.image;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.hb.zr_pro.bean.Information;
import com.hb.zr_pro.bean.ResCollection;
import com.hb.zr_pro.bean.ResInformation;
import com.hb.zr_pro.bean.ResUserInformation;
import com.hb.zr_pro.bean.ResUserLike;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class StringUtils {
    /**
     * 生成随机数
     */
    public static int randomInt(int min, int max) {
        // Math.random() is in [0, 1), so the product spans max - min + 1 values and the int cast
        // truncates, giving min..max inclusive when min <= max; e.g. min 1, max 6: 0.999 * 6 + 1 =
        // 6.994 becomes 6.
        return (int) (Math.random() * (max - min + 1) + min);
    }

    /**
     * Returns the value after the key "image_uri", or the input unchanged when the key is absent;
     * e.g. "x?image_uri=a.jpg&#38w=1" yields "a.jpg".
     */
    public static String extractImageUri(String imageUri) {
        String targetImageUri = imageUri;
        if (-1 != imageUri.indexOf("image_uri")) {
            // Skips the key plus one separator character. If "&#38" is not found after it, the
            // value runs to the end of the string.
            String temp = imageUri.substring(imageUri.indexOf("image_uri") + "image_uri".length() + 1);
            int endIndex = temp.indexOf("&#38");
            targetImageUri = -1 == endIndex ? temp : temp.substring(0,endIndex);
        }
        return targetImageUri;
    }

    /**
     * Maps each row to its information id in list order; null or empty input returns null rather
     * than an empty list, so callers must check for null. Null ids are added as they are.
     */
    public static ArrayList<String> userInformationIds(List<ResUserInformation.RetObjBean.RowsBean> informations) {
        ArrayList<String> informationIds = null;
        if (null != informations && informations.size() > 0) {
            informationIds = new ArrayList<>();
            int size = informations.size();
            for (int i = 0; i < size; i++) {
                informationIds.add(informations.get(i).getInformationId());
            }
        }
        return informationIds;
    }


    /**
     * Finds img tags with a quoted src, then takes the src value from each tag. Absolute http or
     * https URLs are kept whatever their extension, and relative ones only with an image
     * extension. Order follows the markup and duplicates are kept.
     */
    public static List<String> extractImageUrls(String body) {
        String pattern = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>";
        Pattern tagPattern = Pattern.compile(pattern, Pattern.DOTALL);
        Matcher tagMatcher = tagPattern.matcher(body);
        List<String> pics = new ArrayList<>();
        String img = "";
        Pattern srcPattern;
        Matcher srcMatcher;
        while (tagMatcher.find()) {
            img = tagMatcher.group();
            // Takes the src value after an optional double quote, lazily up to the next quote, '>'
            // or whitespace, so group(1) holds the bare URL.
            srcPattern = Pattern.compile("src=\"?(.*?)(\"|>|\\s+)");
            srcMatcher = srcPattern.matcher(img);
            while (srcMatcher.find()) {
                img = srcMatcher.group(1);
                if (null != img && !"".equals(img)) {
                    // Two specific absolute URLs are excluded from the result.
                    if (img.startsWith("http") && !"http://simg.sinajs.cn/blog7style/images/special/1265.gif".equals(img) && !"https://www.yixieshi.com/b547a3d4/d440056a/okhttp/3.9.1.gif".equals(img)) {
                        pics.add(img);
                    }else if (!img.startsWith("http")) {
                        // Suffixes are compared case-sensitively against the listed spellings, so
                        // a name ending in ".Jpg" is dropped.
                        if (img.endsWith(".jpg") || img.endsWith(".JPEG") || img.endsWith(".JPG")
                                || img.endsWith(".png") || img.endsWith(".PNG")
                                || img.endsWith(".GIF") || img.endsWith(".gif")
                                || img.endsWith(".BMP") || img.endsWith(".bmp")
                                || img.endsWith(".BMP") || img.endsWith(".bmp")) {
                            if (img.startsWith("//")) {
                                pics.add("http:"+img);
                            } else {
                                pics.add("http://"+img);
                            }
                        }
                    }
                }
            }
        }
        return pics;
    }

    /**
     * Same contract as userInformationIds, reading getId from each Information; null or empty
     * input gives null.
     */
    public static ArrayList<String> informationIds(List<Information> informations) {
        ArrayList<String> informationIds = null;
        if (null != informations && informations.size() > 0) {
            informationIds = new ArrayList<>();
            int size = informations.size();
            for (int i = 0; i < size; i++) {
                informationIds.add(informations.get(i).getId());
            }
        }
        return informationIds;
    }

    /**
     * Decodes pairs of uppercase hex digits into bytes and reads them as UTF-8, e.g. "4142" gives
     * bytes 0x41, 0x42 and the text "AB". An odd trailing digit is ignored because the byte count
     * is length / 2.
     */
    public static String hexToString(String hex) {
        String str = "0123456789ABCDEF";
        char[] chars = hex.toCharArray();
        byte[] bytes = new byte[hex.length() / 2];
        // Each byte is 16 times the high digit's index in the digit table plus the low digit's
        // index, masked to 8 bits.
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) (0xFF & 16 * str.indexOf(chars[(i * 2)]) + str
                    .indexOf(chars[(1 + i * 2)]));
        try {
            String result = new String(bytes, "UTF-8");
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if the UTF-8 charset is reported as unsupported.
        return "";
    }

    /**
     * 复制字段到粘贴板
     */
    public static void copyToClipboard(String string, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Leading and trailing whitespace is dropped before the text reaches the clipboard.
        clipboard.setText(string.trim());
    }

    /**
     * 校验手机号
     */
    public static boolean isPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone))
            return false;
        // matches() needs the whole string to fit: eleven digits, a leading 1, then one of 3, 4,
        // 5, 7, 8 or 9.
        String telRegex = "[1][345789]\\d{9}";
        return phone.matches(telRegex);
    }

    /**
     * Converts full-width characters to their ASCII forms: the ideographic space U+3000 becomes '
     * ', and U+FF01..U+FF5E shift down by 65248 (0xFEE0) onto U+0021..U+007E. Everything else is
     * left as it is.
     */
    public static String toHalfWidth(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                // E.g. full-width 'Ａ' U+FF21 minus 0xFEE0 is U+0041, 'A'.
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 秒数转换成小时，保留一位小数并向上进位
     *
     * @param duration 秒数
     */
    public static String formatHours(double duration) {
        // Uses the default locale, so separators follow the device; e.g. 5400 s is 1.5, and 3700 s
        // is 1.0277..., which rounds up to 1.1.
        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter.setMaximumFractionDigits(1);  //设置小数位数控制
        formatter.setRoundingMode(RoundingMode.UP); //设置进位模式
        return formatter.format(duration / 3600);
    }

    /**
     * 根据uri获取文件路径
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String path = null;
        /**判断SDK版本 适配7.0+*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            path = resolveUriPath(context, uri);
        } else {
            path = UriUtils.getRealPath(context, uri);
        }
        return path;
    }

    /**
     * 去除CDATA
     */
    public static String stripCdata(String in) {
        // Only the text between the first "<![CDATA[" and the last "]]>" is returned; '.' also
        // crosses line breaks, so multi-line content keeps its lines.
        Pattern CDATA = Pattern.compile(".*<!\\[CDATA\\[(.*)\\]\\]>.*", Pattern.DOTALL);
        Matcher m = CDATA.matcher(in);
        if (m.matches()) {
            return m.group(1);
        } else {
            // With no CDATA section, all carriage returns, tabs and line feeds are deleted and
            // nothing else changes.
            return in.replace("\r", "").replace("\t", "").replace("\n", "");
        }
    }

    /**
     * 从html中提取图片路径（最多3张）
     */
    public static List<String> extractTopImageUrls(String body) {
        // Same two-stage matching and filtering as extractImageUrls, but it stops adding once
        // three URLs are collected, so at most three come back in markup order.
        String pattern = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>";
        Pattern tagPattern = Pattern.compile(pattern, Pattern.DOTALL);
        Matcher tagMatcher = tagPattern.matcher(body);
        List<String> pics = new ArrayList<>();
        String img = "";
        Pattern srcPattern;
        Matcher srcMatcher;
        while (tagMatcher.find()) {
            img = tagMatcher.group();
            srcPattern = Pattern.compile("src=\"?(.*?)(\"|>|\\s+)");
            srcMatcher = srcPattern.matcher(img);
            while (srcMatcher.find()) {
                img = srcMatcher.group(1);
                if (null != img && !"".equals(img)) {
                    if (img.startsWith("http") && !"http://simg.sinajs.cn/blog7style/images/special/1265.gif".equals(img) && !"https://www.yixieshi.com/b547a3d4/d440056a/okhttp/3.9.1.gif".equals(img)) {
                        if (pics.size() < 3) {
                            pics.add(img);
                        } else {
                            // break leaves only the inner src loop; the outer tag loop keeps
                            // scanning, but the size check keeps any further URL out.
                            break;
                        }
                    }else if (!img.startsWith("http")) {
                        if (img.endsWith(".jpg") || img.endsWith(".JPEG") || img.endsWith(".JPG")
                                || img.endsWith(".png") || img.endsWith(".PNG")
                                || img.endsWith(".GIF") || img.endsWith(".gif")
                                || img.endsWith(".BMP") || img.endsWith(".bmp")
                                || img.endsWith(".BMP") || img.endsWith(".bmp")) {
                            if (pics.size() < 3) {
                                if (img.startsWith("//")) {
                                    pics.add("http:"+img);
                                } else {
                                    pics.add("http://"+img);
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
        }

        return pics;
    }

    //处理不同Uri
    private static String resolveUriPath(Context context, Uri uri) {
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) && !(uri.toString().contains("content://media/external/"))) {
            File filesDir = context.getFilesDir();
            //返回文件名
            String fileName = buildTimestampFileName(uri);

            //在应用files目录下创建文件
            if (!TextUtils.isEmpty(fileName)) {
                // The name is a millisecond timestamp plus the last path segment, so repeated
                // picks of the same source rarely collide; a file with the same name would be
                // overwritten.
                File copy = new File(filesDir + File.separator + fileName);
                //文件拷贝
                copyUriToFile(context, uri, copy);
                //获取路径
                return copy.getAbsolutePath();
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Asks the provider for the "_data" column, which holds the file path for media-store
            // rows.
            String[] projection = {"_data"};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                // A null cursor or a missing column throws here, the empty catch swallows it, and
                // the method returns null after the cursor is closed.
                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(columnIndex);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // For file Uris the path component is already the filesystem path.
            return uri.getPath();
        }
        return null;
    }

    //文件拷贝
    private static void copyUriToFile(Context context, Uri uri, File copy) {
        try {
            // Opens the Uri through the ContentResolver; a null stream leaves the target file
            // uncreated.
            InputStream input = context.getContentResolver().openInputStream(uri);
            if (input == null) {
                return;
            }
            OutputStream output = new FileOutputStream(copy);
            // copyStream closes its buffered wrappers, which also closes these two streams, so the
            // close calls below act on streams that are already closed.
            copyStream(input, output);
            input.close();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据Uri生成文件命名
     */
    private static String buildTimestampFileName(Uri uri) {
        // E.g. path "/docs/a.jpg" at time 1234 ms gives "1234a.jpg".
        if (uri == null) {
            return null;
        }
        String fileName = null;
        String path = uri.getPath();
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }
        return System.currentTimeMillis() + fileName;
    }

    //文件拷贝
    private static int copyStream(InputStream input, OutputStream output) throws Exception {
        // Copies in 2 KB chunks and returns the total byte count. Both streams are flushed and
        // closed in the finally block even when a read or write throws, and errors on close are
        // ignored.
        final int BUFFER_SIZE = 1024 * 2;
        byte[] buffer = new byte[BUFFER_SIZE];
        BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
        BufferedOutputStream out = new BufferedOutputStream(output, BUFFER_SIZE);
        int count = 0, n = 0;
        try {
            while ((n = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                out.write(buffer, 0, n);
                count += n;
            }
            out.flush();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
            }
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        return count;
    }

    /**
     * Collects getInfoId from each liked row in order; null or empty input returns null.
     */
    public static ArrayList<String> likedInfoIds(List<ResUserLike.RetObjBean.RowsBean> userLikes) {
        ArrayList<String> informationIds = null;
        if (null != userLikes && userLikes.size() > 0) {
            informationIds = new ArrayList<>();
            int size = userLikes.size();
            for (int i = 0; i < size; i++) {
                informationIds.add(userLikes.get(i).getInfoId());
            }
        }
        return informationIds;
    }

    /**
     * 将字符串数组转换成以,隔开
     */
    public static String joinWithComma(List<String> ls) {
        if (null == ls) {
            return null;
        }
        // E.g. ["a", "b", "c"] gives "a,b,c". An empty list gives "", and a null element is
        // written as "null".
        StringBuilder sb = new StringBuilder();
        boolean flag = false;
        for (String s : ls) {
            if (flag) {
                sb.append(",");
            } else {
                flag = true;
            }
            sb.append(s);
        }
        return sb.toString();
    }


    /**
     * Collects getInformationId from each collection row in order; null or empty input returns
     * null.
     */
    public static ArrayList<String> collectionIds(List<ResCollection.RetObjBean.RowsBean> collection) {
        ArrayList<String> informationIds = null;
        if (null != collection && collection.size() > 0) {
            informationIds = new ArrayList<>();
            int size = collection.size();
            for (int i = 0; i < size; i++) {
                informationIds.add(collection.get(i).getInformationId());
            }
        }
        return informationIds;
    }


    /**
     * Collects getId from each row in order; null or empty input returns null.
     */
    public static ArrayList<String> resInformationIds(List<ResInformation.RetObjBean.RowsBean> rows) {
        ArrayList<String> informationIds = null;
        if (null != rows && rows.size() > 0) {
            informationIds = new ArrayList<>();
            int size = rows.size();
            for (int i = 0; i < size; i++) {
                informationIds.add(rows.get(i).getId());
            }
        }
        return informationIds;
    }

    /**
     * 获取列表中指定元素之后的元素
     */
    public static List<String> getItemsAfter(List<String> ls, String item) {
        // Returns every element after the first one equal to item, e.g. ["a","b","c","d"] with "b"
        // gives ["c","d"]. If item is absent or last the list is empty; null or empty ls, or an
        // empty item, give null.
        List<String> items = null;
        if (null != ls && ls.size() > 0 && !TextUtils.isEmpty(item)) {
            items = new ArrayList<>();
            int size = ls.size();
            boolean flag = false;
            for (int i = 0; i < size; i++) {
                if (item.equals(ls.get(i))) {
                    flag = true;
                }
                if (flag) {
                    int index = i + 1;
                    if (index > size - 1 ) {
                        break;
                    }
                    items.add(ls.get(index));
                }
            }
        }
        return items;
    }

    /**
     * 去除非法字符
     */
    public static String removeControlChars(String source) {
        // Deletes ASCII control characters 0x00-0x08, 0x0B-0x0C and 0x0E-0x1F, keeping tab (0x09),
        // line feed (0x0A) and carriage return (0x0D).
        String regEx = "[\\x00-\\x08\\x0b-\\x0c\\x0e-\\x1f]";
        return source.replaceAll(regEx, "");
    }

    /**
     * 解析invalid character nexpected token
     */
    public static InputStream sanitizeStream(InputStream stream) throws IOException {
        // Reads the whole stream into memory, strips control characters and returns a fresh
        // in-memory stream. The source stream is not closed here.
        StringBuffer buf = new StringBuffer();
        int count;
        char[] buffer = new char[4096];
        // One reader decodes the whole stream with the platform charset, so a multi-byte character
        // split across two reads stays whole.
        InputStreamReader reader = new InputStreamReader(stream);

        while ((count = reader.read(buffer)) != -1) {
            buf.append(buffer, 0, count);
        }

        String ret = removeControlChars(buf.toString());
        // getBytes() re-encodes with the platform default charset, the same one the reader used to
        // decode.
        return new ByteArrayInputStream(ret.getBytes());
    }

    /**
     * 格式化html内容，调整图片、表格、文字等元素的样式
     */
    public static String formatHtmlContent(String body, String color, int fontSize, boolean nightMode) {
        // Works in three stages: plain string replacements, a jsoup parse with script removal,
        // then per-tag attribute and style rewrites. If stage one or two throws, the string as far
        // as stage one got is returned; if stage three throws, the stage-one string is returned,
        // not the parsed document.
        String html = body;
        try {
            html = html.replace("<figure", "</figure");
            // 增加缩进
            html = html.replace("&nbsp;", "" + '\t' + "");
            html = html.replace("&#160;", "" + '\t' + "");
            html = html.replace("阅读原文", "" + '\t' + "");
            html = html.replace("<pre", "");
            html = html.replace("</pre>", "");
            html = html.replace("<code", "<span");
            html = html.replace("</code>", "</span>");
            // Only protocol-relative URLs whose host starts with "files." or "player." get an
            // explicit "http:" scheme here.
            html = html.replace("\"//files.", "\"http://files.");
            html = html.replace("\"//player.", "\"http://player.");
            html = html.replace("———", "");
            html = html.replace("<mark", "<span");
            html = html.replace("</mark>", "</span>");
        } catch (Exception e) {
            e.printStackTrace();
            return html;
        }
        Document doc = null;
        try {
            doc = Jsoup.parse(html);
            String htmlDoc = doc.toString();
            // If the markup arrived entity-escaped, the document is re-parsed once with &lt; and
            // &gt; turned back into tags; only one level of escaping is undone.
            if (htmlDoc.contains("&lt;") && htmlDoc.contains("&gt;")) {
                doc = Jsoup.parse(htmlDoc.replace("&lt;", "<").replace("&gt;", ">"));
            }
            // Runs after any re-parse, so script tags and handlers exposed by unescaping are
            // removed too.
            removeScriptContent(doc);
        } catch (Exception e) {
            e.printStackTrace();
            return html;
        }

        try {
            // Every img gets fixed width and height attributes. Its style only has existing width,
            // height and max-width values replaced, and border-radius is always added at the
            // front; night mode also adds a brightness filter.
            Elements elements = doc.getElementsByTag("img");
            if (nightMode) {
                for (Element element : elements) {
                    element.attr("width", "100%")
                            .attr("height", "auto")
                            .attr("data-w", "100%")
                            .attr("data-h", "auto")
                            .attr("data-width", "100%")
                            .attr("data-height", "auto")
                            .attr("data-rawwidth", "100%")
                            .attr("data-rawheight", "auto")
                            .attr("style", setStyleProperty(element.attr("style"), "width", "100%"))
                            .attr("style", setStyleProperty(element.attr("style"), "height", "auto"))
                            .attr("style", setStyleProperty(element.attr("style"), "max-width", "100%"))
                            .attr("style", appendStyle(element.attr("style"), "border-radius", "8px"))
                            .attr("style", appendStyle(element.attr("style"), "filter", "brightness(60%)"));

                }
            } else {
                for (Element element : elements) {
                    element.attr("width", "100%")
                            .attr("height", "auto")
                            .attr("data-w", "100%")
                            .attr("data-h", "auto")
                            .attr("data-width", "100%")
                            .attr("data-height", "auto")
                            .attr("data-rawwidth", "100%")
                            .attr("data-rawheight", "auto")
                            .attr("style", setStyleProperty(element.attr("style"), "width", "100%"))
                            .attr("style", setStyleProperty(element.attr("style"), "height", "auto"))
                            .attr("style", setStyleProperty(element.attr("style"), "max-width", "100%"))
                            .attr("style", appendStyle(element.attr("style"), "border-radius", "8px"));
                }
            }

            // Tables get the same size attributes and style replacements as images but no
            // border-radius.
            elements = doc.getElementsByTag("table");
                for (Element element : elements) {
                    element.attr("width", "100%")
                            .attr("height", "auto")
                            .attr("data-w", "100%")
                            .attr("data-h", "auto")
                            .attr("style", setStyleProperty(element.attr("style"), "width", "100%"))
                            .attr("style", setStyleProperty(element.attr("style"), "height", "auto"))
                            .attr("style", setStyleProperty(element.attr("style"), "max-width", "100%"));
            }

            // setStyleProperty only rewrites properties a span already declares, so color and font
            // size change only where the span's inline style sets them.
            elements = doc.getElementsByTag("span");
            for (Element element : elements) {
                element.attr("style", setStyleProperty(element.attr("style"), "font-size", fontSize + "px"));
                element.attr("style", setStyleProperty(element.attr("style"), "color", color));
                element.attr("style", setStyleProperty(element.attr("style"), "background-color", "rgba(0,0,0,0)"));
                element.attr("style", setStyleProperty(element.attr("style"), "text-indent", "2em"));
            }

            elements = doc.getElementsByTag("a");
            for (Element a : elements) {
                Elements imgs = a.getElementsByTag("img");
                // An anchor that wraps an image loses its href, so tapping the image does not
                // follow the link.
                if (null != imgs & imgs.size() > 0) {
                    a.removeAttr("href");
                }
                // The whole style attribute is replaced, discarding any inline style the link had.
                a.attr("style", "color:#9c9c9c;word-wrap:break-word;text-decoration:none;border-bottom:4px dashed #9c9c9c;");
            }

            elements = doc.getElementsByTag("iframe");
            for (Element iframe: elements) {
                iframe.attr("width", "100%");
                // Embedded frames get a fixed 600px height because "auto" is not used for them.
                iframe.attr("height", "600px");
            }

            elements = doc.getElementsByTag("div");
            for (Element div : elements) {
                div.attr("style", setStyleProperty(div.attr("style"), "font-size", fontSize + "px"));
                div.attr("style", setStyleProperty(div.attr("style"), "line-height", "normal"));
                div.attr("style", setStyleProperty(div.attr("style"), "width", "100%"));
            }

            elements = doc.getElementsByTag("p");
            for (Element paragraph : elements) {
                paragraph.attr("style", setStyleProperty(paragraph.attr("style"), "line-height", "normal"));
            }

            elements = doc.getElementsByTag("font");
            for (Element element : elements) {
                element.attr("style", setStyleProperty(element.attr("style"), "font-size", fontSize + "px"));
                element.attr("style", setStyleProperty(element.attr("style"), "color", color));
                element.attr("style", setStyleProperty(element.attr("style"), "background-color", "rgba(0,0,0,0)"));
                element.attr("style", setStyleProperty(element.attr("style"), "text-indent", "2em"));
            }

            elements = doc.getElementsByTag("video");
            for (Element element : elements) {
                element.attr("width", "100%")
                        .attr("height", "auto")
                        .attr("data-w", "100%")
                        .attr("data-h", "auto")
                        .attr("data-width", "100%")
                        .attr("data-height", "auto")
                        .attr("data-rawwidth", "100%")
                        .attr("data-rawheight", "auto")
                        .attr("style", setStyleProperty(element.attr("style"), "width", "100%"))
                        .attr("style", setStyleProperty(element.attr("style"), "height", "auto"))
                        .attr("style", setStyleProperty(element.attr("style"), "max-width", "100%"))
                        .attr("style", appendStyle(element.attr("style"), "border-radius", "8px"));

            }
            // Serializing the document yields the rewritten markup that is returned.
            html = doc.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return html;
    }

    /*
     移除脚本元素、事件属性及javascript链接
     */
    private static void removeScriptContent(Document doc) {
        // Drops every script element. Then, on every remaining element, any attribute named on*
        // (event handlers) or whose value starts with "javascript:" after normalising is removed.
        doc.select("script").remove();
        for (Element element : doc.getAllElements()) {
            // Keys are collected first and removed after the loop, because removing attributes
            // while iterating element.attributes() would change the collection under the iterator.
            List<String> keys = new ArrayList<>();
            for (Attribute attribute : element.attributes()) {
                String key = attribute.getKey();
                // Whitespace and control characters up to 0x20 are removed before lowercasing, so
                // "\tJava\nScript:x" is caught as "javascript:x".
                String value = attribute.getValue().replaceAll("[\\x00-\\x20]+", "").toLowerCase(Locale.ROOT);
                if (key.toLowerCase(Locale.ROOT).startsWith("on") || value.startsWith("javascript:")) {
                    keys.add(key);
                }
            }
            for (String key : keys) {
                element.removeAttr(key);
            }
        }
    }

    /*
     调整样式
     */
    private static String setStyleProperty(String style, String property, String value) {
        // Replaces the value of an existing declaration in place; e.g. style "max-width:50%;
        // width:200px;color:red" with width and 100% becomes "max-width:50%;
        // width:100%;color:red".
        String result = style;
        // Matches the first declaration of the property itself, not "width" inside "max-width"
        // or "border-width". A property that is absent is never added.
        Matcher declaration = Pattern.compile("(^|[;\\s])" + Pattern.quote(property) + "\\s*:").matcher(result);
        if (declaration.find()) {
            int index = declaration.end(1);
            String head = result.substring(0, index);
            String tail = result.substring(index);
            int semicolonIndex = tail.indexOf(";");
            if (-1 == semicolonIndex) {
                // Without a following semicolon the declaration runs to the end, so the whole rest
                // of the style is replaced.
                tail = tail.substring(tail.length());
            } else {
                tail = tail.substring(tail.indexOf(";"));
            }
            result = head + property + ":" + value + tail;
        }
        return result;
    }

    /*
样式追加
     */
    private static String appendStyle(String style, String property, String value) {
        // Prepends the declaration, so an existing declaration of the same property later in the
        // string still takes precedence under CSS order; an empty style becomes just
        // "property:value".
        String result = style;
        if (TextUtils.isEmpty(result)) {
            result = property + ":" + value;
        } else {
            result = property + ":" + value + "; " + style;
        }
        return result;
    }

    /*
     * 脚本
     */
    public static String buildInjectedScript(String color, int space) {
        //设置正文颜色
        String script = "javascript:document.body.style.setProperty(\"color\", \"" + color + "\");";
        // 英文长字断行与容器内自适应
        script += "javascript:document.body.style.setProperty(\"word-break\", \"break-all\");";
        script += "javascript:document.body.style.setProperty(\"word-wrap\", \"break-word\");";
        // 两边对齐
        script += "javascript:document.body.style.setProperty(\"text-align\", \"justify\");";
        if (space > 0) {
            // Line height is twice space, in pixels; e.g. space 12 gives 24px. Zero or negative
            // leaves it unchanged.
            script += "javascript:document.body.style.setProperty(\"line-height\", \"" + space * 2 + "px\");";
        }
        //显示图片大图事件
        script += "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {        " +
                "  window.imageListener.showImage(this.src);      }  }})()";
        // The string chains several "javascript:" statements. The last one sets an onclick on each
        // img present when it runs, which passes the image src to showImage on the object exposed
        // as window.imageListener.
        return script;
    }

    /**
     * True for null or zero length; whitespace-only text counts as non-empty.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * 只保留数字, 如版本名 "2.1.4" 得到 "214"
     */
    public static String extractDigits(String s) {
        return s.replaceAll("[^0-9]", "");
    }

    /**
     * 打开手机QQ加入QQ群, key 为群的加群 key
     */
    public static void joinQqGroup(Activity activity, String key) {
        // The key is appended to the custom-scheme URI without URL encoding.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // startActivity throws when no installed app handles the URI; the user sees a toast
            // instead of a crash.
            ToastUtils.showToast("未安装手机QQ或当前版本不支持加群");
        }
    }

}
