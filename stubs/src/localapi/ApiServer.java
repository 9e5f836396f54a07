/*
 * Stand-in for every remote host the app names, answered on 127.0.0.1 port 80 (stubs/hosts maps
 * the names here):
 * - opendata.baidu.com/api.php: resource_id=6680 (search list with filter facets, sub-categories of
 *   a cate1 when rn=1, a cluster's offers and parameters with cluster_sign) and resource_id=6686
 *   (user comments);
 * - update.example/static/apk/shopping_update.txt (update JSON) and the APK file it points to;
 * - mt1.imagehost.example/timg?...&src=... (thumbnails, a solid-colour PNG per src);
 * - feedback.example/feedback (net.FeedbackSender), recommend.example/apps
 *   (net.RecommendationRepository), content.example/demo/list and /demo/item
 *   (net.RemoteContentRepository).
 * Every answer is computed from the request and stubs/catalogue.json (another file through
 * -Dlocalapi.catalogue=...).
 */
package localapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The local API server. {@link #start()} is idempotent; {@link #main(String[])} starts it and
 * blocks. Tests may read {@link #imageRequests(String)}, {@link #apiRequests()} and
 * {@link #feedbacks()} and switch {@link #setRefuseFeedback(boolean)} and
 * {@link #setUpdateVersion(int)}.
 */
public final class ApiServer {

    static final int PORT = 80;

    /** The thumbnail host (benben ImageCache.buildImageUrl); recommended app icons are served there */
    static final String IMAGE_HOST = "mt1.imagehost.example";

    private static HttpServer server;

    private static JSONObject catalogue;

    /** The folder of the catalogue, where the APK file lies */
    private static File dir;

    private static List<JSONObject> products;

    /** Every category, sub-category, brand and shop by id (the ids do not overlap) */
    private static Map<Integer, JSONObject> refs;

    /** Sub-category id to its first-level category id */
    private static Map<Integer, Integer> parentOf;

    private ApiServer() {
    }

    /**
     * Loads the catalogue and serves on 127.0.0.1:80. A second call does nothing; a port already
     * bound (by a running instance, e.g. this class in another class loader) counts as started.
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        File file = new File(System.getProperty("localapi.catalogue", "stubs/catalogue.json"));
        try {
            load(file);
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
            s.createContext("/", ApiServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "localapi");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (BindException e) {
            // already served
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("localapi: cannot start with " + file, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("localapi.ApiServer on http://127.0.0.1:" + PORT + "/");
        Thread.currentThread().join();
    }

    /** How many thumbnails were asked for this src (the text after "&src=", decoded) */
    public static int imageRequests(String src) {
        AtomicInteger n = counters().get(src);
        return n == null ? 0 : n.get();
    }

    /** Every feedback received, in order, as {content, contact} */
    public static List<String[]> feedbacks() {
        return feedbackList();
    }

    /** The parameters of every api.php request received, in order */
    public static List<Map<String, String>> apiRequests() {
        return apiRequestList();
    }

    /** While true the feedback endpoint refuses every submission */
    public static void setRefuseFeedback(boolean refuse) {
        state().put("refuse", refuse);
    }

    /** While true every api.php request answers 503, as a product API that is down */
    public static void setApiDown(boolean down) {
        state().put("apiDown", down);
    }

    /** The version the update JSON answers from now on; 0 answers the catalogue's again */
    public static void setUpdateVersion(int version) {
        state().put("updateVersion", version);
    }

    // ---- state shared by this class in every class loader (Robolectric loads its own copy) ----

    @SuppressWarnings("unchecked")
    private static Map<String, Object> state() {
        synchronized (System.getProperties()) {
            Object m = System.getProperties().get("localapi.ApiServer.state");
            if (m == null) {
                m = new ConcurrentHashMap<String, Object>();
                System.getProperties().put("localapi.ApiServer.state", m);
            }
            return (Map<String, Object>) m;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, AtomicInteger> counters() {
        return (Map<String, AtomicInteger>) state().computeIfAbsent("images", k -> new ConcurrentHashMap<String, AtomicInteger>());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> apiRequestList() {
        return (List<Map<String, String>>) state().computeIfAbsent("api", k -> new CopyOnWriteArrayList<Map<String, String>>());
    }

    @SuppressWarnings("unchecked")
    private static List<String[]> feedbackList() {
        return (List<String[]>) state().computeIfAbsent("feedbacks", k -> new CopyOnWriteArrayList<String[]>());
    }

    // ---- catalogue ----

    private static void load(File file) throws IOException, JSONException {
        catalogue = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        dir = file.getAbsoluteFile().getParentFile();
        refs = new HashMap<>();
        parentOf = new HashMap<>();
        JSONArray cates = catalogue.getJSONArray("categories");
        for (int i = 0; i < cates.length(); i++) {
            JSONObject c = cates.getJSONObject(i);
            refs.put(c.getInt("id"), c);
            JSONArray children = c.getJSONArray("children");
            for (int j = 0; j < children.length(); j++) {
                refs.put(children.getJSONObject(j).getInt("id"), children.getJSONObject(j));
                parentOf.put(children.getJSONObject(j).getInt("id"), c.getInt("id"));
            }
        }
        for (String key : new String[] {"brands", "shops"}) {
            for (JSONObject o : list(catalogue.getJSONArray(key))) {
                refs.put(o.getInt("id"), o);
            }
        }
        products = list(catalogue.getJSONArray("products"));
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static String name(int id) throws JSONException {
        return refs.get(id).getString("name");
    }

    private static int top(JSONObject p) throws JSONException {
        return parentOf.get(p.getInt("cate"));
    }

    /** A cluster's offers, or the product itself as its one offer */
    private static List<JSONObject> offers(JSONObject p) throws JSONException {
        if (p.has("offers")) {
            return list(p.getJSONArray("offers"));
        }
        return Collections.singletonList(new JSONObject().put("shop", p.getInt("shop")).put("price", p.getDouble("price")));
    }

    /** The lowest offer price of a product; an offer's own price */
    private static double listPrice(JSONObject p) throws JSONException {
        if (!p.has("offers")) {
            return p.getDouble("price");
        }
        double min = Double.MAX_VALUE;
        for (JSONObject o : offers(p)) {
            min = Math.min(min, o.getDouble("price"));
        }
        return min;
    }

    /** The comments of a cluster, only those from shop when shop > 0 */
    private static List<JSONObject> comments(JSONObject p, int shop) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : list(p.optJSONArray("comments"))) {
            if (shop <= 0 || c.getInt("shop") == shop) {
                list.add(c);
            }
        }
        return list;
    }

    private static double average(List<JSONObject> comments) throws JSONException {
        double sum = 0;
        for (JSONObject c : comments) {
            sum += c.getDouble("score");
        }
        return comments.isEmpty() ? 0 : sum / comments.size();
    }

    /** One offer with the keys ProductResult.fromJson reads */
    private static JSONObject offerJson(JSONObject p, JSONObject offer, int index) throws JSONException {
        boolean cluster = p.has("offers");
        JSONObject shop = refs.get(offer.getInt("shop"));
        String id = cluster ? p.getString("id") + "-" + (index + 1) : p.getString("id");
        String loc = "http://shop.example/" + shop.getInt("id") + "/item/" + id;
        double price = offer.getDouble("price");
        List<JSONObject> shopComments = comments(p, shop.getInt("id"));
        JSONObject o = new JSONObject()
                .put("data_id", id)
                .put("title", p.getString("title"))
                .put("brand", name(p.getInt("brand")))
                .put("cid", top(p) + "," + p.getInt("cate"))
                .put("image", p.optString("image", "http://img.example/p/" + p.getString("id") + ".jpg"))
                .put("loc", loc)
                .put("mloc", shop.getBoolean("mobile") ? loc.replace("http://", "http://m.") : "")
                .put("originprice", String.valueOf(Math.round(price * 1.1)))
                .put("price", String.format(Locale.US, "%.2f", price))
                .put("store", shop.getString("name"))
                .put("services", shop.getString("services"))
                .put("keywords", name(p.getInt("cate")))
                .put("commentsurl", loc + "#comments")
                .put("comments", String.valueOf(cluster ? shopComments.size() : p.optInt("comments")))
                .put("score", String.format(Locale.US, "%.1f\\5", cluster ? average(shopComments) : p.optDouble("score", 0)))
                .put("fc_id1", String.valueOf(top(p)));
        JSONArray props = offer.optJSONArray("props");
        if (props != null) {
            o.put("cluster_prop_num", String.valueOf(props.length()));
            for (int i = 0; i < props.length(); i++) {
                o.put("cluster_prop" + (i + 1), props.getString(i));
            }
        }
        return o;
    }

    /** A result list item: a plain product, or a cluster shown by its cheapest offer ("is_cluster") */
    private static JSONObject listItem(JSONObject p) throws JSONException {
        if (!p.has("offers")) {
            return offerJson(p, offers(p).get(0), 0).put("is_cluster", "0");
        }
        List<JSONObject> offers = offers(p);
        int cheapest = 0;
        for (int i = 1; i < offers.size(); i++) {
            if (offers.get(i).getDouble("price") < offers.get(cheapest).getDouble("price")) {
                cheapest = i;
            }
        }
        // the cheapest offer without its model properties, so the list shows the cluster's title
        JSONObject base = new JSONObject().put("shop", offers.get(cheapest).getInt("shop"))
                .put("price", offers.get(cheapest).getDouble("price"));
        JSONObject o = offerJson(p, base, cheapest);
        List<JSONObject> all = comments(p, 0);
        return o.put("data_id", p.getString("id"))
                .put("comments", String.valueOf(all.size()))
                .put("score", String.format(Locale.US, "%.1f\\5", average(all)))
                .put("is_cluster", "1");
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String raw = ex.getRequestURI().getRawQuery();
            Map<String, String> q = params(raw);
            String host = ex.getRequestHeaders().getFirst("Host") == null ? "127.0.0.1" : ex.getRequestHeaders().getFirst("Host");
            String apk = catalogue.getJSONObject("update").getString("apk");
            if (path.equals("/api.php")) {
                apiRequestList().add(q);
            }
            if (path.equals("/api.php") && Boolean.TRUE.equals(state().get("apiDown"))) {
                send(ex, 503, new JSONObject().put("status", 1).put("msg", "down"));
            } else if (path.equals("/api.php") && "6680".equals(q.get("resource_id"))) {
                send(ex, 200, q.containsKey("cluster_sign") ? detail(q) : search(q));
            } else if (path.equals("/api.php") && "6686".equals(q.get("resource_id"))) {
                send(ex, 200, userComments(q));
            } else if (path.equals("/static/apk/shopping_update.txt")) {
                int version = (Integer) state().getOrDefault("updateVersion", 0);
                send(ex, 200, new JSONObject().put("version", version > 0 ? version : catalogue.getJSONObject("update").getInt("version"))
                        .put("url", "http://" + host + "/static/apk/" + apk));
            } else if (path.equals("/static/apk/" + apk)) {
                send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(new File(dir, apk).toPath()));
            } else if (path.equals("/timg") && raw != null && (raw.startsWith("src=") || raw.contains("&src="))) {
                send(ex, 200, "image/png", thumbnail(URLDecoder.decode(raw.substring(raw.startsWith("src=") ? 4 : raw.indexOf("&src=") + 5), "UTF-8"), q.get("size")));
            } else if (path.equals("/feedback") && "POST".equals(ex.getRequestMethod())) {
                send(ex, 200, feedback(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))));
            } else if (path.equals("/apps")) {
                send(ex, 200, apps(host));
            } else if (path.equals("/demo/list")) {
                send(ex, 200, demoList(host));
            } else if (path.equals("/demo/item") && parentOf.containsValue(number(q.get("cate")))) {
                send(ex, 200, "text/plain; charset=utf-8", demoItem(number(q.get("cate"))).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, JSONObject json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    /** Form or query text (UTF-8, "+" for space) to a map; a name without "=" maps to "" */
    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static int number(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject envelope(JSONObject data) throws JSONException {
        return new JSONObject().put("status", 0).put("data", new JSONArray().put(data));
    }

    /** The items from offset pn, at most rn of them */
    private static <T> List<T> page(List<T> all, Map<String, String> q) {
        int from = Math.min(Math.max(number(q.get("pn")), 0), all.size());
        int rn = q.containsKey("rn") ? Math.max(number(q.get("rn")), 0) : 10;
        return all.subList(from, Math.min(all.size(), from + rn));
    }

    /** sort_key=11 orders by price (a cluster by its cheapest offer): sort_type=1 descending, otherwise ascending */
    private static void sort(List<JSONObject> list, Map<String, String> q) {
        Comparator<JSONObject> byPrice = Comparator.comparingDouble(p -> {
            try {
                return listPrice(p);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        if ("11".equals(q.get("sort_key"))) {
            list.sort("1".equals(q.get("sort_type")) ? byPrice.reversed() : byPrice);
        }
    }

    // ---- resource 6680 ----

    /** Search list, or the sub-categories of cate1 in OtherInfo.cate1 when rn=1 */
    private static JSONObject search(Map<String, String> q) throws JSONException {
        String keyword = q.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        int cate1 = number(q.get("cate1"));
        int cate2 = number(q.get("cate2"));
        Set<String> brands = new HashSet<>(Arrays.asList(q.getOrDefault("shop_brand", "").split(",")));
        Set<String> stores = new HashSet<>(Arrays.asList(q.getOrDefault("shop_store", "").split(",")));
        brands.remove("");
        stores.remove("");
        String[] price = q.getOrDefault("shop_price", "0_0").split("_");
        double min = number(price[0]);
        double max = price.length > 1 ? number(price[1]) : 0;

        List<JSONObject> hits = new ArrayList<>();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : products) {
            if (!p.getString("title").toLowerCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            hits.add(p);
            Set<String> shops = new HashSet<>();
            for (JSONObject o : offers(p)) {
                shops.add(name(o.getInt("shop")));
            }
            double listPrice = listPrice(p);
            if ((cate1 <= 0 || top(p) == cate1) && (cate2 <= 0 || p.getInt("cate") == cate2)
                    && (brands.isEmpty() || brands.contains(name(p.getInt("brand"))))
                    && (stores.isEmpty() || !Collections.disjoint(stores, shops))
                    && listPrice >= min && (max <= 0 || listPrice <= max)) {
                found.add(p);
            }
        }
        sort(found, q);
        JSONArray disp = new JSONArray();
        for (JSONObject p : page(found, q)) {
            disp.put(listItem(p));
        }

        // facets of the keyword's products, so that a chosen filter leaves the other choices
        Set<Integer> cates = new HashSet<>();
        Set<Integer> subs = new HashSet<>();
        Set<Integer> brandIds = new HashSet<>();
        Set<Integer> shopIds = new HashSet<>();
        double low = hits.isEmpty() ? 0 : Double.MAX_VALUE;
        double high = 0;
        for (JSONObject p : hits) {
            cates.add(top(p));
            subs.add(p.getInt("cate"));
            brandIds.add(p.getInt("brand"));
            for (JSONObject o : offers(p)) {
                shopIds.add(o.getInt("shop"));
            }
            low = Math.min(low, listPrice(p));
            high = Math.max(high, listPrice(p));
        }
        JSONArray cateFacet = cate1 > 0 && number(q.get("rn")) == 1
                ? facet(refs.get(cate1) == null ? new JSONArray() : refs.get(cate1).getJSONArray("children"), subs)
                : facet(catalogue.getJSONArray("categories"), cates);
        JSONObject other = new JSONObject()
                .put("cate1", cateFacet)
                .put("shop_brand", facet(catalogue.getJSONArray("brands"), brandIds))
                .put("shop_store", facet(catalogue.getJSONArray("shops"), shopIds))
                .put("shop_price", new JSONObject().put("min", (int) Math.floor(low)).put("max", (int) Math.ceil(high)));
        return envelope(new JSONObject().put("dispNum", found.size()).put("disp_data", disp).put("OtherInfo", other));
    }

    /** The entries of all (in catalogue order) whose id is in present, as {id, name} */
    private static JSONArray facet(JSONArray all, Set<Integer> present) throws JSONException {
        JSONArray facet = new JSONArray();
        for (JSONObject o : list(all)) {
            if (present.contains(o.getInt("id"))) {
                facet.put(new JSONObject().put("id", o.getInt("id")).put("name", o.getString("name")));
            }
        }
        return facet;
    }

    /** Cluster detail: the offers of the product titled cluster_sign, with its parameters */
    private static JSONObject detail(Map<String, String> q) throws JSONException {
        JSONObject p = null;
        for (JSONObject candidate : products) {
            if (p == null && candidate.getString("title").equals(q.get("cluster_sign"))) {
                p = candidate;
            }
        }
        JSONArray disp = new JSONArray();
        JSONArray data = new JSONArray();
        List<JSONObject> offers = p == null ? new ArrayList<JSONObject>() : new ArrayList<>(offers(p));
        if (p != null) {
            List<JSONObject> sorted = new ArrayList<>(offers);
            sort(sorted, q);
            for (JSONObject o : page(sorted, q)) {
                disp.put(offerJson(p, o, offers.indexOf(o)));
            }
            List<JSONObject> all = comments(p, 0);
            boolean cluster = p.has("offers");
            data.put(entry("c_para", "ava_score", "avg", String.format(Locale.US, "%.1f", cluster ? average(all) : p.optDouble("score", 0))));
            data.put(entry("c_para", "c_count", "count", String.valueOf(cluster ? all.size() : p.optInt("comments"))));
            int[] rates = new int[3];
            for (JSONObject c : all) {
                rates[c.getDouble("score") >= 4 ? 0 : c.getDouble("score") >= 3 ? 1 : 2]++;
            }
            String[] rateKeys = {"好评率", "中评率", "差评率"};
            for (int i = 0; i < 3 && !all.isEmpty(); i++) {
                data.put(entry("c_para", "rate", rateKeys[i], Math.round(100.0 * rates[i] / all.size()) + "%"));
            }
            JSONObject params = p.optJSONObject("params") == null ? new JSONObject() : p.getJSONObject("params");
            for (String key : keys(params)) {
                data.put(entry("s_para", "s2", key, params.getString(key)));
            }
            JSONObject groups = p.optJSONObject("detail") == null ? new JSONObject() : p.getJSONObject("detail");
            for (String group : keys(groups)) {
                for (String key : keys(groups.getJSONObject(group))) {
                    data.put(entry("a_para", group, key, groups.getJSONObject(group).getString(key)));
                }
            }
            for (String kind : new String[] {"good", "bad"}) {
                JSONObject tags = p.has("impressions") ? p.getJSONObject("impressions").getJSONObject(kind) : new JSONObject();
                for (String key : keys(tags)) {
                    data.put(entry("p_impr", "p2", key + "_" + tags.getInt(key), kind));
                }
            }
        }
        return envelope(new JSONObject().put("listNum", String.valueOf(offers.size())).put("disp_data", disp)
                .put("OtherInfo", new JSONObject().put("data", data)));
    }

    private static JSONObject entry(String type, String type2, String key, String value) throws JSONException {
        return new JSONObject().put("type", type).put("type2", type2).put("key", key).put("value", value);
    }

    private static List<String> keys(JSONObject o) {
        List<String> keys = new ArrayList<>();
        o.keys().forEachRemaining(k -> keys.add((String) k));
        return keys;
    }

    // ---- resource 6686 ----

    /** Comments of the products titled type (the cluster title) in first-level category query (fc_id1) */
    private static JSONObject userComments(Map<String, String> q) throws JSONException {
        List<JSONObject> all = new ArrayList<>();
        Map<String, Integer> good = new LinkedHashMap<>();
        Map<String, Integer> bad = new LinkedHashMap<>();
        for (JSONObject p : products) {
            if ((q.getOrDefault("type", "").isEmpty() || p.getString("title").equals(q.get("type")))
                    && (q.getOrDefault("query", "").isEmpty() || String.valueOf(top(p)).equals(q.get("query")))) {
                all.addAll(comments(p, 0));
                for (String kind : new String[] {"good", "bad"}) {
                    JSONObject tags = p.has("impressions") ? p.getJSONObject("impressions").getJSONObject(kind) : new JSONObject();
                    for (String key : keys(tags)) {
                        ("good".equals(kind) ? good : bad).merge(key, tags.getInt(key), Integer::sum);
                    }
                }
            }
        }
        JSONArray disp = new JSONArray();
        for (JSONObject c : page(all, q)) {
            disp.put(new JSONObject().put("commTitle", c.getString("title"))
                    .put("commScore", String.valueOf(c.getDouble("score")))
                    .put("goodComm", c.getString("good")).put("badComm", c.getString("bad"))
                    .put("otherComm", c.getString("other")).put("commSource", name(c.getInt("shop")))
                    .put("commDate", c.getString("date")));
        }
        int[] types = new int[3];
        for (JSONObject c : all) {
            types[c.getDouble("score") >= 4 ? 0 : c.getDouble("score") >= 3 ? 1 : 2]++;
        }
        JSONArray commType = new JSONArray();
        String[] typeKeys = {"好评", "中评", "差评"};
        for (int i = 0; i < 3; i++) {
            commType.put(new JSONObject().put("k", typeKeys[i]).put("v", types[i]));
        }
        JSONObject other = new JSONObject().put("TagGood", kv(good)).put("TagBad", kv(bad)).put("commType", commType);
        return envelope(new JSONObject().put("listNum", all.size()).put("disp_data", disp).put("OtherInfo", other));
    }

    private static JSONArray kv(Map<String, Integer> map) throws JSONException {
        JSONArray array = new JSONArray();
        for (Map.Entry<String, Integer> e : map.entrySet()) {
            array.put(new JSONObject().put("k", e.getKey()).put("v", e.getValue()));
        }
        return array;
    }

    // ---- images, feedback, recommended apps, demo content ----

    /** A square PNG, width from size ("w120", "w160"), coloured from the hash of src; counted per src */
    private static byte[] thumbnail(String src, String size) throws IOException {
        counters().computeIfAbsent(src, k -> new AtomicInteger()).incrementAndGet();
        int width = size != null && size.startsWith("w") && number(size.substring(1)) > 0 ? number(size.substring(1)) : 120;
        BufferedImage image = new BufferedImage(width, width, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(src.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, width, width);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Records {content, contact}; "status" 0 accepts, 1 refuses (empty content, or refused by the switch) */
    private static JSONObject feedback(Map<String, String> form) throws JSONException {
        String content = form.getOrDefault("content", "");
        feedbackList().add(new String[] {content, form.getOrDefault("contact", "")});
        if (content.trim().isEmpty()) {
            return new JSONObject().put("status", 1).put("msg", "empty content");
        }
        if (Boolean.TRUE.equals(state().get("refuse"))) {
            return new JSONObject().put("status", 1).put("msg", "refused");
        }
        return new JSONObject().put("status", 0);
    }

    /** The recommended apps, with icons on the image host and links on the requested host */
    private static JSONObject apps(String host) throws JSONException {
        JSONArray apps = new JSONArray();
        List<JSONObject> list = list(catalogue.getJSONArray("apps"));
        for (int i = 0; i < list.size(); i++) {
            String id = list.get(i).getString("id");
            apps.put(new JSONObject().put("position", i + 1)
                    .put("title", list.get(i).getString("title"))
                    .put("subtitle", list.get(i).getString("subtitle"))
                    .put("icon", "http://" + IMAGE_HOST + "/timg?quality=80&size=w120&src=http://" + host + "/icon/" + id + ".png")
                    .put("link", "http://" + host + "/app/" + id));
        }
        return new JSONObject().put("apps", apps);
    }

    /** One demo item per first-level category, each with the URL of its content */
    private static JSONObject demoList(String host) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject c : list(catalogue.getJSONArray("categories"))) {
            items.put(new JSONObject().put("url", "http://" + host + "/demo/item?cate=" + c.getInt("id")).put("title", c.getString("name")));
        }
        return new JSONObject().put("items", items);
    }

    /** A line on a category: its product count and price range */
    private static String demoItem(int cate) throws JSONException {
        int count = 0;
        double low = Double.MAX_VALUE;
        double high = 0;
        for (JSONObject p : products) {
            if (top(p) == cate) {
                count++;
                low = Math.min(low, listPrice(p));
                high = Math.max(high, listPrice(p));
            }
        }
        return count == 0 ? name(cate) + "：暂无商品"
                : String.format(Locale.US, "%s：%d件商品，%.0f~%.0f元", name(cate), count, low, high);
    }
}
