/*
 * Sends one piece of user feedback to the server in a blocking POST and reports the server's
 * answer as a QueryState. submitFeedback builds the two form fields, posts them through the
 * application's shared HttpRequester with UTF-8 encoding, and reads the status from the JSON
 * reply.
 */
package com.baidu.xf.shopping.net;

import com.baidu.android.benben.http.ApiException;
import com.baidu.xf.shopping.ShoppingApplication;
import com.baidu.xf.shopping.bean.QueryState;
import com.baidu.xf.shopping.util.JsonParser;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 提交用户反馈
 * <p>
 * Posts the form fields "content" and "contact" to {@link #feedbackUrl}; the server answers
 * {"status": 0} when it accepts them.
 */
public final class FeedbackSender {

    public static String feedbackUrl = "http://feedback.example/feedback";

    public FeedbackSender() {
    }

    /**
     * 提交反馈，在工作线程中调用
     *
     * @param content 反馈内容
     * @param contact 联系方式，可为空
     * @return index 0 when the server accepted the feedback; otherwise the server's status, or -1
     *         when the request failed
     */
    public QueryState submitFeedback(String content, String contact) {
        QueryState state = new QueryState();
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("content", content));
        params.add(new BasicNameValuePair("contact", contact));
        try {
            // Blocks until the reply arrives, so this must not run on the main thread.
            JSONObject result = ShoppingApplication.getInstance().getHttpRequester()
                    .request(feedbackUrl, params, "POST", "UTF-8").getJsonObject();
            state.setIndex(JsonParser.getStatus(result));
        } catch (ApiException e) {
            // On failure the state is returned with its index untouched.
            e.printStackTrace();
        }
        return state;
    }
}
