/*
 * Parses a user-comments JSON response into a comment count, a list of CommentItem objects and
 * three statistics maps. fromJson takes the first element of the "data" array and converts each
 * "disp_data" entry with CommentItem.fromJson. It then reads the TagGood, TagBad and commType
 * arrays from OtherInfo, where each entry supplies a k label and a v count. A JSONException stops
 * parsing where it occurs, and the partly filled object is still returned. Only a null argument
 * yields null.
 */
package com.baidu.xf.shopping.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * user comments result DO.
 *
 */
public final class UserCommentsResult implements Serializable {

    /**
     * comment count.
     */
    private int commentCount;

    /**
     * good tag comment statistics.
     */
    private Map goodTagStatistics = new HashMap();

    /**
     * The bad tag comment statistics.
     */
    private Map badTagStatistics = new HashMap();

    /**
     * The comment type statistics.
     */
    private Map commentTypeStatistics = new HashMap();

    /**
     * The comment items list.
     */
    private List commentItems = new ArrayList();

    /**
     * Convert to DO instance of {@link UserCommentsResult}.
     * 
     * @param jo
     * @return null if jo is null.
     */
    public static UserCommentsResult fromJson(JSONObject jo) {
        if (jo == null) {
            return null;
        } else {
            UserCommentsResult dto = new UserCommentsResult();

            try {
                JSONObject data = jo.getJSONArray("data").getJSONObject(0);
                // commentCount is the count the response reports in listNum, not the number of
                // items parsed below. A missing or unreadable listNum gives 0.
                dto.commentCount = data.optInt("listNum", 0);

                JSONArray ljo = data.getJSONArray("disp_data");
                for (int i = 0; i < ljo.length(); i++) {
                    // getJSONObject never returns null, and CommentItem.fromJson returns null only
                    // for a null input, so each element of disp_data adds exactly one item. An
                    // element that is not an object throws and ends parsing.
                    dto.commentItems.add(CommentItem.fromJson(ljo
                            .getJSONObject(i)));
                }
                JSONObject otherInfo = data.getJSONObject("OtherInfo");

                // All three arrays are fetched before any of them is read, so if any one is
                // missing, none of the statistics maps is filled.
                JSONArray ljoGood = otherInfo.getJSONArray("TagGood");
                JSONArray ljoBad = otherInfo.getJSONArray("TagBad");
                JSONArray ljoType = otherInfo.getJSONArray("commType");

                JSONObject item;
                for (int i = 0; i < ljoGood.length(); i++) {
                    item = ljoGood.getJSONObject(i);
                    // A missing k becomes the empty-string key, and a missing or non-numeric v
                    // becomes 0. If k repeats, the last count wins. The counts are stored as boxed
                    // Integer values, and the two loops below work the same way.
                    dto.goodTagStatistics.put(item.optString("k"),
                            item.optInt("v"));
                }

                for (int i = 0; i < ljoBad.length(); i++) {
                    item = ljoBad.getJSONObject(i);
                    dto.badTagStatistics.put(item.optString("k"),
                            item.optInt("v"));
                }

                for (int i = 0; i < ljoType.length(); i++) {
                    item = ljoType.getJSONObject(i);
                    dto.commentTypeStatistics.put(item.optString("k"),
                            item.optInt("v"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return dto;
        }
    }

    /**
     * @return the commentCount
     */
    public int getCommentCount() {
        return commentCount;
    }

    /**
     * @return the goodTagStatistics
     */
    public Map getGoodTagStatistics() {
        return goodTagStatistics;
    }

    /**
     * @return the badTagStatistics
     */
    public Map getBadTagStatistics() {
        return badTagStatistics;
    }

    /**
     * @return the commentItems
     */
    public List getCommentItems() {
        return commentItems;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // commentTypeStatistics has no getter, so this string is the only method here that shows
        // it.
        final StringBuilder sb = new StringBuilder();
        sb.append("UserCommentsResultDO");
        sb.append("{commentCount=").append(commentCount);
        sb.append(", goodTagStatistics=").append(goodTagStatistics);
        sb.append(", badTagStatistics=").append(badTagStatistics);
        sb.append(", commentTypeStatistics=").append(commentTypeStatistics);
        sb.append(", commentItems=").append(commentItems);
        sb.append('}');
        return sb.toString();
    }
}
