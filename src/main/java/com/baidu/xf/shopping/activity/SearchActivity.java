/*
 * Search entry screen. onCreate puts any query from the "q" extra into the input and shows the
 * clear icon only when the input is not empty. It attaches listener objects for clearing,
 * submitting, typing and tapping history rows, then fills the history list from the query history
 * store. When there are no stored records, the empty-history view is shown in place of the list.
 * The cursor goes to the end of the text, and the keyboard is requested 200 ms later. getQuery and
 * isQueryEmpty read the current input; the four helper message callbacks do nothing.
 */
package com.baidu.xf.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.adapter.QueryHistoryAdapter;
import com.baidu.xf.shopping.bean.QueryRecord;
import com.baidu.xf.shopping.service.QueryHistoryStore;
import com.baidu.xf.shopping.service.impl.QueryHistoryStoreImpl;

import java.util.List;

public class SearchActivity extends ShoppingActivity {

    private LayoutInflater inflater;

    QueryHistoryStore historyService;

    EditText searchInput;

    ImageView clearButton;

    private Button searchButton;

    ListView historyList;

    private View footerView;

    RelativeLayout noHistoryView;

    QueryHistoryAdapter historyAdapter;

    /** {@inheritDoc} */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.product_search);

        // 绑定组件
        this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.searchInput = (EditText) findViewById(R.id.search_input);
        this.clearButton = (ImageView) findViewById(R.id.search_input_close_btn);
        this.searchButton = (Button) findViewById(R.id.search_btn);
        this.historyList = (ListView) findViewById(android.R.id.list);
        this.noHistoryView = (RelativeLayout) findViewById(R.id.search_nohistory_view);

        // 绑定查询历史Footer
        if (this.historyList != null) {
            // The footer is added before setAdapter, which older Android versions require for
            // addFooterView.
            this.footerView = this.inflater.inflate(R.layout.search_queryhistory_footer, null);
            // The footer's clear-all-history text, not the input's clear icon.
            TextView clearHistoryText = (TextView) this.footerView
                .findViewById(R.id.search_clear_all_history);
            clearHistoryText.setOnClickListener(new SearchClearHistoryListener(this));
            this.historyList.addFooterView(footerView);
        }

        // 保留查询
        Intent intent = getIntent();

        // SearchResultMenuActivity sends the last keyword in this extra on Back, so the input is
        // refilled with it.
        String query = intent.getStringExtra("q");
        if (query != null) {
            searchInput.setText(query);
        }

        // INVISIBLE rather than GONE keeps the icon's layout space, so the input does not shift
        // when the icon appears.
        if ("".equals(getQuery())) {
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }

        // 按钮事件绑定
        clearButton.setOnClickListener(new SearchClearTextListener(this));

        searchButton.setOnClickListener(new SearchSubmitListener(this));

        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        // 绑定查询历史List
        historyService = new QueryHistoryStoreImpl(this);
        historyAdapter = new QueryHistoryAdapter(this);

        historyList.setAdapter(historyAdapter);
        historyAdapter.setListView(historyList);
        historyList.setOnItemClickListener(new SearchHistoryItemListener(this));

        List historyRecords;

        if ("".equals("")) {
            historyRecords = historyService.getDefault().getItems();
        } else {
            historyRecords = historyService.searchQueries("").getItems();
        }

        // A null list and an empty list both show the no-history view; the two views are switched
        // as a pair so exactly one is visible.
        if (historyRecords != null && historyRecords.size() > 0) {

            // The raw List is cast to QueryRecord elements; any other element type throws
            // ClassCastException.
            for (QueryRecord record : (List<QueryRecord>) historyRecords) {

                historyAdapter.addItem(record);
            }

            noHistoryView.setVisibility(View.INVISIBLE);
            historyList.setVisibility(View.VISIBLE);
        } else {
            noHistoryView.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.INVISIBLE);
        }

        // 设置光标在文字的最后
        CharSequence text = searchInput.getText();
        // The cursor is only moved when the text is Spannable, as EditText text normally is. For a
        // five-character query, the selection is set to index 5, after the last character.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }

        InputMethodManager imm = (InputMethodManager) this
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The task runs 200 ms later on this thread's queue and receives the InputMethodManager,
        // not at once during onCreate.
        new Handler().postDelayed(new ShowSoftInputTask(this, imm), 200);
    }

    /**
     * 得到用户输入的查询条件
     *
     * @return 返回用户输入的查询条件
     */
    final String getQuery() {

        return searchInput.getText().toString();
    }

    /**
     * 判断用户输入的查询条件是否为空
     */
    static boolean isQueryEmpty(SearchActivity activity) {

        // This is an exact comparison with no trimming, so a query made only of spaces counts as
        // not empty.
        return "".equals(activity.getQuery());
    }

    /** {@inheritDoc} */
    @Override
    public final void handleIntent(Intent data) {
    }

    /** {@inheritDoc} */
    @Override
    public final void handleMessage(Message message) {
    }

    /** {@inheritDoc} */
    @Override
    public final void handleSuccessMessage(Message message) {
    }

    /** {@inheritDoc} */
    @Override
    public final void handlePrepareMessage(Message message) {
    }
}
