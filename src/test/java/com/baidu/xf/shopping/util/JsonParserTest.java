/*
 * Starts the local API server and fetches resource 6680 through the app's own HTTP requester. The
 * first object of the answer's "data" array is then fed to JsonParser: disp_data goes to
 * parseProducts, OtherInfo to parseFilter, merged with a SearchParams of the current choices.
 * getStatus is checked on both a good answer and one without a status. A final case parses an
 * inline product whose prop count is empty.
 */
package com.baidu.xf.shopping.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.xf.shopping.ShoppingApplication;
import com.baidu.xf.shopping.bean.SearchParams;
import com.baidu.xf.shopping.bean.Product;
import com.baidu.xf.shopping.bean.Tag;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JsonParser on the local API server's answers, fetched with the app's own HTTP client. */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    /** data[0] of the server's resource 6680 answer to the query string after "query=" */
    static JSONObject answer(String params) throws Exception {
        // Each test reaches answer on its own, so the server is started there rather than in a
        // @Before.
        ApiServer.start();
        JSONObject json = ShoppingApplication.getInstance().getHttpRequester()
                .get("http://opendata.baidu.com/api.php?resource_id=6680&query=" + params).getJsonObject();
        // A good answer must give status 0 before its data is read.
        assertEquals(0, JsonParser.getStatus(json));
        return json.getJSONArray("data").getJSONObject(0);
    }

    @Test
    public void productsCarryWhatTheListAndTheDetailScreensRead() throws Exception {
        // rn=10 with pn=0 asks for the first ten rows, which the size check relies on.
        JSONObject data = answer("%E6%89%8B%E6%9C%BA&rn=10&pn=0");
        List products = JsonParser.parseProducts(data.getJSONArray("disp_data"), "手机");
        assertEquals(10, products.size());
        // Putting the ten data ids into a set proves none repeats.
        Set<String> ids = new HashSet<String>();
        for (Object p : products) {
            ids.add(((Product) p).getDataId());
        }
        assertEquals(10, ids.size());

        Product cluster = (Product) products.get(0);
        assertEquals("c3001", cluster.getDataId());
        assertTrue(cluster.isCorp());
        assertEquals("Nova N5 智能手机", cluster.getDescription());
        assertEquals("手机", cluster.getQuery());
        assertEquals("12", cluster.getGoodsType());
        assertEquals("http://img.example/p/c3001.jpg", cluster.getImagePath());
        // getResultJson keeps the raw row as JSON text, so it parses back with the same data_id.
        assertEquals("c3001", new JSONObject(cluster.getResultJson()).getString("data_id"));
        Product plain = (Product) products.get(2);
        assertFalse(plain.isCorp());
        assertEquals(plain.getUrl().replace("http://", "http://m."), plain.getMobileUrl());
    }

    @Test
    public void filterKeepsTheQueryStateAndTheChosenBrandsAndAnAnswerWithoutStatusFails() throws Exception {
        SearchParams current = new SearchParams();
        current.setKeyword("手机");
        current.setSortType(12);
        current.setSelectedMinPrice(100);
        current.setSelectedMaxPrice(900);
        Tag nova = new Tag(101, "Nova");
        nova.setSelected(true);
        // The brands go in as a mutable list holding Nova, already selected.
        current.setBrands(new ArrayList(List.of(nova)));

        SearchParams params = JsonParser.parseFilter(answer("%E6%89%8B%E6%9C%BA&rn=10&pn=0").getJSONObject("OtherInfo"), current);
        assertEquals("手机", params.getKeyword());
        assertEquals(12, params.getSortType());
        assertEquals(100, params.getSelectedMinPrice(), 0);
        assertEquals(900, params.getSelectedMaxPrice(), 0);
        // parseFilter keeps keyword, sort type and price range from the current params but takes
        // the server's 7 brands, keeping Nova (first) selected and the next one not; the first
        // category has id 12.
        assertEquals(7, params.getBrands().size());
        assertTrue(((Tag) params.getBrands().get(0)).isSelected());
        assertFalse(((Tag) params.getBrands().get(1)).isSelected());
        assertEquals(12, ((Tag) params.getCategories().get(0)).getId());

        // An answer with no status field must give a non-zero status.
        assertNotEquals(0, JsonParser.getStatus(new JSONObject("{\"data\":[]}")));
    }

    @Test
    public void emptyPropCountKeepsTheProduct() throws Exception {
        // An empty string for cluster_prop_num must neither throw nor drop the row; id, title and
        // price still come through.
        List products = JsonParser.parseProducts(new JSONArray(
            "[{\"cluster_prop_num\":\"\",\"data_id\":\"p1\",\"title\":\"Nova N5\",\"price\":\"999\"}]"), "手机");
        Product p = (Product) products.get(0);
        assertEquals("p1", p.getDataId());
        assertEquals("Nova N5", p.getDescription());
        assertEquals(999, p.getPrice(), 0);
    }
}
