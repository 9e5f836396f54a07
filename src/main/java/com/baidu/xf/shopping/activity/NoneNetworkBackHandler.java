/*
 * Title-bar back action for the no-network screen: when the screen was opened with fromSource 1,
 * it first saves the search keyword to the query history. After that it always finishes the
 * screen.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;

import com.baidu.xf.shopping.bean.QueryRecord;
import com.baidu.xf.shopping.service.impl.QueryHistoryStoreImpl;
import com.baidu.xf.shopping.ui.titlebar.LeftClickCallback;

final class NoneNetworkBackHandler implements LeftClickCallback {
    final NoneNetworkActivity activity;

    NoneNetworkBackHandler(NoneNetworkActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onLeftClick() {
        Intent intent = activity.getIntent();
        // Only fromSource 1 records the "query" extra with the current time. Any other value goes
        // straight to finish.
        switch (activity.fromSource) {
            case 1: {
                // 保存搜索关键词
                String keyword = intent.getStringExtra("query");
                // A new store is built on every press and replaces the activity's historyService.
                activity.historyService = new QueryHistoryStoreImpl(activity);
                QueryRecord queryRecord = new QueryRecord(keyword, System.currentTimeMillis());
                activity.historyService.save(queryRecord);
                break;
            }
        }

        // The screen finishes in every case.
        activity.finish();
    }

}
